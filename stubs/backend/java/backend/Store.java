// Stand-in for the merchant backend that can't be had here: its data, kept in memory and
// loaded from backend/seed.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The merchant account, named tables of records, per-table id counters and the login tokens.
 * A seed record with "daysAgo" (and optionally "time", "HH:mm:ss", default noon) gets a real
 * "date" on load, so reports for "today" have data whenever the tests run; for daysAgo 0 the time
 * is scaled into the part of today already gone, so it is never in the future.
 */
public class Store {
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private JsonObject account;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    Store() {
        load();
    }

    /** Drops everything and reads seed.json again, then each area's backend/seeds/*.json (their "tables"). */
    void load() {
        JsonObject seed = read(Store.class.getResource("/backend/seed.json"));
        tables.clear();
        lastIds.clear();
        tokens.clear();
        account = seed.getAsJsonObject("account");
        addTables(seed);
        URL parts = Store.class.getResource("/backend/seeds");
        if (parts != null) {
            try {
                File[] files = new File(parts.toURI()).listFiles((dir, name) -> name.endsWith(".json"));
                Arrays.sort(files);
                for (File file : files) {
                    addTables(read(file.toURI().toURL()));
                }
            } catch (URISyntaxException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JsonObject read(URL url) {
        if (url == null) {
            throw new IllegalStateException("backend/seed.json not on the classpath");
        }
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addTables(JsonObject seed) {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject r = row.getAsJsonObject();
                if (r.has("daysAgo")) {
                    LocalTime time = r.has("time") ? LocalTime.parse(r.remove("time").getAsString()) : LocalTime.NOON;
                    int daysAgo = r.remove("daysAgo").getAsInt();
                    if (daysAgo == 0) {
                        // today's records are squeezed into the part of today already gone, in order
                        long elapsed = now.toLocalTime().toSecondOfDay();
                        time = LocalTime.ofSecondOfDay(time.toSecondOfDay() * elapsed / 86400);
                    }
                    r.addProperty("date", now.toLocalDate().minusDays(daysAgo).atTime(time).format(DATE_TIME));
                }
                rows.add(r);
            }
        }
    }

    /** A record's field as text; null when there is no record or the field is missing or JSON null. */
    public static String str(JsonObject record, String field) {
        return record != null && record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : null;
    }

    /** The merchant account: username, password, mid, merchantId, roleName, signatureKey, ... */
    public JsonObject account() {
        return account;
    }

    /** The named table, created empty on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The table's rows whose "mid" is the given one. */
    public List<JsonObject> rows(String table, String mid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (mid != null && r.has("mid") && !r.get("mid").isJsonNull() && mid.equals(r.get("mid").getAsString())) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The first record of the table that passes the test, or null. */
    public JsonObject first(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).findFirst().orElse(null);
    }

    /** A new id for the table: one more than the highest numeric "id" it has ever held. */
    public String nextId(String table) {
        int last = lastIds.computeIfAbsent(table, k -> {
            int max = 0;
            for (JsonObject r : table(k)) {
                if (r.has("id")) {
                    try {
                        max = Math.max(max, Integer.parseInt(r.get("id").getAsString()));
                    } catch (NumberFormatException ignored) {
                        // ids that are not numbers do not count
                    }
                }
            }
            return max;
        });
        lastIds.put(table, last + 1);
        return String.valueOf(last + 1);
    }

    /** Gives the user a fresh token; it replaces the one from an earlier login. */
    public String issueToken(String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(username, token);
        return token;
    }

    public boolean hasToken(String username, String token) {
        return token != null && token.equals(tokens.get(username));
    }

    public void dropToken(String username) {
        tokens.remove(username);
    }
}
