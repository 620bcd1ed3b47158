/*
 * Stands in for the app's server (the game centre backend, which can't be had here): a small HTTP
 * server on 127.0.0.1 that answers every endpoint of the app's ApiService from data.json beside this
 * file, and serves the files under files/ (app apk, firmware, pictures, pages). Its state lives in
 * memory; the data file is read at start. A string in the data that starts with "/" is a path on
 * this server and goes out as an absolute http://127.0.0.1:<port>/... url.
 *
 * Answers are flat JSON: the model's fields plus code (0 = success) and msg. A lookup that finds
 * nothing answers code 1; an id that names nothing, and an unknown path, answer HTTP 404.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

    /**
     * Games a page of a category's list holds.
     */
    public static final int PAGE_SIZE = 6;

    private final HttpServer http;
    private final File dir;
    private final String base;
    private JSONObject data;

    /**
     * Starts the server on its own: the port (0 = any free one, the default) and, optionally, the
     * folder of data.json (default stubs/server).
     */
    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Game server stand-in at " + server.baseUrl());
    }

    /**
     * Reads dir/data.json and starts answering on 127.0.0.1:port (0 = any free port).
     */
    public GameServer(int port, File dir) throws IOException {
        this.dir = dir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * The url the app takes as its base url, ending in "/".
     */
    public String baseUrl() {
        return base + "/";
    }

    /**
     * The live data, with absolute urls: what the server answers from and what requests change.
     */
    public synchronized JSONObject data() {
        return data;
    }

    /**
     * Forgets what requests changed: reads the data file again.
     */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
        data = (JSONObject) absolute(JSON.parseObject(text, Feature.OrderedField));
    }

    private Object absolute(Object value) {
        if (value instanceof String && ((String) value).startsWith("/")) {
            return base + value;
        }
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        }
        return value;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 500;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file = path.startsWith("/files/") && !path.contains("..") ? file(path) : null;
            if (file != null) {
                status = 200;
                body = file;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            } else {
                JSONObject answer = answer(exchange.getRequestMethod() + " " + path, query(exchange), exchange);
                status = answer.getIntValue("code") == 404 ? 404 : 200;
                body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            body = fail(500, String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] file(String path) throws IOException {
        File file = new File(dir, path.substring(1));
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private JSONObject answer(String request, Map<String, String> query, HttpExchange exchange) throws IOException {
        switch (request) {
            case "GET /game/version":
                return found(data.getJSONObject("versions").getJSONObject(query.get("package_type")),
                        "no app for package type " + query.get("package_type"));
            case "GET /game/advert":
                return ok(data.getJSONObject("advert"));
            case "GET /game/handle/validate":
                return ok(null).fluentPut("is_validate",
                        data.getJSONObject("activated").containsKey(query.get("address")) ? "1" : "0");
            case "POST /game/handle/activate": {
                JSONObject handle = JSON.parseObject(new String(read(exchange), StandardCharsets.UTF_8));
                String address = handle == null ? null : handle.getString("address");
                if (address == null || address.isEmpty()) {
                    return fail(1, "no handle address").fluentPut("is_activate", "0");
                }
                data.getJSONObject("activated").put(address, handle.getString("resolution"));
                return ok(null).fluentPut("is_activate", "1");
            }
            case "GET /game/handle/firmware":
                return found(data.getJSONObject("firmware").getJSONObject(query.get("name")),
                        "no firmware for handle " + query.get("name"));
            case "GET /game/contact":
                return ok(null).fluentPut("contacts", data.get("contacts"));
            case "GET /game/search/bundle":
                for (JSONObject set : list("layouts")) {
                    if (set.getString("bundle_id").equals(query.get("bundle_id"))
                            && set.getString("system").equals(query.get("system"))) {
                        return ok(null).fluentPut("id", set.getString("id"));
                    }
                }
                return fail(1, "no key layouts for " + query.get("bundle_id"));
            case "GET /game/button": {
                // The app always asks with screen_proportion 0, that is for the layouts of every screen.
                JSONObject set = byId("layouts", query.get("id"));
                return set == null ? fail(404, "no key layouts " + query.get("id"))
                        : ok(null).fluentPut("buttons", set.get("buttons"));
            }
            case "GET /game/recommend": {
                JSONObject page = ok(data.getJSONObject("recommend"));
                JSONArray hot = new JSONArray();
                for (Object id : page.getJSONArray("hot")) {
                    hot.add(byId("games", (String) id));
                }
                return page.fluentPut("hot", hot);
            }
            case "GET /game/category":
                return ok(null).fluentPut("categories", data.get("categories"));
            case "GET /game/category/games":
                return categoryPage(query.get("id"), query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1);
            case "GET /game/details": {
                JSONObject game = byId("games", query.get("id"));
                return game == null ? fail(404, "no game " + query.get("id")) : ok(game);
            }
            case "GET /game/manage/url":
                return ok(data.getJSONObject("manage"));
            case "GET /game/bundle":
                return ok(null).fluentPut("bundles", data.get("bundles"));
            case "POST /game/add":
                return addGame(exchange);
            default:
                return fail(404, "no such endpoint: " + request);
        }
    }

    private JSONObject categoryPage(String id, int page) {
        if (byId("categories", id) == null) {
            return fail(404, "no category " + id);
        }
        JSONArray games = new JSONArray();
        for (JSONObject game : list("games")) {
            if (id.equals(game.getString("category"))) {
                games.add(game);
            }
        }
        int pages = (games.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, games.size());
        return ok(null).fluentPut("games", games.subList(from, Math.min(from + PAGE_SIZE, games.size())))
                .fluentPut("page_num", String.valueOf(page)).fluentPut("total_pages", String.valueOf(pages));
    }

    /**
     * Takes a NewGameAdd as JSON and keeps its bundle id in "submitted", apart from the bundles of
     * "my games": the app keeps the games the user adds in its own list.
     */
    private JSONObject addGame(HttpExchange exchange) throws IOException {
        JSONObject game = JSON.parseObject(new String(read(exchange), StandardCharsets.UTF_8));
        String bundle = game.getString("bundle_id");
        if (bundle == null || bundle.isEmpty() || game.getString("name") == null || game.getString("name").isEmpty()) {
            return fail(1, "a game needs bundle_id and name");
        }
        if (!data.getJSONArray("submitted").contains(bundle)) {
            data.getJSONArray("submitted").add(bundle);
        }
        return ok(null);
    }

    /**
     * A list of the data, whose items are all objects.
     */
    private List<JSONObject> list(String name) {
        return (List<JSONObject>) (List<?>) data.getJSONArray(name);
    }

    private JSONObject byId(String name, String id) {
        for (JSONObject item : list(name)) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The model with code 0; the data itself stays as it is.
     */
    private static JSONObject ok(JSONObject model) {
        JSONObject answer = new JSONObject(true);
        if (model != null) {
            answer.putAll(model);
        }
        return answer.fluentPut("code", 0).fluentPut("msg", "ok");
    }

    /**
     * The model, or code 1 with the message when there is none.
     */
    private static JSONObject found(JSONObject model, String missing) {
        return model != null ? ok(model) : fail(1, missing);
    }

    private static JSONObject fail(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
