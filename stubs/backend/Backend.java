// Stand-in for the app's backend (https://backend.example/api/), which can't be reached here: a small
// HTTP server on 127.0.0.1 that serves every call of the app's Api from a data file (backend.json),
// computing each answer from the request. Unknown tokens and ids are refused; saved payments are kept
// while it runs, and the live classes of a paid subject or course then come back free.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Backend {
    private final JSONObject data;
    private final Map<String, Set<String>> paid = new HashMap<>();
    private HttpServer server;

    public Backend(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    /** Starts serving on 127.0.0.1; returns the base address for the app's "backend.url" setting. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            body = answer(exchange.getRequestURI().getPath().substring("/api/".length()), form).toString();
        } catch (Refused r) {
            code = r.code;
            body = "{\"status\":\"failed\",\"message\":" + JSONObject.quote(r.getMessage()) + "}";
        } catch (JSONException e) {
            code = 500;
            body = "{\"status\":\"failed\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private synchronized Object answer(String call, Map<String, String> form) throws Refused, JSONException {
        JSONObject user = find("users", "token", form.get("auth_token"));
        switch (call) {
            case "zoom":
                return liveClasses(user);
            case "zoom_meetings":
                if (user.getInt("u_type") != 1) {
                    throw new Refused(403, "not a host");
                }
                return liveClasses(user);
            case "plans_by_auth_token": {
                JSONObject video = find("videos", "id", form.get("video_id"));
                return plans(user, find("courses", "id", video.getString("course_id")), null);
            }
            case "plans_by_auth_token_subject": {
                JSONObject subject = find("subjects", "id", form.get("subject_id"));
                return plans(user, find("courses", "id", subject.getString("course_id")), subject);
            }
            case "save_payment_info": {
                JSONObject video = find("videos", "id", form.get("video_id"));
                return savePayment(user, form, video.getString("course_id"), video.getString("subject_id"));
            }
            case "save_payment_info_subject": {
                JSONObject subject = find("subjects", "id", form.get("subject_id"));
                return savePayment(user, form, subject.getString("course_id"), subject.getString("id"));
            }
            default:
                throw new Refused(404, "no such call");
        }
    }

    private JSONObject find(String table, String key, String value) throws Refused, JSONException {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        throw new Refused(table.equals("users") ? 401 : 404, "unknown " + table + " " + key);
    }

    private JSONArray liveClasses(JSONObject user) throws Refused, JSONException {
        Set<String> bought = paid.getOrDefault(user.getString("token"), new HashSet<>());
        JSONArray rows = data.getJSONArray("live");
        JSONArray classes = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject live = new JSONObject(rows.getJSONObject(i).toString());
            if (live.getString("course_id").equals(user.getString("course_id"))) {
                live.put("subject", find("subjects", "id", live.getString("subject_id")).getString("title"));
                if (bought.contains("course " + live.getString("course_id")) || bought.contains("subject " + live.getString("subject_id"))) {
                    live.put("free", "on");
                }
                classes.put(live);
            }
        }
        return classes;
    }

    private JSONObject plans(JSONObject user, JSONObject course, JSONObject subject) throws JSONException {
        JSONObject answer = new JSONObject()
                .put("status", "success")
                .put("phone", user.getString("phone"))
                .put("email", user.getString("email"))
                .put("razorpay_api_key", data.getString("razorpay_api_key"))
                .put("course_price", price(course));
        return subject == null ? answer : answer.put("subject_price", price(subject));
    }

    private static JSONObject price(JSONObject plan) throws JSONException {
        return new JSONObject()
                .put("amount", plan.getString("amount"))
                .put("title", plan.getString("title"))
                .put("discount", plan.getString("discount"));
    }

    private JSONObject savePayment(JSONObject user, Map<String, String> form, String courseId, String subjectId) throws Refused, JSONException {
        String paymentId = form.get("razorpay_payment_id");
        if (paymentId == null || paymentId.isEmpty()) {
            throw new Refused(400, "no payment id");
        }
        String type = form.get("package_type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new Refused(400, "unknown package_type");
        }
        paid.computeIfAbsent(user.getString("token"), token -> new HashSet<>())
                .add("0".equals(type) ? "course " + courseId : "subject " + subjectId);
        return new JSONObject().put("status", "success").put("payment_id", paymentId);
    }
}
