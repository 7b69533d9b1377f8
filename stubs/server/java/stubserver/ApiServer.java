package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend (REST API, web pages and file uploads), which can't be had here:
 * a small working server written from the app's callers (network/ApiClient, FilesApiClient).
 * It keeps its state in memory, starting from seed.json; nothing is written back.
 * In-process: ApiServer s = ApiServer.start(0); s.url() is the API base, s.webUrl() the web base;
 * s.stop(). Own process: java stubserver.ApiServer [port (8080)] [seed file].
 * Point the app at it with -Dmimundo.api.url=<s.url()>.
 * Keys starting with "_" are the server's own (password, country, likes...) and never sent.
 */
public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SEED = "stubs/server/seed.json";
    private static final String[] USER_FIXED = {"id", "premium", "subscription_type", "confirmed_email",
            "access_token", "device_token", "facebook_id"};

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    /** Purchase tokens that the store would confirm; only tests fill it. */
    public final Set<String> paidTokens = ConcurrentHashMap.newKeySet();

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(String method, Pattern path, boolean auth, Handler handler) { }

    static final class Req {
        String[] p; Map<String, String> q = new HashMap<>(); JsonElement body; byte[] raw; String type; JsonObject user;
        String s(String k) { return q.get(k); }
        Integer i(String k) {
            try { return q.get(k) == null || q.get(k).isEmpty() ? null : Integer.valueOf(q.get(k)); }
            catch (NumberFormatException e) { throw new ApiException(400, "invalid_parameter", "Invalid " + k); }
        }
        JsonObject b() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
        String uid() { return user.get("id").getAsString(); }
    }

    static final class ApiException extends RuntimeException {
        final int status; final String code;
        ApiException(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, Path.of(System.getProperty("mimundo.seed", SEED)));
    }

    public static ApiServer start(int port, Path seed) throws IOException {
        return new ApiServer(port, JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Path.of(args.length > 1 ? args[1] : System.getProperty("mimundo.seed", SEED)));
        System.out.println("API " + s.url() + "  web " + s.webUrl() + "  (-Dmimundo.api.url=" + s.url() + ")");
    }

    private ApiServer(int port, JsonObject seed) throws IOException {
        db = seed;
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("tokens").entrySet()) tokens.put(e.getKey(), e.getValue().getAsString());
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }
    public String webUrl() { return "http://127.0.0.1:" + port(); }
    public String url() { return webUrl() + "/api"; }
    public void stop() { http.stop(0); }
    /** Last mail "sent" to an address (confirmation link, new password), or null. */
    public synchronized String lastMail(String to) { return mails.get(to.toLowerCase()); }
    /** How many plays of a song the server has counted (GET /music/songs/{id}). */
    public synchronized int plays(int songId) { return num(find("songs", String.valueOf(songId)), "_plays"); }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // auth and users
        route("POST", "/auth/register", false, r -> {
            JsonObject b = r.b();
            app(r.s("app_id"));
            String email = need(b, "email").toLowerCase(), pass = need(b, "password");
            if (pass.length() < 6) throw new ApiException(400, "invalid_password", "Password must have at least 6 characters");
            if (userByEmail(email) != null) throw new ApiException(409, "email_taken", "Email already registered");
            JsonObject u = new JsonObject();
            u.addProperty("id", String.valueOf(newId("users")));
            copyUserFields(b, u);
            u.addProperty("email", email);
            u.addProperty("premium", 0);
            u.addProperty("subscription_type", "none");
            u.addProperty("confirmed_email", 0);
            u.addProperty("created_at", now());
            arr("users").add(u);
            sendConfirmation(u, email);
            return login(u);
        });
        route("POST", "/auth/login", false, r -> {
            app(r.s("app_id"));
            JsonObject u = userByEmail(need(r.b(), "email"));
            if (u == null || !need(r.b(), "password").equals(str(u, "_password")))
                throw new ApiException(401, "invalid_credentials", "Wrong email or password");
            return login(u);
        });
        route("POST", "/auth/recover", false, r -> {
            app(r.s("app_id"));
            JsonObject u = userByEmail(need(r.b(), "email"));
            if (u == null) throw new ApiException(404, "user_not_found", "No account with that email");
            String pass = UUID.randomUUID().toString().substring(0, 8);
            u.addProperty("_password", pass);
            mail(str(u, "email"), "Your new password: " + pass);
            return message("A new password was sent to " + str(u, "email"));
        });
        route("GET", "/auth/checkConfirmedEmail", false, r -> {
            app(r.s("app_id"));
            String email = r.s("email") == null ? "" : r.s("email").toLowerCase();
            JsonObject u = null;
            for (JsonObject o : all("users")) if (email.equals(str(o, "email")) || email.equals(str(o, "_verification_email"))) u = o;
            if (u == null) throw new ApiException(404, "user_not_found", "No account with that email");
            JsonObject d = new JsonObject();
            d.addProperty("confirmed_email", email.equals(str(u, "email")) && num(u, "confirmed_email") == 1 ? 1 : 0);
            return wrap(d);
        });
        route("GET", "/auth/verificationEmail", true, r -> {
            String email = r.s("email") == null ? "" : r.s("email").toLowerCase();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiException(400, "invalid_email", "Invalid email");
            JsonObject other = userByEmail(email);
            if (other != null && other != r.user) throw new ApiException(409, "email_taken", "Email already registered");
            sendConfirmation(r.user, email);
            return message("We sent a confirmation email to " + email);
        });
        route("GET", "/auth/confirm", false, r -> {
            String[] c = codes.remove(r.s("code") == null ? "" : r.s("code"));
            if (c == null) throw new ApiException(404, "invalid_code", "Unknown or used confirmation code");
            JsonObject u = find("users", c[0]);
            u.addProperty("email", c[1]);
            u.addProperty("_verification_email", c[1]);
            u.addProperty("confirmed_email", 1);
            return html("Email confirmed", "<p>" + c[1] + " is confirmed. You can go back to the app.</p>");
        });
        route("GET", "/auth/device_token/config", false, r -> app(r.s("app_id")).get("config"));
        route("GET", "/auth/device_token/keep_alive", true, r -> {
            if (r.s("device_token") != null) r.user.addProperty("device_token", r.s("device_token"));
            return app(null).get("config");
        });
        route("GET", "/users/([^/]+)", true, r -> {
            JsonObject u = find("users", r.p[0]);
            return u == r.user ? out(u) : publicUser(r.p[0]);
        });
        route("POST", "/users", true, r -> {
            JsonObject b = r.b();
            if (b.has("email") && !b.get("email").isJsonNull()) {
                String email = b.get("email").getAsString().toLowerCase();
                JsonObject other = userByEmail(email);
                if (other != null && other != r.user) throw new ApiException(409, "email_taken", "Email already registered");
                if (!email.equals(str(r.user, "email"))) { r.user.addProperty("confirmed_email", 0); sendConfirmation(r.user, email); }
                b.remove("email");
            }
            if (b.has("password") && b.get("password").getAsString().length() < 6)
                throw new ApiException(400, "invalid_password", "Password must have at least 6 characters");
            copyUserFields(b, r.user);
            return out(r.user);
        });
        route("POST", "/subscriptions", true, r -> {
            JsonObject b = r.b();
            String token = need(b, "token"), type = need(b, "type");
            for (JsonObject s : all("subscriptions"))
                if (token.equals(str(s, "token")) && !r.uid().equals(str(s, "user_id")))
                    throw new ApiException(409, "subscription_taken", "This subscription already belongs to another account");
            // No store can verify a purchase here, so every token is refused, with the one
            // refusal the app knows, unless a test has marked it paid.
            if (!paidTokens.contains(token))
                throw new ApiException(402, "subscription_taken", "The store has not confirmed this purchase");
            JsonObject s = b.deepCopy();
            s.addProperty("user_id", r.uid());
            s.addProperty("created_at", now());
            arr("subscriptions").add(s);
            r.user.addProperty("premium", 1);
            r.user.addProperty("subscription_type", type);
            return out(r.user);
        });

        // settings
        route("GET", "/app/([^/]+)/config", true, r -> {
            JsonObject a = app(r.p[0]), c = new JsonObject();
            c.add("countries", arr("countries"));
            c.add("multi_country", a.get("multi_country"));
            c.add("country_default", a.get("country_default"));
            return c;
        });
        route("GET", "/apps", false, r -> app(r.s("app_id")).get("versions"));
        route("GET", "/locations/countries", false, r -> {
            JsonObject d = new JsonObject();
            d.add("countries", arr("countries"));
            return wrap(d);
        });
        route("GET", "/locations/countries/([^/]+)", false, r -> {
            JsonElement states = db.getAsJsonObject("states").get(r.p[0].toUpperCase());
            if (states == null) throw new ApiException(404, "not_found", "Unknown country");
            JsonObject d = new JsonObject();
            d.add("states", states);
            return wrap(d);
        });
        route("GET", "/links", true, r -> page(sorted(inCountry("links", r.i("country")), "order"), null, null));
        route("GET", "/home", true, r -> {
            JsonObject h = forCountry("home", r.i("country")), d = new JsonObject();
            d.add("home", out(find("videos", str(h, "video"))));
            d.add("news", out(find("news", str(h, "news"))));
            return wrap(d);
        });
        route("GET", "/live", true, r -> wrap(forCountry("live", r.i("country"))));

        // content
        route("GET", "/news", true, r -> byId("news", r));
        route("GET", "/news/(\\d+)", true, r -> out(find("news", r.p[0])));
        route("GET", "/events", true, r -> byId("events", r));
        route("GET", "/events/(\\d+)", true, r -> out(find("events", r.p[0])));
        route("GET", "/events/(\\d+)/tickets", true, r -> claimTicket(find("events", r.p[0]), r.user));
        route("GET", "/videos/collection", true, r -> byOrder("videos", r));
        route("GET", "/videos/(\\d+)", true, r -> out(find("videos", r.p[0])));
        route("GET", "/stories/list", true, r -> byOrder("stories", r));
        route("GET", "/stories/(\\d+)", true, r -> out(find("stories", r.p[0])));
        route("GET", "/images/list", true, r -> byOrder("albums", r));
        route("GET", "/images/(\\d+)", true, r -> out(find("albums", r.p[0])));
        route("GET", "/music", true, r -> {
            JsonObject res = page(sorted(inCountry("music_albums", r.i("country")), "order"), null, null);
            for (JsonElement a : res.getAsJsonArray("data")) albumSongs(a.getAsJsonObject());
            return res;
        });
        route("GET", "/music/(\\d+)", true, r -> albumSongs(out(find("music_albums", r.p[0])).getAsJsonObject()));
        route("GET", "/music/songs/popular", true, r -> {
            List<String> albums = inCountry("music_albums", r.i("country")).stream().map(a -> str(a, "id")).collect(Collectors.toList());
            JsonArray a = new JsonArray();
            all("songs").stream().filter(s -> albums.contains(str(s, "collection_id")))
                    .sorted(Comparator.comparingInt((JsonObject s) -> -num(s, "_plays"))).limit(10).forEach(s -> a.add(song(s)));
            return a;
        });
        route("GET", "/music/songs/(\\d+)", true, r -> {
            JsonObject s = find("songs", r.p[0]);
            s.addProperty("_plays", num(s, "_plays") + 1);
            return song(s);
        });
        route("GET", "/slider", true, r -> wrap(out(arr("slider"))));
        route("GET", "/streaming-groups", true, r -> {
            JsonArray groups = out(arr("groups")).getAsJsonArray();
            for (JsonElement g : groups) {
                JsonArray chans = new JsonArray();
                for (JsonElement id : g.getAsJsonObject().getAsJsonArray("channels")) {
                    JsonObject c = out(find("channels", id.getAsString())).getAsJsonObject();
                    c.remove("url");
                    chans.add(c);
                }
                g.getAsJsonObject().add("channels", chans);
            }
            return wrap(groups);
        });
        route("GET", "/streaming-groups-channels", true, r -> {
            JsonObject d = new JsonObject();
            d.add("channels", out(arr("channels")));
            return wrap(d);
        });
        route("POST", "/streaming-channels", true, r -> {
            JsonObject c = find("channels", need(r.b(), "channel_id"));
            c.addProperty("_views", num(c, "_views") + 1);
            return message("Tracked");
        });
        route("GET", "/external_videos/categories", true, r -> wrap(out(arr("video_categories")).getAsJsonArray()));

        // wall
        route("GET", "/messages", true, r -> {
            Integer club = r.i("fanclub_id"), c = r.i("country");
            if (club != null) member(find("fanclubs", club.toString()), r.uid());
            boolean images = "true".equals(r.s("only_images"));
            List<JsonObject> list = all("messages").stream()
                    .filter(m -> club == null ? !m.has("fanclub_id") || m.get("fanclub_id").isJsonNull() : club.equals(num(m, "fanclub_id")))
                    .filter(m -> club != null || c == null || !m.has("_country") || num(m, "_country") == c)
                    .filter(m -> !images || str(m, "img") != null && !str(m, "img").isEmpty())
                    .sorted(Comparator.comparingInt((JsonObject m) -> -num(m, "id"))).collect(Collectors.toList());
            Integer last = r.i("last_id");
            JsonObject res = page(list, last == null ? null : m -> num(m, "id") < last, r.i("limit"));
            JsonArray posts = new JsonArray();
            for (JsonElement m : res.getAsJsonArray("data")) posts.add(post(find("messages", str(m.getAsJsonObject(), "id")), r.uid()));
            res.add("data", posts);
            return res;
        });
        route("POST", "/messages", true, r -> {
            JsonObject b = r.b(), m = new JsonObject();
            String text = str(b, "msg"), image = str(b, "img");
            if ((text == null || text.isBlank()) && (image == null || image.isBlank()))
                throw new ApiException(400, "empty_message", "Write a message or add a picture");
            m.addProperty("id", newId("messages"));
            m.addProperty("msg", text);
            m.addProperty("img", image);
            if (str(b, "fanclub_id") != null) {
                member(find("fanclubs", str(b, "fanclub_id")), r.uid());
                m.addProperty("fanclub_id", num(b, "fanclub_id"));
            } else if (r.i("country") != null) m.addProperty("_country", r.i("country"));
            m.addProperty("user_id", r.uid());
            m.addProperty("created_at", now());
            m.add("_likes", new JsonArray());
            arr("messages").add(m);
            return post(m, r.uid());
        });
        route("POST", "/messages/(\\d+)/like", true, r -> {
            JsonObject m = find("messages", r.p[0]);
            JsonArray likes = m.getAsJsonArray("_likes");
            if (!likes.contains(new JsonPrimitive(r.uid()))) likes.add(r.uid());
            return record("likes", m, r.uid());
        });
        route("POST", "/reports", true, r -> record("reports", find("messages", need(r.b(), "message_id")), r.uid()));

        // fan clubs
        route("GET", "/fanclubs", true, r -> {
            List<String> st = r.s("status") == null ? null : Arrays.asList(r.s("status").split(","));
            JsonArray a = new JsonArray();
            for (JsonObject f : inCountry("fanclubs", r.i("country"))) {
                JsonObject o = club(f, r.uid());
                if (st == null || st.contains(str(o, "status"))) a.add(o);
            }
            return wrap(a);
        });
        route("POST", "/fanclubs/(\\d+)/subscribe", true, r -> {
            JsonObject f = find("fanclubs", r.p[0]);
            if (!"non-member".equals(status(f, r.uid()))) throw new ApiException(409, "already_requested", "You already belong to or asked to join this fan club");
            if (num(f, "premium") == 1 && num(r.user, "premium") != 1) throw new ApiException(403, "premium_required", "This fan club is for premium users");
            JsonObject m = new JsonObject();
            m.addProperty("user_id", r.uid());
            m.addProperty("status", "pending");
            f.getAsJsonArray("_members").add(m);
            return club(f, r.uid());
        });
        route("GET", "/fanclubs/(\\d+)/users", true, r -> {
            JsonObject f = owned(r.p[0], r.uid());
            String st = r.s("status") == null ? "member" : r.s("status");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement m : f.getAsJsonArray("_members"))
                if (st.equals(str(m.getAsJsonObject(), "status"))) list.add(publicUser(str(m.getAsJsonObject(), "user_id")));
            int from = 0;
            for (int i = 0; i < list.size(); i++) if (str(list.get(i), "id").equals(r.s("last_id"))) from = i + 1;
            return page(list.subList(from, list.size()), null, r.i("limit"));
        });
        route("POST", "/fanclubs/(\\d+)/users", true, r -> {
            JsonObject f = owned(r.p[0], r.uid()), m = membership(f, need(r.b(), "user_id"));
            if (m == null || !"pending".equals(str(m, "status"))) throw new ApiException(404, "not_found", "No pending request from that user");
            m.addProperty("status", "member");
            return publicUser(str(m, "user_id"));
        });
        route("DELETE", "/fanclubs/(\\d+)/users/([^/]+)", true, r -> {
            JsonObject f = find("fanclubs", r.p[0]);
            if (!r.p[1].equals(r.uid())) f = owned(r.p[0], r.uid());
            JsonObject m = membership(f, r.p[1]);
            if (m == null) throw new ApiException(404, "not_found", "That user is not in this fan club");
            f.getAsJsonArray("_members").remove(m);
            return message("Removed");
        });

        // files and web pages (outside /api for the web pages)
        route("POST", "/files", false, r -> {
            String[] part = filePart(r);
            if (part == null) throw new ApiException(400, "no_file", "Multipart field \"file\" is missing");
            JsonObject o = new JsonObject();
            o.addProperty("url", url() + "/files/" + part[0]);
            return o;
        });
        route("GET", "/files/([^/]+)", false, r -> {
            byte[] b = files.get(r.p[0]);
            if (b == null) throw new ApiException(404, "not_found", "No such file");
            return b;
        });
        routes.add(new Route("GET", Pattern.compile("/android/([^/]+)/(terms|policy)\\.html"), false, r -> {
            JsonObject a = app(r.p[0]);
            return html(str(a, "name") + " - " + r.p[1], str(a, r.p[1]));
        }));
    }

    private void route(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, Pattern.compile("/api" + path), auth, h));
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object res;
        try {
            Req r = new Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.q.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
            }
            r.raw = ex.getRequestBody().readAllBytes();
            r.type = ex.getRequestHeaders().getFirst("Content-Type");
            if (r.raw.length > 0 && (r.type == null || !r.type.startsWith("multipart/"))) {
                try { r.body = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8)); }
                catch (RuntimeException e) { throw new ApiException(400, "invalid_body", "Body is not JSON"); }
            }
            res = dispatch(ex.getRequestMethod(), ex.getRequestURI().getPath(), r);
        } catch (ApiException e) {
            status = e.status;
            res = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            res = error("server_error", String.valueOf(e));
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (res instanceof byte[]) { out = (byte[]) res; type = mime(ex.getRequestURI().getPath()); }
        else if (res instanceof String) { out = ((String) res).getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
        else out = GSON.toJson(res == null ? JsonNull.INSTANCE : res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Object dispatch(String method, String path, Req r) throws Exception {
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!m.matches()) continue;
            pathFound = true;
            if (!route.method().equals(method)) continue;
            r.p = new String[m.groupCount()];
            for (int i = 0; i < r.p.length; i++) r.p[i] = m.group(i + 1);
            if (route.auth()) {
                String uid = r.s("access_token") == null ? null : tokens.get(r.s("access_token"));
                if (uid == null) throw new ApiException(401, "unauthorized", "Missing or invalid access token");
                r.user = find("users", uid);
            }
            return route.handler().handle(r);
        }
        throw pathFound ? new ApiException(405, "method_not_allowed", "Method not allowed")
                : new ApiException(404, "not_found", "No such endpoint");
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject(), item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("desc", message);
        JsonArray errors = new JsonArray();
        errors.add(item);
        e.addProperty("message", message);
        e.add("errors", errors);
        return e;
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".gif") ? "image/gif" : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    /** Stores the multipart field "file"; returns {stored name} or null. */
    private String[] filePart(Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.type == null ? "" : r.type);
        if (!bm.find()) return null;
        String body = new String(r.raw, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        for (String part : body.split(Pattern.quote(delim))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).matches("(?is).*content-disposition:[^\r\n]*name=\"file\".*")) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher fn = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,5})?\"").matcher(part.substring(0, head));
            String name = UUID.randomUUID().toString().replace("-", "") + (fn.find() && fn.group(1) != null ? fn.group(1).toLowerCase() : "");
            files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return new String[]{name};
        }
        return null;
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String name, String id) {
        for (JsonObject o : all(name)) if (o.get("id").getAsString().equals(id)) return o;
        throw new ApiException(404, "not_found", "Not found");
    }

    private int newId(String name) {
        int max = 0;
        for (JsonObject o : all(name)) max = Math.max(max, o.get("id").getAsInt());
        return max + 1;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static int num(JsonObject o, String k) {
        if (!o.has(k) || o.get(k).isJsonNull()) return 0;
        JsonPrimitive p = o.getAsJsonPrimitive(k);
        return p.isBoolean() ? (p.getAsBoolean() ? 1 : 0) : p.getAsInt();
    }

    private static String need(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.isBlank()) throw new ApiException(400, "missing_" + k, "Missing " + k);
        return v;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** Deep copy without the server's own "_" keys. */
    private static JsonElement out(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x));
            return a;
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
            if (!x.getKey().startsWith("_")) o.add(x.getKey(), out(x.getValue()));
        return o;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private JsonObject app(String id) {
        JsonObject apps = db.getAsJsonObject("apps");
        if (id == null) return apps.entrySet().iterator().next().getValue().getAsJsonObject();
        if (!apps.has(id)) throw new ApiException(404, "unknown_app", "Unknown app " + id);
        return apps.getAsJsonObject(id);
    }

    /** Items shown in a country: those with no "_country" and those of that country (all when null). */
    private List<JsonObject> inCountry(String name, Integer country) {
        return all(name).stream().filter(o -> country == null || !o.has("_country") || num(o, "_country") == country)
                .collect(Collectors.toList());
    }

    private JsonObject forCountry(String name, Integer country) {
        JsonObject m = db.getAsJsonObject(name);
        String key = String.valueOf(country == null ? app(null).get("country_default").getAsInt() : country);
        if (!m.has(key)) throw new ApiException(404, "not_found", "Nothing for that country");
        return out(m.get(key)).getAsJsonObject();
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String key) {
        l.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, key))));
        return l;
    }

    /** One page after the cursor: {"meta": {last_id, limit, next_results}, "data": [...]}. */
    private static JsonObject page(List<JsonObject> sorted, Predicate<JsonObject> after, Integer limit) {
        List<JsonObject> rest = after == null ? sorted : sorted.stream().filter(after).collect(Collectors.toList());
        int n = limit == null || limit <= 0 ? 20 : limit;
        List<JsonObject> pg = rest.subList(0, Math.min(n, rest.size()));
        JsonObject meta = new JsonObject(), res = new JsonObject();
        meta.addProperty("last_id", pg.isEmpty() ? null : pg.get(pg.size() - 1).get("id").getAsInt());
        meta.addProperty("limit", n);
        meta.addProperty("next_results", rest.size() - pg.size());
        res.add("meta", meta);
        res.add("data", out(GSON.toJsonTree(pg)));
        return res;
    }

    /** Newest first, paged by last_id. */
    private JsonObject byId(String name, Req r) {
        Integer last = r.i("last_id");
        List<JsonObject> l = inCountry(name, r.i("country"));
        l.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "id")));
        return page(l, last == null ? null : o -> num(o, "id") < last, r.i("limit"));
    }

    /** Ascending "order" strings, paged by last_order. */
    private JsonObject byOrder(String name, Req r) {
        String last = r.s("last_order");
        return page(sorted(inCountry(name, r.i("country")), "order"),
                last == null ? null : o -> String.valueOf(str(o, "order")).compareTo(last) > 0, r.i("limit"));
    }

    private JsonObject collection(JsonObject album) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"id", "title", "img", "artist", "year", "premium"}) if (album.has(k)) c.add(k, album.get(k));
        return c;
    }

    private JsonObject song(JsonObject s) {
        JsonObject o = out(s).getAsJsonObject(), album = find("music_albums", str(s, "collection_id"));
        o.addProperty("album_title", str(album, "title"));
        o.add("collection", collection(album));
        return o;
    }

    private JsonObject albumSongs(JsonObject album) {
        JsonArray songs = new JsonArray();
        sorted(all("songs").stream().filter(s -> str(album, "id").equals(str(s, "collection_id"))).collect(Collectors.toList()), "order")
                .forEach(s -> songs.add(song(s)));
        album.add("songs", songs);
        return album;
    }

    // ---------------------------------------------------------------- users

    private JsonObject userByEmail(String email) {
        for (JsonObject u : all("users")) if (email.equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    private void copyUserFields(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (e.getValue().isJsonNull() || e.getKey().startsWith("_") || Arrays.asList(USER_FIXED).contains(e.getKey())) continue;
            to.add(e.getKey().equals("password") ? "_password" : e.getKey(), e.getValue());
        }
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "id"));
        JsonObject o = out(u).getAsJsonObject();
        o.addProperty("access_token", token);
        return o;
    }

    private JsonObject publicUser(String id) {
        JsonObject u = find("users", id), o = new JsonObject();
        for (String k : new String[]{"id", "name", "lastname", "img"}) if (u.has(k)) o.add(k, u.get(k));
        return o;
    }

    private void sendConfirmation(JsonObject u, String email) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{str(u, "id"), email});
        u.addProperty("_verification_email", email);
        mail(email, "Confirm your email: " + url() + "/auth/confirm?code=" + code);
    }

    /**
     * Nothing leaves the process here: the text only replaces whatever was last kept for the
     * lowercased address, which lastMail reads back, and is printed to standard output, so only
     * the latest mail per address can be seen.
     */
    private void mail(String to, String text) {
        mails.put(to.toLowerCase(), text);
        System.out.println("[mail to " + to + "] " + text);
    }

    // ---------------------------------------------------------------- events, wall, fan clubs

    private JsonObject claimTicket(JsonObject e, JsonObject user) {
        String now = now(), uid = str(user, "id");
        if (str(e, "subscription_start") == null || now.compareTo(str(e, "subscription_start")) < 0 || now.compareTo(String.valueOf(str(e, "subscription_end"))) > 0)
            throw new ApiException(400, "claim_ticket_error", "Tickets for this event are not available now");
        boolean allowed = false;
        for (JsonElement t : e.getAsJsonArray("subscriptions_available")) {
            String tag = str(t.getAsJsonObject(), "tag");
            allowed |= "free".equalsIgnoreCase(tag) || num(user, "premium") == 1 && tag.equalsIgnoreCase(str(user, "subscription_type"));
        }
        if (!allowed) throw new ApiException(403, "claim_ticket_error", "Your subscription does not include tickets for this event");
        for (JsonObject t : all("tickets"))
            if (uid.equals(str(t, "user_id")) && num(t, "event_id") == num(e, "id"))
                throw new ApiException(409, "claim_ticket_error", "You already have a ticket for this event");
        if (num(e, "tickets_left") <= 0) throw new ApiException(409, "claim_ticket_error", "No tickets left");
        e.addProperty("tickets_left", num(e, "tickets_left") - 1);
        JsonObject t = new JsonObject();
        t.addProperty("id", newId("tickets"));
        t.addProperty("event_id", num(e, "id"));
        t.addProperty("user_id", uid);
        t.addProperty("code", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        t.addProperty("created_at", now);
        arr("tickets").add(t);
        return wrap(t);
    }

    private JsonObject post(JsonObject m, String uid) {
        JsonObject o = out(m).getAsJsonObject();
        JsonArray likes = m.getAsJsonArray("_likes");
        o.addProperty("likes", likes.size());
        o.addProperty("liked", likes.contains(new JsonPrimitive(uid)) ? 1 : 0);
        o.add("user", publicUser(str(m, "user_id")));
        return o;
    }

    private JsonObject record(String list, JsonObject message, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("id", newId(list));
        o.addProperty("message_id", num(message, "id"));
        o.addProperty("user_id", uid);
        o.addProperty("created_at", now());
        arr(list).add(o);
        return o;
    }

    private static JsonObject membership(JsonObject club, String uid) {
        for (JsonElement m : club.getAsJsonArray("_members"))
            if (uid.equals(str(m.getAsJsonObject(), "user_id"))) return m.getAsJsonObject();
        return null;
    }

    private static String status(JsonObject club, String uid) {
        if (uid.equals(str(club, "owner_id"))) return "owner";
        JsonObject m = membership(club, uid);
        return m == null ? "non-member" : str(m, "status");
    }

    private JsonObject club(JsonObject f, String uid) {
        JsonObject o = out(f).getAsJsonObject();
        o.addProperty("status", status(f, uid));
        return o;
    }

    private static void member(JsonObject club, String uid) {
        String st = status(club, uid);
        if (!"owner".equals(st) && !"member".equals(st)) throw new ApiException(403, "not_a_member", "Only members can do this");
    }

    private JsonObject owned(String clubId, String uid) {
        JsonObject f = find("fanclubs", clubId);
        if (!uid.equals(str(f, "owner_id"))) throw new ApiException(403, "forbidden", "Only the fan club admin can do this");
        return f;
    }
}
