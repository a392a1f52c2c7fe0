// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in wedding API: an HTTP server on 127.0.0.1 with an in-memory Store seeded from
 * stubs/server/seed.json (or the file named by the system property "stub.seed").
 *
 * <p>Tests: {@code StubServer server = StubServer.shared();} (started once per JVM, "mgw.api.url"
 * set to it) and {@code server.reset()} before each test; or {@code StubServer.start(0)},
 * {@code System.setProperty("mgw.api.url", server.baseUrl())} and {@code server.stop()}. By hand: {@code mvn exec:java
 * -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer [-Dexec.args=8000]}.
 *
 * <p>Each area of the API registers its routes in its own XRoutes class; see start().
 */
public class StubServer {

    /** Answers one request; throw ApiError for an error answer. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private static StubServer shared;

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port, Path seed) throws IOException {
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port), seeded from the default seed file. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
    }

    /** Starts a server on 127.0.0.1 seeded from the given file. */
    public static StubServer start(int port, Path seed) throws IOException {
        StubServer server = new StubServer(port, seed);

        // One line per area of the API.
        server.route("GET", "/media/([^/]+)", server::serveMedia);
        AccountRoutes.register(server);
        WeddingRoutes.register(server);
        PlanningRoutes.register(server);
        MainRoutes.register(server);
        VendorRoutes.register(server);
        InspirationRoutes.register(server);
        ProfileRoutes.register(server);
        SavedRoutes.register(server);
        InfoRoutes.register(server);
        VendorSideRoutes.register(server);

        server.http.start();
        return server;
    }

    /**
     * One server for the whole JVM, started on a free port on first use, with the app's
     * "mgw.api.url" set to it. The app's ApiClient keeps the first base URL it sees, so tests in one
     * JVM should share this server (and call reset() between tests).
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("mgw.api.url", shared.baseUrl());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        StubServer server = start(port);
        System.out.println("Stand-in wedding API listening at " + server.baseUrl()
                + " (seed: " + System.getProperty("stub.seed", "stubs/server/seed.json") + ")");
        System.out.println("Run the app with -Dmgw.api.url=" + server.baseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the value for the app's "mgw.api.url". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets everything the server was sent and reloads the seed. */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    public Store store() {
        return store;
    }

    /**
     * Adds a route. pathRegex must match the whole path (e.g. "/api/wedding/(\\d+)/checklist/");
     * its groups reach the handler as request.group(n). Routes are tried in the order added.
     */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method.toUpperCase(Locale.ROOT), Pattern.compile(pathRegex), handler));
    }

    /**
     * The signed-in user's row (table "users") from "Authorization: Token <key>"; a missing,
     * malformed or unknown token answers 401 {"detail": "Invalid token."}.
     */
    public JsonObject auth(Request request) {
        JsonObject user = authOrNull(request);
        if (user == null) {
            throw ApiError.invalidToken();
        }
        return user;
    }

    /** Like auth, but null when the request carries no valid token. */
    public JsonObject authOrNull(Request request) {
        String token = tokenOf(request);
        Integer userId = store.userIdForToken(token);
        return userId == null ? null : store.find("users", userId);
    }

    /** The key of "Authorization: Token <key>", or null. */
    public static String tokenOf(Request request) {
        String header = request.authorization();
        if (header == null || !header.startsWith("Token ")) {
            return null;
        }
        return header.substring("Token ".length()).trim();
    }

    /** The absolute URL of an uploaded file kept under this name. */
    public String mediaUrl(String name) {
        return baseUrl() + "media/" + name;
    }

    private Response serveMedia(Request request) {
        Store.Media media = store.media(request.group(1));
        if (media == null) {
            throw ApiError.notFound();
        }
        return Response.bytes(media.contentType, media.data);
    }

    // ---- HTTP plumbing

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = answer(exchange);
        } catch (ApiError e) {
            response = Response.json(e.getStatus(), e.getBody());
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("detail", "Server error: " + e);
            response = Response.json(500, body);
        }
        send(exchange, response);
    }

    private Response answer(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            List<String> groups = new ArrayList<>();
            for (int i = 1; i <= matcher.groupCount(); i++) {
                groups.add(matcher.group(i));
            }
            Request request = new Request(method, path, groups, exchange.getRequestURI().getRawQuery(),
                    headers(exchange), readAll(exchange.getRequestBody()));
            // One request at a time touches the store.
            synchronized (store) {
                return route.handler.handle(request);
            }
        }
        if (pathKnown) {
            throw ApiError.detail(405, "Method \"" + method + "\" not allowed.");
        }
        throw ApiError.notFound();
    }

    private static Map<String, String> headers(HttpExchange exchange) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                headers.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue().get(0));
            }
        }
        return headers;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        if (response.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type",
                    response.contentType.startsWith("application/json") ? "application/json; charset=utf-8" : response.contentType);
        }
        boolean noBody = response.body.length == 0 || response.status == 204
                || exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }
}
