// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** The server's memory: tables of JSON rows, "tokens" and media, loaded from the seed files and media/ beside them. */
public class Store {

    public static class Media {
        public final String contentType;
        public final byte[] data;

        Media(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path seedPath;
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Media> media = new HashMap<>();
    private int mediaCounter;

    public Store(Path seedPath) {
        this.seedPath = seedPath;
        reset();
    }

    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        media.clear();
        mediaCounter = 0;
        List<Path> files = new ArrayList<>();
        files.add(seedPath);
        try (DirectoryStream<Path> more = Files.newDirectoryStream(seedPath.toAbsolutePath().getParent(), "seed-*.json")) {
            for (Path file : more) {
                files.add(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Path file : files) {
            load(file);
        }
        // The images the seeds name, served under /media/ like uploads.
        try (DirectoryStream<Path> images = Files.newDirectoryStream(seedPath.toAbsolutePath().getParent().resolve("media"))) {
            for (Path image : images) {
                String name = image.getFileName().toString();
                media.put(name, new Media(URLConnection.guessContentTypeFromName(name), Files.readAllBytes(image)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(Path file) {
        JsonObject seed;
        try {
            seed = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the seed file " + file.toAbsolutePath(), e);
        }
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getKey().equals("tokens")) {
                for (Map.Entry<String, JsonElement> token : entry.getValue().getAsJsonObject().entrySet()) {
                    tokens.put(token.getKey(), token.getValue().getAsInt());
                }
            } else if (entry.getValue().isJsonArray()) {
                tables.put(entry.getKey(), entry.getValue().getAsJsonArray());
            }
        }
    }

    /** The rows of a table, live. */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, key -> new JsonArray());
    }

    public synchronized JsonObject find(String table, int id) {
        for (JsonElement row : table(table)) {
            if (Json.intOr(row.getAsJsonObject(), "id", -1) == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject get(String table, int id) {
        JsonObject row = find(table, id);
        if (row == null) {
            throw ApiError.notFound();
        }
        return row;
    }

    public synchronized List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    public List<JsonObject> where(String table, String field, int value) {
        return filter(table, row -> Json.intOr(row, field, Integer.MIN_VALUE) == value);
    }

    public JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = filter(table, test);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, Json.intOr(row.getAsJsonObject(), "id", 0));
        }
        return max + 1;
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        if (Json.intOf(row, "id") == null) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    public boolean delete(String table, int id) {
        return removeIf(table, row -> Json.intOr(row, "id", -1) == id) > 0;
    }

    public synchronized int removeIf(String table, Predicate<JsonObject> test) {
        int removed = 0;
        Iterator<JsonElement> rows = table(table).iterator();
        while (rows.hasNext()) {
            if (test.test(rows.next().getAsJsonObject())) {
                rows.remove();
                removed++;
            }
        }
        return removed;
    }

    public synchronized String tokenFor(int userId) {
        for (Map.Entry<String, Integer> entry : tokens.entrySet()) {
            if (entry.getValue() == userId) {
                return entry.getKey();
            }
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            key.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        tokens.put(key.toString(), userId);
        return key.toString();
    }

    public synchronized Integer userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    public synchronized String saveMedia(String filename, String contentType, byte[] data) {
        String safe = filename == null ? "upload" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (++mediaCounter) + "-" + safe;
        if (contentType == null || contentType.contains("*")) {
            // The app sends pictures as "image/*".
            contentType = URLConnection.guessContentTypeFromName(safe);
        }
        media.put(name, new Media(contentType == null ? "application/octet-stream" : contentType, data));
        return name;
    }

    public synchronized Media media(String name) {
        return media.get(name);
    }
}
