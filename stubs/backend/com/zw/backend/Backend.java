/*
 * Stand-in for the SDK and game backend (test side only): a small HTTP server on 127.0.0.1 that
 * takes the form posts of the app's reports, orders and logins. It checks each request's sign
 * with the game key, makes order ids and user ids itself (one user id per device_id), keeps every
 * request it took, and answers {"code":0,"msg":..,"data":..}. The app reaches it through the
 * zw.server system property.
 */
package com.zw.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Backend {
    private static final String[] REPORTS = {"/activateLog", "/loginLog", "/delayReport", "/clickAd",
            "/sjcb/v2/report/active", "/sjcb/v2/report/userReg", "/sjcb/v2/report/login"};

    /** One request the server took: its path and form fields. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private final HttpServer server;
    private final String key;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> userIds = new HashMap<>();
    private int nextOrder = 1;
    /** What init answers with: the EXCEPTION list ("a;b") and CLOSE_LOADING. */
    public volatile String exception = "";
    public volatile String closeLoading = "";

    public Backend(int port, String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Requests whose path contains part. */
    public List<Request> requests(String part) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.contains(part)) {
                found.add(request);
            }
        }
        return found;
    }

    public String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, md5.digest(sb.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        requests.add(new Request(path, params));
        String reply;
        try {
            reply = answer(path, params);
        } catch (JSONException e) {
            reply = null;
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String path, Map<String, String> params) throws JSONException {
        if (!sign(params).equals(params.get("sign"))) {
            return reply(1, "sign error", null);
        }
        if (path.endsWith("/singleFuse/order")) {
            String orderId = params.get("order_id");
            if (orderId == null || orderId.isEmpty() || orderId.equals("null")) {
                return reply(2, "order_id missing", null);
            }
            double amount;
            try {
                amount = Double.parseDouble(params.get("amount"));
            } catch (RuntimeException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return reply(3, "amount must be positive", null);
            }
            return reply(0, "ok", new JSONObject().put("order_id", "SO" + (nextOrder++)).put("cp_order_id", orderId));
        }
        if (path.endsWith("/singleFuse/loginVerify")) {
            String deviceId = params.get("device_id");
            String uid = userIds.get(deviceId);
            if (uid == null) {
                uid = String.valueOf(10000 + userIds.size() + 1);
                userIds.put(deviceId, uid);
            }
            return reply(0, "ok", new JSONObject().put("uid", uid).put("username", "player" + uid)
                    .put("token", UUID.randomUUID().toString()));
        }
        if (path.endsWith("/single/v2/init")) {
            String data = new JSONObject().put("code", 0).put("EXCEPTION", exception)
                    .put("CLOSE_LOADING", closeLoading).toString();
            return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
        }
        for (String report : REPORTS) {
            if (path.endsWith(report)) {
                return reply(0, "ok", new JSONObject());
            }
        }
        return null;
    }

    private static String reply(int code, String msg, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
