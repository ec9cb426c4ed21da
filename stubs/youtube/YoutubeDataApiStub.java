package youtube;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 on 127.0.0.1: answers search (newest first), playlists and
 * playlistItems from a file of one channel's videos and playlists, paged by maxResults and
 * pageToken. Its thumbnail addresses answer 404.
 */
public class YoutubeDataApiStub {

    private static final Map<String, Object> NOT_FOUND = Map.of("error", Map.of("code", 404, "message", "Not found"));
    private final JsonElement data;
    private final HttpServer server;

    public YoutubeDataApiStub(Path file) throws IOException {
        data = JsonParser.parseString(Files.readString(file));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        // The key, part, type and order parameters are never read in this stub, unlike YouTube,
        // which refuses a call without a valid key.
        boolean ours = text(data, "channelId").equals(query.get("channelId"));
        JsonArray videos = data.getAsJsonObject().getAsJsonArray("videos");
        JsonArray playlists = data.getAsJsonObject().getAsJsonArray("playlists");
        JsonElement playlist = find(playlists, query.get("playlistId"));
        List<Object> items = new ArrayList<>();
        switch (exchange.getRequestURI().getPath().replace("/youtube/v3/", "")) {
            case "search":
                List<JsonElement> found = new ArrayList<>();
                if (ours) {
                    videos.forEach(found::add);
                }
                found.sort(Comparator.comparing((JsonElement v) -> text(v, "publishedAt")).reversed());
                found.forEach(v -> items.add(Map.of("id", Map.of("videoId", text(v, "id")), "snippet", snippet(v, v))));
                break;
            case "playlists":
                for (JsonElement p : ours ? playlists : new JsonArray()) {
                    JsonElement first = find(videos, p.getAsJsonObject().getAsJsonArray("videos").get(0).getAsString());
                    items.add(Map.of("id", text(p, "id"), "snippet", snippet(p, first)));
                }
                break;
            case "playlistItems":
                if (playlist == null) {
                    send(exchange, 404, NOT_FOUND);
                    return;
                }
                for (JsonElement id : playlist.getAsJsonObject().getAsJsonArray("videos")) {
                    JsonElement video = find(videos, id.getAsString());
                    Map<String, Object> snippet = snippet(video, video);
                    snippet.put("resourceId", Map.of("videoId", id.getAsString()));
                    items.add(Map.of("snippet", snippet));
                }
                break;
            default:
                send(exchange, 404, NOT_FOUND);
                return;
        }
        // In this stub pageToken is a plain item offset such as "10"; YouTube's tokens are opaque
        // strings.
        int start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int end = Math.min(items.size(), start + Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5"))));
        Map<String, Object> page = new HashMap<>(Map.of("items", items.subList(Math.min(start, end), end)));
        if (end < items.size()) {
            page.put("nextPageToken", String.valueOf(end));
        }
        send(exchange, 200, page);
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The snippet of a video or playlist, with the thumbnail of the given video. */
    private Map<String, Object> snippet(JsonElement source, JsonElement thumbnailOf) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/vi/" + text(thumbnailOf, "id") + "/hqdefault.jpg";
        // Only a "high" thumbnail is given here; YouTube also lists "default" and "medium".
        return new HashMap<>(Map.of("title", text(source, "title"), "thumbnails", Map.of("high", Map.of("url", url))));
    }

    private static JsonElement find(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (text(element, "id").equals(id)) {
                return element;
            }
        }
        return null;
    }

    private static String text(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }
}
