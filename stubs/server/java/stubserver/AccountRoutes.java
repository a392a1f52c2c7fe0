// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** Accounts: login, sign-up, the user, pictures, logout and the messaging token. */
public final class AccountRoutes {

    public static final int ROLE_VENDOR = 2;
    public static final int ROLE_USER = 4;

    private static final String BAD_LOGIN = "Unable to log in with provided credentials.";

    private AccountRoutes() {
    }

    public static void register(StubServer server) {
        Store store = server.store();

        server.route("POST", "/api/login/", request -> {
            String username = request.requireField("username");
            String password = request.requireField("password");
            int role = request.requireInt("role");

            JsonObject user = findByUsername(store, username.trim());
            if (user == null || !password.equals(Json.str(user, "password")) || roleOf(user) != role) {
                throw ApiError.nonField(BAD_LOGIN);
            }
            return Response.ok(userJson(user, store.tokenFor(Json.intOf(user, "id"))));
        });

        server.route("POST", "/api/signup/", request -> {
            String firstName = request.requireField("first_name").trim();
            String username = request.requireField("username").trim();
            String password = request.requireField("password");
            int role = request.requireInt("role");
            String email = request.field("email");

            if (findByUsername(store, username) != null) {
                throw ApiError.field("username", "A user with that username already exists.");
            }
            if (email != null && !email.trim().isEmpty() && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiError.field("email", "Enter a valid email address.");
            }
            if (role != ROLE_USER && role != ROLE_VENDOR) {
                throw ApiError.field("role", "\"" + role + "\" is not a valid choice.");
            }

            int id = store.nextId("users");
            JsonObject profile = new JsonObject();
            profile.addProperty("id", id);
            profile.addProperty("role", role);
            for (String field : new String[]{"gender", "dob", "coverPic", "profilePic", "googleProfilePic", "facebookProfilePic"}) {
                profile.add(field, JsonNull.INSTANCE);
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("username", username);
            user.addProperty("password", password);
            user.addProperty("firstName", firstName);
            user.addProperty("email", email == null || email.trim().isEmpty() ? null : email.trim());
            user.add("userProfile", profile);
            store.insert("users", user);

            return Response.created(userJson(user, store.tokenFor(id)));
        });

        server.route("GET", "/api/user/", request -> {
            JsonObject user = server.auth(request);
            return Response.ok(userJson(user, StubServer.tokenOf(request)));
        });

        server.route("PUT", "/api/user/", request -> {
            JsonObject user = server.auth(request);
            JsonObject profile = user.getAsJsonObject("userProfile");
            String name = request.field("first_name");
            String email = request.field("email");
            if (name != null) {
                user.addProperty("firstName", name);
            }
            if (email != null) {
                user.addProperty("email", email);
            }
            for (String field : new String[]{"gender", "dob"}) {
                if (request.field(field) != null) {
                    profile.addProperty(field, request.field(field));
                }
            }
            return Response.ok(userJson(user, StubServer.tokenOf(request)));
        });

        server.route("POST", "/api/user/pic/", request -> {
            JsonObject user = server.auth(request);
            JsonObject profile = Json.obj(user, "userProfile");

            String partName = request.part("cover_photo") != null ? "cover_photo" : "profile_pic";
            Request.Part part = request.part(partName);
            if (part == null || part.filename == null) {
                throw ApiError.field(partName, "No file was submitted.");
            }
            if (part.data.length == 0) {
                throw ApiError.field(partName, "The submitted file is empty.");
            }
            String name = store.saveMedia(part.filename, part.contentType, part.data);
            profile.addProperty(partName.equals("cover_photo") ? "coverPic" : "profilePic", server.mediaUrl(name));
            return Response.ok(profile.deepCopy());
        });

        server.route("POST", "/api/logout/", request -> {
            server.auth(request);
            store.revokeToken(StubServer.tokenOf(request));
            return Response.empty(204);
        });

        // A device registers once; a new token replaces its old one.
        server.route("POST", "/api/fcm/", request -> {
            JsonObject user = server.auth(request);
            String deviceId = request.requireField("deviceId");
            String token = request.requireField("token");

            store.removeIf("devices", row -> deviceId.equals(Json.str(row, "deviceId")) || token.equals(Json.str(row, "token")));
            JsonObject device = new JsonObject();
            device.addProperty("user", Json.intOf(user, "id"));
            device.addProperty("deviceId", deviceId);
            device.addProperty("token", token);
            store.insert("devices", device);
            return Response.empty(201);
        });
    }

    public static JsonObject findByUsername(Store store, String username) {
        return store.first("users", row -> username.equals(Json.str(row, "username")));
    }

    public static int roleOf(JsonObject user) {
        return Json.intOr(Json.obj(user, "userProfile"), "role", -1);
    }

    public static JsonObject userJson(JsonObject user, String token) {
        JsonObject json = user.deepCopy();
        String password = Json.str(json, "password");
        json.remove("password");
        json.addProperty("hasPassword", password != null && !password.isEmpty());
        json.addProperty("token", token);
        return json;
    }
}
