// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

/** Endpoints for the vendor side (its quote requests, details and photos). */
class VendorSideRoutes {

    static void register(StubServer server) {
    }
}
