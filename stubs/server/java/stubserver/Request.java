/*
 * Everything is parsed once, in the constructor: headers are copied, the query string is decoded
 * into params, and then the body is read as multipart, as a JSON object or as a urlencoded form,
 * chosen from Content-Type and the body text. All of these write into the same case-insensitive
 * params map, so a body value replaces a query value of the same name. The accessors only read
 * that map afterwards.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request as the endpoints see it. Parameters are merged, later sources winning, from the
 * query string, an urlencoded form body, a JSON object body and multipart text fields; names are
 * case-insensitive like ASP.NET's Request[name]. Multipart file fields are in {@link #files}.
 */
public final class Request {
    public final String method;
    public final String host;
    public final String path;
    public final String query;
    public final byte[] body;
    /** The JSON object body, or an empty object when the body is not a JSON object. */
    public final JsonObject json;
    public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, Part> files = new LinkedHashMap<>();

    /** One multipart file field. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public Request(String method, String host, String path, String query, Map<String, String> headers, byte[] body) {
        this.method = method.toUpperCase();
        this.host = host == null ? "" : host;
        this.path = path == null || path.isEmpty() ? "/" : path;
        this.query = query == null ? "" : query;
        this.body = body == null ? new byte[0] : body;
        if (headers != null) this.headers.putAll(headers);
        parseUrlEncoded(this.query, params);
        JsonObject parsed = new JsonObject();
        String ctype = header("Content-Type").toLowerCase();
        if (this.body.length > 0) {
            String text = new String(this.body, StandardCharsets.UTF_8).trim();
            if (ctype.startsWith("multipart/")) {
                parseMultipart(header("Content-Type"));
            } else if (text.startsWith("{") || ctype.contains("json")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        parsed = e.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> en : parsed.entrySet()) {
                            JsonElement v = en.getValue();
                            if (v == null || v.isJsonNull()) continue;
                            // A body value overwrites a query-string value of the same name here,
                            // whereas ASP.NET's Request[name] looks in QueryString before Form, so
                            // the query string's value is the one found there.
                            params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: the raw body stays available in body
                }
            } else if (ctype.startsWith("application/x-www-form-urlencoded") || (ctype.isEmpty() && text.contains("="))) {
                parseUrlEncoded(text, params);
            }
        }
        this.json = parsed;
    }

    public String header(String name) {
        String v = headers.get(name);
        return v == null ? "" : v;
    }

    /** The parameter's value, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** The first of the named parameters that is present and non-empty, or "". */
    public String first(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return "";
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public double doubleParam(String name, double def) {
        try {
            return Double.parseDouble(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The token of the "accesstoken: Bearer ..." header the app sends (HeadInterceptor). */
    public String bearerToken() {
        String v = header("accesstoken").trim();
        if (v.regionMatches(true, 0, "Bearer", 0, 6)) v = v.substring(6).trim();
        return "null".equals(v) ? "" : v;
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }

    /** Decodes a=b&c=d text; '+' is a space, a malformed %-escape stays as written. */
    public static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated name such as a=1&a=2 keeps only its last value, 2, where ASP.NET's
            // collections return the repeated values joined with a comma, "1,2".
            into.put(decode(k), decode(v));
        }
    }

    public static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    b = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).trim();
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            readPart(start, end);
            pos = next;
        }
    }

    private int skipCrlf(int i) {
        if (i < body.length && body[i] == '\r') i++;
        if (i < body.length && body[i] == '\n') i++;
        return i;
    }

    private void readPart(int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int sep = 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            sep = 2;
        }
        if (headerEnd < 0 || headerEnd > end) return;
        String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        byte[] data = new byte[Math.max(0, end - (headerEnd + sep))];
        System.arraycopy(body, headerEnd + sep, data, 0, data.length);
        String name = null;
        String filename = null;
        String ctype = "";
        for (String line : head.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                ctype = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (filename != null) {
            files.put(name, new Part(name, filename, ctype, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String line, String attr) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.regionMatches(true, 0, attr + "=", 0, attr.length() + 1)) {
                String v = piece.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
