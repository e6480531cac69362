/*
 * STAND-IN of the game's SDK server, for runs and tests on this machine only: a small HTTP server
 * (JDK com.sun.net.httpserver) that keeps users, orders and events in memory. Form POSTs to
 * /?method=NAME answer {"state":1,"data":{..}} or {"state":0,"msg":".."}; the delivery address
 * /partner/pay/<partner>/<pkg>/ answers {"result":0} for a known, valid order, else {"result":1}.
 */
package com.prilelor.sdkserver;

import com.dcproxy.framework.util.PlatformConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    // The ids that partner_info must carry for each login_type.
    private static final Map<String, String[]> LOGIN_IDS = Map.of(
            "xiaomi", new String[] {"uid", "session_id"},
            "oppo", new String[] {"session_id", "token"},
            "vivo", new String[] {"cp_openId", "authtoken"},
            "huawei", new String[] {"cp_playerId", "cp_ts", "cp_playerLevel"});

    private final HttpServer server;
    private final AtomicLong lastId = new AtomicLong(10000);
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> adults = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    private SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on this machine; port 0 takes a free one. */
    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The events received so far, each the form it was posted with. */
    public List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    /** The "adult" answer for a user's later logins (408 minor, 409 real name needed). */
    public void setAdult(String userId, int adult) {
        adults.put(userId, adult);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        String answer;
        try {
            if (path.startsWith("/partner/pay/")) {
                answer = new JSONObject().put("result", deliver(path.split("/"), form) ? 0 : 1).toString();
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                String method = parse(query == null ? "" : query).getOrDefault("method", "");
                answer = call(method, form, exchange.getRequestHeaders().getFirst("Host"));
            }
        } catch (JSONException e) {
            answer = fail("bad request: " + e.getMessage());
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String call(String method, Map<String, String> form, String host) throws JSONException {
        switch (method) {
            case "user.userHardcore.login":
                return login(form);
            case "pay.order.create":
                return createOrder(form, host);
            case "pay.order.state": {
                Map<String, String> order = orders.get(form.getOrDefault("order_id", ""));
                if (order == null) {
                    return fail("unknown order");
                }
                return ok(new JSONObject().put("order_id", form.get("order_id")).put("paid", order.get("paid")));
            }
            case "data.event.report":
                events.add(form);
                return ok(new JSONObject());
            default:
                return fail("unknown method " + method);
        }
    }

    private String login(Map<String, String> form) throws JSONException {
        String type = form.getOrDefault("login_type", "");
        String[] ids = LOGIN_IDS.get(type);
        if (ids == null) {
            return fail("unknown login_type " + type);
        }
        JSONObject info = new JSONObject(form.getOrDefault("partner_info", "{}"));
        for (String id : ids) {
            if (info.optString(id).isEmpty()) {
                return fail("partner_info has no " + id);
            }
        }
        if (type.equals("huawei") && form.getOrDefault("cp_playerSSign", "").isEmpty()) {
            return fail("no cp_playerSSign");
        }
        String userId = users.computeIfAbsent(type + ":" + info.optString(ids[0]),
                account -> String.valueOf(lastId.incrementAndGet()));
        return ok(new JSONObject().put("user_id", userId).put("token", UUID.randomUUID().toString())
                .put("username", type + "_" + userId).put("adult", adults.getOrDefault(userId, 0)));
    }

    private String createOrder(Map<String, String> form, String host) throws JSONException {
        if (form.getOrDefault("user_id", "").isEmpty() || form.getOrDefault("product_id", "").isEmpty()) {
            return fail("an order needs user_id and product_id");
        }
        String orderId = "JY" + lastId.incrementAndGet();
        Map<String, String> order = new HashMap<>(form);
        order.put("paid", "0");
        orders.put(orderId, order);
        return ok(new JSONObject().put("orderId", orderId).put("payType", 1)
                .put("callback_url", "http://" + host + "/partner/pay/" + form.get("partner_id") + "/"
                        + form.get("game_pkg") + "/")
                .put("accessKey", UUID.randomUUID().toString()).put("hw_name", form.get("product_name")));
    }

    /**
     * Delivery of a paid order, named by vivo's bdCpOrderNumber (with its bdTransNo) or by the
     * Huawei stand-in's purchaseToken, which begins with the order id it was bought for.
     */
    private boolean deliver(String[] path, Map<String, String> form) {
        String orderId = form.containsKey("purchaseToken") ? form.get("purchaseToken").split(":")[0]
                : form.getOrDefault("bdCpOrderNumber", "");
        Map<String, String> order = orders.get(orderId);
        boolean valid = order != null && path.length == 5 && path[3].equals(order.get("partner_id"))
                && path[4].equals(order.get("game_pkg"))
                && (form.containsKey("purchaseToken") ? order.get("product_id").equals(form.get("productId"))
                        : !form.getOrDefault("bdTransNo", "").isEmpty());
        if (valid) {
            order.put("paid", "1");
        }
        return valid;
    }

    private static String ok(JSONObject data) throws JSONException {
        return new JSONObject().put("state", 1).put("data", data).toString();
    }

    private static String fail(String msg) {
        try {
            return new JSONObject().put("state", 0).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** Starts the server at the settings' SDK_BASE_HOST and keeps it running. */
    public static void main(String[] args) throws IOException {
        URI host = URI.create(PlatformConfig.getInstance().getData("SDK_BASE_HOST", ""));
        SdkServer server = start(host.getPort());
        System.out.println("SDK server stand-in listening at " + server.url());
    }
}
