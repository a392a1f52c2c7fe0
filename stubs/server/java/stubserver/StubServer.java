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

/** The stand-in wedding API: an HTTP server on 127.0.0.1 over an in-memory Store. */
public class StubServer {

    /** Answers one request; throws ApiError for an error answer. */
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

    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
    }

    public static StubServer start(int port, Path seed) throws IOException {
        StubServer server = new StubServer(port, seed);

        server.route("GET", "/media/([^/]+)", server::serveMedia);
        AccountRoutes.register(server);
        WeddingRoutes.register(server);
        PlanningRoutes.register(server);
        MainRoutes.register(server);
        VendorRoutes.register(server);
        InspirationRoutes.register(server);
        ProfileRoutes.register(server);
        SavedRoutes.register(server);
        VendorSideRoutes.register(server);

        server.http.start();
        return server;
    }

    /** One server per JVM: the app's ApiClient keeps the first base URL it sees. */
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

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    public Store store() {
        return store;
    }

    /** pathRegex must match the whole path; its groups are request.group(n). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method.toUpperCase(Locale.ROOT), Pattern.compile(pathRegex), handler));
    }

    public JsonObject auth(Request request) {
        JsonObject user = authOrNull(request);
        if (user == null) {
            throw ApiError.invalidToken();
        }
        return user;
    }

    public JsonObject authOrNull(Request request) {
        String token = tokenOf(request);
        Integer userId = store.userIdForToken(token);
        return userId == null ? null : store.find("users", userId);
    }

    public static String tokenOf(Request request) {
        String header = request.authorization();
        if (header == null || !header.startsWith("Token ")) {
            return null;
        }
        return header.substring("Token ".length()).trim();
    }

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
            Request request = new Request(groups, exchange.getRequestURI().getRawQuery(), headers(exchange),
                    readAll(exchange.getRequestBody()));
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
