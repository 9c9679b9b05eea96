package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.ImServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own back-end, which can't be had: a small HTTP server on 127.0.0.1 and
 * a free port that keeps its users, tokens and the rest in memory ({@link BackendStore}) and
 * answers each endpoint the app calls from that state. Tests and the start run it in the same
 * JVM; the app reaches it through its host settings.
 */
public class LiveBackend {

    /** Prefix of the route a path has for the quararen stack when the galmeto stack calls it too. */
    public static final String SEALED = "sealed:";

    /** The success code of both services' envelopes. */
    public static final int CODE_OK = 200;

    /** How an endpoint's answer is wrapped. */
    public enum Style {
        /** galmeto: {code, message, data}. */
        GALMETO,
        /** quararen: the form is opened by QuararenCrypto; {code, msg, data: sealed JSON}. */
        QUARAREN,
        /** quararen marked @NoEncryption: plain form; {code, msg, data}. */
        QUARAREN_PLAIN
    }

    /** One endpoint: computes the answer's data from the form and the store. */
    public interface Handler {
        Object handle(Map<String, String> form) throws ApiError;
    }

    /** An answer with an error code and message in its envelope. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One page of a list; the envelope carries npi, the next page's index (-1 after the last). */
    public static class Page {
        final List<?> data;
        final int npi;

        /** page counts from 1; a page below 1 is the first. */
        public Page(List<?> all, int page, int size) {
            int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
            int to = Math.min(all.size(), from + size);
            data = new ArrayList<>(all.subList(from, to));
            npi = to < all.size() ? Math.max(page, 1) + 1 : -1;
        }
    }

    private final HttpServer server;
    private final BackendStore store = new BackendStore();
    private final QuararenCrypto crypto = new QuararenCrypto();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Style> styles = new HashMap<>();
    private final Gson gson = new Gson();
    /** Files uploaded in multipart forms, by the path they are served under. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    public LiveBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        GalmetoApi.register(this);
        QuararenApi.register(this);
        RoomApi.register(this);
        VoiceRoomApi.register(this);
        HomeApi.register(this);
        VideoRoomApi.register(this);
        AccountApi.register(this);
        SquareApi.register(this);
        ProfileApi.register(this);
        VoiceFeatureApi.register(this);
        ViewerRoomApi.register(this);
        MenuApi.register(this);
        MineApi.register(this);
        AnchorApi.register(this);
        RankApi.register(this);
        MessageApi.register(this);
    }

    public LiveBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        ImServer.get().forget();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public BackendStore store() {
        return store;
    }

    public QuararenCrypto crypto() {
        return crypto;
    }

    /** The server offers the viewer the anchor's coins (撩TA): kept until answered, told to the viewer through the IM. */
    public void offerCoins(BackendStore.User anchor, BackendStore.User viewer, long coins) {
        store.coinOffers.put(anchor.uid + ":" + viewer.uid, coins);
        Map<String, Object> offer = new java.util.LinkedHashMap<>();
        offer.put("coin", coins);
        offer.put("avatar", anchor.avatar);
        AnchorApi.signal(anchor.uid, viewer.uid, AnchorApi.LIAO_TA_REQUEST, offer);
    }

    /** Serves the content as a file at /files/name; its URL. */
    public String serveFile(String name, byte[] content) {
        uploads.put("/files/" + name, content);
        return url() + "/files/" + name;
    }

    public void route(String path, Handler handler) {
        route(path, Style.GALMETO, handler);
    }

    public void route(String path, Style style, Handler handler) {
        routes.put(path, handler);
        styles.put(path, style);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (uploads.containsKey(path)) {
            byte[] file = uploads.get(path);
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), body, form);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        }
        // the galmeto stack's client also names the user in its headers, for the calls whose form doesn't
        for (String key : new String[] {"uid", "token"}) {
            String value = exchange.getRequestHeaders().getFirst(key);
            if (value != null && !value.isEmpty()) {
                form.putIfAbsent(key, value);
            }
        }
        // a path both stacks call: the quararen stack's sealed form (reqdata) has its own route
        String route = form.containsKey("reqdata") && routes.containsKey(SEALED + path) ? SEALED + path : path;
        Handler handler = routes.get(route);
        Style style = styles.getOrDefault(route, Style.GALMETO);
        String messageKey = style == Style.GALMETO ? "message" : "msg";
        JsonObject envelope = new JsonObject();
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.addProperty("code", 404);
            envelope.addProperty(messageKey, "no such endpoint: " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(style == Style.QUARAREN ? crypto.openRequest(form) : form);
                }
                if (data instanceof Page) {
                    envelope.addProperty("npi", ((Page) data).npi);
                    data = ((Page) data).data;
                }
                envelope.addProperty("code", CODE_OK);
                envelope.addProperty(messageKey, "ok");
                if (style == Style.QUARAREN) {
                    envelope.addProperty("data", crypto.sealData(gson.toJson(data)));
                } else {
                    envelope.add("data", gson.toJsonTree(data));
                }
            } catch (ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty(messageKey, e.getMessage());
            }
        }
        byte[] answer = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * A multipart/form-data body: a field's text goes into the form; a file is kept and served at
     * /upload/N/its-name, and the form holds that URL under the part's name (several files of one
     * name: their URLs joined by commas).
     */
    private void parseMultipart(String boundary, byte[] body, Map<String, String> form) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            byte[] content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2))
                    .getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                String served = "/upload/" + (uploads.size() + 1) + "/" + file.group(1);
                uploads.put(served, content);
                form.merge(name.group(1), url() + served, (a, b) -> a + "," + b);
            } else {
                form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
