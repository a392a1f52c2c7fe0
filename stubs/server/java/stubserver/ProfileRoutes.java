// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonObject;

/** Endpoints for profile editing and passwords. */
class ProfileRoutes {

    static void register(StubServer server) {
        Store store = server.store();

        // Form username: the new phone number, unique among accounts.
        server.route("POST", "/api/user/phone/", request -> {
            JsonObject user = server.auth(request);
            String phone = request.requireField("username").trim();
            JsonObject other = AccountRoutes.findByUsername(store, phone);
            if (other != null && other != user) {
                throw ApiError.field("username", "A user with that username already exists.");
            }
            user.addProperty("username", phone);
            return Response.ok(AccountRoutes.userJson(user, StubServer.tokenOf(request)));
        });

        // Form password: only for an account that has none yet.
        server.route("POST", "/api/user/password/", request -> {
            JsonObject user = server.auth(request);
            String password = request.requireField("password");
            String current = Json.str(user, "password");
            if (current != null && !current.isEmpty()) {
                throw ApiError.nonField("Password is already set.");
            }
            user.addProperty("password", password);
            return Response.data("Password set");
        });

        // Form old_password, new_password.
        server.route("PUT", "/api/user/password/", request -> {
            JsonObject user = server.auth(request);
            String oldPassword = request.requireField("old_password");
            String newPassword = request.requireField("new_password");
            if (!oldPassword.equals(Json.str(user, "password"))) {
                throw ApiError.field("old_password", "Wrong password.");
            }
            user.addProperty("password", newPassword);
            return Response.data("Password changed");
        });
    }
}
