/*
 * Backend replacement: a small working stand-in for the parking backend that the app talks to
 * through DriverApi, which can't be had here. It answers DriverApi's paths on a loopback port in
 * the envelope the app reads ({code, msg, data}; code 0 is success), keeps its state in memory,
 * seeded from seed.json beside it, and checks the Authorization token (code 401 when it is unknown
 * or expired). Start it in-process with Backend.start(port), or run its main with a port
 * (0: any free one).
 */
package park.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** One endpoint: answers with the data of the envelope, or throws ApiError. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A raw reply, for the plain web pages the backend serves beside its API. */
    public static final class Page {
        final String contentType;
        final String body;

        public Page(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private Store store;

    private Backend(int port) throws IOException {
        store = Store.load();
        AccountApi.register(this);
        DistributionApi.register(this);

        // [home-map]
        HomeMapApi.register(this);

        // [search-detail]
        SearchDetailApi.register(this);

        // [pay-bill]
        PayApi.register(this);

        // [batch-appeal]
        BatchAppealApi.register(this);

        // [vehicles]
        VehiclesApi.register(this);

        // [bags]
        BagsApi.register(this);

        // [balance]
        BalanceApi.register(this);

        // [invoices]
        InvoicesApi.register(this);

        // [messages-service]
        MessagesApi.register(this);

        // [account]
        AuthBindApi.register(this);

        // [mine-settings]
        MineApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + backend.url());
    }

    /** The base URL the app is pointed at; it ends with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Drops every change and reloads the seeded state. */
    public synchronized void reset() {
        store = Store.load();
        log.clear();
    }

    public synchronized Store store() {
        return store;
    }

    /** What the backend wrote to its log: each request, and the SMS gateway's messages. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        log.add(line);
    }

    /** Registers an endpoint that needs a logged-in driver. */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** Registers an endpoint that answers without a token too. */
    public void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String method = exchange.getRequestMethod();
        log(method + " " + path);
        Object reply;
        String contentType = "application/json;charset=UTF-8";
        try {
            Route route = null;
            Matcher matcher = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(method) && m.matches()) {
                    route = r;
                    matcher = m;
                    break;
                }
            }
            if (route == null) {
                throw new ApiError(404, "无此接口: " + method + " " + path);
            }
            Call call;
            synchronized (this) {
                call = new Call(this, store, exchange, readBody(exchange));
                for (int i = 0; i < route.names.size(); i++) {
                    call.pathParams.put(route.names.get(i), matcher.group(i + 1));
                }
                call.driver = store.driverForToken(exchange.getRequestHeaders().getFirst("Authorization"));
                if (!route.open && call.driver == null) {
                    throw new ApiError(401, "登录已过期，请重新登录");
                }
                Object data = route.handler.handle(call);
                if (data instanceof Page) {
                    contentType = ((Page) data).contentType;
                    reply = ((Page) data).body;
                } else {
                    reply = envelope(0, "success", data);
                }
            }
        } catch (ApiError e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            log("error on " + method + " " + path + ": " + e);
            reply = envelope(500, "服务器内部错误", null);
        }
        String text = reply instanceof String ? (String) reply : gson.toJson(reply);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return env;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
