/*
 * Looks up each request in the route table and turns the handler's result into a response.
 * Routes.find puts the path parameters into a fresh map, and the chosen handler gets a Call built
 * from them and the shared Store. The handler's return value (Call.Raw, JsonElement, String or
 * null) is written back. A Call.HttpError keeps its own status with a JSON error body; any other
 * exception becomes a 500 carrying its text.
 */
package com.ralvirix.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers every request that no other servlet takes through the route table: JSON out, 404 for
 * an unknown path or a missing thing, 405 for a wrong verb.
 */
public class RouteServlet extends HttpServlet {

    private final Routes mRoutes;
    private final Store mStore;

    public RouteServlet(Routes routes, Store store) {
        mRoutes = routes;
        mStore = store;
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getRequestURI();
        Map<String, String> params = Routes.newParams();
        Routes.Handler handler = mRoutes.find(req.getMethod(), path, params);
        int status = 200;
        Object body;
        if (handler == null) {
            // No route of this verb matched, so anyVerb separates a path that another verb accepts
            // (405) from one that no route matches at all (404).
            status = mRoutes.anyVerb(path) ? 405 : 404;
            body = error(status == 404 ? "not found" : "method not allowed");
        } else {
            try {
                body = handler.handle(new Call(req, resp, params, mStore));
            } catch (Call.HttpError e) {
                status = e.status;
                body = error(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                // The exception's toString goes to the client in the error field, so a 500 body
                // shows the exception class and message.
                body = error(String.valueOf(e));
            }
        }
        System.out.println("stand-in: " + req.getMethod() + " " + path
                + (req.getQueryString() == null ? "" : "?" + req.getQueryString()) + " -> " + status);
        if (body instanceof Call.Raw) {
            Call.Raw raw = (Call.Raw) body;
            // A redirect skips the status chosen above, since sendRedirect sets its own.
            if (raw.location != null) {
                resp.sendRedirect(raw.location);
                return;
            }
            resp.setStatus(status);
            resp.setContentType(raw.contentType);
            resp.setContentLength(raw.bytes.length);
            resp.getOutputStream().write(raw.bytes);
            return;
        }
        resp.setStatus(status);
        resp.setContentType("application/json; charset=utf-8");
        // A null result becomes an empty object. A String goes out unchanged under the JSON
        // content type. Any other type fails this cast with a ClassCastException, which is not
        // caught here.
        String text = body == null ? "{}" : body instanceof JsonElement ? body.toString() : (String) body;
        // The length is set from the encoded bytes, not the character count, so multi-byte
        // characters such as é (two bytes) are counted correctly.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
