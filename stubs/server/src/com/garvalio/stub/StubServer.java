// Stand-in for the app's HTTP backend (and the other fixed hosts the code names), which can't be had.
// A small com.sun.net.httpserver server on 127.0.0.1: each part registers its paths in
// com.garvalio.stub.routes.<Part>Routes.register(StubServer); replies are computed from what was sent and stored.
package com.garvalio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class StubServer {

    /** Same as {@link com.garvalio.stub.Handler}, for callers that name it through StubServer. */
    public interface Handler extends com.garvalio.stub.Handler {
    }

    public static final String ROUTES_PACKAGE = "com.garvalio.stub.routes";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, com.garvalio.stub.Handler> routes = new ConcurrentHashMap<>();
    private final Store store = new Store();
    /** Every request served, newest last: "METHOD path" (tests may look at it). */
    private final List<String> log = new ArrayList<>();

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1:port with every XxxRoutes of {@link #ROUTES_PACKAGE} registered. */
    private static final Map<Integer, StubServer> RUNNING = new java.util.concurrent.ConcurrentHashMap<>();

    /** Starts the server on the port, or hands back the one this JVM already runs there (tests share it). */
    public static synchronized StubServer start(int port) throws IOException {
        StubServer running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(http);
        http.createContext("/", s::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.registerAll();
        http.start();
        RUNNING.put(s.port(), s);
        return s;
    }

    public void stop() {
        RUNNING.remove(port());
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** forgets everything it was sent and lays the routes' starting data again (each test starts from there) */
    public synchronized void reset() {
        store.clear();
        log.clear();
        registerAll();
    }

    /** path without the base, e.g. "UserService/Login"; any method. */
    public StubServer route(String path, com.garvalio.stub.Handler h) {
        routes.put(normalize(path), h);
        return this;
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    /** Port of the one setting (lehelper.properties, base.url) on the class path; 18080 when absent. */
    public static int settingsPort() {
        try (InputStream in = StubServer.class.getResourceAsStream("/lehelper.properties")) {
            if (in != null) {
                Properties p = new Properties();
                p.load(in);
                URL u = new URL(p.getProperty("base.url", "http://127.0.0.1:18080/"));
                if (u.getPort() > 0) return u.getPort();
            }
        } catch (IOException ignored) {
        }
        return 18080;
    }

    /** the one setting's base URL (lehelper.properties, base.url), ending in "/": where the app reaches this server */
    public static String baseUrl() {
        return "http://127.0.0.1:" + settingsPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settingsPort();
        StubServer s = start(port);
        System.out.println("stub server on 127.0.0.1:" + s.port() + " with " + s.routes.size() + " paths");
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private com.garvalio.stub.Handler find(String path) {
        com.garvalio.stub.Handler h = routes.get(path);
        if (h != null) return h;
        for (Map.Entry<String, com.garvalio.stub.Handler> e : routes.entrySet()) {
            if (e.getKey().equalsIgnoreCase(path)) return e.getValue();
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            byte[] raw = readAll(ex.getRequestBody());
            Req req = new Req(normalize(ex.getRequestURI().getPath()), ex.getRequestMethod(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), raw);
            synchronized (this) {
                log.add(req.method + " " + req.path);
            }
            com.garvalio.stub.Handler h = find(req.path);
            if (h == null) {
                code = 404;
                out = GSON.toJson(java.util.Collections.singletonMap("message", "no stub for " + req.path))
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                Object r = h.handle(req, store);
                if (r == null) {
                    out = new byte[0];
                } else if (r instanceof byte[]) {
                    out = (byte[]) r;
                    type = "application/octet-stream";
                } else if (r instanceof String) {
                    out = ((String) r).getBytes(StandardCharsets.UTF_8);
                    String s = ((String) r).trim();
                    if (!(s.startsWith("{") || s.startsWith("["))) type = "text/plain; charset=utf-8";
                } else {
                    out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) bo.write(b, 0, n);
        return bo.toByteArray();
    }

    // ---- registration of com.garvalio.stub.routes.*Routes by reflection ----

    private void registerAll() {
        for (String cls : routeClasses()) {
            try {
                Class<?> c = Class.forName(cls, true, StubServer.class.getClassLoader());
                Method m = c.getMethod("register", StubServer.class);
                if (Modifier.isStatic(m.getModifiers())) m.invoke(null, this);
            } catch (NoSuchMethodException | ClassNotFoundException ignored) {
            } catch (Exception e) {
                throw new IllegalStateException("registering " + cls, e);
            }
        }
    }

    private static TreeSet<String> routeClasses() {
        TreeSet<String> names = new TreeSet<>();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = StubServer.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if ("file".equals(u.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(u.getPath(), "UTF-8")).listFiles();
                    if (files == null) continue;
                    for (File f : files) add(names, f.getName());
                } else if ("jar".equals(u.getProtocol())) {
                    JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        String n = en.nextElement().getName();
                        if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                            add(names, n.substring(dir.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static void add(TreeSet<String> names, String file) {
        if (file.endsWith("Routes.class") && !file.contains("$")) {
            names.add(ROUTES_PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
        }
    }

    public static Gson gson() {
        return GSON;
    }
}
