// Stand-in for the app's backend API (the admin server behind NativeHelper's base URL): serves its endpoints and files on loopback.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on the loopback address that answers the app's API (form-encoded POSTs under
 * /api/) from the JSON files in data/ beside it, and serves the pictures, template zips and fonts
 * those answers point to from files/. Paging (page, limit), category filters and keyword search
 * are computed from each request. File addresses in the data are written as {base}files/...;
 * the server puts its own address in place of {base}.
 *
 * <p>Start: {@code java stubs/backend/BackendServer.java [port] [folder]} (folder defaults to
 * stubs/backend), or {@link #start(int, File)} from code; the app is pointed at it with the
 * system property app.api.baseUrl set to {@link #apiUrl()}.
 */
public final class BackendServer {
    /** The system property ApiServiceFactory reads for the API base URL. */
    public static final String BASE_URL_PROPERTY = "app.api.baseUrl";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File folder;
    private final String baseUrl;

    private BackendServer(HttpServer server, ExecutorService executor, File folder) {
        this.server = server;
        this.executor = executor;
        this.folder = folder;
        this.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static BackendServer start(int port, File folder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        BackendServer backend = new BackendServer(http, executor, folder);
        http.createContext("/api/", backend::handleApi);
        http.createContext("/files/", backend::handleFile);
        http.start();
        return backend;
    }

    /** Starts a server on a free port with the data shipped in stubs/backend. */
    public static BackendServer start() throws IOException {
        return start(0, defaultFolder());
    }

    /**
     * Starts a server on a free port with the shipped data and points the app at it by setting the
     * system property app.api.baseUrl, as a test that starts the app does first.
     */
    public static BackendServer startForApp() throws IOException {
        BackendServer backend = start();
        System.setProperty(BASE_URL_PROPERTY, backend.apiUrl());
        return backend;
    }

    /** The stubs/backend folder, found from the working directory (the project or one below it). */
    public static File defaultFolder() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/backend");
            if (new File(candidate, "data").isDirectory()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/backend");
    }

    /** The server's address, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** The API base URL the app's Retrofit service is built with. */
    public String apiUrl() {
        return baseUrl + "api/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = args.length > 1 ? new File(args[1]) : defaultFolder();
        BackendServer backend = start(port, folder);
        System.out.println("Backend stand-in on " + backend.apiUrl() + " (data " + folder.getAbsolutePath() + ")");
        System.out.println("Point the app at it with -D" + BASE_URL_PROPERTY + "=" + backend.apiUrl());
    }

    // ---------------------------------------------------------------- requests

    private void handleFile(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/files/".length());
            File root = new File(folder, "files").getCanonicalFile();
            File file = new File(root, path).getCanonicalFile();
            if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
            }
            Object answer = answer(endpoint, form);
            if (answer == null) {
                send(exchange, 404, "application/json",
                        toJson(failure("unknown endpoint " + endpoint)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json", toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", toJson(failure(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".ttf")) return "font/ttf";
        if (n.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    // ---------------------------------------------------------------- answers

    /** The answer to one endpoint, or null for an endpoint the app does not have. */
    private Object answer(String endpoint, Map<String, String> form) throws IOException {
        switch (endpoint) {
            case "home_category_images":
                return homeCategories("image", "images");
            case "home_category_videos":
                return homeCategories("video", "videos");
            case "category_images_new": {
                int category = intParam(form, "category_id", 0);
                int sub = intParam(form, "sub_category_id", 0);
                String type = form.getOrDefault("image_type", "");
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> t : list(data("templates"), "templates")) {
                    // A category id names either a home category or one of its sub-categories.
                    boolean inCategory = category == 0 || num(t, "category_id") == category
                            || num(t, "category_new_id") == category;
                    if (inCategory && (sub == 0 || num(t, "category_new_id") == sub) && typeMatches(t, type)) {
                        hits.add(t);
                    }
                }
                return page(hits, form, 10);
            }
            case "images_from_keyword": {
                int category = intParam(form, "category_id", 0);
                String type = form.getOrDefault("image_type", "");
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> t : list(data("templates"), "templates")) {
                    boolean inCategory = category == 0 || num(t, "category_id") == category
                            || num(t, "category_new_id") == category;
                    if (inCategory && typeMatches(t, type) && matches(form.get("keyword"), t, "name", "keyword")) {
                        hits.add(t);
                    }
                }
                return page(hits, form, 10);
            }
            case "background_category_new":
                return success(list(data("backgrounds"), "categories"));
            case "graphics_category_new": {
                String type = form.getOrDefault("type", "");
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> c : list(data("graphics"), "categories")) {
                    if (type.isEmpty() || type.equalsIgnoreCase(String.valueOf(c.get("type")))) hits.add(c);
                }
                return success(hits);
            }
            case "video_category_new":
                return success(list(data("videos"), "categories"));
            case "graphics_images_new": {
                int category = intParam(form, "graphics_category_id", 0);
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> g : list(data("graphics"), "items")) {
                    if (num(g, "category_id") == category) hits.add(g);
                }
                return page(hits, form, 18);
            }
            case "background_images_new": {
                int category = intParam(form, "background_category_id", 0);
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> b : list(data("backgrounds"), "items")) {
                    if (num(b, "category_id") == category) hits.add(b);
                }
                return page(hits, form, 18);
            }
            case "video_new": {
                int category = intParam(form, "video_category_id", 0);
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> v : list(data("videos"), "items")) {
                    if (num(v, "video_category_id") == category) hits.add(v);
                }
                return page(hits, form, 18);
            }
            case "graphics_images_from_keyword": {
                String type = form.getOrDefault("image_type", "");
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> g : list(data("graphics"), "items")) {
                    boolean typeOk = type.isEmpty() || type.equalsIgnoreCase(String.valueOf(g.get("image_type")));
                    if (typeOk && matches(form.get("keyword"), g, "name", "keywords")) hits.add(g);
                }
                return page(hits, form, 18);
            }
            case "background_images_from_keyword": {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> b : list(data("backgrounds"), "items")) {
                    if (matches(form.get("keyword"), b, "name", "keywords")) hits.add(b);
                }
                return page(hits, form, 18);
            }
            case "shape_new":
                return page(list(data("shapes"), "items"), form, 18);
            case "font_new":
                return page(list(data("fonts"), "items"), form, 18);
            case "hash_tags_list":
                return page(list(data("hashtags"), "items"), form, 50);
            case "category_yearly_calender": {
                String type = form.getOrDefault("image_type", "");
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> y : list(data("yearly"), "items")) {
                    if (type.isEmpty() || type.equalsIgnoreCase(String.valueOf(y.get("image_type")))) hits.add(y);
                }
                return success(hits);
            }
            case "poster_category": {
                // The logo maker's category list (LogoCatModel), paged like the other lists.
                return page(list(data("logos"), "categories"), form, 20);
            }
            case "poster_sub_category": {
                int category = intParam(form, "poster_category_id", 0);
                Map<String, Object> logos = data("logos");
                List<Map<String, Object>> subs = new ArrayList<>();
                for (Map<String, Object> s : list(logos, "sub_categories")) {
                    if (num(s, "poster_category_id") == category) subs.add(s);
                }
                Map<String, Object> out = status(true);
                out.put("SubCategory", subs);
                out.put("Fonts", logos.get("fonts"));
                return out;
            }
            case "poster_image": {
                int category = intParam(form, "poster_category_id", 0);
                int sub = intParam(form, "poster_sub_category_id", 0);
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> l : list(data("logos"), "logos")) {
                    if (num(l, "poster_category_id") == category && (sub == 0 || num(l, "poster_sub_category_id") == sub)) {
                        hits.add(l);
                    }
                }
                return page(hits, form, 10);
            }
            default:
                return null;
        }
    }

    /** Every home category of the given type with its templates (under key) and sub-categories. */
    private Object homeCategories(String type, String key) throws IOException {
        Map<String, Object> templates = data("templates");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : list(templates, "categories")) {
            if (!type.equals(c.get("type"))) continue;
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> t : list(templates, "templates")) {
                if (num(t, "category_id") == num(c, "id")) items.add(t);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", c.get("id"));
            entry.put("name", c.get("name"));
            entry.put("icon", c.get("icon"));
            entry.put(key, items);
            entry.put("sub_category", c.get("sub_category"));
            out.add(entry);
        }
        return success(out);
    }

    private static boolean typeMatches(Map<String, Object> template, String type) {
        if (type == null || type.isEmpty()) return true;
        boolean video = num(template, "is_image_video") == 1;
        return type.equalsIgnoreCase("video") ? video : !type.equalsIgnoreCase("image") || !video;
    }

    /** True when every word of keyword occurs (ignoring case, and a hashtag's leading #) in one of the fields. */
    private static boolean matches(String keyword, Map<String, Object> item, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        StringBuilder text = new StringBuilder();
        for (String f : fields) {
            Object v = item.get(f);
            if (v != null) text.append(' ').append(v);
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (word.startsWith("#")) word = word.substring(1);
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    /** One page (1-based, limit items, default limit when absent) of items with the page counts. */
    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> form, int defaultLimit) {
        int limit = intParam(form, "limit", defaultLimit);
        if (limit <= 0) limit = defaultLimit;
        int page = Math.max(1, intParam(form, "page", 1));
        int totalPages = (items.size() + limit - 1) / limit;
        int from = Math.min(items.size(), (page - 1) * limit);
        int to = Math.min(items.size(), from + limit);
        Map<String, Object> out = status(!items.isEmpty());
        out.put("data", new ArrayList<>(items.subList(from, to)));
        out.put("current_page", page);
        out.put("total_page", totalPages);
        return out;
    }

    private static Map<String, Object> success(List<?> data) {
        Map<String, Object> out = status(!data.isEmpty());
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> status(boolean found) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ResponseCode", found ? "1" : "0");
        out.put("ResponseMessage", found ? "success" : "No data found");
        return out;
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ResponseCode", "0");
        out.put("ResponseMessage", message);
        return out;
    }

    private static int intParam(Map<String, String> form, String key, int fallback) {
        String v = form.get(key);
        if (v == null || v.trim().isEmpty() || v.equals("null")) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long num(Map<String, Object> item, String key) {
        Object v = item.get(key);
        return v instanceof Number ? ((Number) v).longValue() : -1;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> data, String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    /** The data file data/name.json, read on every request so edits show at once. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> data(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(folder, "data/" + name + ".json").toPath()),
                StandardCharsets.UTF_8);
        return (Map<String, Object>) new JsonReader(text).value();
    }

    // ---------------------------------------------------------------- JSON

    private String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private void write(Object value, StringBuilder out) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String) {
            String s = ((String) value).replace("{base}", baseUrl);
            out.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': out.append("\\\""); break;
                    case '\\': out.append("\\\\"); break;
                    case '\n': out.append("\\n"); break;
                    case '\r': out.append("\\r"); break;
                    case '\t': out.append("\\t"); break;
                    default:
                        if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                        else out.append(c);
                }
            }
            out.append('"');
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) out.append(',');
                first = false;
                write(String.valueOf(e.getKey()), out);
                out.append(':');
                write(e.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object o : (List<?>) value) {
                if (!first) out.append(',');
                first = false;
                write(o, out);
            }
            out.append(']');
        } else if (value instanceof Double) {
            double d = (Double) value;
            out.append(d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) + ".0" : String.valueOf(d));
        } else {
            out.append(value);
        }
    }

    /** A small JSON reader: objects become LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            return number();
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            skip();
            if (s.charAt(i) == '}') { i++; return map; }
            while (true) {
                skip();
                String key = string();
                skip();
                i++; // ':'
                map.put(key, value());
                skip();
                if (s.charAt(i++) == '}') return map;
            }
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            i++;
            skip();
            if (s.charAt(i) == ']') { i++; return list; }
            while (true) {
                list.add(value());
                skip();
                if (s.charAt(i++) == ']') return list;
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            i++; // opening quote
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c != '\\') { out.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: out.append(e);
                }
            }
        }

        private Object number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
            return Long.parseLong(n);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
