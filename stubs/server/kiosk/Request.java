/*
 * Stand-in for the kiosk backend: a request to the stand-in server, with its query parameters and those of a
 * form that it posts.
 */
package kiosk;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

final class Request {

    /** The path as sent, without its leading "/". */
    final String path;
    /** This server's address as the client reached it, ending in "/". */
    final String base;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The body that the request sent (empty for a GET). */
    final byte[] body;

    Request(HttpExchange exchange) throws IOException {
        path = exchange.getRequestURI().getPath().substring(1);
        base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        body = exchange.getRequestBody().readAllBytes();
        String query = exchange.getRequestURI().getRawQuery();
        // A form sent as a POST body (as the log-in sends the e-mail and password) adds its fields.
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            query = (query == null ? "" : query + "&") + new String(body, "UTF-8");
        if (query != null)
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0)
                    params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
    }

    /** The parameter's value, or "" when the request has none. */
    String param(String name) {
        return params.getOrDefault(name, "");
    }

    /** True when the request has the parameter, even empty. */
    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter's whole number, or -1 when it has none. */
    long number(String name) {
        try {
            return Long.parseLong(param(name).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    String device() {
        return param("device");
    }
}
