/*
 * Wraps ARouter navigation. Each navigate or navigateForResult overload builds a Postcard from a
 * path or Uri and passes it to navigate(Context, Postcard, PRouterCallBack). That method checks
 * the path and context, copies the Uri's query parameters into the postcard's extras as strings,
 * and lets the first live registered interceptor replace the postcard. It then hands the postcard
 * to ARouter with the request code stored under REQUEST_CODE_KEY. Interceptors live in a static
 * list of weak references that init creates, so init must run before addInterceptor or any
 * navigation.
 */
package com.quararen.prouter;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PRouter {

    public static final String PARAMS_KEY = "pincerouter_key_params";

    private static final String TAG = "PRouter";
    // The request code rides in the postcard's extras until doNavigate hands it to ARouter.
    private static final String REQUEST_CODE_KEY = "prouter_request_code";

    /**
     * Null until init runs. Weak references let an interceptor be collected once nothing else
     * holds it, so callers must keep their own strong reference.
     */
    private static List<WeakReference<RouterInteceptor>> interceptors;

    /**
     * 初始化
     */
    public static void init(Application application) {
        init(application, false);
    }

    /**
     * 初始化
     */
    public static void init(Application application, boolean isDebug) {
        if (application == null) {
            return;
        }
        // The logger is set before ARouter.init so that logging during initialisation also goes
        // through PLogger.
        ARouter.setLogger(new PLogger());
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(application);
        // Each call replaces the list and discards interceptors added earlier; addInterceptor does
        // nothing until this has run.
        interceptors = new ArrayList<>(4);
    }

    /**
     * 添加拦截器
     */
    public static synchronized void addInterceptor(RouterInteceptor interceptor) {
        if (interceptor == null || interceptors == null) {
            return;
        }

        // Registration is by identity, so adding the same instance twice keeps one entry.
        if (!containsReference(interceptors, interceptor)) {
            interceptors.add(new WeakReference<>(interceptor));
        }
    }

    /**
     * Matches only a live reference to the very same object (==); cleared references and elements
     * that are not WeakReferences never match.
     */
    private static boolean containsReference(List list, Object obj) {
        for (Object o : list) {
            if (!(o instanceof WeakReference)) {
                continue;
            }
            WeakReference ref = (WeakReference) o;
            if (ref.get() != null && ref.get() == obj) {
                return true;
            }
        }
        return false;
    }

    /**
     * 执行拦截器操作，返回第一个可用拦截器的处理结果
     */
    private static Postcard runInterceptors(Postcard postcard) {
        // Walks the list in registration order and removes cleared references on the way. The
        // first live interceptor's result is returned at once, so a later interceptor runs only if
        // the earlier ones threw. Example: with A and B registered, if A returns p2 then B never
        // sees the postcard; if A throws, B's result is used; if both throw, the original postcard
        // comes back.
        Iterator<WeakReference<RouterInteceptor>> iterator = interceptors.iterator();
        while (iterator.hasNext()) {
            WeakReference<RouterInteceptor> weakReference = iterator.next();
            if (weakReference.get() == null) {
                iterator.remove();
                continue;
            }
            RouterInteceptor inteceptor = weakReference.get();
            try {
                return inteceptor.intercept(postcard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return postcard;
    }

    /**
     * 页面导航
     *
     * @param context 上下文
     * @param path    路由地址，eg:  "/test1/test2"
     */
    public static void navigate(Context context, String path) {
        navigate(context, ARouter.getInstance().build(path));
    }


    /**
     * 页面导航等待结果
     *
     * @param context     上下文
     * @param path        路由地址，eg:  "/test1/test2"
     * @param requestCode 等待结果时使用的requestCode
     */
    public static void navigateForResult(Context context, String path, int requestCode) {
        // The request code travels as an int extra that doNavigate reads back; plain navigate
        // calls get -1 there.
        navigate(context, ARouter.getInstance().build(path).withInt(REQUEST_CODE_KEY, requestCode));

    }


    /**
     * 页面导航
     *
     * @param context  上下文
     * @param path     路由地址 eg:  "/test1/test2"
     * @param callBack 回调
     */
    public static void navigate(Context context, String path, PRouterCallBack callBack) {
        navigate(context, ARouter.getInstance().build(path), callBack);
    }


    /**
     * 页面导航等待结果
     *
     * @param context     上下文
     * @param path        路由地址 eg:  "/test1/test2"
     * @param requestCode 等待结果时使用的requestCode
     * @param callBack    回调
     */
    public static void navigateForResult(Context context, String path, int requestCode, PRouterCallBack callBack) {
        navigate(context, ARouter.getInstance().build(path).withInt(REQUEST_CODE_KEY, requestCode), callBack);
    }


    /**
     * 页面导航，uri路由中包含跳转参数
     *
     * @param context  上下文
     * @param uri      路由地址 eg:  Uri.parse("/test1/test2?key=value&key2=value2")
     */
    public static void navigate(Context context, Uri uri) {
        navigate(context, ARouter.getInstance().build(uri));
    }


    /**
     * 页面导航等待结果，uri路由中包含跳转参数
     *
     * @param context     上下文
     * @param uri         路由地址 eg:  Uri.parse("/test1/test2?key=value&key2=value2")
     * @param requestCode 等待结果时使用的requestCode
     */
    public static void navigateForResult(Context context, Uri uri, int requestCode) {
        navigate(context, ARouter.getInstance().build(uri).withInt(REQUEST_CODE_KEY, requestCode));
    }


    /**
     * 页面导航，uri路由中包含跳转参数
     * @param context  上下文
     * @param uri      路由地址 eg:  Uri.parse("/test1/test2?key=value&key2=value2")
     * @param callBack 回调
     */
    public static void navigate(Context context, Uri uri, PRouterCallBack callBack) {
        navigate(context, ARouter.getInstance().build(uri), callBack);
    }


    /**
     * 页面导航等待结果，uri路由中包含跳转参数
     * @param context     上下文
     * @param uri         路由地址 eg:  Uri.parse("/test1/test2?key=value&key2=value2")
     * @param requestCode 等待结果时使用的requestCode
     * @param callBack    回调
     */
    public static void navigateForResult(Context context, Uri uri, int requestCode, PRouterCallBack callBack) {
        navigate(context, ARouter.getInstance().build(uri).withInt(REQUEST_CODE_KEY, requestCode), callBack);
    }


    /**
     * 页面导航
     * @param context  上下文
     * @param postcard 包含了路由地址以及其他信息
     */
    public static void navigate(Context context, @NonNull Postcard postcard) {
        navigate(context, postcard, null);
    }


    /**
     * 页面导航
     * @param context  上下文
     * @param postcard 包含了路由地址以及其他信息
     * @param callBack 回调
     */
    public static void navigate(Context context, @NonNull Postcard postcard, PRouterCallBack callBack) {

        // This check comes first, so an empty path fails with PRESLOVE_ERROR "url null" even when
        // the context is also null.
        if (TextUtils.isEmpty(postcard.getPath())) {
            if (callBack != null) {
                callBack.onFail(PRouterCallBack.TYPE.PRESLOVE_ERROR, "url null");
            }
            return;
        }

        if (context == null) {
            if (callBack != null) {
                callBack.onFail(PRouterCallBack.TYPE.PRESLOVE_ERROR, "context null");
            }
            return;
        }

        try {
            // When the postcard carries no Uri, one is parsed from its path so that the query can
            // still be read.
            Uri uri = postcard.getUri() != null ? postcard.getUri() : Uri.parse(postcard.getPath());

            postcard.setUri(uri);

            // Query values are stored as strings in the existing extras and overwrite any extra
            // with the same key; for example, "/a/b?id=5" adds id="5" as a string, not an int.
            HashMap<String, String> params = parseQueryParams(uri);
            if (params != null && !params.isEmpty()) {
                Bundle bundle = postcard.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                Set<String> paramKeys = params.keySet();
                for (String key : paramKeys) {
                    bundle.putString(key,  params.get(key));
                }
                postcard.with(bundle);
            }

            // Interceptors see the postcard after the query parameters are merged, and any
            // postcard they return is navigated in its place.
            postcard = runInterceptors(postcard);

            NavigationCallbackImpl navigationCallback = null == callBack ? null : new NavigationCallbackImpl(callBack);
            doNavigate(context, postcard, navigationCallback);
        } catch (Exception e) {
            // An exception from Uri handling or from navigation lands here and is reported as
            // PRESLOVE_ERROR "uri error"; without a callback it is swallowed.
            if (callBack != null) {
                callBack.onFail(PRouterCallBack.TYPE.PRESLOVE_ERROR, "uri error");
            }
        }
    }


    /**
     * 解析参数
     */
    private static HashMap<String, String> parseQueryParams(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The encoded query is used so that percent-escapes inside the url value survive until it
        // is cut out and decoded once.
        String query =  uri.getEncodedQuery();

        if (TextUtils.isEmpty(query)) {
            return null;
        }

        HashMap<String, String> result = new HashMap<>(8);
        try {
            //url 参数取其后的全部内容，不按 & 拆分
            int urlIndex = query.startsWith("url=") ? 0 : query.indexOf("&url=");
            if (urlIndex >= 0) {
                String url = query.substring(query.indexOf("url=", urlIndex) + 4);
                url = URLDecoder.decode(url,"UTF-8");
                result.put("url", url);
                query = query.substring(0, urlIndex);
            }

            if (query.length() > 0) {
                String[] params = query.split("&");
                for (String param : params) {
                    int index = param.indexOf("=");
                    // Skips pairs without '=', pairs with an empty key ("=v") and pairs with an
                    // empty value ("k=").
                    if (index > 0 && index < param.length()-1) {
                        String key = param.substring(0, index);
                        String value = param.substring(index + 1);

                        String newKey = URLDecoder.decode(key, "UTF-8");
                        String newValue = URLDecoder.decode(value,"UTF-8");
                        result.put(newKey, newValue);
                    }
                }
            }

        } catch (Exception e) {
            // A decoding failure stops parsing but keeps the pairs already read, so a partial or
            // empty map can be returned.
            e.printStackTrace();
        }

        return result;
    }


    private static void doNavigate(Context context, Postcard postcard, NavigationCallback callback) {
        // Reads back the int stored by the navigateForResult overloads, or -1 when none was set.
        ARouter.getInstance().navigation(context, postcard, postcard.getExtras().getInt(REQUEST_CODE_KEY, -1), callback);
    }


    /**
     * 获取目标对象
     *
     * @param path 路由地址
     */
    public static Object getNavigationObject(String path) {
        // Returns whatever ARouter resolves for the path, without this class's interceptors or
        // query parsing.
        return ARouter.getInstance().build(path).navigation();
    }

    /**
     * 获取目标对象
     *
     * @param path 路由地址
     */
    public static Object getNavigationObject(Context context, String path) {
        return ARouter.getInstance().build(path).navigation(context);
    }


    /**
     * 预处理url拦截
     */
    public static void preprocessUri(String url) {
        // Runs the registered interceptors on a bare postcard carrying only the Uri, for their
        // side effects. The returned postcard is discarded and nothing is navigated.
        Postcard postcard = new Postcard();
        Uri uri = Uri.parse(url);
        postcard.setUri(uri);
        runInterceptors(postcard);
    }
}
