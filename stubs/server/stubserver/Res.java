// Stand-in for the church's servers: an answer (status, type, bytes), with the JSON and error forms
// the app decodes: {"error":{"code","type","category","message"}} with ApiError's enum strings.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Res {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();
    long bodyLength;

    Res(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.bodyLength = body.length;
    }

    static Res json(int status, JsonElement e) {
        return new Res(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Res ok(JsonElement e) {
        return json(200, e);
    }

    /** The {} answer of calls whose reply the app reads no field of. */
    static Res empty() {
        return ok(new JsonObject());
    }

    static Res bytes(String contentType, byte[] body) {
        return new Res(200, contentType, body);
    }

    static Res text(String contentType, String body) {
        return bytes(contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    /** type: login_failed, bad_request, internal_error, not_found, token_rejected, unauthorized,
     *  parse_error, giving_error, unknown_error. category: card_declined, invalid_card,
     *  expired_card, incorrect_cvc, processing_error, unknown, or null. */
    static Res error(int status, String type, String category, String message) {
        JsonObject details = new JsonObject();
        details.addProperty("code", status);
        details.addProperty("type", type);
        details.addProperty("category", category);
        details.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", details);
        return json(status, o);
    }

    static Res notFound(Req r) {
        return error(404, "not_found", null, "Nothing at " + r.method + " " + r.host + r.path);
    }

    Res headOnly() {
        Res h = new Res(status, contentType, new byte[0]);
        h.headers.putAll(headers);
        h.headers.put("Content-Length", String.valueOf(body.length));
        h.bodyLength = -1;
        return h;
    }
}
