// Stand-in for the match-data web API: a small local HTTP server that answers from matches.json.
// Used only for local runs and tests; it is not part of the app.
package matchapi;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class MatchApiServer {
    private static final String LIST_PATH = "/graphql/query/pwa/shme-home-site-match-query";
    private static final String SQUAD_PATH = "/graphql/query/pwa/shme-create-team-query";
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] TYPES = {"WK", "BAT", "ALL", "BOWL"};
    private static final Gson GSON = new Gson();

    /** Answers the request with an HTTP error status and a GraphQL-style error body. */
    private static class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private HttpServer server;
    private JsonObject db;

    public static MatchApiServer start(int port) throws IOException {
        MatchApiServer s = new MatchApiServer();
        String file = System.getProperty("matchapi.data", "stubs/matchapi/matches.json");
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            s.db = GSON.fromJson(r, JsonObject.class);
        }
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject body;
        try {
            String path = ex.getRequestURI().getPath();
            boolean list = path.endsWith(LIST_PATH);
            if (!list && !path.endsWith(SQUAD_PATH)) throw new ApiError(404, "unknown path " + path);
            JsonObject vars;
            try {
                vars = GSON.fromJson(query(ex.getRequestURI().getRawQuery()).get("variables"), JsonObject.class);
            } catch (RuntimeException e) {
                throw new ApiError(400, "variables is not a JSON object");
            }
            if (vars == null) throw new ApiError(400, "missing variables");
            body = list ? listResponse(vars) : squadResponse(vars);
        } catch (RuntimeException e) {  // ApiError carries its status; anything else is a bug here: 500
            status = e instanceof ApiError ? ((ApiError) e).status : 500;
            body = obj("errors", arr(obj("message", e instanceof ApiError ? e.getMessage() : "internal error: " + e)));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private JsonObject listResponse(JsonObject vars) {
        JsonObject site = find(db.getAsJsonArray("sites"), "slug", var(vars, "slug"), "site");
        JsonArray tours = new JsonArray(), edges = new JsonArray();
        for (JsonElement t : site.getAsJsonArray("tours")) {
            JsonObject tour = t.getAsJsonObject();
            tours.add(obj("id", tour.get("id"), "name", tour.get("name")));
            for (JsonElement m : tour.getAsJsonArray("matches")) {
                JsonObject match = m.getAsJsonObject();
                JsonArray squads = new JsonArray();
                for (JsonElement sq : match.getAsJsonArray("squads")) {
                    JsonObject s = sq.getAsJsonObject();
                    squads.add(obj("id", s.get("id"), "name", s.get("name"), "shortName", s.get("shortName"),
                            "squadColorPalette", s.get("color"),
                            "flag", arr(obj("src", s.get("flag"), "type", "FLAG")),
                            "flagWithName", arr(obj("src", s.get("flag"), "type", "FLAG_WITH_NAME"))));
                }
                edges.add(obj("id", match.get("id"), "name", match.get("name"), "startTime", startTime(match),
                        "status", match.get("status"), "squads", squads,
                        "tour", obj("id", tour.get("id"), "name", tour.get("name"), "slug", tour.get("slug"))));
            }
        }
        return obj("data", obj("site", obj("slug", site.get("slug"), "name", site.get("name"), "tours", tours,
                "matches", obj("edges", edges))));
    }

    private JsonObject squadResponse(JsonObject vars) {
        JsonObject site = find(db.getAsJsonArray("sites"), "slug", var(vars, "site"), "site");
        JsonObject tour = find(site.getAsJsonArray("tours"), "id", var(vars, "tourId"), "tour");
        JsonObject match = find(tour.getAsJsonArray("matches"), "id", var(vars, "matchId"), "match");
        JsonArray squads = new JsonArray(), players = new JsonArray();
        for (JsonElement sq : match.getAsJsonArray("squads")) {
            JsonObject s = sq.getAsJsonObject();
            JsonObject ref = obj("id", s.get("id"), "name", s.get("name"), "shortName", s.get("shortName"),
                    "jerseyColor", s.get("jerseyColor")), squad = ref.deepCopy();
            squad.add("flag", arr(obj("src", s.get("flag"))));
            squad.add("flagWithName", arr(obj("src", s.get("flag"))));
            squads.add(squad);
            for (JsonElement pl : s.getAsJsonArray("players")) {
                JsonObject p = pl.getAsJsonObject();
                String type = p.get("type").getAsString();
                JsonObject player = obj("id", p.get("id"), "name", p.get("name"), "credits", p.get("credits"),
                        "points", p.get("points"), "isSelected", false, "artwork", arr(obj("src", p.get("artwork"))),
                        "squad", ref.deepCopy(),
                        "type", obj("id", Arrays.asList(TYPES).indexOf(type) + 1, "name", type, "shortName", type,
                                "minPerTeam", 1, "maxPerTeam", 8),
                        "statistics", obj("selectionRate", p.get("selectionRate"), "role", new JsonArray()));
                if (p.has("lineup")) player.add("lineupStatus", lineup(p.get("lineup").getAsString()));
                players.add(player);
            }
        }
        JsonObject out = obj("id", match.get("id"), "guru", match.get("guru"), "startTime", startTime(match),
                "status", match.get("status"), "tour", obj("id", tour.get("id")), "squads", squads, "players", players);
        return obj("data", obj("site", obj("name", site.get("name"), "showSelPercent", true, "tour", obj("match", out))));
    }

    private static JsonObject lineup(String status) {
        boolean playing = "PLAYING".equals(status), sub = status.endsWith("SUBSTITUTE");
        return obj("status", status, "text", playing ? "Playing" : sub ? "Substitute" : "Not Playing",
                "color", playing ? "#4CAF50" : sub ? "#FFC40C" : "#F44336");
    }

    private static String startTime(JsonObject match) {
        long offset = Math.round(match.get("startsInHours").getAsDouble() * 3_600_000d);
        return ISO.format(Instant.ofEpochMilli(System.currentTimeMillis() + offset));
    }

    /** The item whose {@code key} equals {@code value} (compared as text), else 404. */
    private static JsonObject find(JsonArray items, String key, String value, String what) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new ApiError(404, "unknown " + what + " " + value);
    }

    /** A required scalar variable as text (the number 1001 gives "1001"), else 400. */
    private static String var(JsonObject vars, String name) {
        JsonElement e = vars.get(name);
        if (e == null || !e.isJsonPrimitive()) throw new ApiError(400, "missing variable " + name);
        return e.getAsString();
    }

    /** Builds a JSON object from key/value pairs; values are JsonElements, strings, numbers or booleans. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonArray arr(JsonElement item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String part : raw.split("&")) {
            String[] kv = part.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        MatchApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Match API stand-in serving at " + s.baseUrl());
    }
}
