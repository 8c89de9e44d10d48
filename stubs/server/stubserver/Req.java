// Stand-in for the church's servers: one request as the stand-in sees it (original host, path,
// query, headers, body), with Fuel's POST + X-HTTP-Method-Override turned back into its method.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one request from an HttpExchange: a POST with an X-HTTP-Method-Override header takes that
 * header's method, HEAD becomes GET with head set, the first path segment becomes the lowercased
 * host and the rest the path, and query and form pairs are URL-decoded into insertion-ordered
 * maps.
 */
final class Req {
    String method;
    boolean head;
    String host;
    String path;
    final Map<String, String> query = new LinkedHashMap<>();
    HttpExchange ex;
    byte[] body;

    static Req from(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod().toUpperCase();
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (r.method.equals("POST") && override != null && !override.isBlank()) {
            r.method = override.trim().toUpperCase();
        }
        if (r.method.equals("HEAD")) {
            r.head = true;
            r.method = "GET";
        }
        String raw = ex.getRequestURI().getRawPath();
        String rest = raw.startsWith("/") ? raw.substring(1) : raw;
        int slash = rest.indexOf('/');
        r.host = decode(slash < 0 ? rest : rest.substring(0, slash)).toLowerCase();
        r.path = slash < 0 ? "/" : decode(rest.substring(slash));
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        r.body = ex.getRequestBody().readAllBytes();
        return r;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The body as a JSON object; an empty body is an empty object, anything else fails as bad_request. */
    JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw new Fail(Res.error(400, "parse_error", null, "The request body is not a JSON object"));
    }

    Map<String, String> form() {
        Map<String, String> m = new LinkedHashMap<>();
        parseForm(new String(body, StandardCharsets.UTF_8), m);
        return m;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decodeForm(k), decodeForm(v));
        }
    }

    private static String decodeForm(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
