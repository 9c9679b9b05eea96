/*
 * Implements every IDataResource operation except the network call. Cache reads, writes and
 * validity checks go through an optional LocalCacheProvide. fetchRemote relays the Observable that
 * a subclass returns from remoteRequest. With no cache provider, loading completes without items,
 * saving does nothing and the cache counts as invalid.
 */
package com.quararen.datasource

import com.quararen.datasource.FetchStrategy.*
import com.quararen.datasource.cache.LocalCacheProvide
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class AbsDataSource<R>(
    private var cacheProvide: LocalCacheProvide<R>? = null,
    private var fetchStrategy: FetchStrategy? = OnlyRemote
) : IDataResource<R> {

    override fun getFetchStrategy(): FetchStrategy {
        // A null strategy falls back to OnlyRemote, so fetch always has a branch to take.
        return fetchStrategy?:OnlyRemote
    }

    override fun loadFromCache(): Observable<R> {
        return Observable.create {
            // The cache is read only when subscribed. A null result completes the stream empty,
            // which lets CacheFirst fall through to the remote source.
            val d = cacheProvide?.load()
            if (d != null) {
                it.onNext(d)
            }
            it.onComplete()
        }
    }

    override fun fetchRemote(): Observable<R> {
        return Observable.create {
            remoteRequest()
                .subscribe(object : Observer<R> {
                    override fun onComplete() {
                        it.onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Passing the upstream Disposable to the emitter means that disposing the
                        // outer Observable also cancels the remote request.
                        it.setDisposable(d)
                    }

                    override fun onNext(t: R) {
                        if (t != null) {
                            it.onNext(t)
                        }

                    }


                    override fun onError(e: Throwable) {
                        it.onError(e)
                    }

                })
        }
    }

    override fun saveToCache(data: R) {
        cacheProvide?.save(data)
    }

    override fun isCacheValid(): Boolean {
        return cacheProvide?.isValid() ?: false
    }

    abstract fun remoteRequest(): Observable<R>
}
