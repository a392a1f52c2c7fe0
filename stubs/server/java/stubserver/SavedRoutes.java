// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** Endpoints for saved vendors, wall, RSVPs and promotions. */
class SavedRoutes {

    static void register(StubServer server) {
        Store store = server.store();

        server.route("GET", "/api/(loves|shortlists)/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            return Response.ok(Json.array(savedJson(store, request.group(1), row -> {
                JsonObject wedding = store.find("weddings", Json.intOr(row, "wedding", -1));
                return wedding != null && WeddingRoutes.isMember(store, wedding, userId);
            })));
        });

        server.route("GET", "/api/wedding/(\\d+)/(loves|shortlists|wall)/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            int weddingId = Json.intOf(WeddingRoutes.memberWedding(store, request.intGroup(1), userId), "id");
            return Response.ok(Json.array(savedJson(store, request.group(2), row -> Json.intOr(row, "wedding", -1) == weddingId)));
        });

        server.route("DELETE", "/api/(loves|shortlists)/(\\d+)/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject row = store.get(request.group(1), request.intGroup(2));
            WeddingRoutes.memberWedding(store, Json.intOr(row, "wedding", -1), userId);
            store.delete(request.group(1), request.intGroup(2));
            return Response.empty(204);
        });

        server.route("GET", "/api/wedding/(\\d+)/rsvp/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            int weddingId = Json.intOf(WeddingRoutes.memberWedding(store, request.intGroup(1), userId), "id");
            List<JsonObject> rsvps = new ArrayList<>();
            for (JsonObject row : store.where("rsvps", "wedding", weddingId)) {
                JsonObject json = row.deepCopy();
                JsonObject user = store.find("users", Json.intOr(row, "user", -1));
                json.addProperty("name", Json.str(user, "firstName"));
                json.addProperty("profilePic", Json.str(Json.obj(user, "userProfile"), "profilePic"));
                rsvps.add(json);
            }
            rsvps.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "created")).reversed());
            return Response.ok(Json.array(rsvps));
        });

        server.route("POST", "/api/wedding/(\\d+)/rsvp/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject wedding = WeddingRoutes.memberWedding(store, request.intGroup(1), userId);
            if (WeddingRoutes.isCouple(wedding, userId)) {
                throw ApiError.badRequest("The bride and groom don't answer their own invitation.");
            }
            int count = request.requireInt("count");
            if (count < 0) {
                throw ApiError.field("count", "Ensure this value is greater than or equal to 0.");
            }
            int weddingId = Json.intOf(wedding, "id");
            store.removeIf("rsvps", row -> Json.intOr(row, "wedding", -1) == weddingId
                    && Json.intOr(row, "user", -1) == userId);
            JsonObject row = new JsonObject();
            row.addProperty("wedding", weddingId);
            row.addProperty("user", userId);
            row.addProperty("count", count);
            row.addProperty("message", request.field("message"));
            row.addProperty("created", now());
            store.insert("rsvps", row);
            return Response.data("RSVP sent");
        });

        server.route("GET", "/api/promotions/", request -> Response.ok(store.table("promotions")));

        server.route("GET", "/api/promotions/(\\d+)/", request -> Response.ok(store.get("promotions", request.intGroup(1))));
    }

    /** "wall" is loves and shortlists together. */
    private static List<JsonObject> savedJson(Store store, String kind, Predicate<JsonObject> test) {
        List<JsonObject> saved = new ArrayList<>();
        for (String table : kind.equals("wall") ? new String[]{"loves", "shortlists"} : new String[]{kind}) {
            for (JsonObject row : store.filter(table, test)) {
                JsonObject wedding = store.find("weddings", Json.intOr(row, "wedding", -1));
                JsonObject user = store.find("users", Json.intOr(row, "user", -1));
                JsonObject json = new JsonObject();
                json.addProperty("id", Json.intOf(row, "id"));
                json.add("vendor", VendorRoutes.vendorJson(store, store.find("vendors", Json.intOr(row, "vendor", -1))));
                json.addProperty("weddingTitle", Json.str(wedding, "title"));
                json.addProperty("name", Json.str(user, "firstName"));
                json.addProperty("role", WeddingRoutes.roleIn(store, wedding, Json.intOr(row, "user", -1)));
                json.addProperty("profilePic", Json.str(Json.obj(user, "userProfile"), "profilePic"));
                json.addProperty("created", Json.str(row, "created"));
                json.addProperty("loved", table.equals("loves"));
                saved.add(json);
            }
        }
        saved.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "created")).reversed());
        return saved;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
    }
}
