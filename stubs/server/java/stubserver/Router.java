package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoint table. An endpoint is found by method, path (case-insensitive, host ignored) and, for
 * the ASP.NET .ashx handlers that switch on it, the value of the "type" parameter. Lookup order:
 * (method, path, type), (any method, path, type), (method, path), (any method, path), then the
 * fallbacks in registration order. A handler or fallback that returns null declines the request.
 */
public final class Router {

    public interface Handler {
        Reply handle(Request q) throws Exception;
    }

    private static final String ANY = "*";
    private final Map<String, Handler> table = new HashMap<>();
    private final List<Handler> fallbacks = new ArrayList<>();

    public Router get(String path, Handler h) {
        return on("GET", path, null, h);
    }

    public Router post(String path, Handler h) {
        return on("POST", path, null, h);
    }

    /** Any method. */
    public Router any(String path, Handler h) {
        return on(ANY, path, null, h);
    }

    /** An .ashx-style endpoint: any method, selected by the request's "type" parameter. */
    public Router type(String path, String type, Handler h) {
        return on(ANY, path, type, h);
    }

    /** method null or "*" = any method; type null = whatever "type" is sent. */
    public Router on(String method, String path, String type, Handler h) {
        String key = key(method == null ? ANY : method.toUpperCase(Locale.ROOT), normalize(path), type);
        if (table.put(key, h) != null) {
            System.err.println("[stub-server] endpoint registered twice, last one wins: " + key);
        }
        return this;
    }

    /** Tried when no registered path matches, e.g. serving stored files by path. */
    public Router fallback(Handler h) {
        fallbacks.add(h);
        return this;
    }

    /** Finds and runs the endpoint; null when nothing answers. */
    public Reply dispatch(Request q) throws Exception {
        String path = normalize(q.path);
        String type = q.param("type");
        List<String> keys = new ArrayList<>();
        if (type != null) {
            keys.add(key(q.method, path, type));
            keys.add(key(ANY, path, type));
        }
        keys.add(key(q.method, path, null));
        keys.add(key(ANY, path, null));
        for (String k : keys) {
            Handler h = table.get(k);
            if (h != null) {
                Reply r = h.handle(q);
                if (r != null) return r;
            }
        }
        for (Handler h : fallbacks) {
            Reply r = h.handle(q);
            if (r != null) return r;
        }
        return null;
    }

    private static String key(String method, String path, String type) {
        return method + " " + path + (type == null ? "" : " type=" + type.trim().toLowerCase(Locale.ROOT));
    }

    /** Lower case, single slashes, no trailing slash: "//Api/Token/" -> "/api/token". */
    public static String normalize(String path) {
        String p = path == null ? "/" : path.trim();
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        p = p.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) p = "/" + p;
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase(Locale.ROOT);
    }
}
