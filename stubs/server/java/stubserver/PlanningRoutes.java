// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A wedding's checklist and budget. */
public final class PlanningRoutes {

    /** BudgetData field -> budget category id (the ids of the app's MyData). */
    public static final Map<String, Integer> BUDGET_FIELDS = new LinkedHashMap<>();

    static {
        BUDGET_FIELDS.put("weddingVenue", 62);
        BUDGET_FIELDS.put("guestRoom", 84);
        BUDGET_FIELDS.put("invitationCards", 65);
        BUDGET_FIELDS.put("weddingDecorators", 63);
        BUDGET_FIELDS.put("photoVideo", 66);
        BUDGET_FIELDS.put("panditPurohit", 76);
        BUDGET_FIELDS.put("makeup", 73);
        BUDGET_FIELDS.put("realJewelry", 70);
        BUDGET_FIELDS.put("fashionJewelry", 69);
        BUDGET_FIELDS.put("bridalWear", 67);
        BUDGET_FIELDS.put("groomWear", 68);
        BUDGET_FIELDS.put("djMusic", 75);
        BUDGET_FIELDS.put("transportation", 79);
        BUDGET_FIELDS.put("others", 81);
    }

    public static final int WEDDING_VENUE = 62;
    /** Venue subcategories: a mandapam is hired, a hotel/resort charges food only. */
    public static final int MANDAPAM = 1;
    public static final int HOTEL_RESORT = 2;

    private PlanningRoutes() {
    }

    public static void register(StubServer server) {
        Store store = server.store();

        server.route("GET", "/api/wedding/(\\d+)/checklist/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject wedding = WeddingRoutes.memberWedding(store, request.intGroup(1), userId);
            Set<Integer> done = checkedIds(store, Json.intOf(wedding, "id"));

            List<JsonObject> items = new ArrayList<>(store.table("checklist").size());
            for (JsonElement row : store.table("checklist")) {
                JsonObject item = row.getAsJsonObject();
                JsonObject json = new JsonObject();
                json.addProperty("id", Json.intOf(item, "id"));
                json.addProperty("duration", Json.intOr(item, "duration", 0));
                json.addProperty("isChecked", done.contains(Json.intOf(item, "id")));
                json.addProperty("category", Json.intOf(item, "category"));
                json.addProperty("name", Json.str(item, "name"));
                items.add(json);
            }
            items.sort(Comparator.comparingInt((JsonObject item) -> -item.get("duration").getAsInt())
                    .thenComparingInt(item -> item.get("id").getAsInt()));
            return Response.ok(Json.array(items));
        });

        // Each listed item's checked state flips.
        server.route("POST", "/api/wedding/(\\d+)/checklist/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject wedding = WeddingRoutes.coupleWedding(store, request.intGroup(1), userId,
                    "Collaborators can't change the checklist.");
            int weddingId = Json.intOf(wedding, "id");

