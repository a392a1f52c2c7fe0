// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

/** Endpoints for the main screen (locations). */
class MainRoutes {

    static void register(StubServer server) {
        // The cities vendors are listed for; no sign-in needed.
        server.route("GET", "/api/locations/", request -> Response.ok(server.store().table("locations")));
    }
}
