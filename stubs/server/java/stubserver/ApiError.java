// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** An error answer in Django REST framework's shapes, which the app's ErrorHandler reads. */
public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int status;
    private final JsonElement body;

    public ApiError(int status, JsonElement body) {
        super(status + " " + body);
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public JsonElement getBody() {
        return body;
    }

    public static ApiError detail(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("detail", message);
        return new ApiError(status, body);
    }

    public static ApiError nonField(String message) {
        return field("non_field_errors", message);
    }

    public static ApiError field(String field, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject body = new JsonObject();
        body.add(field, messages);
        return new ApiError(400, body);
    }

    public static ApiError required(String field) {
        return field(field, "This field is required.");
    }

    public static ApiError notFound() {
        return detail(404, "Not found.");
    }

    public static ApiError invalidToken() {
        return detail(401, "Invalid token.");
    }

    public static ApiError badRequest(String message) {
        return detail(400, message);
    }
}
