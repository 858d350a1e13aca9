// Stand-in for the app's backend web service (coins, frames, stickers, apps, videos, feed), which no registry serves here.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * A small working backend: POST endpoints directly under url(), images under url() + "images/".
 * Catalogue data (settings, apps, videos, frames, seed posts) comes from stubs/backend/data.json
 * (directory from the system property backend.dir); devices, users, posts and likes live in memory,
 * per instance. The default executor runs one request at a time, so the state needs no locks.
 */
public class BackendServer {
    static final int FRAME_PAGE = 6;
    static final int FEED_PAGE = 5;
    static final String NO_FRAME = "There are no frame available.";
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /** Endpoints that need an API key, and the field name each one uses for it. */
    private static final Map<String, String> KEY_FIELD = new HashMap<>();

    static {
        for (String p : new String[]{"userCoins", "updateCoin", "getApps", "youtubeVideoList"}) {
            KEY_FIELD.put(p, "apikey");
        }
        for (String p : new String[]{"feedList", "facebookLogin", "postFeed", "feedsLike"}) {
            KEY_FIELD.put(p, "api_key");
        }
    }

    private final HttpServer http;
    private final File dir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Map<String, Integer> balances = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    static class Post {
        String id, user, title, img;
        int width, height, baseLikes;
        final Set<String> likers = new HashSet<>();
    }

