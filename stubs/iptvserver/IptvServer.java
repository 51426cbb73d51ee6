/*
 * Stand-in for the IPTV service the app talks to, written for this project (the real service
 * cannot be had). A small HTTP server on 127.0.0.1 that answers the app's API calls
 * (see com.zalvavex.iptv.api.RequestManager) from the JSON files in its data directory, keeps
 * each user code's favourites in memory, and serves the pictures, media, subtitles and the
 * update package found under that directory. "{server}" in the data becomes the address the
 * client used to reach this server.
 *
 * Start: java iptvserver.IptvServer [dataDir] [port]   (defaults: stubs/iptvserver/data, a free port)
 */
package iptvserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IptvServer {
    /** Favourite list types as the app sends them: 1 channel (and radio), 2 movie, 3 series, 4 music. */
    private static final String CHANNEL = "1";
    private static final String RADIO = "1";
    private static final String MOVIE = "2";
    private static final String SERIES = "3";
    private static final String MUSIC = "4";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final File dataDir;
    private final int requestedPort;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonArray accounts;
    private final JsonArray channels;
    private final JsonArray popcorn;
    private final JsonArray vods;
    private final JsonArray serieses;
    private final JsonArray musics;
    private final JsonArray radios;
    private final JsonObject update;
    private final JsonObject location;
    private final JsonObject weather;
    /** user code -> "type:id" of each favourite */
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    private HttpServer server;
    private ExecutorService executor;

    public IptvServer(File dataDir) throws IOException {
        this(dataDir, 0);
    }

    public IptvServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.requestedPort = port;
        accounts = load("accounts.json").getAsJsonArray();
        channels = load("channels.json").getAsJsonArray();
        popcorn = load("popcorn.json").getAsJsonArray();
        vods = load("vods.json").getAsJsonArray();
        serieses = load("serieses.json").getAsJsonArray();
        musics = load("musics.json").getAsJsonArray();
        radios = load("radios.json").getAsJsonArray();
        update = load("update.json").getAsJsonObject();
        location = load("location.json").getAsJsonObject();
        weather = load("weather.json").getAsJsonObject();
    }

    private JsonElement load(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    public synchronized IptvServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/api/", this::api);
        server.createContext("/images/", this::file);
        server.createContext("/media/", this::file);
        server.createContext("/files/", this::file);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to put in the app's "url" setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void api(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange);
            String code = params.getOrDefault("code", "");
            String id = params.get("id");
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            JsonElement answer;
            switch (path) {
                case "login":
                    answer = accountsOf(code);
                    break;
                case "update":
                    answer = update;
                    break;
                case "location":
                    answer = location;
                    break;
                case "weather":
                    answer = weather.get(params.getOrDefault("city", ""));
                    break;
                case "channels":
                    answer = list(channels, CHANNEL, code);
                    break;
                case "popcorn":
                    answer = list(popcorn, CHANNEL, code);
                    break;
                case "vods":
                    answer = list(vods, MOVIE, code);
                    break;
                case "serieses":
                    answer = list(serieses, SERIES, code);
                    break;
                case "musics":
                    answer = list(musics, MUSIC, code);
                    break;
                case "radios":
                    answer = list(radios, RADIO, code);
                    break;
                case "vod/detail":
                    answer = item(vods, MOVIE, code, id);
                    break;
                case "vod/subtitles":
                    answer = part(vods, id, "subtitles");
                    break;
                case "series/detail":
                    answer = item(serieses, SERIES, code, id);
                    break;
                case "series/subtitles":
                    answer = part(serieses, id, "subtitles");
                    break;
                case "series/episodes":
                    answer = part(serieses, id, "episodes");
                    break;
                case "fav":
                    answer = "POST".equals(exchange.getRequestMethod()) ? toggleFav(code, params) : null;
                    break;
                default:
                    answer = null;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            String json = gson.toJson(answer).replace("{server}", base);
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonArray accountsOf(String code) {
        JsonArray found = new JsonArray();
        synchronized (accounts) {
            for (JsonElement account : accounts) {
                if (account.getAsJsonObject().get("userCode").getAsString().equals(code)) {
                    found.add(account);
                }
            }
        }
        return found;
    }

    /** The items without their subtitles and episodes, each with the user's favourite flag. */
    private JsonArray list(JsonArray items, String type, String code) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.remove("subtitles");
            item.remove("episodes");
            item.addProperty("fav", isFav(code, type, item.get("id").getAsString()));
            answer.add(item);
        }
        return answer;
    }

    private JsonObject item(JsonArray items, String type, String code, String id) {
        JsonObject found = find(items, id);
        if (found == null) {
            return null;
        }
        JsonObject item = found.deepCopy();
        item.remove("subtitles");
        item.remove("episodes");
        item.addProperty("fav", isFav(code, type, id));
        return item;
    }

    private JsonElement part(JsonArray items, String id, String member) {
        JsonObject found = find(items, id);
        return found == null ? null : found.get(member);
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean isFav(String code, String type, String id) {
        Set<String> set = favourites.get(code);
        return set != null && set.contains(type + ":" + id);
    }

    private JsonObject toggleFav(String code, Map<String, String> params) {
        String action = params.get("action");
        String key = Integer.parseInt(params.get("type")) + ":" + Integer.parseInt(params.get("id"));
        Set<String> set = favourites.computeIfAbsent(code, c -> ConcurrentHashMap.newKeySet());
        if ("add".equals(action)) {
            set.add(key);
        } else if ("del".equals(action)) {
            set.remove(key);
        } else {
            throw new IllegalArgumentException("action must be add or del");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "ok");
        answer.addProperty("fav", set.contains(key));
        return answer;
    }

    /** The query parameters, and for a POST the form fields of its body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A file under the data directory, whole or the asked byte range. */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path.substring(1));
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(m.group(2)));
                } else {
                    start = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) {
                        end = Math.min(end, Long.parseLong(m.group(2)));
                    }
                }
                if (start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    send(exchange, 416, "text/plain", new byte[0]);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
        }
        byte[] body = new byte[(int) (end - start + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            in.readFully(body);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(exchange, status, contentType(file.getName()), body);
    }

    private static String contentType(String name) {
        Map<String, String> types = new HashMap<>();
        types.put("png", "image/png");
        types.put("m3u8", "application/vnd.apple.mpegurl");
        types.put("srt", "application/x-subrip");
        types.put("apk", "application/vnd.android.package-archive");
        return types.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/iptvserver/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        IptvServer iptvServer = new IptvServer(dataDir, port).start();
        System.out.println("IPTV stand-in server at " + iptvServer.getBaseUrl() + " (data: " + dataDir.getAbsolutePath() + ")");
    }
}
