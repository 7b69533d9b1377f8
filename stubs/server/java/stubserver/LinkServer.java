package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for Branch's link service (the API that io.branch.sdk.android calls), which can't be had
 * here: a small HTTPS server on this machine that answers the calls of the app's sharing.
 * POST /v1/install and /v1/open start a session: each has its own session id; an install makes the
 * device's identity and fingerprint ids, an open keeps the ones it posts. POST /v1/url makes a new
 * short link on this server's own address for the posted data, keeps the data under it and answers
 * {"url": link}. Branch takes only an https address, so the server's certificate for 127.0.0.1 is
 * in stubs/server/links.p12 (made once with keytool); its callers trust it through context().
 * In-process: LinkServer s = LinkServer.start(0); point the app at it with -Dmimundo.branch.url=<s.url()>.
 * Own process: java stubserver.LinkServer [port (8443)].
 */
public class LinkServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String KEYSTORE = "stubs/server/links.p12";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final String CODE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final HttpsServer https;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> links = new HashMap<>();

    public static LinkServer start(int port) throws IOException, GeneralSecurityException {
        return new LinkServer(port);
    }

    public static void main(String[] args) throws Exception {
        LinkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Links " + s.url() + "  (-Dmimundo.branch.url=" + s.url() + ")");
    }

    /** TLS with the server's key and certificate, trusting that certificate: for the server and its callers. */
    public static SSLContext context() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(KEYSTORE))) { store.load(in, PASSWORD); }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private LinkServer(int port) throws IOException, GeneralSecurityException {
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context()));
        https.createContext("/", this::serve);
        https.start();
    }

    /** The API base that Branch.setAPIUrl takes (ends with a slash). */
    public String url() { return "https://127.0.0.1:" + https.getAddress().getPort() + "/"; }
    public void stop() { https.stop(0); }
    /** The data kept under a short link that this server made, or null. */
    public synchronized JsonObject link(String url) { return links.get(url); }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonObject res = new JsonObject();
        int status = 200;
        try {
            JsonElement parsed = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            if (!ex.getRequestMethod().equals("POST")) status = 405;
            else if (path.equals("/v1/install") || path.equals("/v1/open")) res = session(body, path.equals("/v1/install"));
            else if (path.equals("/v1/url")) res.addProperty("url", shorten(body));
            else status = 404;
        } catch (RuntimeException e) {
            status = 400;
        }
        if (status != 200) res.addProperty("error", status == 404 ? "No such endpoint" : status == 405 ? "Method not allowed" : "Body is not JSON");
        byte[] out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject session(JsonObject body, boolean install) {
        JsonObject s = new JsonObject();
        s.addProperty("session_id", code(19));
        for (String id : new String[]{"identity_id", "device_fingerprint_id"})
            s.addProperty(id, install || !body.has(id) ? code(19) : body.get(id).getAsString());
        s.addProperty("link", url() + "?%24identity_id=" + s.get("identity_id").getAsString());
        // Opening the app from a link is not served: a session carries no link data.
        s.addProperty("data", "{}");
        return s;
    }

    private String shorten(JsonObject body) {
        String url;
        do url = url() + code(11); while (links.containsKey(url));
        links.put(url, body);
        return url;
    }

    private String code(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        return code.toString();
    }
}
