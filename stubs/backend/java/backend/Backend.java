// Stand-in for the merchant backend that can't be had here: a small HTTP server on loopback
// that answers the app's API_Interface paths from the state in Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Tests start it with {@link #start()}, point the app at {@link #url()} and call {@link #reset()}
 * before each test. Routes are registered by path relative to the base URL without leading slash
 * (e.g. "merchantlogin/appMerchantLogin2"); every path needs a valid "token" header (Base64 of
 * "username:token") unless it was marked {@link #open(String)}.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<Predicate<Request>>> whenTests = new HashMap<>();
    private final Map<String, List<Route>> whenRoutes = new HashMap<>();
    private final Map<String, Route> getRoutes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Function<String, byte[]>> files = new HashMap<>();
    private final Set<String> openPaths = new HashSet<>();
    private final List<Recorded> requests = new ArrayList<>();

    private Backend(HttpServer server) {
        this.server = server;
    }

    /** Binds 127.0.0.1 on a free port, registers every route and starts serving. */
    public static Backend start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            Backend b = new Backend(server);
            Routes.registerAll(b);
            server.createContext("/", b::handle);
            server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the state from seed.json (drops tokens and added records) and forgets recorded requests. */
    public synchronized void reset() {
        store.load();
        requests.clear();
    }

    public Store store() {
        return store;
    }

    /** Registers the route for POST requests to the path. */
    public void post(String path, Route r) {
        routes.put(path, r);
    }

    /**
     * Registers the route for POST requests to the path whose request passes the test; it is asked
     * before the path's plain route, so two areas can share one path (e.g. by the body's "type").
     */
    public void postWhen(String path, Predicate<Request> when, Route r) {
        whenTests.computeIfAbsent(path, k -> new ArrayList<>()).add(when);
        whenRoutes.computeIfAbsent(path, k -> new ArrayList<>()).add(r);
    }

    /** Registers the route for GET requests to the path; the query's parameters are the body's fields. */
    public void get(String path, Route r) {
        getRoutes.put(path, r);
    }

    /** Registers an HTML page for GET requests to the path (what the app's WebViews load), answered without a token. */
    public void page(String path, Page p) {
        pages.put(path, p);
    }

    /**
     * Registers the files for GET requests under the path prefix (e.g. "images/product-"), answered
     * without a token like pages: the route is handed the rest of the path and gives the file's
     * bytes, or null or none (404). Of two prefixes of a path the longer one serves it.
     */
    public void files(String prefix, Function<String, byte[]> f) {
        files.put(prefix, f);
    }

    /** The text as a QR code: a PNG (zxing core), black on white; null when there is no text. */
    public static byte[] qrPng(String text) {
        if (text == null) {
            return null;
        }
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows as CSV text: a line of the field names, then a line a row (missing values empty). */
    public static byte[] csv(List<JsonObject> rows, String... fields) {
        StringBuilder sb = new StringBuilder(String.join(",", fields)).append('\n');
        for (JsonObject r : rows) {
            for (int i = 0; i < fields.length; i++) {
                String v = Store.str(r, fields[i]) == null ? "" : Store.str(r, fields[i]);
                sb.append(i > 0 ? "," : "").append(v.matches("(?s).*[\",\n].*") ? '"' + v.replace("\"", "\"\"") + '"' : v);
            }
            sb.append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Marks the path as answered without a token. */
    public void open(String path) {
        openPaths.add(path);
    }

    /** Every request received since the last reset, oldest first. */
    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The body of the latest request to the path, or null if there was none. */
    public synchronized JsonObject lastBody(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path().equals(path)) {
                return requests.get(i).body();
            }
        }
        return null;
    }

    /** {"status":status,"message":message}; routes add "data" or other fields to it. */
    public static JsonObject reply(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static final String TEXT = "__text";

    /** A reply sent as this raw text instead of JSON (for the paths the app reads as a plain string). */
    public static JsonObject text(String text) {
        JsonObject o = new JsonObject();
        o.addProperty(TEXT, text);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = new JsonObject();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                body = multipart(text, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else if (!text.isBlank()) {
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                }
            }
            // @Query parameters (e.g. api/recoverycharges?vpaString=...) are read like body fields
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    if (!body.has(name)) {
                        body.addProperty(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            boolean get = "GET".equals(ex.getRequestMethod());
            JsonObject answer;
            synchronized (this) {
                requests.add(new Recorded(path, body));
                if (get && pages.containsKey(path)) {
                    String html = pages.get(path).html(new Request(path, body, ex.getRequestHeaders(), null));
                    sendPage(ex, html);
                    return;
                }
                if (get && sendFile(ex, path)) {
                    return;
                }
                String username = userOf(ex.getRequestHeaders().getFirst("token"));
                Request request = new Request(path, body, ex.getRequestHeaders(), username);
                Route route = get ? getRoutes.get(path) : "POST".equals(ex.getRequestMethod()) ? routeFor(request) : null;
                if (route == null) {
                    send(ex, 404, reply(404, "Not found: " + path));
                    return;
                }
                if (username == null && !openPaths.contains(path)) {
                    answer = reply(103, "Session expired, please login again");
                } else {
                    answer = route.handle(request);
                }
            }
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, reply(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /**
     * A multipart form (Retrofit's @Multipart) as a JSON object: one field per part, its value the
     * part's JSON (Retrofit's Gson converter writes each @Part value as JSON) or else its text.
     */
    private static JsonObject multipart(String text, String boundary) {
        JsonObject body = new JsonObject();
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            try {
                body.add(field, JsonParser.parseString(value));
            } catch (RuntimeException e) {
                body.addProperty(field, value);
            }
        }
        return body;
    }

    /** The first postWhen route whose test the request passes, else the path's plain route. */
    private Route routeFor(Request request) {
        List<Predicate<Request>> tests = whenTests.getOrDefault(request.path(), List.of());
        for (int i = 0; i < tests.size(); i++) {
            if (tests.get(i).test(request)) {
                return whenRoutes.get(request.path()).get(i);
            }
        }
        return routes.get(request.path());
    }

    /** The username if the header is Base64 of "username:token" with that user's current token, else null. */
    private String userOf(String header) {
        if (header == null) {
            return null;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(header.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.lastIndexOf(':');
        if (colon < 0) {
            return null;
        }
        String username = pair.substring(0, colon);
        return store.hasToken(username, pair.substring(colon + 1)) ? username : null;
    }

    /** The page's HTML with 200, or 404 when the page gives null (nothing stored for the request). */
    private static void sendPage(HttpExchange ex, String html) throws IOException {
        byte[] bytes = (html != null ? html : "<html><body>Not found</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(html != null ? 200 : 404, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the file that the longest files() prefix of the path gives (404 for none); false if no prefix matches. */
    private boolean sendFile(HttpExchange ex, String path) throws IOException {
        String prefix = null;
        for (String p : files.keySet()) {
            if (path.startsWith(p) && (prefix == null || p.length() > prefix.length())) {
                prefix = p;
            }
        }
        if (prefix == null) {
            return false;
        }
        byte[] bytes = files.get(prefix).apply(path.substring(prefix.length()));
        bytes = bytes != null && bytes.length > 0 ? bytes : null;
        String type = path.endsWith(".csv") ? "text/csv; charset=utf-8"
                : bytes == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(bytes != null ? 200 : 404, bytes != null ? bytes.length : -1);
        if (bytes != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        return true;
    }

    private static void send(HttpExchange ex, int code, JsonObject answer) throws IOException {
        boolean raw = answer.size() == 1 && answer.has(TEXT);
        byte[] bytes = (raw ? answer.get(TEXT).getAsString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (raw ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
