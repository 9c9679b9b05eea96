/*
 * A static registry for networking. init stores the application context, the default Config class
 * and the debug flag. config and client create one Config and one OkHttpClient per class on first
 * use, then cache them. Both are synchronized, so concurrent callers share a single instance. A
 * null Config class means the default everywhere. create builds Retrofit proxies whose Rx calls
 * subscribe on io and switch to the main thread when @RenovaceThread asks for MAIN.
 */
package com.quararen.renovace2;

import android.content.Context;

import com.google.gson.Gson;
import com.quararen.renovace2.cache.HttpCache;
import com.quararen.renovace2.config.Config;
import com.quararen.renovace2.request.DeleteRequestBuidler;
import com.quararen.renovace2.request.GetRequestBuidler;
import com.quararen.renovace2.request.BodyRequestBuilder;
import com.quararen.renovace2.request.PostRequestBuilder;
import com.quararen.renovace2.request.PutRequestBuidler;
import com.quararen.renovace2.thread.RenovaceThread;
import com.quararen.renovace2.thread.ThreadStrategy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Entry point: one Config instance and one OkHttpClient per Config class, request builders that
 * send through them, and Retrofit service proxies whose @RenovaceThread methods are observed on
 * the thread they name.
 */
public final class Renovace {
    private static Context context;
    private static boolean debug;
    private static Class<? extends Config> defaultConfig;
    private static final Gson gson = new Gson();
    private static final Map<Class<?>, Config> configs = new HashMap<>();
    private static final Map<Class<?>, OkHttpClient> clients = new HashMap<>();
    private static final List<RespCodeInteceptor> respCodeInterceptors = new CopyOnWriteArrayList<>();

    private Renovace() {
    }

    public static void init(Context context, Class<? extends Config> config, boolean debug) {
        // The application context is stored rather than the given one, so a static field never
        // holds an Activity.
        Renovace.context = context.getApplicationContext();
        Renovace.defaultConfig = config;
        Renovace.debug = debug;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Gson getGson() {
        return gson;
    }

    /** The response cache of the default config's client. */
    public static HttpCache getCache() {
        // This goes through client(null), so init must have run first or config throws.
        return new HttpCache(client(null).cache());
    }

    /** The instance of configClass (the default config when null), made on first use. */
    public static synchronized Config config(Class<? extends Config> configClass) {
        // null selects the default class. Before init both are null, which is reported as
        // IllegalStateException.
        Class<? extends Config> cls = configClass != null ? configClass : defaultConfig;
        if (cls == null) {
            throw new IllegalStateException("Renovace.init has not been called");
        }
        Config config = configs.get(cls);
        if (config == null) {
            try {
                // A Config class needs a no-argument constructor that reflection can call. Any
                // reflective failure is rethrown as IllegalArgumentException with the cause
                // attached.
                config = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + cls.getName(), e);
            }
            configs.put(cls, config);
        }
        return config;
    }

    public static synchronized OkHttpClient client(Class<? extends Config> configClass) {
        Config config = config(configClass);
        // Clients are keyed by the resolved config class, so passing null and passing the default
        // class share one client.
        OkHttpClient client = clients.get(config.getClass());
        if (client == null) {
            // config.client() runs once per class. Later changes to that Config do not reach the
            // cached client.
            client = config.client();
            clients.put(config.getClass(), client);
        }
        return client;
    }

    public static GetRequestBuidler get(Class<? extends Config> configClass) {
        return new GetRequestBuidler(configClass);
    }

    public static PostRequestBuilder post() {
        return new PostRequestBuilder(null);
    }

    public static PostRequestBuilder post(Class<? extends Config> configClass) {
        return new PostRequestBuilder(configClass);
    }

    public static PutRequestBuidler put(Class<? extends Config> configClass) {
        return new PutRequestBuidler(configClass);
    }

    public static DeleteRequestBuidler delete(Class<? extends Config> configClass) {
        return new DeleteRequestBuidler(configClass);
    }

    public static BodyRequestBuilder patch(Class<? extends Config> configClass) {
        return new BodyRequestBuilder(configClass, "PATCH");
    }

    /**
     * A Retrofit proxy of service on the config's base URL, client and converters. Rx calls run
     * on the io scheduler; a method marked @RenovaceThread(observeThread = MAIN) is observed on
     * the main thread.
     */
    public static <S> S create(Class<? extends Config> configClass, Class<S> service) {
        // Each call builds a new Retrofit and proxy. Only the Config and the OkHttpClient are
        // cached.
        Config config = config(configClass);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(client(configClass))
                .addCallAdapterFactory(new ThreadCallAdapterFactory());
        // Converter factories are added in the order the config lists them. Retrofit asks them in
        // that order and uses the first that accepts a type.
        for (Converter.Factory factory : config.getConverterFactories()) {
            builder.addConverterFactory(factory);
        }
        return builder.build().create(service);
    }

    /** A service proxy made with the configuration given to init. */
    public static <S> S create(Class<S> service) {
        // Passing defaultConfig resolves exactly as passing null to the other overload.
        return create(defaultConfig, service);
    }

    public static void addRespCodeInterceptor(RespCodeInteceptor inteceptor) {
        respCodeInterceptors.add(inteceptor);
    }

    public static void removeRespCodeInterceptor(RespCodeInteceptor inteceptor) {
        respCodeInterceptors.remove(inteceptor);
    }

    /** Hands a failed envelope's code and message to every registered RespCodeInteceptor. */
    public static void notifyRespCode(int code, String message) {
        // The copy-on-write list is iterated over a snapshot. An interceptor can add or remove
        // interceptors during notification without a ConcurrentModificationException, and the
        // change applies from the next call.
        for (RespCodeInteceptor inteceptor : respCodeInterceptors) {
            inteceptor.intercept(code, message);
        }
    }

    private static final class ThreadCallAdapterFactory extends CallAdapter.Factory {
        /**
         * Rx calls made through this factory subscribe on the io scheduler.
         */
        private final CallAdapter.Factory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            final CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            // Returning null for return types the RxJava2 factory rejects lets Retrofit fall back
            // to its other adapters, such as the built-in one for Call.
            if (delegate == null) {
                return null;
            }
            boolean main = false;
            for (Annotation annotation : annotations) {
                if (annotation instanceof RenovaceThread) {
                    main = ((RenovaceThread) annotation).observeThread() == ThreadStrategy.MAIN;
                }
            }
            // With no @RenovaceThread on the method, results stay on the io scheduler.
            final boolean observeOnMain = main;
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The response type is delegated, so converters see the same body type as
                    // without the wrapper.
                    return delegate.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object adapted = delegate.adapt(call);
                    // Only Observable results move to the main thread. Single, Flowable and other
                    // Rx types keep delivering on the io scheduler.
                    if (observeOnMain && adapted instanceof Observable) {
                        return ((Observable<?>) adapted).observeOn(AndroidSchedulers.mainThread());
                    }
                    return adapted;
                }
            };
        }
    }
}
