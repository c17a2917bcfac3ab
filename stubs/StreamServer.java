// A stand-in for the data stream service that Constants.CONNECTION_URL names, which this machine
// can't reach. It keeps each stream in memory by its key:
//   GET /input/KEY?light=..&uv=..&ir=..  adds a reading of the fields given, with a timestamp
//   GET /output/KEY.json                 its readings as a JSON array, newest first
// Run: java stubs/StreamServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.stream.Collectors;

public class StreamServer {

    private static final Map<String, Deque<Map<String, String>>> streams = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/input/", StreamServer::input);
        server.createContext("/output/", StreamServer::output);
        server.start();
        System.out.println("Stream stand-in on http://127.0.0.1:" + args[0]);
    }

    private static void input(HttpExchange exchange) throws IOException {
        Map<String, String> reading = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                reading.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
        }
        reading.put("timestamp", Instant.now().toString());
        String key = exchange.getRequestURI().getPath().substring("/input/".length());
        streams.computeIfAbsent(key, k -> new ConcurrentLinkedDeque<>()).addFirst(reading);
        send(exchange, 200, "1 success\n");
    }

    private static void output(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith(".json")) {
            send(exchange, 404, "not found\n");
            return;
        }
        String key = path.substring("/output/".length(), path.length() - ".json".length());
        String json = streams.getOrDefault(key, new ConcurrentLinkedDeque<>()).stream()
                .map(reading -> reading.entrySet().stream()
                        .map(field -> quote(field.getKey()) + ':' + quote(field.getValue()))
                        .collect(Collectors.joining(",", "{", "}")))
                .collect(Collectors.joining(",", "[", "]"));
        send(exchange, 200, json);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
