package com.ralvirix.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Route table of the stand-in server. A route is a verb and a path pattern whose {name} segments
 * are path parameters ({name*} also takes slashes); the first route that matches answers. Adding
 * a route is one line: routes.add("GET", "/atcodes/{atcode}", handler).
 */
public class Routes {

    public interface Handler {
        /**
         * Returns the body: a JsonElement or a String (sent as JSON), or null for an empty 200.
         */
        Object handle(Call call) throws Exception;
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder("^");
            Matcher m = Pattern.compile("\\{([a-zA-Z]+)(\\*?)\\}").matcher(path);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start())));
                regex.append(m.group(2).isEmpty() ? "([^/]+)" : "(.*?)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last))).append("/?$");
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> mRoutes = new ArrayList<>();

    public synchronized void add(String method, String path, Handler handler) {
        mRoutes.add(new Route(method, path, handler));
    }

    /**
     * The handler for the request, with the path parameters put into params; null if none.
     */
    synchronized Handler find(String method, String path, Map<String, String> params) {
        for (Route route : mRoutes) {
            if (!route.method.equals(method)) {
                continue;
            }
            Matcher m = route.pattern.matcher(path);
            if (m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    params.put(route.names.get(i), m.group(i + 1));
                }
                return route.handler;
            }
        }
        return null;
    }

    /**
     * True if some route of another verb matches (the answer is then 405, not 404).
     */
    synchronized boolean anyVerb(String path) {
        for (Route route : mRoutes) {
            if (route.pattern.matcher(path).matches()) {
                return true;
            }
        }
        return false;
    }

    static Map<String, String> newParams() {
        return new LinkedHashMap<>();
    }
}
