package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in servers (not the real services): one HTTP server on 127.0.0.1 that serves every
 * stand-in service under the host name that the code uses, taken as the first path segment.
 * {@link #start()} sets the system property {@value #SETTING}, the one setting (README) with which
 * the app and its SDKs rewrite each server address: {@code scheme://host[:port]/path?query} becomes
 * {@code <weplay.server>/host/path?query}. Every request that arrives is kept ({@link #received}).
 */
public final class StubServer {

    public static final String SETTING = "weplay.server";

    /** A stand-in service: the hosts that it answers for, and its answer to one request. */
    public interface Service {
        String[] hosts();

        void handle(Call call) throws IOException;
    }

    /** One request as it arrived, and the way to answer it. */
    public static final class Call {
        public final String method;
        public final String host;
        /** the path after the host segment, starting with '/' */
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        private final HttpExchange exchange;
        private boolean answered;

        Call(HttpExchange exchange, String host, String path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.host = host;
            this.path = path;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The query and, for a form body, its fields. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                all.putAll(parseForm(bodyText()));
            }
            return all;
        }

        public void respond(int status, String contentType, String text) throws IOException {
            respond(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** Answers with raw bytes and the given header name/value pairs. */
        public void respond(int status, String contentType, byte[] bytes, String... headers) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            for (int i = 0; i + 1 < headers.length; i += 2) {
                exchange.getResponseHeaders().set(headers[i], headers[i + 1]);
            }
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            answered = true;
        }

        public void json(String json) throws IOException {
            respond(200, "application/json", json);
        }
    }

    private static final List<Service> SERVICES = new ArrayList<>();
    private static final List<Call> RECEIVED = Collections.synchronizedList(new ArrayList<Call>());
    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once (on a free port) with every stand-in service, and sets {@value #SETTING}. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            SERVICES.clear();
            SERVICES.addAll(all());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(SETTING, base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(SETTING);
    }

    /** Every stand-in service; each part of the app that talks to a server adds its own here. */
    private static List<Service> all() {
        List<Service> all = new ArrayList<Service>();
        all.add(new UdidService());
        all.add(new AccountService());
        all.add(new StatServers());
        all.add(new AppService());
        all.add(new PluginService());
        all.add(new BrinetecPayService());
        all.add(new PayServers());
        return all;
    }

    /** The requests that arrived for a host, oldest first. */
    public static List<Call> received(String host) {
        List<Call> out = new ArrayList<>();
        synchronized (RECEIVED) {
            for (Call c : RECEIVED) {
                if (c.host.equals(host)) out.add(c);
            }
        }
        return out;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        int slash = raw.indexOf('/', 1);
        String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
        String path = slash < 0 ? "/" : raw.substring(slash);
        Call call = new Call(exchange, host, path, readAll(exchange.getRequestBody()));
        RECEIVED.add(call);
        Service service = find(host);
        try {
            if (service != null) service.handle(call);
            if (!call.answered) call.respond(404, "text/plain", "no stand-in for " + host + path);
        } catch (RuntimeException e) {
            call.respond(500, "text/plain", String.valueOf(e));
        }
    }

    private static synchronized Service find(String host) {
        for (Service s : SERVICES) {
            for (String h : s.hosts()) {
                if (h.equals(host)) return s;
            }
        }
        return null;
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> out = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return out;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // not a form: leave it to the service's own reading of the body
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
