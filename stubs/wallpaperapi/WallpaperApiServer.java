package wallpaperapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the wallpaper API under http://wallpaper-api.example/Background/, a server that
 * can't be had here. It answers back-cat-api, back-recent-api, back-random-api and
 * back-subcat-api from data.tsv beside this file, and serves the images it names from images/.
 * The app reaches it as an HTTP proxy (http.proxyHost, http.proxyPort), so its URLs stay as
 * written.
 */
public class WallpaperApiServer {

    static final String BASE = "http://wallpaper-api.example/Background/";
    static final Path DIR = Paths.get("stubs", "wallpaperapi");
    /** Wallpapers in one page of a category, and in one random pick. */
    static final int PAGE = 12;
    /** Path and query of each request to the API, in the order they came. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    /**
     * Starts the stand-in on a free loopback port and points the JVM's HTTP proxy at it.
     */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", WallpaperApiServer::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        byte[] body = null;
        String type = "application/json";
        if (uri.toString().startsWith(BASE)) {
            requests.add(path + "?" + uri.getQuery());
            try {
                if (path.startsWith("/Background/images/")) {
                    Path image = DIR.resolve("images").resolve(Paths.get(path).getFileName());
                    body = Files.exists(image) ? Files.readAllBytes(image) : null;
                    type = "image/png";
                } else {
                    JSONArray answer = answer(path.substring(path.lastIndexOf('/') + 1), query(uri.getQuery()));
                    body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /**
     * The JSON array an endpoint answers, or null for a name that is no endpoint.
     */
    static JSONArray answer(String endpoint, Map<String, String> query) throws IOException, JSONException {
        List<String[]> categories = new ArrayList<>();
        List<String[]> wallpapers = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("data.tsv"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\t", -1);
                (fields[0].equals("category") ? categories : wallpapers).add(fields);
            }
        }
        JSONArray array = new JSONArray();
        switch (endpoint) {
            case "back-cat-api.php":
                for (String[] c : categories) {
                    array.put(element("Spid", c[1], "Spname", c[2], "Spimage", image(c[3], "")));
                }
                return array;
            case "back-recent-api.php":
                // Newest first: a higher id was added later.
                wallpapers.sort(Comparator.comparing((String[] w) -> Integer.valueOf(w[1])).reversed());
                break;
            case "back-random-api.php":
                Collections.shuffle(wallpapers);
                wallpapers = wallpapers.subList(0, Math.min(PAGE, wallpapers.size()));
                break;
            case "back-subcat-api.php":
                wallpapers.removeIf(w -> !w[2].equals(query.get("cat_id")));
                int from = Math.min((Integer.parseInt(query.get("page")) - 1) * PAGE, wallpapers.size());
                wallpapers = wallpapers.subList(from, Math.min(from + PAGE, wallpapers.size()));
                break;
            default:
                return null;
        }
        for (String[] w : wallpapers) {
            array.put(element("subId", w[1], "subPhotonm", w[3],
                    "subImage", image(w[4], ""), "subImagesmall", image(w[4], "small/")));
        }
        return array;
    }

    /**
     * A JSON object of the given keys and values. A key whose value is empty in the data is left
     * out, as a broken record of the real API would be.
     */
    static JSONObject element(String... keysAndValues) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (!keysAndValues[i + 1].isEmpty()) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return object;
    }

    static String image(String file, String size) {
        return file.isEmpty() ? "" : BASE + "images/" + size + file;
    }

    static Map<String, String> query(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return map;
    }
}
