// Stand-in for the merchant backend that can't be had here: what a route sees of a request.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class Request {
    private final String path;
    private final JsonObject body;
    private final Map<String, List<String>> headers;
    private final String username;

    Request(String path, JsonObject body, Map<String, List<String>> headers, String username) {
        this.path = path;
        this.body = body;
        this.headers = headers;
        this.username = username;
    }

    /** Path relative to the base URL, without leading slash. */
    public String path() {
        return path;
    }

    /** The parsed JSON body; an empty object if the request had none. */
    public JsonObject body() {
        return body;
    }

    /** All headers (names are case-insensitive). */
    public Map<String, List<String>> headers() {
        return headers;
    }

    /** First value of the named header, or null. */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The user whose valid token came with the request, or null. */
    public String username() {
        return username;
    }

    /** The body's field as a string, or null if it is missing or JSON null. */
    public String string(String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : null;
    }
}
