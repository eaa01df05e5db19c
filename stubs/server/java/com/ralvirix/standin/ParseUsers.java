package com.ralvirix.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for a Parse server's user endpoints, as the Parse Android SDK 1.13.1 calls them under
 * the app's parse_server_url (/parse/): sign-up (POST classes/_User or users), log-in (GET login
 * with username and password, which the SDK sends as a POST with "_method":"GET"), log-out (POST
 * logout) and the session's user (GET users/me). Users and their passwords are kept in memory; a failure answers with
 * Parse's error JSON {"code", "error"}.
 */
public class ParseUsers extends HttpServlet {

    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getPathInfo() == null ? "" : req.getPathInfo().replaceAll("^/+|/+$", "");
        JsonObject body = readBody(req);
        String method = body.has("_method") ? body.get("_method").getAsString() : req.getMethod();
        for (Entry<String, String[]> param : req.getParameterMap().entrySet()) {
            if (!body.has(param.getKey())) {
                body.addProperty(param.getKey(), param.getValue()[0]);
            }
        }
        int status;
        JsonObject answer;
        synchronized (mUsers) {
            if ("POST".equals(method) && (path.equals("classes/_User") || path.equals("users"))) {
                answer = signUp(body);
                status = answer.has("code") ? 400 : 201;
            } else if ("GET".equals(method) && path.equals("login")) {
                answer = logIn(body);
                status = answer.has("code") ? (answer.get("code").getAsInt() == 101 ? 404 : 400) : 200;
            } else if ("POST".equals(method) && path.equals("logout")) {
                answer = logOut(req.getHeader("X-Parse-Session-Token"));
                status = 200;
            } else if ("GET".equals(method) && path.equals("users/me")) {
                answer = bySession(req.getHeader("X-Parse-Session-Token"));
                status = answer.has("code") ? 400 : 200;
            } else {
                // Only the four user calls above are served; any other request, queries of other
                // classes included, gets code 119 here, where a Parse server would carry it out.
                answer = error(119, "unsupported operation " + method + " " + path);
                status = 400;
            }
        }
        System.out.println("stand-in: parse " + method + " " + path + " -> " + status);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        resp.setStatus(status);
        resp.setContentType("application/json; charset=utf-8");
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }

    private JsonObject signUp(JsonObject fields) {
        String username = text(fields, "username");
        String password = text(fields, "password");
        if (username == null) {
            return error(200, "bad or missing username");
        }
        if (password == null) {
            return error(201, "password is required");
        }
        if (mUsers.containsKey(username)) {
            return error(202, "Account already exists for this username.");
        }
        JsonObject user = new JsonObject();
        for (Entry<String, JsonElement> field : fields.entrySet()) {
            if (!field.getKey().startsWith("_")) {
                user.add(field.getKey(), field.getValue());
            }
        }
        user.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        user.addProperty("createdAt", Store.isoNow());
        user.addProperty("updatedAt", Store.isoNow());
        user.addProperty("sessionToken", "r:" + UUID.randomUUID().toString().replace("-", ""));
        mUsers.put(username, user);
        JsonObject created = new JsonObject();
        created.add("objectId", user.get("objectId"));
        created.add("createdAt", user.get("createdAt"));
        created.add("sessionToken", user.get("sessionToken"));
        return created;
    }

    private JsonObject logIn(JsonObject fields) {
        String username = text(fields, "username");
        String password = text(fields, "password");
        if (username == null) {
            return error(200, "username/email is required.");
        }
        if (password == null) {
            return error(201, "password is required.");
        }
        JsonObject user = mUsers.get(username);
        // The password is kept in the user object and compared as plain text, while a Parse server
        // stores only a hash of it.
        if (user == null || !password.equals(text(user, "password"))) {
            return error(101, "Invalid username/password.");
        }
        // Each log-in overwrites the user's single sessionToken, so a token from an earlier
        // sign-up or log-in stops working for users/me and logout; a Parse server keeps one
        // session per log-in, and the older ones stay valid.
        user.addProperty("sessionToken", "r:" + UUID.randomUUID().toString().replace("-", ""));
        return withoutPassword(user);
    }

    private JsonObject logOut(String token) {
        for (JsonObject user : mUsers.values()) {
            if (token != null && token.equals(text(user, "sessionToken"))) {
                user.remove("sessionToken");
            }
        }
        return new JsonObject();
    }

        private JsonObject bySession(String token) {
        for (JsonObject user : mUsers.values()) {
            if (token != null && token.equals(text(user, "sessionToken"))) {
                return withoutPassword(user);
            }
        }
        return error(209, "Invalid session token");
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String text(JsonObject o, String key) {
        String value = o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
        return value == null || value.isEmpty() ? null : value;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("error", message);
        return error;
    }

    private static JsonObject readBody(HttpServletRequest req) throws IOException {
        byte[] bytes = S3Objects.readAll(req.getInputStream());
        if (bytes.length == 0) {
            return new JsonObject();
        }
        JsonElement parsed = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }
}
