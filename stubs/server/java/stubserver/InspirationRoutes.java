// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Idea, blog and trendy-design content; no sign-in needed. Tables "idea_categories",
 * "blog_categories" {id, category, image}; "ideas" {id, category, title, image, photos}; "blogs"
 * {id, category, title, image, body (HTML)}; "trendy_designs" {id, category, image, photos}.
 * Images are names under /media/, answered as absolute URLs.
 */
class InspirationRoutes {

    static void register(StubServer server) {
        Store store = server.store();

        server.route("GET", "/api/inspirations/", request -> {
            JsonObject body = new JsonObject();
            body.add("ideaCategoryList", allWithUrls(server, store.filter("idea_categories", row -> true)));
            body.add("blogCategoryList", allWithUrls(server, store.filter("blog_categories", row -> true)));
            body.add("trendyDesignList", allWithUrls(server, store.filter("trendy_designs", row -> true)));
            return Response.ok(body);
        });
        // A category's ideas or blogs; an unknown category answers 404.
        for (String kind : new String[]{"idea", "blog"}) {
            server.route("GET", "/api/" + kind + "/category/(\\d+)/", request -> {
                store.get(kind + "_categories", request.intGroup(1));
                return Response.ok(allWithUrls(server, store.where(kind + "s", "category", request.intGroup(1))));
            });
            server.route("GET", "/api/" + kind + "/(\\d+)/", request -> Response.ok(withUrls(server, store.get(kind + "s", request.intGroup(1)))));
        }
        server.route("GET", "/api/trendy-design/(\\d+)/", request -> Response.ok(withUrls(server, store.get("trendy_designs", request.intGroup(1)))));
    }

    private static JsonArray allWithUrls(StubServer server, List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(row -> array.add(withUrls(server, row)));
        return array;
    }

    /** A copy of the row with its image and photos as URLs. */
    private static JsonObject withUrls(StubServer server, JsonObject row) {
        JsonObject json = row.deepCopy();
        if (Json.str(row, "image") != null) {
            json.addProperty("image", server.mediaUrl(Json.str(row, "image")));
        }
        if (row.has("photos")) {
            JsonArray photos = new JsonArray();
            for (JsonElement photo : row.getAsJsonArray("photos")) {
                photos.add(server.mediaUrl(photo.getAsString()));
            }
            json.add("photos", photos);
        }
        return json;
    }
}
