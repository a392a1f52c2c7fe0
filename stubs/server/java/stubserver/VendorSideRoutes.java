// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints for the vendor side (its quote requests, details and photos). The signed-in vendor is
 * the "vendors" row whose user is the account; "photos" holds its photo URLs.
 */
class VendorSideRoutes {

    static void register(StubServer server) {
        Store store = server.store();

        server.route("GET", "/api/vendor/me/", request -> Response.ok(ownVendor(server, request).deepCopy()));

        // Requests sent to this vendor and special-rate requests (vendor null), newest first.
        server.route("GET", "/api/vendor/me/quotes/", request -> {
            int vendorId = Json.intOf(ownVendor(server, request), "id");
            List<JsonObject> quotes = new ArrayList<>(store.filter("quotes", row -> {
                Integer vendor = Json.intOf(row, "vendor");
                return vendor == null || vendor == vendorId;
            }));
            quotes.sort((a, b) -> Json.intOr(b, "id", 0) - Json.intOr(a, "id", 0));
            return Response.ok(Json.array(quotes));
        });

        // Multipart "photo": kept as media, its URL added to the vendor's photos.
        server.route("POST", "/api/vendor/me/photo/", request -> {
            JsonObject vendor = ownVendor(server, request);
            Request.Part part = request.part("photo");
            if (part == null || part.filename == null) {
                throw ApiError.field("photo", "No file was submitted.");
            }
            if (part.data.length == 0) {
                throw ApiError.field("photo", "The submitted file is empty.");
            }
            String name = store.saveMedia(part.filename, part.contentType, part.data);
            photos(vendor).add(server.mediaUrl(name));
            return Response.ok(vendor.deepCopy());
        });

        // Query "photo": the URL to remove.
        server.route("DELETE", "/api/vendor/me/photo/", request -> {
            JsonObject vendor = ownVendor(server, request);
            String photo = request.query("photo");
            if (photo == null || !photos(vendor).remove(new JsonPrimitive(photo))) {
                throw ApiError.notFound();
            }
            return Response.ok(vendor.deepCopy());
        });
    }

    /** The signed-in account's vendor row; 404 for an account that owns none. */
    private static JsonObject ownVendor(StubServer server, Request request) {
        int userId = Json.intOf(server.auth(request), "id");
        JsonObject vendor = server.store().first("vendors", row -> Json.intOr(row, "user", -1) == userId);
        if (vendor == null) {
            throw ApiError.notFound();
        }
        return vendor;
    }

    private static JsonArray photos(JsonObject vendor) {
        JsonElement photos = vendor.get("photos");
        if (photos == null || !photos.isJsonArray()) {
            vendor.add("photos", new JsonArray());
        }
        return vendor.getAsJsonArray("photos");
    }
}
