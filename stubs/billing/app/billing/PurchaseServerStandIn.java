/*
 * Stand-in for the purchase/order server (network.ApiClient's /v1/order, /v2/order/googlereceipt,
 * /v2/order/restore), which is not reachable here. It listens on 127.0.0.1 (a free port; baseUrl()
 * gives the address) and answers in the server's envelope {"code", "message", "data"}:
 * /v1/order creates an order id (awTransId); receipt verification and restore are always refused
 * (code "403"), so no purchase is ever verified through it. Any other path answers 404.
 */
package app.billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PurchaseServerStandIn {
    public static final String REFUSED = "403";

    private HttpServer server;
    /** Paths of the requests received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:port" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        try (InputStream body = exchange.getRequestBody()) {
            while (body.read() != -1) {
                // The body is read and dropped: nothing in it is ever accepted.
            }
        }
        int status = 200;
        String answer;
        if (path.endsWith("/v1/order")) {
            answer = envelope("0", "ok", "{\"awTransId\":\"" + UUID.randomUUID() + "\"}");
        } else if (path.endsWith("/v2/order/googlereceipt") || path.endsWith("/v2/order/restore")) {
            answer = envelope(REFUSED, "purchase not verified", "null");
        } else {
            status = 404;
            answer = envelope("404", "not found", "null");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(String code, String message, String data) {
        return "{\"code\":\"" + code + "\",\"message\":\"" + message + "\",\"data\":" + data + "}";
    }
}
