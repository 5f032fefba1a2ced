package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * An HTTP answer: status code, content type and body. The static helpers build the two envelopes
 * the app parses (BaseCallback): the android host's {ret,msg,data} and the webapi host's
 * {status,detail,data[,token]}.
 */
public final class Reply {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public static final String JSON_TYPE = "application/json; charset=utf-8";

    public final int code;
    public final String contentType;
    public final byte[] body;

    public Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Any object (JsonElement, Map, bean) written as JSON with HTTP 200. */
    public static Reply json(Object o) {
        return new Reply(200, JSON_TYPE, GSON.toJson(tree(o)).getBytes(StandardCharsets.UTF_8));
    }

    /** android host success: {"ret":0,"msg":"","data":data}. */
    public static Reply ret(Object data) {
        return ret(0, "", data);
    }

    /** android host failure: {"ret":ret,"msg":msg,"data":""}. */
    public static Reply retFail(int ret, String msg) {
        return ret(ret, msg, "");
    }

    public static Reply ret(int ret, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        o.add("data", tree(data));
        return json(o);
    }

    /** webapi host success: {"status":1000,"detail":"","data":data}. */
    public static Reply ok(Object data) {
        return status(1000, "", data);
    }

    /** webapi host success with a bearer token: adds "token":{"access_token":token}. */
    public static Reply okToken(Object data, String token) {
        JsonObject o = envelope(1000, "", data);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", token);
        t.addProperty("token_type", "Bearer");
        o.add("token", t);
        return json(o);
    }

    /** webapi host answer with any status (1000 = success; other codes are refusals). */
    public static Reply status(int status, String detail, Object data) {
        return json(envelope(status, detail, data));
    }

    /** webapi host refusal with empty data. */
    public static Reply fail(int status, String detail) {
        return status(status, detail, "");
    }

    private static JsonObject envelope(int status, String detail, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("detail", detail);
        o.add("data", tree(data));
        return o;
    }

    public static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] data, String contentType) {
        return new Reply(200, contentType, data);
    }

    public static Reply notFound(String what) {
        return new Reply(404, "text/plain; charset=utf-8", ("no stub endpoint: " + what).getBytes(StandardCharsets.UTF_8));
    }

    static JsonElement tree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }
}
