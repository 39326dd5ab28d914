import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's push server (it can't be had here), on 127.0.0.1 only.
 * GET /app/message answers {"data":[...]} with the JSON array of pushes in FILE;
 * POST /app/register?token=...&app=... records the token and the app and answers 200;
 * anything else is 404. Every request is printed.
 * Run: java stubs/PushServer.java PORT FILE
 */
public class PushServer {
    private static final List<Map<String, String>> registered = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String pushes = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8).trim();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            System.out.println("push server: " + method + " " + exchange.getRequestURI());
            if ("GET".equals(method) && "/app/message".equals(path)) {
                answer(exchange, 200, "{\"data\":" + pushes + "}");
            } else if ("POST".equals(method) && "/app/register".equals(path) && query.containsKey("token")) {
                synchronized (registered) {
                    registered.add(query);
                    System.out.println("push server: registered token " + query.get("token")
                            + " for app " + query.get("app") + " (" + registered.size() + " in all)");
                }
                answer(exchange, 200, "");
            } else {
                answer(exchange, 404, "");
            }
        });
        server.start();
        System.out.println("push server: listening on http://127.0.0.1:" + port + "/");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
