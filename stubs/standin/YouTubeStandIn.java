/*
 * Stand-in for the YouTube Data API v3 server, which can't be reached from here. It serves the
 * three calls that the app makes (playlists, playlistItems, videos) on 127.0.0.1, on a free port,
 * and computes every answer, paging included, from stubs/youtube-data.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeStandIn {

    private static final String SERVICE_PATH = "/youtube/v3/";

    private final Map<String, JsonObject> mPlaylists = new HashMap<>();
    private final Map<String, JsonObject> mVideos = new HashMap<>();
    private final HttpServer mServer;

    /** The path of every request served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public YouTubeStandIn() throws IOException {
        String data = new String(Files.readAllBytes(Paths.get("stubs", "youtube-data.json")),
                StandardCharsets.UTF_8);
        for (JsonElement playlist : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("playlists")) {
            mPlaylists.put(playlist.getAsJsonObject().get("id").getAsString(), playlist.getAsJsonObject());
            for (JsonElement video : playlist.getAsJsonObject().getAsJsonArray("videos")) {
                mVideos.put(video.getAsJsonObject().get("id").getAsString(), video.getAsJsonObject());
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(SERVICE_PATH, this::handle);
        mServer.start();
    }

    /** The root URL to hand to the YouTube client. */
    public String rootUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        // The key, part and fields parameters are read but never checked. YouTube refuses a
        // request with no key or authorisation and trims its answer to the fields asked for; this
        // server does neither.
        Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        JsonArray items = new JsonArray();
        int status = 200;
        switch (path.substring(SERVICE_PATH.length())) {
            case "playlists":
                for (String id : query.getOrDefault("id", Collections.emptyList())) {
                    if (mPlaylists.containsKey(id)) {
                        JsonObject snippet = new JsonObject();
                        snippet.add("title", mPlaylists.get(id).get("title"));
                        items.add(resource(id, snippet));
                    }
                }
                break;
            case "playlistItems":
                JsonObject playlist = mPlaylists.get(first(query, "playlistId", ""));
                if (playlist == null) {
                    status = 404;
                    break;
                }
                JsonArray videos = playlist.getAsJsonArray("videos");
                // The page token here is a plain item offset, so the page after the first ten gets
                // "10"; YouTube's tokens are opaque strings. A token that is not a number throws
                // NumberFormatException in the handler.
                int start = Integer.parseInt(first(query, "pageToken", "0"));
                // maxResults is not capped here, while YouTube refuses values above 50.
                int end = Math.min(videos.size(), start + Integer.parseInt(first(query, "maxResults", "5")));
                for (int i = start; i < end; i++) {
                    JsonObject contentDetails = new JsonObject();
                    contentDetails.add("videoId", videos.get(i).getAsJsonObject().get("id"));
                    JsonObject item = new JsonObject();
                    item.add("contentDetails", contentDetails);
                    items.add(item);
                }
                if (end < videos.size()) {
                    body.addProperty("nextPageToken", String.valueOf(end));
                }
                break;
            case "videos":
                for (String id : query.getOrDefault("id", Collections.emptyList())) {
                    if (mVideos.containsKey(id)) {
                        items.add(video(mVideos.get(id)));
                    }
                }
                break;
            default:
                status = 404;
        }
        if (status == 200) {
            body.add("items", items);
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("code", status);
            error.addProperty("message", "Not found: " + path);
            body.add("error", error);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject video(JsonObject data) {
        String id = data.get("id").getAsString();
        JsonObject thumbnail = new JsonObject();
        // The thumbnail URL points at this server, whose only context is /youtube/v3/, so fetching
        // it gets 404; YouTube's thumbnails come from its own image host.
        thumbnail.addProperty("url", rootUrl() + "vi/" + id + "/default.jpg");
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", thumbnail);
        JsonObject snippet = new JsonObject();
        snippet.add("title", data.get("title"));
        snippet.add("description", data.get("description"));
        snippet.add("thumbnails", thumbnails);
        JsonObject video = resource(id, snippet);
        JsonObject contentDetails = new JsonObject();
        contentDetails.add("duration", data.get("duration"));
        video.add("contentDetails", contentDetails);
        return video;
    }

    private static JsonObject resource(String id, JsonObject snippet) {
        JsonObject resource = new JsonObject();
        resource.addProperty("id", id);
        resource.add("snippet", snippet);
        return resource;
    }

    private static String first(Map<String, List<String>> query, String name, String fallback) {
        List<String> values = query.get(name);
        return values == null ? fallback : values.get(0);
    }

    /** Repeated parameters and comma-separated values both add to a parameter's list. */
    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            String value = nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "";
            query.computeIfAbsent(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .addAll(Arrays.asList(value.split(",")));
        }
        return query;
    }
}
