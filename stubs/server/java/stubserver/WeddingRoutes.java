// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/** Weddings and who belongs to them. */
public final class WeddingRoutes {

    public static final String ROLE_BRIDE = "Bride";
    public static final String ROLE_GROOM = "Groom";
    public static final String ROLE_COLLABORATOR = "Collaborator";

    private static final SecureRandom RANDOM = new SecureRandom();

    private WeddingRoutes() {
    }

    public static void register(StubServer server) {
        Store store = server.store();

        server.route("GET", "/api/wedding/associated/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonArray weddings = new JsonArray();
            for (JsonObject wedding : store.filter("weddings", row -> isMember(store, row, userId))) {
                weddings.add(weddingJson(store, wedding, userId));
            }
            return Response.ok(weddings);
        });

        server.route("POST", "/api/wedding/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            if (store.first("weddings", row -> isCouple(row, userId)) != null) {
                throw ApiError.badRequest("You already have a wedding.");
            }
            JsonObject wedding = new JsonObject();
            wedding.addProperty("invitationCode", freshCode());
            wedding.addProperty("collaboratorCode", freshCode());
            fill(request, wedding, userId);
            return Response.created(weddingJson(store, store.insert("weddings", wedding), userId));
        });

        server.route("PUT", "/api/wedding/(\\d+)/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject wedding = coupleWedding(store, request.intGroup(1), userId, "Only the bride or groom can edit the wedding.");
            fill(request, wedding, userId);
            return Response.ok(weddingJson(store, wedding, userId));
        });

        // An invitation code makes the bride, then the groom; a collaborator code a collaborator.
        server.route("POST", "/api/wedding/join/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            String code = request.requireField("code").trim();
            JsonObject wedding = store.first("weddings", row -> code.equalsIgnoreCase(Json.str(row, "invitationCode"))
                    || code.equalsIgnoreCase(Json.str(row, "collaboratorCode")));
            if (wedding == null) {
                throw ApiError.badRequest("Invalid code.");
            }
            if (isMember(store, wedding, userId)) {
                throw ApiError.badRequest("You are already part of this wedding.");
            }
            if (code.equalsIgnoreCase(Json.str(wedding, "collaboratorCode"))) {
                JsonObject collaborator = new JsonObject();
                collaborator.addProperty("wedding", Json.intOf(wedding, "id"));
                collaborator.addProperty("user", userId);
                store.insert("collaborators", collaborator);
            } else if (store.first("weddings", row -> isCouple(row, userId)) != null) {
                throw ApiError.badRequest("You already have a wedding.");
            } else if (Json.intOf(wedding, "groom") != null && Json.intOf(wedding, "bride") != null) {
                throw ApiError.badRequest("This wedding already has a bride and a groom.");
            } else {
                wedding.addProperty(Json.intOf(wedding, "bride") == null ? "bride" : "groom", userId);
            }
            return Response.ok(weddingJson(store, wedding, userId));
        });

        server.route("POST", "/api/wedding/(\\d+)/leave/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject wedding = memberWedding(store, request.intGroup(1), userId);
            int weddingId = Json.intOf(wedding, "id");
            store.removeIf("collaborators", row -> Json.intOr(row, "wedding", -1) == weddingId
                    && Json.intOr(row, "user", -1) == userId);
            for (String role : new String[]{"bride", "groom"}) {
                if (Json.intOr(wedding, role, -1) == userId) {
                    wedding.add(role, null);
                }
            }
            if (Json.intOf(wedding, "bride") == null && Json.intOf(wedding, "groom") == null) {
                store.delete("weddings", weddingId);
                store.removeIf("collaborators", row -> Json.intOr(row, "wedding", -1) == weddingId);
            }
            return Response.data("You left " + Json.str(wedding, "title") + ".");
        });
    }

    private static void fill(Request request, JsonObject wedding, int userId) {
        for (String field : new String[]{"title", "location", "date"}) {
            wedding.addProperty(field, request.requireField(field).trim());
        }
        String role = request.requireField("role");
        String mine = role.equals(ROLE_GROOM) ? "groom" : "bride";
        String other = role.equals(ROLE_GROOM) ? "bride" : "groom";
        if (Json.intOr(wedding, mine, userId) != userId) {
            throw ApiError.field("role", "The wedding already has a " + mine + ".");
        }
        if (Json.intOr(wedding, other, -1) == userId) {
            wedding.add(other, null);
        }
        wedding.addProperty(mine, userId);
    }

    /** A six-character code. */
    private static String freshCode() {
        return Long.toString(36L * 36 * 36 * 36 * 36 + RANDOM.nextInt(35 * 36 * 36 * 36 * 36 * 36), 36).toUpperCase();
    }

    public static boolean isCouple(JsonObject wedding, int userId) {
        Integer bride = Json.intOf(wedding, "bride");
        Integer groom = Json.intOf(wedding, "groom");
        return (bride != null && bride == userId) || (groom != null && groom == userId);
    }

    public static boolean isCollaborator(Store store, JsonObject wedding, int userId) {
        int weddingId = Json.intOf(wedding, "id");
        return store.first("collaborators", row -> Json.intOr(row, "wedding", -1) == weddingId
                && Json.intOr(row, "user", -1) == userId) != null;
    }

    public static boolean isMember(Store store, JsonObject wedding, int userId) {
        return isCouple(wedding, userId) || isCollaborator(store, wedding, userId);
    }

    /** A non-member gets 404, as for a missing wedding. */
    public static JsonObject memberWedding(Store store, int weddingId, int userId) {
        JsonObject wedding = store.find("weddings", weddingId);
        if (wedding == null || !isMember(store, wedding, userId)) {
            throw ApiError.notFound();
        }
        return wedding;
    }

    /** A collaborator gets 400 (403 would sign the app out). */
    public static JsonObject coupleWedding(Store store, int weddingId, int userId, String collaboratorMessage) {
        JsonObject wedding = memberWedding(store, weddingId, userId);
        if (!isCouple(wedding, userId)) {
            throw ApiError.badRequest(collaboratorMessage);
        }
        return wedding;
    }

    public static String roleIn(Store store, JsonObject wedding, int userId) {
        if (Json.intOr(wedding, "bride", -1) == userId) {
            return ROLE_BRIDE;
        }
        if (Json.intOr(wedding, "groom", -1) == userId) {
            return ROLE_GROOM;
        }
        return isCollaborator(store, wedding, userId) ? ROLE_COLLABORATOR : null;
    }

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
