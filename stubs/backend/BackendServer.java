// Stand-in for the app's remote services (tracking, commerce, sign-in, post offices, ...): one small HTTP server
// on this machine (127.0.0.1, port backend.port, 8080 by default) that the start command and the tests start.
// Each service is a class in this package with a static install() that registers its routes; their data is seeded
// from the files in stubs/backend/data (folder given by backend.data).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** The services, each installed when present in the build. */
    private static final String[] SERVICES = {
        "ShellBackend", "TrackingBackend", "ColissimoBackend", "McommerceBackend", "CommerceBackend", "LrBackend", "LocatorBackend",
        "LegacyShellBackend", "LegacyTrackingBackend", "LegacyShippingBackend", "AssistantBackend"
    };

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final String body;
        public final List<String> groups = new ArrayList<>();
        /** Every value of each query parameter, in order (a parameter may repeat: ids=a&ids=b). */
        public final Map<String, List<String>> queryAll = new HashMap<>();

        Request(String method, String path, String rawQuery, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                    queryAll.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
                }
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** Extra response headers (e.g. Location for a redirect). */
        public final Map<String, String> headers = new HashMap<>();

        public Response withHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Response json(int status, String body) {
            return new Response(status, "application/json; charset=utf-8", body);
        }
    }

    private static final class Entry {
        final String method;
        final Pattern path;
        final Route route;

        Entry(String method, Pattern path, Route route) {
            this.method = method;
            this.path = path;
            this.route = route;
        }
    }

    private static final List<Entry> ROUTES = new ArrayList<>();
    private static HttpServer server;

    private BackendServer() {
    }

    /** Registers a route: method ("*" for any) and a regular expression matched against the whole path. */
    public static synchronized void register(String method, String pathRegex, Route route) {
        ROUTES.add(new Entry(method, Pattern.compile(pathRegex), route));
    }

    /** Starts the server once, with every service present in the build. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        for (String name : SERVICES) {
            try {
                Class.forName("backend." + name).getMethod("install").invoke(null);
            } catch (ClassNotFoundException e) {
                // that service is not in the build
            } catch (ReflectiveOperationException e) {
                throw new IOException("Cannot install " + name, e);
            }
        }
        int port = Integer.parseInt(System.getProperty("backend.port", "8080"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        startTls();
    }

    /**
     * The same routes over HTTPS on 127.0.0.1:443 (backend.tlsPort), for the hosts the code fixes (mapped to this machine
     * by the hosts file); its key is backend.tls.keystore, trusted by the tests' truststore. Robolectric puts Conscrypt
     * first among the providers, so the server context is built with it when present.
     */
    private static void startTls() throws IOException {
        String keystore = System.getProperty("backend.tls.keystore");
        if (keystore == null || !Files.exists(Paths.get(keystore))) return;
        try {
            char[] pw = System.getProperty("backend.tls.password", "changeit").toCharArray();
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
                ks.load(in, pw);
            }
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            javax.net.ssl.SSLContext ctx = java.security.Security.getProvider("Conscrypt") != null
                    ? javax.net.ssl.SSLContext.getInstance("TLS", "Conscrypt") : javax.net.ssl.SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            int port = Integer.parseInt(System.getProperty("backend.tlsPort", "443"));
            com.sun.net.httpserver.HttpsServer tls = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            tls.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(ctx));
            tls.createContext("/", BackendServer::serve);
            tls.setExecutor(server.getExecutor());
            tls.start();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("Cannot start the TLS listener", e);
        }
    }

    /** A seed file of stubs/backend/data. */
    public static String data(String name) throws IOException {
        Path dir = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                read(exchange.getRequestBody()));
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        Response response = Response.json(404, "{\"error\":\"not_found\",\"path\":\"" + path + "\"}");
        List<Entry> routes;
        synchronized (BackendServer.class) {
            routes = new ArrayList<>(ROUTES);
        }
        for (Entry e : routes) {
            Matcher m = e.path.matcher(path);
            if ((e.method.equals("*") || e.method.equalsIgnoreCase(request.method)) && m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) request.groups.add(m.group(i));
                try {
                    response = e.route.handle(request);
                } catch (Exception ex) {
                    response = Response.json(500, "{\"error\":\"" + ex.getClass().getSimpleName() + "\"}");
                }
                break;
            }
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
