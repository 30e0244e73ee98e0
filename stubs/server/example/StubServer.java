// Stand-in for the app's web services at http://service.example/service1/ and
// http://exitscreen.example/service1/, which can't be had here. A JUnit rule: it runs in-process on
// a free loopback port, and the JVM's http.proxyHost and http.proxyPort send the app's fixed URLs
// to it, so no app URL changes. It answers from apps.json beside it:
//   POST /service1/version and /service1/exit_screen/ (app_id): the reply stored under that
//     service and app_id; none stored: status "false".
//   POST /service1/token/ (app_id, token): keeps the pair in tokens; status "true".
//   GET of any other path: the file of that name in this folder, 404 when absent.
package example;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class StubServer extends ExternalResource {
    private static final File FOLDER = new File("stubs/server/example");
    /** app_id to the last token stored for it. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The stored replies: service, then app_id. */
    public JsonObject replies;
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        try (Reader reader = new FileReader(new File(FOLDER, "apps.json"))) {
            replies = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    protected void after() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                }
            }
            String service = path.replace("/service1/", "").replace("/", "");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "true");
            if (service.equals("token")) {
                tokens.put(form.get("app_id"), form.get("token"));
            } else {
                JsonObject apps = replies.getAsJsonObject(service);
                JsonElement stored = apps == null ? null : apps.get(form.get("app_id"));
                if (stored != null) {
                    reply = stored.getAsJsonObject();
                } else {
                    reply.addProperty("status", "false");
                    reply.addProperty("message", "No such app");
                }
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            File file = new File(FOLDER, new File(path).getName());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Runs the main looper, where Volley and Glide answer, until done holds; at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
