package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account, payment, config and tracking servers, which cannot be had here. It
 * answers each path from what it was sent before: the accounts it was told of and the tokens it
 * issued. Every answer is {"code":0,"data":...} or {"code":N,"msg":...}. The plug-in finds it
 * through the system property unionsdk.server.
 */
public final class StandInServer {
    private final HttpServer server;
    /** Accounts by openid, as the server knows them. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Each request received: its path, then its params under "path". */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/account/exchangeToken", this::exchangeToken);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The params of the last request to path, or null. */
    public Map<String, String> lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (path.equals(requests.get(i).get("path"))) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private interface Handler {
        JSONObject answer(Map<String, String> params) throws JSONException;
    }

    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            JSONObject answer;
            try {
                Map<String, String> params = readParams(exchange);
                params.put("path", path);
                requests.add(params);
                answer = handler.answer(params);
            } catch (JSONException | RuntimeException e) {
                answer = new JSONObject(Map.of("code", 500, "msg", String.valueOf(e)));
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            params.put("json", body);
        } else if (!body.isEmpty()) {
            query = query == null ? body : query + "&" + body;
        }
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data);
    }

    static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /**
     * Issues a new vivo token for an auth token. An account the server knows must bring its own
     * auth token.
     */
    private JSONObject exchangeToken(Map<String, String> params) throws JSONException {
        String openId = params.get("openid");
        String authToken = params.get("authtoken");
        JSONObject account = openId == null ? null : accounts.get(openId);
        if (openId == null || authToken == null || authToken.isEmpty()
                || (account != null && !authToken.equals(account.optString("authtoken")))) {
            return error(20002, "authtoken invalid");
        }
        return ok(new JSONObject().put("openid", openId).put("vivotoken", "vt-" + UUID.randomUUID()));
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(Integer.getInteger("standin.port", 8080));
        System.out.println("Stand-in server listening on http://127.0.0.1:" + standIn.getPort());
    }
}
