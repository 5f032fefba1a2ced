package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: answers every host of the hosts file (all mapped to
 * 127.0.0.1) on port 80 (HTTP) and 443 (HTTPS, certificate from
 * ${stub.server.dir:-target/stub-server}/server.jks). Endpoints come from the modules listed in
 * {@link #MODULES}; data lives in one {@link Store}. Unknown endpoints are logged to stderr and
 * answered with HTTP 404.
 */
public final class StubServer {

    /** Modules loaded at start; add one line per area. */
    public static final List<Module> MODULES = Arrays.asList(
            new StartFlowEndpoints(),
            new UserEndpoints(),
            new MapEndpoints(),
            new FileEndpoints(),
            new MineEndpoints(),
            new InsureEndpoints(),
            new CarEndpoints(),
            new LineEndpoints(),
            new HomeEndpoints(),
            new GoodsEndpoints(),
            new BidEndpoints(),
            new OrderEndpoints(),
            new PushEndpoints(),
            new MineMoreEndpoints()
    );

    private static final String RUNNING = "stub.server.running";
    private static StubServer instance;

    private final Store store;
    private final Router router;
    private HttpServer http;
    private HttpsServer https;

    private StubServer(Store store) {
        this.store = store;
        this.router = new Router();
        for (Module m : MODULES) m.register(router, store);
    }

    /** Starts the server once per JVM (daemon threads) and returns it. */
    /** The loopback address the build's hosts file points the code's hosts at (-Dstub.server.ip). */
    public static String ip() {
        return System.getProperty("stub.server.ip", "127.0.0.1");
    }

    public static synchronized StubServer ensureStarted() {
        if (instance == null) {
            StubServer s = new StubServer(Store.seeded());
            s.start();
            instance = s;
        }
        return instance;
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.err.println("[stub-server] listening on " + ip() + ":80 and :443; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    /**
     * The servers are created on a daemon thread: the JDK's HTTP dispatcher threads inherit the
     * daemon flag of the thread that starts them, so the server never keeps a JVM alive.
     */
    private void start() {
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread starter = new Thread(() -> {
            try {
                startServers();
            } catch (Exception e) {
                failure.set(e);
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the stub server", e);
        }
        if (failure.get() != null) {
            stop();
            if (System.getProperty(RUNNING) != null) {
                throw new IllegalStateException("the stub server was already started in this JVM by another class loader"
                        + " (a second Robolectric sandbox?); keep package stubserver out of the sandbox (doNotAcquirePackage)", failure.get());
            }
            throw new IllegalStateException("stub server could not start (ports 80/443 on " + ip() + " must be free and we must run as root): "
                    + failure.get(), failure.get());
        }
    }

    private void startServers() throws Exception {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(ip(), 80), 64);
        http.createContext("/", this::handle);
        http.setExecutor(pool);

        https = HttpsServer.create(new InetSocketAddress(ip(), 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        https.setExecutor(pool);

        http.start();
        https.start();
        System.setProperty(RUNNING, "true");
    }

    private void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    private static SSLContext sslContext() throws Exception {
        File dir = new File(System.getProperty("stub.server.dir", "target/stub-server"));
        File jks = new File(dir, "server.jks");
        if (!jks.isFile()) {
            throw new IOException("keystore " + jks.getAbsolutePath() + " not found (the build writes it; set -Dstub.server.dir)");
        }
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(jks)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Request q = null;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
            }
            String host = headers.getOrDefault("Host", "");
            int colon = host.lastIndexOf(':');
            if (colon > 0 && !host.endsWith("]")) host = host.substring(0, colon);
            q = new Request(ex.getRequestMethod(), host.toLowerCase(), ex.getRequestURI().getRawPath() == null ? "/"
                    : Request.decode(ex.getRequestURI().getRawPath().replace("+", "%2B")),
                    ex.getRequestURI().getRawQuery(), headers, body);
            synchronized (store) {
                reply = router.dispatch(q);
            }
            if (reply == null) {
                System.err.println("[stub-server] 404 no endpoint: " + q.method + " " + q.host + q.path + " params=" + q.params
                        + (q.files.isEmpty() ? "" : " files=" + q.files.keySet()));
                reply = Reply.notFound(q.method + " " + q.path);
            }
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            System.err.println("[stub-server] 500 while answering " + q + "\n" + sw);
            reply = new Reply(500, "text/plain; charset=utf-8", sw.toString().getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.code, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
