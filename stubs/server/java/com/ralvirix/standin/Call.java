package com.ralvirix.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * One request to a route: its path parameters, query, JSON body and the session's user.
 */
public class Call {

    public static final String SESSION_COOKIE = "sid";

    public final HttpServletRequest request;
    public final HttpServletResponse response;
    private final Map<String, String> mParams;
    private final Store mStore;
    private JsonElement mBody;
    private JsonObject mUser;

    Call(HttpServletRequest request, HttpServletResponse response, Map<String, String> params, Store store) {
        this.request = request;
        this.response = response;
        this.mParams = params;
        this.mStore = store;
    }

    /**
     * A path parameter, percent-decoded.
     */
    public String param(String name) {
        String value = mParams.get(name);
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * A query parameter, or null.
     */
    public String query(String name) {
        String value = request.getParameter(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /**
     * The request body parsed as JSON (JsonNull when empty).
     */
    public JsonElement body() throws IOException {
        if (mBody == null) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = request.getReader().read(buffer)) > 0) {
                text.append(buffer, 0, n);
            }
            try {
                mBody = text.length() == 0 ? JsonNull.INSTANCE : new JsonParser().parse(text.toString());
            } catch (RuntimeException e) {
                throw new HttpError(400, "body is not JSON");
            }
        }
        return mBody;
    }

    /**
     * The body as an object; a 400 when it is not one.
     */
    public JsonObject bodyObject() throws IOException {
        JsonElement body = body();
        if (!body.isJsonObject()) {
            throw new HttpError(400, "body must be a JSON object");
        }
        return body.getAsJsonObject();
    }

    public String sessionId() {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (SESSION_COOKIE.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }

    /**
     * The session's user (its UserData object). A caller without a session gets a new anonymous
     * user and its cookie, as every visitor does.
     */
    public JsonObject user() {
        if (mUser == null) {
            mUser = mStore.userOfSession(sessionId());
            if (mUser == null) {
                mUser = mStore.newAnonymousUser();
                setSession(mStore.newSession(Store.str(mUser, "id")));
            }
        }
        return mUser;
    }

    /**
     * Makes this call's session the given one (a Set-Cookie on the answer).
     */
    public void setSession(String sessionId) {
        Cookie cookie = new Cookie(SESSION_COOKIE, sessionId);
        cookie.setPath("/");
        cookie.setMaxAge(60 * 60 * 24 * 365);
        response.addCookie(cookie);
        mUser = mStore.userOfSession(sessionId);
    }

    public String userId() {
        return Store.str(user(), "id");
    }

    /**
     * A body that is not JSON (an image, a redirect when type is null and location is set).
     */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;
        public final String location;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
            this.location = null;
        }

        public Raw(String location) {
            this.contentType = null;
            this.bytes = new byte[0];
            this.location = location;
        }
    }

    public static class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