    private BackendServer(int port) throws IOException {
        dir = new File(System.getProperty("backend.dir", "stubs/backend"));
        data = gson.fromJson(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8),
                JsonObject.class);
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            BufferedImage im = ImageIO.read(new File(dir, "images/" + s(o, "img")));
            addPost("0", s(o, "title"), s(o, "img"), im).baseLikes = o.get("likes").getAsInt();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] a) {
        System.out.println("Backend stand-in at " + start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("images/")) {
                image(ex, path.substring(7));
            } else if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            } else if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            } else {
                Object answer = answer(path, new FormBody(ex.getRequestHeaders().getFirst("Content-Type"),
                        ex.getRequestBody().readAllBytes()));
                if (answer == null) {
                    send(ex, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Basic auth whose user is "basic"; the stand-in holds no secret, so the password is not checked. */
    private static boolean authorized(String header) {
        try {
            return header != null && header.startsWith("Basic ") && new String(Base64.getDecoder()
                    .decode(header.substring(6).trim()), StandardCharsets.UTF_8).startsWith("basic:");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private Object answer(String path, FormBody f) throws IOException {
        String key = KEY_FIELD.get(path);
        if (key != null && f.get(key).isEmpty()) {
            return result("0", "Invalid " + key + ".");
        }
        try {
            switch (path) {
                case "userCoins": return coins(f, true);
                case "updateCoin": return coins(f, false);
                case "getApps": return apps(null);
                case "appsFramesList": return apps(f.get("group_id"));
                case "youtubeVideoList": return videos();
                case "searchFrames": return frames(f.get("group_id"), f.get("search_key"), 0, Integer.MAX_VALUE);
                case "framesList": return frames(f.get("group_id"), "", num(f.get("offset")), FRAME_PAGE);
                case "feedList": return feed(num(f.get("offset")), f.get("user_id"));
                case "facebookLogin": return login(f);
                case "postFeed": return post(f);
                case "feedsLike": return like(f, true);
                case "feedsUnLike": return like(f, false);
                default: return null;
            }
        } catch (NumberFormatException e) {
            return result("0", "Invalid number: " + e.getMessage());
        }
    }

    /** userCoins adds coins (registering the device), updateCoin sets them. */
    private Object coins(FormBody f, boolean add) {
        String id = f.get("device_unique_id");
        int n = Integer.parseInt(f.get("coins"));
        if (id.isEmpty()) {
            return result("0", "device_unique_id is required.");
        }
        int balance = (add && balances.containsKey(id) ? balances.get(id) : 0) + n;
        balances.put(id, balance);
        Map<String, Object> r = result("1", "Success");
        if (add) {
            Map<String, String> device = new HashMap<>(f.fields);
            device.remove("coins");
            devices.put(id, device);
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("settings").entrySet()) {
                r.put(e.getKey(), e.getValue().getAsString());
            }
            Map<String, Object> banner = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("banner_details").entrySet()) {
                banner.put(e.getKey(), e.getValue().getAsString());
            }
            banner.put("banner", imageUrl((String) banner.get("banner")));
            banner.put("logo", imageUrl((String) banner.get("logo")));
            r.put("banner_details", banner);
        }
        r.put("device_unique_id", id);
        r.put("coin", String.valueOf(balance));
        return r;
    }

    /** All apps as getApps' app_list.more_app_list, or one group's apps as appsFramesList's application_list. */
    private Object apps(String group) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            if (group == null) {
                list.add(map("logo", imageUrl(s(a, "logo")), "app_name", s(a, "app_name"), "package_name", s(a, "package_name")));
            } else if (a.getAsJsonArray("groups").contains(new JsonPrimitive(group))) {
                list.add(map("application_icon", imageUrl(s(a, "logo")), "application_name", s(a, "app_name"),
                        "package_name", s(a, "package_name")));
            }
        }
        Map<String, Object> r = list.isEmpty() ? result("0", "No application found.") : result("1", "Success");
        r.put(group == null ? "app_list" : "application_list", group == null ? map("more_app_list", list) : list);
        return r;
    }

    private Object videos() {
        List<Object> list = new ArrayList<>();
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            list.add(map("app_name", s(v, "app_name"), "application_id", String.valueOf(++id), "appstore_link", "",
                    "create_date", s(v, "create_date"), "package_name", s(v, "package_name"),
                    "playstore_link", STORE + s(v, "package_name"), "youtube_link", "https://youtu.be/" + s(v, "code")));
        }
        Map<String, Object> r = result("1", "Success");
        r.put("youtube_list", list);
        return r;
    }

    /** The group's frames whose tag contains key (any case), from offset, at most max of them. */
    private Object frames(String group, String key, int offset, int max) {
        List<Object> list = new ArrayList<>();
        int id = 0, ord = 0;
        for (JsonElement e : data.getAsJsonArray("frames")) {
            JsonObject fr = e.getAsJsonObject();
            id++;
            if (!s(fr, "group_id").equals(group)) {
                continue;
            }
            ord++;
            if (s(fr, "tag").toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                list.add(map("frame_id", String.valueOf(id), "group_id", group, "ord", String.valueOf(ord),
                        "app_id", s(data, "app_id"), "frame_img_name", s(fr, "img"), "frame_img", imageUrl(s(fr, "img"))));
            }
        }
        int from = Math.min(offset, list.size());
        List<Object> page = list.subList(from, from + Math.min(max, list.size() - from));
        Map<String, Object> r = page.isEmpty() ? result("0", NO_FRAME) : result("1", "Success");
        r.put("frame_list", page);
        return r;
    }

    /** One page of posts, newest first, with is_fav for userId. */
    private Object feed(int offset, String userId) {
        List<Object> page = new ArrayList<>();
        for (int i = posts.size() - 1 - offset; i >= 0 && page.size() < FEED_PAGE; i--) {
            Post p = posts.get(i);
            page.add(map("post_id", p.id, "user_id", p.user, "title", p.title, "img", imageUrl(p.img),
                    "img_width", String.valueOf(p.width), "img_height", String.valueOf(p.height),
                    "like_count", String.valueOf(p.baseLikes + p.likers.size()), "is_fav", p.likers.contains(userId) ? "1" : "0"));
        }
        Map<String, Object> r = page.isEmpty() ? result("0", "No more posts.") : result("1", "Success");
        r.put("post_list", page);
        return r;
    }

    /** Finds the user by facebook_id or creates one; keeps the sent details and picture. */
    private Object login(FormBody f) {
        String fb = f.get("facebook_id");
        if (fb.isEmpty()) {
            return result("0", "facebook_id is required.");
        }
        Map<String, String> user = null;
        for (Map<String, String> u : users.values()) {
            if (fb.equals(u.get("facebook_id"))) {
                user = u;
            }
        }
        if (user == null) {
            user = new HashMap<>();
            user.put("user_id", String.valueOf(users.size() + 1));
            users.put(user.get("user_id"), user);
        }
        String id = user.get("user_id");
        user.putAll(f.fields);
        user.put("user_id", id);
        byte[] picture = f.files.get("file");
        if (picture != null && picture.length > 0) {
            user.put("picture", store("user" + id, picture));
        }
        Map<String, Object> r = result("1", "Login successful.");
        r.put("user_id", id);
        return r;
    }

    private Object post(FormBody f) throws IOException {
        String user = f.get("user_id");
        if (!users.containsKey(user)) {
            return result("0", "Please log in first.");
        }
        byte[] file = f.files.get("file");
        BufferedImage im = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        if (im == null) {
            return result("0", "Please choose a JPEG or PNG image.");
        }
        Post p = addPost(user, f.get("title"), null, im);
        p.img = store("post" + p.id, file);
        return result("1", "Your post has been uploaded.");
    }

    /** Adds or removes blend_user_id's like; a second like or unlike by the same user changes nothing. */
    private Object like(FormBody f, boolean like) {
        String user = f.get("blend_user_id");
        Post post = null;
        for (Post p : posts) {
            if (p.id.equals(f.get("post_id"))) {
                post = p;
            }
        }
        if (post == null) {
            return result("0", "No such post.");
        } else if (!users.containsKey(user)) {
            return result("0", "Please log in first.");
        }
        boolean changed = like ? post.likers.add(user) : post.likers.remove(user);
        return result("1", !changed ? "Nothing changed." : like ? "Liked." : "Unliked.");
    }

    private Post addPost(String user, String title, String img, BufferedImage im) {
        Post p = new Post();
        p.id = String.valueOf(posts.size() + 1);
        p.user = user;
        p.title = title;
        p.img = img;
        p.width = im.getWidth();
        p.height = im.getHeight();
        posts.add(p);
        return p;
    }

    /** Keeps uploaded image bytes under a name served at images/NAME; PNG or JPEG by their first byte. */
    private String store(String base, byte[] bytes) {
        String name = base + (bytes.length > 0 && bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        uploads.put(name, bytes);
        return name;
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploads.get(name);
        File file = new File(dir, "images/" + name);
        if (bytes == null && name.matches("[\\w.-]+") && file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", ("No image " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    /** An empty name (no image) stays empty. */
    private String imageUrl(String name) {
        return name.isEmpty() ? "" : url() + "images/" + name;
    }

    private static int num(String s) {
        return s.isEmpty() ? 0 : Math.max(0, Integer.parseInt(s));
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static Map<String, Object> result(String status, String message) {
        return map("status", status, "message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
