// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Weddings and who belongs to them.
 *
 * <p>Table "weddings": {id, bride, groom (user ids or null), title, location (a city name),
 * date ("yyyy-MM-dd"), invitationCode (joins as the partner), collaboratorCode (joins as a
 * collaborator)}. Table "collaborators": {id, wedding, user}.
 */
public final class WeddingRoutes {

    public static final String ROLE_BRIDE = "Bride";
    public static final String ROLE_GROOM = "Groom";
    public static final String ROLE_COLLABORATOR = "Collaborator";

    private WeddingRoutes() {
    }

    public static void register(StubServer server) {
        Store store = server.store();

        // Every wedding the user is the bride, the groom or a collaborator of.
        server.route("GET", "/api/wedding/associated/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonArray weddings = new JsonArray();
            for (JsonObject wedding : store.filter("weddings", row -> isMember(store, row, userId))) {
                weddings.add(weddingJson(store, wedding, userId));
            }
            return Response.ok(weddings);
        });
    }

    /** True when the user is the wedding's bride or groom. */
    public static boolean isCouple(JsonObject wedding, int userId) {
        Integer bride = Json.intOf(wedding, "bride");
        Integer groom = Json.intOf(wedding, "groom");
        return (bride != null && bride == userId) || (groom != null && groom == userId);
    }

    /** True when the user is a collaborator of the wedding. */
    public static boolean isCollaborator(Store store, JsonObject wedding, int userId) {
        int weddingId = Json.intOf(wedding, "id");
        return store.first("collaborators", row -> Json.intOr(row, "wedding", -1) == weddingId
                && Json.intOr(row, "user", -1) == userId) != null;
    }

    /** True when the user is the bride, the groom or a collaborator. */
    public static boolean isMember(Store store, JsonObject wedding, int userId) {
        return isCouple(wedding, userId) || isCollaborator(store, wedding, userId);
    }

    /** The wedding if the user belongs to it; 404 {"detail": "Not found."} otherwise, as for a missing one. */
    public static JsonObject memberWedding(Store store, int weddingId, int userId) {
        JsonObject wedding = store.find("weddings", weddingId);
        if (wedding == null || !isMember(store, wedding, userId)) {
            throw ApiError.notFound();
        }
        return wedding;
    }

    /**
     * Like memberWedding, but a collaborator gets 400 {"detail": message} (not 403, which makes
     * the app sign the user out).
     */
    public static JsonObject coupleWedding(Store store, int weddingId, int userId, String collaboratorMessage) {
        JsonObject wedding = memberWedding(store, weddingId, userId);
        if (!isCouple(wedding, userId)) {
            throw ApiError.badRequest(collaboratorMessage);
        }
        return wedding;
    }

    /** The user's part in the wedding: "Bride", "Groom", "Collaborator", or null. */
    public static String roleIn(Store store, JsonObject wedding, int userId) {
        if (Json.intOr(wedding, "bride", -1) == userId) {
            return ROLE_BRIDE;
        }
        if (Json.intOr(wedding, "groom", -1) == userId) {
            return ROLE_GROOM;
        }
        return isCollaborator(store, wedding, userId) ? ROLE_COLLABORATOR : null;
    }

    /** The app's Wedding JSON as seen by this user (role is the user's part in it). */
    public static JsonObject weddingJson(Store store, JsonObject wedding, int userId) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Json.intOf(wedding, "id"));
        json.addProperty("groom", Json.intOf(wedding, "groom"));
        json.addProperty("bride", Json.intOf(wedding, "bride"));
        json.addProperty("title", Json.str(wedding, "title"));
        json.addProperty("location", Json.str(wedding, "location"));
        json.addProperty("date", Json.str(wedding, "date"));
        json.addProperty("invitationCode", Json.str(wedding, "invitationCode"));
        json.addProperty("collaboratorCode", Json.str(wedding, "collaboratorCode"));
        json.addProperty("role", roleIn(store, wedding, userId));
        return json;
    }
}
