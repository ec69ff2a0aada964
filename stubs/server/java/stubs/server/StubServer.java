// Stand-in for the app's backend server (which can't be had): a small HTTP server on the loopback
// address that answers the paths ApiSercice names, telling the hosts apart by the Host header. Each
// area class registers its own paths; the data lives in one Store per server, loaded from the seed.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    public static final String API = "api.repairapp.example";
    public static final String TRADE = "trade.repairapp.example";
    public static final String WWW = "www.repairapp.example";
    public static final String FILE = "file.repairapp.example";

    public static final String SEED = "stubs/server/seed.json";

    /** Answers one request: a JsonElement (sent as JSON) or a Page. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A non-JSON answer (an HTML page, an uploaded picture). */
    public static class Page {
        final int status;
        final String type;
        final byte[] bytes;

        public Page(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private HttpServer http;

    private StubServer(Store store) {
        this.store = store;
        Area[] areas = {
                new UserArea(store),
                new HomeArea(store),
                new AddressArea(store),
                new OrderArea(store),
                new InvoiceArea(store),
                new WalletArea(store),
                new MineArea(store),
                new SiteArea(store),
                new TradeGoodsArea(store),
                new TradeOrderArea(store),
                new TradeMessageArea(store),
                new TradeVipArea(store),
        };
        for (Area area : areas) area.register(this);
    }

    public static StubServer start(int port) {
        return start(port, SEED);
    }

    public static StubServer start(int port, String seedPath) {
        try {
            StubServer server = new StubServer(Store.load(seedPath));
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.http.createContext("/", server::serve);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code in the last text message sent to the phone number (read from the server's SMS log). */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** Registers the handler for the path on the host. */
    void on(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody());
            Handler handler = routes.get(host + path);
            Object answer;
            if (handler != null) {
                answer = handler.handle(request);
            } else if (isUpload(host, path)) {
                answer = store.uploadPage(path.substring(path.indexOf('/', 1) + 1));
            } else {
                answer = new Page(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("[stub server] " + request.method + " " + host + path + " " + request.params);
            if (answer instanceof Page) {
                Page page = (Page) answer;
                send(exchange, page.status, page.type, page.bytes);
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Pictures kept by the server: http://api.../uploads/<name> and http://file.../Uploads/<name>. */
    private static boolean isUpload(String host, String path) {
        return (API.equals(host) && path.startsWith("/uploads/"))
                || (FILE.equals(host) && path.startsWith("/Uploads/"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: java stubs.server.StubServer <port> [seed path]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port, args.length > 1 ? args[1] : SEED);
        System.out.println("[stub server] listening on 127.0.0.1:" + server.port());
    }
}
