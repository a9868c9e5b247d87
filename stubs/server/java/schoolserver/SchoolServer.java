// Stand-in for the school's REST server: starts the HTTP listener on 127.0.0.1 and routes requests.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import schoolserver.Http.ApiError;
import schoolserver.Http.Req;
import schoolserver.Http.Resp;

/**
 * Serves the paths the app builds from its base addresses: core ({@value #CORE}, also under
 * "v2/"), auth ({@value #AUTH}) and the stored files under {@value #STORAGE} and {@value #UPLOADS}.
 */
public final class SchoolServer {
    static final String CORE = "/CoreApplicationandAPIService-4617993073/api/";
    static final String AUTH = "/ParentAuthAPI-235245892/api/auth/";
    static final String STORAGE = "/CoreApplicationandAPIService-4617993073/public/storage/school/";
    static final String UPLOADS = "/CoreApplicationandAPIService-4617993073/uploads/school/";

    interface Handler {
        Resp handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> vars = new ArrayList<>();
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                vars.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> addresses = new ArrayList<>();

    private SchoolServer(Store store, int port) throws IOException {
        this.store = store;
        new Onboarding(store).routes(this);
        new Home(store).routes(this);
        new Study(store).routes(this);
        new CalendarApi(store).routes(this);
        new Account(store).routes(this);
        new Messages(store).routes(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Routes are written "core:path" or "auth:path"; {name} matches one path segment. */
    void add(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    // ---- public API for the app's start runner and tests ----

    public static void main(String[] args) throws InterruptedException {
        start(Integer.getInteger("schoolserver.port", 8080));
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed from schoolserver.data or stubs/server/data.json. */
    public static SchoolServer start(int port) {
        File data = new File(System.getProperty("schoolserver.data", "stubs/server/data.json"));
        try {
            SchoolServer server = new SchoolServer(Store.load(data), port);
            System.out.println("School server stand-in on " + server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("School server stand-in could not start (data " + data.getAbsolutePath() + ")", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last one-time code sent to this phone number, or null. */
    public String otpFor(String phone) {
        synchronized (store) {
            return store.lastOtpByPhone.get(phone);
        }
    }

    /** The admission enquiries received so far (for tests), each as its parameters. */
    public List<Map<String, String>> enquiries() {
        synchronized (store) {
            return new ArrayList<>(store.enquiries);
        }
    }

    /** The addresses (path and query, as sent) of the requests received so far (for tests). */
    public List<String> addresses() {
        synchronized (addresses) {
            return new ArrayList<>(addresses);
        }
    }

    /** Marks a Khalti payment (its token and amount, as the app sends them) as really made. */
    public void markPaid(String token, String amount) {
        synchronized (store) {
            store.paidKhaltiTokens.add(Store.amountKey(token, amount));
        }
    }

    // ---- dispatch ----

    private void exchange(HttpExchange ex) throws IOException {
        synchronized (addresses) {
            addresses.add(ex.getRequestURI().toString());
        }
        Resp resp;
        try {
            resp = dispatch(Req.read(ex));
        } catch (ApiError e) {
            resp = Resp.json(e.status, Http.obj("status", false, "message", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, Http.obj("status", false, "message", "Internal server error"));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp dispatch(Req req) throws Exception {
        String key;
        if (req.path.startsWith(CORE)) {
            key = req.path.substring(CORE.length());
            while (key.startsWith("v2/")) key = key.substring(3);
            key = "core:" + key;
        } else if (req.path.startsWith(AUTH)) {
            key = "auth:" + req.path.substring(AUTH.length());
        } else if (req.path.startsWith(STORAGE) || req.path.startsWith(UPLOADS)) {
            return serveFile(req.path.substring(req.path.startsWith(STORAGE) ? STORAGE.length() : UPLOADS.length()));
        } else {
            throw Http.error(404, "Not found");
        }
        if (key.endsWith("/")) key = key.substring(0, key.length() - 1);
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(key);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!route.method.equals(req.method)) continue;
            for (int i = 0; i < route.vars.size(); i++) req.pathVars.put(route.vars.get(i), m.group(i + 1));
            synchronized (store) {
                if (route.auth) req.session = session(req.authorization);
                return route.handler.handle(req);
            }
        }
        throw Http.error(pathMatched ? 405 : 404, pathMatched ? "Method not allowed" : "Not found");
    }

    private Store.Session session(String header) {
        Store.Session s = store.session(header);
        if (s == null) throw Http.error(401, "Unauthenticated.");
        return s;
    }

    private Resp serveFile(String rest) {
        int slash = rest.indexOf('/');
        Store.Blob blob;
        synchronized (store) {
            blob = slash < 0 ? null : store.file(rest.substring(0, slash), rest.substring(slash + 1));
        }
        if (blob == null) throw Http.error(404, "File not found");
        return new Resp(200, blob.type, blob.data);
    }
}
