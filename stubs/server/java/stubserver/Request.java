// Stand-in for the wedding API server (stubs/server): not the real server, a small in-memory copy
// of its behaviour for running and testing the app on this machine.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** One request as a handler sees it; the body is read by its Content-Type (JSON, form or multipart). */
public class Request {

    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final List<String> groups;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final String contentType;
    private final byte[] body;

    private JsonElement json;
    private Map<String, String> form;
    private Map<String, Part> parts;

    Request(List<String> groups, String rawQuery, Map<String, String> headers, byte[] body) {
        this.groups = groups;
        this.query = parseUrlEncoded(rawQuery);
        this.headers = headers;
        this.contentType = header("Content-Type") == null ? "" : header("Content-Type");
        this.body = body;
    }

    public String group(int n) {
        return groups.get(n - 1);
    }

    public int intGroup(int n) {
        try {
            return Integer.parseInt(group(n));
        } catch (NumberFormatException e) {
            throw ApiError.notFound();
        }
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int defaultValue) {
        try {
            return query.containsKey(name) ? Integer.parseInt(query.get(name).trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    public String authorization() {
        return header("Authorization");
    }

    public JsonObject json() {
        JsonElement element = jsonElement();
        if (element == null || element.isJsonNull()) {
            return new JsonObject();
        }
        if (!element.isJsonObject()) {
            throw ApiError.nonField("Invalid data. Expected a dictionary, but got " + typeName(element) + ".");
        }
        return element.getAsJsonObject();
    }

    public JsonElement jsonElement() {
        if (json == null && body.length > 0 && !isForm() && !isMultipart()) {
            try {
                json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            } catch (JsonSyntaxException e) {
                throw ApiError.badRequest("JSON parse error - " + e.getMessage());
            }
        }
        return json;
    }

    public Map<String, String> form() {
        if (form == null) {
            form = isForm() ? parseUrlEncoded(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        }
        return form;
    }

    public Map<String, Part> parts() {
        if (parts == null) {
            parts = isMultipart() ? parseMultipart() : new LinkedHashMap<>();
        }
        return parts;
    }

    public Part part(String name) {
        return parts().get(name);
    }

    /** A form field, text part or JSON member (as text); null when absent. */
    public String field(String name) {
        if (isForm()) {
            return form().get(name);
        }
        if (isMultipart()) {
            Part part = part(name);
            return part == null || part.filename != null ? null : part.text();
        }
        JsonObject object = json();
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public String requireField(String name) {
        String value = field(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.required(name);
        }
        return value;
    }

    public int requireInt(String name) {
        String value = requireField(name);
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.field(name, "A valid integer is required.");
        }
    }

    private boolean isForm() {
        return contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded");
    }

    private boolean isMultipart() {
        return contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data");
    }

    private static String typeName(JsonElement element) {
        if (element.isJsonArray()) {
            return "list";
        }
        if (element.isJsonPrimitive()) {
            return element.getAsJsonPrimitive().isString() ? "str" : "int";
        }
        return "NoneType";
    }

    static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.putIfAbsent(name, value);
        }
        return map;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private Map<String, Part> parseMultipart() {
        Map<String, Part> result = new LinkedHashMap<>();
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = param.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw ApiError.badRequest("Multipart form parse error - Invalid boundary in multipart: None");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int afterDelimiter = start + delimiter.length;
            // "--boundary--" closes the body.
            if (afterDelimiter + 1 < body.length && body[afterDelimiter] == '-' && body[afterDelimiter + 1] == '-') {
                break;
            }
            int headersStart = afterDelimiter + 2; // skip CRLF
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                break;
            }
            int dataStart = headersEnd + headerEnd.length;
            int next = indexOf(body, delimiter, dataStart);
            if (next < 0) {
                break;
            }
            int dataEnd = next - 2; // the CRLF before the next delimiter
            String headerText = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);

            String name = null;
            String filename = null;
            String type = null;
            for (String line : headerText.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = dispositionParam(line, "name");
                    filename = dispositionParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                result.put(name, new Part(name, filename, type, data));
            }
            start = next;
        }
        return result;
    }

    private static String dispositionParam(String header, String param) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(param + "=")) {
                return piece.substring(param.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