            JsonElement list = request.json().get("checklist");
            if (list == null || list.isJsonNull()) {
                throw ApiError.required("checklist");
            }
            if (!list.isJsonArray()) {
                throw ApiError.field("checklist", "Expected a list of items but got type \"" + list + "\".");
            }
            // Check every id first, so a bad one changes nothing.
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonElement element : list.getAsJsonArray()) {
                Integer id = element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber() ? element.getAsInt() : null;
                if (id == null || store.find("checklist", id) == null) {
                    throw ApiError.field("checklist", "Invalid pk \"" + element + "\" - object does not exist.");
                }
                ids.add(id);
            }
            for (int id : ids) {
                int removed = store.removeIf("checklist_done", row -> Json.intOr(row, "wedding", -1) == weddingId
                        && Json.intOr(row, "checklist", -1) == id);
                if (removed == 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("wedding", weddingId);
                    row.addProperty("checklist", id);
                    store.insert("checklist_done", row);
                }
            }
            return Response.data("Checklist updated");
        });

        server.route("GET", "/api/wedding/(\\d+)/budget/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject wedding = WeddingRoutes.memberWedding(store, request.intGroup(1), userId);
            int weddingId = Json.intOf(wedding, "id");

            JsonObject data = new JsonObject();
            for (Map.Entry<String, Integer> field : BUDGET_FIELDS.entrySet()) {
                JsonObject row = findBudget(store, weddingId, field.getValue());
                data.add(field.getKey(), row == null ? null : budgetJson(row));
            }
            return Response.ok(data);
        });

        server.route("POST", "/api/budget/", request -> {
            int userId = Json.intOf(server.auth(request), "id");
            JsonObject body = request.json();
            int weddingId = request.requireInt("wedding");
            int category = request.requireInt("category");
            WeddingRoutes.coupleWedding(store, weddingId, userId, "Collaborators can't change the budget.");
            if (!BUDGET_FIELDS.containsValue(category)) {
                throw ApiError.field("category", "\"" + category + "\" is not a valid choice.");
            }
            Integer subCategory = Json.intOf(body, "subCategory");
            Integer count = Json.intOf(body, "count");
            Float perItemCost = Json.floatOf(body, "perItemCost");
            Float totalCost = Json.floatOf(body, "totalCost");
            if (subCategory != null && (category != WEDDING_VENUE || (subCategory != MANDAPAM && subCategory != HOTEL_RESORT))) {
                throw ApiError.field("subCategory", "\"" + subCategory + "\" is not a valid choice.");
            }
            if (count != null && count < 1) {
                throw ApiError.field("count", "Ensure this value is greater than or equal to 1.");
            }
            if (perItemCost != null && perItemCost < 0) {
                throw ApiError.field("perItemCost", "Ensure this value is greater than or equal to 0.");
            }
            if (totalCost != null && totalCost < 0) {
                throw ApiError.field("totalCost", "Ensure this value is greater than or equal to 0.");
            }

            JsonObject row = findBudget(store, weddingId, category);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("wedding", weddingId);
                row.addProperty("category", category);
                store.insert("budgets", row);
            }
            if (category == WEDDING_VENUE) {
                // The app saves the venue in pieces; keep what a save leaves out.
                if (subCategory != null) {
                    row.addProperty("subCategory", subCategory);
                }
                if (count != null || perItemCost != null) {
                    row.addProperty("count", count);
                    row.addProperty("perItemCost", perItemCost);
                }
                if (totalCost != null) {
                    row.addProperty("totalCost", totalCost);
                }
            } else {
                // Other categories are sent whole.
                row.addProperty("subCategory", (Integer) null);
                row.addProperty("count", count);
                row.addProperty("perItemCost", perItemCost);
                row.addProperty("totalCost", count != null && perItemCost != null ? count * perItemCost : totalCost);
            }
            return Response.ok(budgetJson(row));
        });
    }

    public static Set<Integer> checkedIds(Store store, int weddingId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject row : store.where("checklist_done", "wedding", weddingId)) {
            ids.add(Json.intOf(row, "checklist"));
        }
        return ids;
    }

    public static JsonObject findBudget(Store store, int weddingId, int category) {
        return store.first("budgets", row -> Json.intOr(row, "wedding", -1) == weddingId
                && Json.intOr(row, "category", -1) == category);
    }

    /** A hotel/resort's total is its food cost; a mandapam's is its hire cost. */
    public static JsonObject budgetJson(JsonObject row) {
        Integer subCategory = Json.intOf(row, "subCategory");
        Integer count = Json.intOf(row, "count");
        Float perItemCost = Json.floatOf(row, "perItemCost");
        Float totalCost = Json.floatOf(row, "totalCost");
        if (Json.intOr(row, "category", -1) == WEDDING_VENUE && subCategory != null && subCategory == HOTEL_RESORT) {
            totalCost = count != null && perItemCost != null ? count * perItemCost : null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("wedding", Json.intOf(row, "wedding"));
        json.addProperty("category", Json.intOf(row, "category"));
        json.addProperty("subCategory", subCategory);
        json.addProperty("count", count);
        json.addProperty("perItemCost", perItemCost);
        json.addProperty("totalCost", totalCost);
        return json;
    }
}
