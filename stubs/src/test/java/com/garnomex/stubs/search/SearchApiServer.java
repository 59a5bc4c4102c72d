// Stands in for the Custom Search JSON API (https://www.googleapis.com/customsearch/v1), which
// can't be reached here: a loopback server searching the JPEG files of a folder by name, serving
// them under /images/, and answering 404 as an over-quota server would once its quota is spent.
package com.garnomex.stubs.search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

public class SearchApiServer {
    private static final String PORT_KEY = "searchapi.port";
    private final HttpServer server;
    private final File folder;
    private final int quota;
    /** Search requests received so far. */
    public volatile int queries;

    /** Starts serving and sends https://www.googleapis.com/... here from then on. */
    public SearchApiServer(File folder, int quota) throws IOException {
        this.folder = folder;
        this.quota = quota;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/customsearch/v1", this::search);
        server.createContext("/images/", this::image);
        server.start();
        // URL takes one handler factory per JVM, but Robolectric loads this class once per sandbox:
        // so the factory is set once and reads the port from a system property.
        if (System.getProperty(PORT_KEY) == null) {
            // Made before the factory, so URLs built on it keep the JDK's https handler.
            final URL jdkHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return "www.googleapis.com".equals(u.getHost())
                            ? new URL("http", "127.0.0.1", Integer.getInteger(PORT_KEY), u.getFile()).openConnection()
                            : new URL(jdkHttps, u.toExternalForm()).openConnection();
                }
            });
        }
        System.setProperty(PORT_KEY, String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        if (++queries > quota) {
            send(exchange, 404, "application/json", "{\n  \"error\": {\n    \"message\": \"Daily Limit Exceeded\"\n  }\n}\n".getBytes());
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String[] names = folder.list();
        Arrays.sort(names);
        List<String> found = new ArrayList<>();
        for (String name : names) {
            boolean all = true;
            for (String word : params.get("q").toLowerCase(Locale.ROOT).trim().split("\\s+"))
                all &= name.toLowerCase(Locale.ROOT).contains(word);
            if (all) found.add(name);
        }
        int start = Integer.parseInt(params.getOrDefault("start", "1")) - 1;
        int end = Math.min(found.size(), start + Integer.parseInt(params.getOrDefault("num", "10")));
        StringBuilder json = new StringBuilder("{\n  \"kind\": \"customsearch#search\",\n  \"items\": [");
        for (int i = start; i < end; i++) {
            String name = found.get(i);
            json.append(i > start ? "," : "").append("\n    {\n      \"title\": \"").append(name)
                    .append("\",\n      \"link\": \"http://127.0.0.1:").append(server.getAddress().getPort()).append("/images/")
                    .append(name).append("\",\n      \"mime\": \"image/jpeg\"\n    }");
        }
        send(exchange, 200, "application/json; charset=UTF-8", json.append("\n  ]\n}\n").toString().getBytes("UTF-8"));
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) send(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
        else send(exchange, 404, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
