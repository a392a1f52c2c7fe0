// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** What a handler answers: a status and a JSON body, no body, or raw bytes (served media). */
public class Response {

    final int status;
    final String contentType;
    final byte[] body;

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response json(int status, JsonElement body) {
        return new Response(status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Response ok(JsonElement body) {
        return json(200, body);
    }

    public static Response created(JsonElement body) {
        return json(201, body);
    }

    public static Response empty(int status) {
        return new Response(status, null, new byte[0]);
    }

    /** 200 {"data": message}, the app's Data model. */
    public static Response data(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("data", message);
        return ok(body);
    }

    public static Response bytes(String contentType, byte[] data) {
        return new Response(200, contentType, data);
    }
}
