/*
 * Runs Renovace against a local JDK HttpServer that each test gets fresh from setUp and loses in
 * tearDown. The server's /user answers a JSON envelope, or an error envelope for the name "bad",
 * and /file.bin answers a fixed binary body. TestConfig points Renovace at that server through the
 * shared static baseUrl. The three tests cover a form POST whose envelope is unwrapped to its data
 * or thrown as a RenovaceException, a Retrofit-style service whose result is delivered on the main
 * thread, and a file download that reports progress.
 */
package com.quararen.renovace2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.quararen.renovace2.config.BaseConfig;
import com.quararen.renovace2.request.PostRequestBuilder;
import com.quararen.renovace2.request.download.DownloadRequest;
import com.quararen.renovace2.thread.RenovaceThread;
import com.quararen.renovace2.thread.ThreadStrategy;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenovaceTest {
    /**
     * This is static because TestConfig reaches Renovace only as a class and so cannot be handed
     * the port, which is known only after the server starts.
     */
    static String baseUrl;
    private HttpServer server;

    public static class TestConfig extends BaseConfig {
        @Override
        public String getBaseUrl() {
            return baseUrl;
        }
    }

    public static class User {
        String name;
    }

    public static class UserModel {
        int code;
        User data;
    }

    interface UserService {
        @RenovaceThread(observeThread = ThreadStrategy.MAIN)
        @FormUrlEncoded
        @POST("/user")
        Observable<UserModel> user(@Field("name") String name);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers {code:200, data:{name}} for the posted name, and code 1001 for the name "bad".
        server.createContext("/user", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Everything after "name=" is decoded, which works because name is the only field
            // posted; for example "name=ann+li" becomes "ann li".
            String name = URLDecoder.decode(form.substring(form.indexOf("name=") + 5), "UTF-8");
            String json = name.equals("bad") ? "{\"code\":1001,\"message\":\"login expired\"}"
                    : "{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"" + name + "\"}}";
            reply(exchange, json.getBytes(StandardCharsets.UTF_8), "application/json");
        });
        server.createContext("/file.bin", exchange -> reply(exchange, new byte[100_000], "application/octet-stream"));
        server.start();
        // The trailing slash is the root that the "/user" path and "file.bin" are resolved
        // against.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // This must follow the baseUrl assignment, since TestConfig returns whatever baseUrl holds
        // when it is asked.
        Renovace.init(RuntimeEnvironment.getApplication(), TestConfig.class, true);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body, String type) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // Passing body.length fixes the Content-Length, so a client knows the total size before
        // reading the body.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postBuilderParsesEnvelopeAndFailsWithItsCode() {
        PostRequestBuilder ok = (PostRequestBuilder) Renovace.post(TestConfig.class).url("/user");
        ok.addParam("name", "ann li");
        // Given the envelope type and the data type, request emits only the data field's User.
        assertEquals("ann li", ok.request(RenovaceBean.class, User.class).blockingFirst().name);

        PostRequestBuilder bad = (PostRequestBuilder) Renovace.post(TestConfig.class).url("/user");
        bad.addParam("name", "bad");
        try {
            bad.request(RenovaceBean.class, User.class).blockingFirst();
            fail("expected RenovaceException");
        } catch (RenovaceException e) {
            // The envelope's code and message surface on the exception instead of as a value.
            assertEquals(1001, e.getCode());
            assertEquals("login expired", e.getMessage());
        }
    }

    @Test
    public void serviceProxyDeliversOnMainThreadWhenMarked() throws Exception {
        // The array lets the subscriber lambda store results, since captured locals must be
        // effectively final.
        Object[] result = new Object[2];
        Renovace.create(TestConfig.class, UserService.class).user("bo").subscribe(model -> {
            result[0] = model;
            result[1] = Thread.currentThread() == Looper.getMainLooper().getThread();
        });
        // The loop polls up to 500 times, about 5 seconds, idling the main looper each round so
        // that a delivery posted to the main thread actually runs.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("bo", ((UserModel) result[0]).data.name);
        assertEquals(true, result[1]);
    }

    @Test
    public void downloadWritesFileAndEndsWithDoneEqualTotal() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/file.bin");
        // toList waits for the download to complete, collecting every (done, total) pair it
        // emitted.
        List<Pair<Long, Long>> progress = new DownloadRequest(baseUrl + "file.bin", file.getPath()).download().toList().blockingGet();
        Pair<Long, Long> last = progress.get(progress.size() - 1);
        assertEquals(100_000L, (long) last.first);
        assertEquals(100_000L, (long) last.second);
        // More than one pair shows that progress was reported along the way, not only once at the
        // end.
        assertTrue(progress.size() > 1);
        assertEquals(100_000, Files.size(file.toPath()));
    }
}
