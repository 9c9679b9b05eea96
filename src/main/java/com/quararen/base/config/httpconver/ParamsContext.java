/*
 * Rebuilds an OkHttp request so that its parameters are signed and passed through EncryptHelp
 * before it is sent. buildRequest picks a GET or POST strategy from the request method. Each
 * strategy merges the map given to the constructor with the parameters already on the request. It
 * signs the merged map with SignUtil, stores the result under "sign" and logs it, then writes the
 * map returned by EncryptHelp back into the URL query or into a new form body. Static helpers read
 * named form fields out of multipart parts and turn a request body into a UTF-8 string.
 */
package com.quararen.base.config.httpconver;

import com.quararen.audioliving.config.httpconver.SignUtil;
import com.quararen.renovace2.Util.RenovaceLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class ParamsContext {

    /**
     * Matches a name wrapped in double quotes; on a match the code strips the first and last
     * character, so "\"age\"" becomes age.
     */
    private static String quotePattern = "\"(.*)\"";
    /**
     * Holds the strategy chosen by the latest buildRequest call and is replaced on every call.
     */
    private IRequestParam requestParams;
    private Request request;
    /**
     * Extra parameters from the caller; for form POSTs the form fields are written into this same
     * map, so the caller sees them afterwards.
     */
    private Map<String, String> params;

/**
 * 构造方法
 *
 * @param request OKHTTP的请求对象
 */
    public ParamsContext(Request request, Map<String, String> map) {
        this.request = request;
        this.params = map;
    }

    /**
     * 打印参数
     *
     * @param params config参数
     * @param sig    签名
     */
    private static void logParams(Map<String, String> params, String sig) {
        // Logs nothing for a null or empty map; otherwise each entry goes on its own line and the
        // signature comes last.
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> param : set) {
                sb.append("\n");
                sb.append(param.getKey() + "=" + param.getValue());
            }
            sb.append("\n");
            sb.append("sign=" + sig);
            RenovaceLogUtil.log(String.format("Params: { %s }", sb.toString()));
        }
    }

    /**
     * 构造带参数的新request
     *
     * @return 带参数的newRequest
     */
	public Request buildRequest() {
		// The method name is upper-cased first, so "get" and "GET" both take the query path; any
		// other method, such as PUT, throws before the request is touched.
		switch (request.method().toUpperCase()) {
        case "GET":
		    requestParams = new GetRequestParams();
            break;
        case "POST":
		    requestParams = new PostRequestParams();
            break;
        default:
            throw new RuntimeException("not support request method");
        }
		return requestParams.applyParams(request, params);
	}

    /**
     * 将part加入builder，并把非文件part的名称和内容添加到params中
     */
    private static void addPartParams(MultipartBody.Builder builder, MultipartBody.Part p, Map<String, String> params) {
        // A part whose body is itself multipart is flattened: each child part is copied into
        // builder before the filename check, so file parts are still sent, but only named non-file
        // parts are recorded in params.
        RequestBody body = p.body();
        Headers headers = p.headers();
        if (body instanceof MultipartBody) {
            MultipartBody multiBody = (MultipartBody) body;
            List<MultipartBody.Part> parts = multiBody.parts();
            for (int i = 0; i < parts.size(); i++) {
                MultipartBody.Part part = parts.get(i);
                RequestBody b = part.body();
                Headers h = part.headers();
                builder.addPart(part);
                if (h.size() > 0) {
                    String headValue = h.value(0);
                    if (headValue.contains("filename")) {
                        continue;
                    }
                    // The first header is split on ";" and then on "=", so form-data; name="age"
                    // yields {name: "\"age\""}, because segments without "=" are skipped; the
                    // quote strip below then gives the key age.
                    String[] values = headValue.split(";");
                    Map<String, String> headMap = new HashMap<>();
                    for (int j = 0; j < values.length; j++) {
                        String v = values[j];
                        if (v.contains("=")) {
                            String[] keyValue = v.split("=");
                            headMap.put(keyValue[0].trim(), keyValue[1].trim());
                        }
                    }
                    String name = headMap.get("name");
                    Pattern pattern = Pattern.compile(quotePattern);
                    Matcher matcher = pattern.matcher(name);
                    if (matcher.find()) {
                        name = name.substring(1, name.length() - 1);
                    }
                    // The value is the whole part body read as UTF-8; params.put keeps only the
                    // last value when two parts share a name.
                    String value = readBody(b);
                    params.put(name, value);
    }
            }
        } else {
            // A part without headers is neither copied into builder nor recorded.
            if (headers.size() > 0) {
                builder.addPart(p);
                String headValue = headers.value(0);
                if (headValue.contains("filename")) {
                    return;
                }
                String[] values = headValue.split(";");
                Map<String, String> headMap = new HashMap<>();
                for (int j = 0; j < values.length; j++) {
                    String v = values[j];
                    if (v.contains("=")) {
                        String[] keyValue = v.split("=");
                        headMap.put(keyValue[0].trim(), keyValue[1].trim());
                    }
                }
                String name = headMap.get("name");
                Pattern pattern = Pattern.compile(quotePattern);
                Matcher matcher = pattern.matcher(name);
                if (matcher.find()) {
                    name = name.substring(1, name.length() - 1);
                }
                String value = readBody(body);
                params.put(name, value);
            }
        }
    }

	/**
	 * Parses parts the same way as addPartParams but only fills params and copies nothing into a
	 * builder; here reaching a file part returns from the method rather than moving on to the next
	 * child.
	 */
	private static void collectParts(MultipartBody.Part p, Map<String, String> params) {
		RequestBody body = p.body();
		Headers headers = p.headers();
		if (body instanceof MultipartBody) {
			MultipartBody multiBody = (MultipartBody) body;
			List<MultipartBody.Part> parts = multiBody.parts();
			for (int i = 0; i < parts.size(); i++) {
				MultipartBody.Part part = parts.get(i);
				RequestBody b = part.body();
				Headers h = part.headers();
				if (h.size() > 0) {
					String headValue = h.value(0);
					if (headValue.contains("filename")) {
						return;
					}
					String[] values = headValue.split(";");
					Map<String, String> headMap = new HashMap<>();
					for (int j = 0; j < values.length; j++) {
						String v = values[j];
						if (v.contains("=")) {
							String[] keyValue = v.split("=");
							headMap.put(keyValue[0].trim(), keyValue[1].trim());
						}
					}
					String name = headMap.get("name");
					Pattern pattern = Pattern.compile(quotePattern);
					Matcher matcher = pattern.matcher(name);
					if (matcher.find()) {
						name = name.substring(1, name.length() - 1);
					}
					String value = readBody(b);
					params.put(name, value);
				}
			}
		} else {
			if (headers.size() > 0) {
				String headValue = headers.value(0);
				if (headValue.contains("filename")) {
					return;
				}
				String[] values = headValue.split(";");
				Map<String, String> headMap = new HashMap<>();
				for (int j = 0; j < values.length; j++) {
					String v = values[j];
					if (v.contains("=")) {
						String[] keyValue = v.split("=");
						headMap.put(keyValue[0].trim(), keyValue[1].trim());
					}
				}
				String name = headMap.get("name");
				Pattern pattern = Pattern.compile(quotePattern);
				Matcher matcher = pattern.matcher(name);
				if (matcher.find()) {
					name = name.substring(1, name.length() - 1);
				}
				String value = readBody(body);
				params.put(name, value);
			}
	}
	}

	/**
	 * Writes the body into an okio Buffer and reads it back as UTF-8; an IOException is printed
	 * and yields "", and the buffer is cleared on every path.
	 */
	private static String readBody(RequestBody body) {
		// 把body转为string
		Buffer buffer = new Buffer();
		try {
			body.writeTo(buffer);
			return buffer.readUtf8();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			buffer.clear();
		}
		return "";
	}

	private static class GetRequestParams implements IRequestParam {

		@Override
		public Request applyParams(Request request, Map<String, String> params) {
			HttpUrl httpUrl = request.url();

			HttpUrl.Builder build = request.url().newBuilder();
			Map<String, String> newMap = new HashMap<>();
			String sign;
            // Caller entries go in first and URL query values afterwards, so a URL value wins over
            // a caller entry with the same name; with ?a=1&a=2 only a=2 survives in the map.
            for (String key : params.keySet()) {
                newMap.put(key, params.get(key));
            }
			for (int i = 0; i < httpUrl.querySize(); i++) {
				newMap.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
				// Every query name is removed from the builder, so the rebuilt URL carries only
				// the parameters added back below.
				build.removeAllQueryParameters(httpUrl.queryParameterName(i));
			}
			// The signature is computed before "sign" is added, so the map it covers does not
			// include the sign entry itself.
			sign = SignUtil.INSTANCE.sign(newMap);
			newMap.put("sign", sign);
			// Logs the original URL, before the query is rewritten.
			RenovaceLogUtil.log(String.format("url: %s", httpUrl.uri().toString()));
			logParams(newMap, sign);
			newMap = EncryptHelp.encryptParams(newMap);
			// Values go in through the encoded variant, so percent escapes already in the values
			// are kept as they are; HashMap iteration gives no fixed parameter order.
			for (String key : newMap.keySet()) {
                build.addEncodedQueryParameter(key, newMap.get(key));
			}
			Request.Builder builder = request.newBuilder();
            builder.url(build.build());
            return builder.build();
		}
    }

    private static class PostRequestParams implements IRequestParam {

        @Override
        public Request applyParams(Request request, Map<String, String> params) {
            // Only form-encoded bodies are signed; a request with any other body, or with none, is
            // returned unchanged.
            if (request.body() instanceof FormBody) {
                String sign;
                Map<String, String> newMap = new HashMap<>();
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) request.body();
                for (int i = 0; i < oldFormBody.size(); i++) {
                    // Form fields are written over the caller's entries, so a form field overrides
                    // a caller entry with the same name.
                    params.put(oldFormBody.name(i), oldFormBody.value(i));
                }
                for (String key : params.keySet()) {
                    newMap.put(key, params.get(key));
                }
                // Same order as the GET path: sign the merged fields first, then add the sign
                // entry.
                sign = SignUtil.INSTANCE.sign(newMap);
                newMap.put("sign", sign);
                logParams(newMap, sign);
                newMap = EncryptHelp.encryptParams(newMap);
                for (String key : newMap.keySet()) {
                    newFormBody.add(key, newMap.get(key));
                }
                FormBody newBody = newFormBody.build();
                RenovaceLogUtil.log(String.format("url: { %s }", request.url().uri().toString()));
                // This second log prints params, which holds the merged fields without the sign
                // entry, followed by the signature.
                logParams(params, sign);
                // post() swaps in the new form body and keeps the URL and headers.
                request = request.newBuilder().post(newBody).build();
                return request;
            }
            return request;
        }

    }
}
