/*
 * Tests two cache-versus-remote fetchers: an Rx data source over an in-memory one-entry list, and
 * a coroutine Flow fetcher over a persisted key-value cache with a lifetime. The fetch helper
 * builds a new source per call, but the cache list and the remote counter are fields, so each
 * assertion sees what the earlier fetches of the same test saved. Each test traces one strategy
 * after another and checks both the emitted values and what the cache holds afterwards.
 */
package com.quararen.datasource;

import static org.junit.Assert.assertEquals;

import com.fenrinor.datasource.FlowDataFetcher;
import com.fenrinor.datasource.cache.MMKVCacheProvide;
import com.galmeto.annotation.NetworkFetchStrategy;
import com.quararen.datasource.cache.SimpleChacheProvide;
import com.quararen.ut.AppCache;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The fetch strategies of the Rx data source and of the coroutine fetcher, over valid and empty caches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FetchStrategyTest {

    /**
     * JUnit makes a new instance per test method, so this list starts empty in each test; the
     * provider keeps at most one entry in it.
     */
    private final List<String> cache = new ArrayList<>();
    private final AtomicInteger remoteCalls = new AtomicInteger();

    private List<String> fetch(FetchStrategy strategy) {
        // Saving replaces the single entry, and loading gives null on an empty list, which is how
        // the source sees that there is no cache.
        SimpleChacheProvide<String> provide = new SimpleChacheProvide<>(
                data -> { cache.clear(); cache.add(data); return Unit.INSTANCE; },
                () -> cache.isEmpty() ? null : cache.get(0));
        // The remote side counts each call before emitting the single value "remote".
        SimpleDataSource<String> source = new SimpleDataSource<>(provide, strategy,
                () -> { remoteCalls.incrementAndGet(); return Observable.just("remote"); });
        // toList collects every emission in order, so a strategy that emits both the cache and the
        // remote value returns two elements.
        return source.fetch().toList().blockingGet();
    }

    @Test
    public void rxStrategiesOverValidAndEmptyCache() {
        cache.add("cached");
        // CacheFirst with a cached value emits it alone and never reaches the remote supplier, so
        // the counter is still 0.
        assertEquals(Collections.singletonList("cached"), fetch(FetchStrategy.CacheFirst));
        assertEquals(0, remoteCalls.get());
        // OnlyRemote emits the remote value without saving it, so the cache still holds "cached".
        assertEquals(Collections.singletonList("remote"), fetch(FetchStrategy.OnlyRemote));
        assertEquals("cached", cache.get(0));
        // Both emits the cached value first, then the remote one, and saves the remote value.
        assertEquals(Arrays.asList("cached", "remote"), fetch(FetchStrategy.Both));
        assertEquals("remote", cache.get(0));

        cache.clear();
        // On an empty cache CacheFirst falls through to the remote value and saves it.
        assertEquals(Collections.singletonList("remote"), fetch(FetchStrategy.CacheFirst));
        assertEquals("remote", cache.get(0));
        cache.clear();
        // Both on an empty cache emits only the remote value; no null is emitted for the missing
        // cache.
        assertEquals(Collections.singletonList("remote"), fetch(FetchStrategy.Both));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<Integer> collect(MMKVCacheProvide<Integer> provide, NetworkFetchStrategy strategy, int remote)
            throws InterruptedException {
        // The remote part is a suspend lambda that ignores its continuation and returns the number
        // at once.
        FlowDataFetcher<Integer> fetcher = new FlowDataFetcher<>(provide, strategy, continuation -> remote);
        // runBlocking collects on the calling thread; the raw casts pass a Kotlin suspend call
        // from Java, whose last parameter is the continuation.
        return (List<Integer>) BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList((kotlinx.coroutines.flow.Flow) fetcher.startFetchData(), new ArrayList(),
                        (kotlin.coroutines.Continuation) continuation));
    }

    @Test
    public void flowStrategiesOverFreshAndExpiredCache() throws InterruptedException {
        // The cache needs the application context set before any cache is created.
        AppCache.setContext(RuntimeEnvironment.getApplication());
        // A lifetime of 60_000 keeps the saved value fresh for the whole test, while 0 below makes
        // it expired at once.
        MMKVCacheProvide<Integer> fresh = new MMKVCacheProvide<>("cache//test/fresh", 60_000L, Integer.class);
        fresh.saveToLocal(7);
        // AppFirst with a fresh value emits just 7 and skips the remote 8.
        assertEquals(Collections.singletonList(7), collect(fresh, NetworkFetchStrategy.AppFirst, 8));
        // Both emits 7 then 8 and saves 8, as the next line checks.
        assertEquals(Arrays.asList(7, 8), collect(fresh, NetworkFetchStrategy.Both, 8));
        assertEquals(Integer.valueOf(8), fresh.loadFromLocal());
        // OnlyRemote emits 9 without saving it, so the cache keeps 8.
        assertEquals(Collections.singletonList(9), collect(fresh, NetworkFetchStrategy.OnlyRemote, 9));
        assertEquals(Integer.valueOf(8), fresh.loadFromLocal());

        MMKVCacheProvide<Integer> expired = new MMKVCacheProvide<>("cache//test/expired", 0L, Integer.class);
        expired.saveToLocal(5);
        // With an expired value AppFirst skips the saved 5 and emits only the remote 6.
        assertEquals(Collections.singletonList(6), collect(expired, NetworkFetchStrategy.AppFirst, 6));
    }
}
