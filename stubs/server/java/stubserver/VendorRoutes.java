// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Vendors, reviews, loves, shortlists and quotes (vendor null: a special-rate request). */
class VendorRoutes {

    static void register(StubServer server) {
        Store store = server.store();

        // Count: the category's vendors in the city (0: all).
        server.route("GET", "/api/vendor/category/", request -> {
            int city = request.queryInt("city", 0);
            JsonArray result = new JsonArray();
            for (JsonObject row : store.filter("vendor_categories", row -> true)) {
                JsonObject json = row.deepCopy();
                json.addProperty("count", store.filter("vendors", vendor -> Json.intOr(vendor, "category", -1)
                        == Json.intOf(row, "id") && (city == 0 || Json.intOr(vendor, "city", -1) == city)).size());
                result.add(json);
            }
            return Response.ok(result);
        });

        // Subcategory -1 and city 0 mean all; no max_price, no upper bound.
        server.route("GET", "/api/vendor/", request -> {
            int subcategory = request.queryInt("subcategory", -1);
            int city = request.queryInt("city", 0);
            float max = request.query("max_price") == null ? Float.MAX_VALUE : queryFloat(request, "max_price");
            JsonArray result = new JsonArray();
            for (JsonObject row : store.where("vendors", "category", request.queryInt("category", -1))) {
                float cost = Json.floatOf(row, "cost") == null ? 0 : Json.floatOf(row, "cost");
                if ((subcategory == -1 || Json.intOr(row, "subcategory", -1) == subcategory)
                        && (city == 0 || Json.intOr(row, "city", -1) == city)
                        && cost >= queryFloat(request, "min_price") && cost <= max
                        && Json.floatOf(row, "rating") >= queryFloat(request, "rating")) {
                    result.add(vendorJson(store, row));
                }
            }
            return Response.ok(result);
        });

        // With reviews and whether the given wedding saved it.
        server.route("GET", "/api/vendor/(\\d+)/", request -> {
            JsonObject vendor = store.get("vendors", request.intGroup(1));
            JsonObject wedding = store.find("weddings", request.queryInt("wedding", -1));
            boolean signedIn = wedding != null && server.authOrNull(request) != null;
            JsonObject json = vendorJson(store, vendor);
            json.addProperty("loved", signedIn && saved(store, "love", wedding, vendor) != null);
            json.addProperty("shortlisted", signedIn && saved(store, "shortlist", wedding, vendor) != null);
            JsonArray reviews = new JsonArray();
            for (JsonObject review : store.where("reviews", "vendor", Json.intOf(vendor, "id"))) {
                JsonObject author = store.find("users", Json.intOr(review, "user", -1));
                JsonObject item = review.deepCopy();
                item.addProperty("name", Json.str(author, "firstName"));
                item.addProperty("profilePic", Json.str(Json.obj(author, "userProfile"), "profilePic"));
                reviews.add(item);
            }
            json.add("reviewList", reviews);
            return Response.ok(json);
        });

        // Form wedding: adds the vendor to the wedding's loves (shortlists) or takes it out.
        server.route("POST", "/api/vendor/(\\d+)/(love|shortlist)/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject vendor = store.get("vendors", request.intGroup(1));
            JsonObject wedding = WeddingRoutes.memberWedding(store, request.requireInt("wedding"), userId);
            String list = request.group(2);
            JsonObject row = saved(store, list, wedding, vendor);
            if (row != null) {
                store.delete(list + "s", Json.intOf(row, "id"));
                return Response.data("Removed from " + list + "s");
            }
            row = new JsonObject();
            row.add("wedding", wedding.get("id"));
            row.add("vendor", vendor.get("id"));
            row.addProperty("user", userId);
            row.addProperty("created", now());
            store.insert(list + "s", row);
            return Response.data("Added to " + list + "s");
        });

        // Form rating, review: the author's own.
        server.route("PUT", "/api/review/(\\d+)/", request -> {
            JsonObject review = store.get("reviews", request.intGroup(1));
            if (Json.intOr(review, "user", -1) != Json.intOf(server.auth(request), "id")) {
                throw ApiError.badRequest("You can edit only your own review.");
            }
            review.addProperty("rating", Float.parseFloat(request.requireField("rating")));
            review.addProperty("review", request.requireField("review"));
            return Response.data("Review updated");
        });

        // JSON Quote; no sign-in needed, a signed-in user is recorded.
        server.route("POST", "/api/quote/", request -> {
            request.requireField("customerName");
            request.requireField("mobileNumber");
            JsonObject row = request.json().deepCopy();
            row.remove("id");
            row.add("vendor", row.get("vendor"));
            row.addProperty("user", Json.intOf(server.authOrNull(request), "id"));
            row.addProperty("created", now());
            store.insert("quotes", row);
            return Response.data("Quote request sent");
        });
    }

    /** The vendor's row with its review count. */
    static JsonObject vendorJson(Store store, JsonObject row) {
        JsonObject json = row.deepCopy();
        json.addProperty("reviewCount", store.where("reviews", "vendor", Json.intOf(row, "id")).size());
        return json;
    }

    private static JsonObject saved(Store store, String list, JsonObject wedding, JsonObject vendor) {
        return store.first(list + "s", row -> row.get("wedding").equals(wedding.get("id"))
                && row.get("vendor").equals(vendor.get("id")));
    }

    private static float queryFloat(Request request, String name) {
        return request.query(name) == null ? 0 : Float.parseFloat(request.query(name));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
    }
}
