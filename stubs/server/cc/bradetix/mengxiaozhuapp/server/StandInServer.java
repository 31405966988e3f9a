/*
 * Stand-in for the app's server (the hosts api.example and edu.example), which can't be had.
 * A small HTTP server on 127.0.0.1 that answers the paths api/ServerApi calls, working on its own
 * in-memory Store seeded from stubs/server/seed.json. The school-system crawler is not rebuilt:
 * edu data is the seeded student's. Login codes are printed to this server's log instead of an SMS.
 */
package cc.bradetix.mengxiaozhuapp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    /** One path's work; answers the data (api host) or the whole envelope (edu host). */
    interface Route {
        Object answer(Req req);
    }

    /** A refused request, answered as {"code":code,"msg":..} with one of the app's error codes. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code) {
            super(MESSAGES.getOrDefault(code, "错误"));
            this.code = code;
        }
    }

    static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(10006, "用户信息已过期,请重新登录");
        MESSAGES.put(14010, "手机号格式不正确");
        MESSAGES.put(14030, "验证码不正确");
        MESSAGES.put(14031, "验证码不正确或已过期");
        MESSAGES.put(40100, "信息错误");
        MESSAGES.put(40101, "验证码错误");
        MESSAGES.put(40102, "账号或者密码错误");
        MESSAGES.put(40106, "登录失效");
        MESSAGES.put(40202, "该学校暂不支持");
        MESSAGES.put(40401, "用户没有数据，请检查教务");
        MESSAGES.put(20100, "更新中");
    }

    /** Query-string and body parameters merged; the fields of a body's "request" object are lifted. */
    static final class Req {
        final JsonObject p = new JsonObject();
        final String session;
        String var;

        Req(String query, String body, String session) {
            this.session = session;
            if (query != null) {
                form(query);
            }
            String b = body.trim();
            if (b.startsWith("{")) {
                JsonObject o = new JsonParser().parse(b).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
                if (o.has("request") && o.get("request").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("request").entrySet()) {
                        p.add(e.getKey(), e.getValue());
                    }
                }
            } else if (!b.isEmpty()) {
                form(b);
            }
        }

        private void form(String s) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.addProperty(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
        }

        String str(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** An answer sent as an HTML page (the pages the app opens in a WebView). */
    static final class Html {
        final String text;

        Html(String title, String body) {
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                    + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
        }

        static String escape(String s) {
            return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> raw = new HashMap<>();

    private StandInServer(int port, File seed) throws IOException {
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        AppRoutes.register(this);
        EduRoutes.register(this);
        Uploads.register(http, store);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port, see port(). Seed: stubs/server/seed.json. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port,
                new File(System.getProperty("mengxiaozhu.seed", "stubs/server/seed.json")));
        server.http.start();
        log("listening on " + server.baseUrl());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's setting mengxiaozhu.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The login code last sent to phone (what the SMS would carry), or null. */
    public String issuedCode(String phone) {
        String[] issued = store.loginCodes.get(phone);
        return issued == null ? null : issued[0];
    }

    /** The captcha last issued to the edu session (what its picture shows), or null. */
    public String issuedCaptcha(String session) {
        return store.captchas.get(session);
    }

    public void stop() {
        http.stop(0);
    }

    /** Port: the first argument, else the property mengxiaozhu.port, else a free one. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mengxiaozhu.port", 0));
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    /** An api-host path: the route's result becomes "data" of {"code":0,"msg":"ok","data":..}. */
    void api(String path, Route route) {
        routes.put(path, route);
    }

    /** An edu-host path or a web page: the route builds the whole answer. */
    void edu(String path, Route route) {
        raw.put(path, route);
    }

    static JsonObject envelope(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        String answer;
        String type = "application/json;charset=utf-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getRawPath();
            Req req = new Req(ex.getRequestURI().getRawQuery(),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    ex.getRequestHeaders().getFirst("Applet-SessionID"));
            Object result = dispatch(path, req);
            if (result instanceof Html) {
                type = "text/html;charset=utf-8";
            }
            // Addresses in the seed are written relative to this server as {base}.
            answer = (result instanceof Html ? ((Html) result).text : GSON.toJson(result)).replace("{base}", baseUrl());
        } catch (Refusal r) {
            answer = GSON.toJson(envelope(r.code, r.getMessage()));
        } catch (NoSuchFieldException e) {
            status = 404;
            answer = GSON.toJson(envelope(10008, "路由异常"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = GSON.toJson(envelope(10001, "系统错误"));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(String path, Req req) throws NoSuchFieldException {
        Route route = routes.get(path);
        if (route != null) {
            JsonObject o = envelope(0, "ok");
            o.add("data", GSON.toJsonTree(route.answer(req)));
            return o;
        }
        route = raw.get(path);
        String[] parts = path.split("/");
        // Paths with a variable segment: /api/v3/edu/{item}/update|complete-status, /api/v3/score/{name}
        if (route == null && parts.length == 6 && path.startsWith("/api/v3/edu/")) {
            route = raw.get("/api/v3/edu/{item}/" + parts[5]);
            req.var = parts[4];
        } else if (route == null && parts.length == 5 && path.startsWith("/api/v3/score/")) {
            route = raw.get("/api/v3/score/{name}");
            req.var = decode(parts[4]);
        }
        if (route == null) {
            log("no route for " + path);
            throw new NoSuchFieldException(path);
        }
        return route.answer(req);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
