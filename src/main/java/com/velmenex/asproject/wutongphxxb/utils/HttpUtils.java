/*
 * Wraps the app's HTTP calls in static helpers that send a GET or POST, move the outcome onto the
 * main thread through RunOnThreadSwitchUtils, and report it to one of four small callback
 * interfaces. loadUrl, loadUrl2 and loadUrlNoToast go through HttpRequest.sendPost or sendGet with
 * a StringCallBack and pass the response string on unchanged. The other helpers build an okhttp3
 * Request from GetRequest, PostJsonRequest or PostJsonRequest2, enqueue it on HttpRequest's shared
 * OkHttpClient and read the body themselves. Each of these adds ver_version to the parameters and
 * treats HTTP 401 by calling MyApplication.showOneLogin. All of them except loadUrlGetNoCheck then
 * parse a JSON envelope whose status, data and detail fields decide between success and failure.
 * Which toasts appear, and which failures reach the caller, depends on the callback type chosen.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.httpfactory.request.GetRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.request.PostJsonRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.request.PostJsonRequest2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds only static methods and nested callback interfaces and keeps no state of its own, so each
 * call stands alone and several requests can be in flight at once.
 */
public class HttpUtils {

    /**
     * Success-only callback: none of the methods taking it has a way to tell the caller that a
     * request failed, so failures surface only as toasts or the showOneLogin call. success may
     * throw, and every method that calls it catches the exception.
     */
    public interface CallBack {
        void success(String data) throws Exception;
    }

    /**
     * POSTs data through HttpRequest.sendPost and hands the raw response string to cb on the main
     * thread. This method does no status or JSON check of its own, so any envelope parsing has to
     * happen inside cb.success. A null cb still lets the request run; its result is then dropped.
     */
    public static void loadUrl(final String url, final HashMap<String, String> data,
                               final CallBack cb) {
        HttpRequest.instance().sendPost(url, data, HttpUtils.class, new StringCallBack() {

            @Override
            public void onNetError(Exception e) {
                // The toast is raised here directly, without the onMainRun hop used for the
                // callback below.
                ToastUtils.showMainToast("网络出错啦");
            }

            @Override
            public void onError(int code, final String msg) {
                // The msg from StringCallBack is shown as it is, and code is not used.
                ToastUtils.showMainToast(msg);
            }

            @Override
            public void onResponse(final String response) {
                // Switches to the main thread before touching cb, so success may update the UI.
                // The null check sits inside the posted runnable, so a null cb costs one empty
                // post.
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb == null) {
                            return;
                        }

                        // An exception thrown by success, such as a JSONException from parsing the
                        // string, is caught here and shown as the JSON-parse toast. An error in
                        // the caller's own success code therefore looks like that same toast.
                        try {
                            cb.success(response);
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            e.printStackTrace();
                        }
                    }

                });
            }
        });

    }

    /**
     * Same request path as loadUrl with CallBack, but every failure is silent. Network errors and
     * error codes do nothing, and an exception from success is only printed, so on failure the
     * caller gets neither a toast nor a callback.
     */
    public static void loadUrlNoToast(final String url, final HashMap<String, String> data,
                                      final CallBack cb) {
        HttpRequest.instance().sendPost(url, data, HttpUtils.class, new StringCallBack() {

            // A no-op. CallBack has no failure method, so after a network error the caller never
            // hears back at all.
            @Override
            public void onNetError(Exception e) {

            }

            @Override
            public void onError(int code, final String msg) {

            }

            @Override
            public void onResponse(final String response) {
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb == null) {
                            return;
                        }

                        try {
                            cb.success(response);
                        } catch (Exception e) {
                            // Only the stack trace is printed, with no toast, in line with the
                            // empty error handlers above.
                            e.printStackTrace();
                        }
                    }

                });
            }
        });

    }

    /**
     * Adds fail() with no argument, so callers learn that a request ended badly but not why. The
     * methods taking it show the reason in a toast alongside fail, except that a 401, where it is
     * handled, calls fail without a toast.
     */
    public interface CallBack2 {
        void success(String data) throws Exception;

        void fail();
    }

    /**
     * POST variant that also reports failures. Network errors, error codes from StringCallBack and
     * exceptions thrown by success each end in a toast followed by fail() on the main thread. As
     * in the CallBack overload, the response string is passed on without any status check.
     */
    public static void loadUrl(final String url, final HashMap<String, String> data,
                               final CallBack2 cb) {
        HttpRequest.instance().sendPost(url, data, HttpUtils.class, new StringCallBack() {

            @Override
            public void onNetError(Exception e) {
                ToastUtils.showMainToast("网络出错啦");
                // fail is posted through onMainRun just like success, so callers may touch the UI
                // in either method.
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }

                });
            }

            @Override
            public void onError(int code, final String msg) {
                ToastUtils.showMainToast(msg);
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }

                });
            }

            @Override
            public void onResponse(final String response) {
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb == null) {
                            return;
                        }

                        try {
                            cb.success(response);
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            // Calling fail after success throws means a caller whose success did
                            // part of its work before throwing gets both calls. Otherwise it sees
                            // exactly one of the two.
                            cb.fail();
                            e.printStackTrace();
                        }
                    }

                });
            }
        });

    }

    /**
     * GET counterpart of loadUrl with CallBack. It has the same toasts and hands on the response
     * string unchanged, but sends the request through HttpRequest.sendGet.
     */
    public static void loadUrl2(final String url, final HashMap<String, String> data, final CallBack cb) {
        HttpRequest.instance().sendGet(url, data, HttpUtils.class, new StringCallBack() {

            @Override
            public void onNetError(Exception e) {
                ToastUtils.showMainToast("网络出错啦");
            }

            @Override
            public void onError(int code, final String msg) {
                ToastUtils.showMainToast(msg);
            }

            @Override
            public void onResponse(final String response) {
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb == null) {
                            return;
                        }

                        try {
                            cb.success(response);
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            e.printStackTrace();
                        }
                    }

                });
            }
        });
    }

    /**
     * GET counterpart of loadUrl with CallBack2. Each failure path shows a toast and then posts
     * fail, and an exception from success also ends in fail.
     */
    public static void loadUrl2(final String url, final HashMap<String, String> data,
                                final CallBack2 cb) {
        HttpRequest.instance().sendGet(url, data, HttpUtils.class, new StringCallBack() {

            @Override
            public void onNetError(Exception e) {
                ToastUtils.showMainToast("网络出错啦");
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, final String msg) {
                ToastUtils.showMainToast(msg);
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb == null) {
                            return;
                        }

                        try {
                            cb.success(response);
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            cb.fail();
                            e.printStackTrace();
                        }
                    }

                });
            }
        });

    }

    /**
     * Sends a GET built by GetRequest directly on HttpRequest's OkHttpClient and passes the whole
     * body to success without reading any JSON status. Only a network failure, HTTP 401 or an
     * exception from success leads to fail. A non-401 error response, such as a 500, still reaches
     * success with its error body.
     */
    public static void loadUrlGetNoCheck(final String url, HashMap<String, String> data, final CallBack2 cb) {
        // A null map is replaced so that ver_version can still be added. A non-null map belongs to
        // the caller and is changed in place, so the key is still in it after the call.
        if (data == null) {
            data = new HashMap<>();
        }
        // An existing ver_version is kept, so a caller can send its own value; otherwise "1" is
        // added.
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        // This bypasses sendGet and its StringCallBack, so the response is read and sorted by the
        // code below rather than by a StringCallBack.
        Request request = new GetRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        // enqueue returns at once. OkHttp later calls onFailure or onResponse on one of its worker
        // threads, which is why both handlers hop to the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMainToast("网络出错啦");
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's worker thread, because reading it does
                // network I/O that Android forbids on the main thread. An OkHttp body can also be
                // read only once, so the runnable receives the finished string.
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // 401 is checked before anything else, so a 401 body is neither logged
                            // nor passed on. fail runs first and showOneLogin second, both in the
                            // same main-thread task.
                            if (response.code() == 401) {
                                if (cb != null) {
                                    cb.fail();
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            // Every body that is not a 401 is logged under app_http_response
                            // before success runs.
                            LogUtils.LogEInfo("app_http_response", result);
                            if (cb != null) {
                                cb.success(result);
                            }
                        } catch (Exception e) {
                            // No JSON is parsed in this method, so the exception here usually
                            // comes from success itself, yet it is still shown as the JSON-parse
                            // toast.
                            ToastUtils.showMainToast("JSON解析异常");
                            if (cb != null) {
                                cb.fail();
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * POSTs data as JSON through PostJsonRequest and unwraps the response envelope. Status 1000
     * hands the data field to success; any other status shows detail as a toast, and the caller is
     * never told about a failure. Four overloads share this name and differ only in callback type,
     * so a literal null callback matches more than one and will not compile without a cast.
     */
    public static void loadUrlNew(final String url, HashMap<String, String> data, final CallBack cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        Request request = new PostJsonRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast here. No callback runs and nothing is
                // posted to the main thread.
                ToastUtils.showMainToast("网络出错啦");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread before the hop, for the same reason as in
                // loadUrlGetNoCheck.
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                // On a 401 the body is not parsed and no callback runs; only
                                // showOneLogin is called.
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            // new JSONObject throws if the body is not a JSON object, which lands
                            // in the catch below and shows the JSON-parse toast.
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt gives 0 when status is missing or cannot be read as a number,
                            // so such a body takes the error branch. Example:
                            // {"status":1000,"data":{"n":1}} calls success with the string
                            // {"n":1}, because optString returns a nested object as its JSON text.
                            // When data is absent, success gets an empty string.
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                // When detail is absent, the toast falls back to a fixed
                                // system-error text. For {"status":2,"detail":"x"} the toast shows
                                // x, and success is not called.
                                ToastUtils.showMainToast(jsonObject.optString("detail", "系统错误"));
                            }
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same envelope handling as the CallBack overload, plus fail(). fail follows the network-error
     * toast, a 401, a status other than 1000 after its detail toast, and any exception from
     * parsing or from success.
     */
    public static void loadUrlNew(final String url, HashMap<String, String> data, final CallBack2 cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        Request request = new PostJsonRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMainToast("网络出错啦");
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            // cb.fail runs before showOneLogin, so the caller can reset its own
                            // state before the login call.
                            if (response.code() == 401) {
                                if (cb != null) {
                                    cb.fail();
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                ToastUtils.showMainToast(jsonObject.optString("detail", "系统错误"));
                                if (cb != null) {
                                    cb.fail();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            if (cb != null) {
                                cb.fail();
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as loadUrlNew with CallBack2, but the map is HashMap<String, Object> and the body
     * comes from PostJsonRequest2. Callers can therefore put values that are not strings into the
     * map; PostJsonRequest2 decides how they are encoded.
     */
    public static void loadUrlNew2(final String url, HashMap<String, Object> data, final CallBack2 cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            // ver_version is stored as the String "1" here too, even though the map accepts any
            // Object.
            data.put("ver_version", "1");
        }
        Request request = new PostJsonRequest2(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMainToast("网络出错啦");
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the worker thread before the hop, as in the other direct helpers.
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                if (cb != null) {
                                    cb.fail();
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                ToastUtils.showMainToast(jsonObject.optString("detail", "系统错误"));
                                if (cb != null) {
                                    cb.fail();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            if (cb != null) {
                                cb.fail();
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Failure carries a message instead of a toast. The methods taking it show no toasts at all;
     * they pass the text to fail instead: the server's detail, or a fixed network-error,
     * login-expired or parse-error message.
     */
    public interface CallBack3 {
        void success(String data) throws Exception;

        void fail(String message);
    }

    /**
     * Same envelope handling and CallBack3 reporting as loadUrlNew with CallBack3. The only
     * difference is the value given to PostJsonRequest in the slot where the other helpers pass
     * MyApplication.getUserAgent().
     */
    public static void loadUrlNewNoUserAgent(final String url, Map<String, String> data, final CallBack3 cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        // put is called on the caller's map whenever ver_version is absent, so the map passed in
        // must be mutable. An unmodifiable map throws here, before any request is sent.
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        String key = "YOUR_DES_KEY";
        // The MD5 of key, as produced by MD5Utils._MD5, is used as the DES key for
        // DESUtils.encrypt below. Both values are computed again on every call.
        String md5Key = MD5Utils._MD5(key);
        // The user-agent header carries a DES-encrypted fixed token instead of the app's user agent
        String encrypt = DESUtils.encrypt("Android&visit", md5Key);
        Request request = new PostJsonRequest(url, encrypt, data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches cb.fail with a fixed network-error message and no
                // toast.
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail("网络出错啦");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the worker thread before the hop; the runnable only sees the finished
                // string.
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                if (cb != null) {
                                    // cb hears about the 401 first, with a login-expired message,
                                    // and showOneLogin runs after it in the same main-thread task.
                                    cb.fail("登录失效，请重新登录");
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                if (cb != null) {
                                    // The server's detail text, or a generic system-error text
                                    // when detail is absent, becomes the message, so the caller
                                    // decides how to show it.
                                    cb.fail(jsonObject.optString("detail", "系统错误"));
                                }
                            }
                        } catch (Exception e) {
                            if (cb != null) {
                                // Exceptions from new JSONObject and from success both arrive here
                                // as the same parse-error message.
                                cb.fail("JSON解析异常");
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Toast-free POST helper that sends MyApplication.getUserAgent(). Every outcome is reported
     * through cb: success gets the data field on status 1000, and fail gets a message in every
     * other case.
     */
    public static void loadUrlNew(final String url, Map<String, String> data, final CallBack3 cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        Request request = new PostJsonRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail("网络出错啦");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the worker thread before the hop, for the same reason as in
                // loadUrlGetNoCheck.
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                if (cb != null) {
                                    cb.fail("登录失效，请重新登录");
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                if (cb != null) {
                                    cb.fail(jsonObject.optString("detail", "系统错误"));
                                }
                            }
                        } catch (Exception e) {
                            if (cb != null) {
                                cb.fail("JSON解析异常");
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Like CallBack3, but fail also receives the envelope's data field, so a rejected request can
     * still hand server data back. Failures that have no envelope, namely a network error, a 401
     * or a parse error, pass an empty string as data.
     */
    public interface CallBack4 {
        void success(String data) throws Exception;

        void fail(String data, String message);
    }

    /**
     * POST helper for CallBack4. On a status other than 1000 it passes both data and detail to
     * fail; on every other failure only the message is meaningful.
     */
    public static void loadUrlNew(final String url, Map<String, String> data, final CallBack4 cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        Request request = new PostJsonRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail("", "网络出错啦");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                if (cb != null) {
                                    cb.fail("", "登录失效，请重新登录");
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                if (cb != null) {
                                    // Example: {"status":2,"data":{"n":1},"detail":"no"} calls
                                    // fail with {"n":1} and no. Without data or detail, fail gets
                                    // an empty string and the system-error text.
                                    cb.fail(jsonObject.optString("data", ""), jsonObject.optString("detail", "系统错误"));
                                }
                            }
                        } catch (Exception e) {
                            if (cb != null) {
                                cb.fail("", "JSON解析异常");
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Like loadUrlNew with CallBack2, but on status 1000 it also reads token.access_token from the
     * envelope and passes it to PermissionUtils.setToken before success runs. Unlike the other
     * direct helpers, it does not log the response body.
     */
    public static void loadUrlNewToken(final String url, HashMap<String, String> data, final CallBack2 cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        Request request = new PostJsonRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMainToast("网络出错啦");
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the worker thread before the hop, as in the other direct helpers.
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                if (cb != null) {
                                    cb.fail();
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                // If a status-1000 body has no token object, optJSONObject returns
                                // null and the next line throws. The catch then shows the
                                // parse-error toast and calls fail, so success never runs for that
                                // body.
                                JSONObject token = jsonObject.optJSONObject("token");
                                // setToken is called before success, so any request started from
                                // inside success runs after it.
                                PermissionUtils.setToken(token.optString("access_token"));
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                ToastUtils.showMainToast(jsonObject.optString("detail", "系统错误"));
                                if (cb != null) {
                                    cb.fail();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            if (cb != null) {
                                cb.fail();
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * GET counterpart of loadUrlNew with CallBack. It builds the request with GetRequest instead
     * of PostJsonRequest and keeps the same status-1000 unwrapping and toasts, with no failure
     * report to cb.
     */
    public static void loadUrlGetNew(final String url, HashMap<String, String> data, final CallBack cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        Request request = new GetRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMainToast("网络出错啦");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the worker thread before the hop to the main thread.
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                // A 401 is not reported to cb; only showOneLogin runs.
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                // A status other than 1000 shows detail as a toast, but with
                                // CallBack the caller is not told.
                                ToastUtils.showMainToast(jsonObject.optString("detail", "系统错误"));
                            }
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * GET counterpart of loadUrlNew with CallBack2. success gets the data field only for status
     * 1000, and every other outcome calls fail after a toast, except a 401, which calls fail
     * without one.
     */
    public static void loadUrlGetNew(final String url, HashMap<String, String> data, final CallBack2 cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        Request request = new GetRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMainToast("网络出错啦");
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the worker thread before the hop to the main thread.
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                if (cb != null) {
                                    cb.fail();
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                if (cb != null) {
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                ToastUtils.showMainToast(jsonObject.optString("detail", "系统错误"));
                                if (cb != null) {
                                    cb.fail();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            if (cb != null) {
                                cb.fail();
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Identical to loadUrlGetNew with CallBack2 except for which statuses count as success.
     */
    public static void loadUrlGetCheckNew(final String url, HashMap<String, String> data, final CallBack2 cb) {
        if (data == null) {
            data = new HashMap<>();
        }
        if (!data.containsKey("ver_version")) {
            data.put("ver_version", "1");
        }
        Request request = new GetRequest(url, MyApplication.getUserAgent(), data, HttpUtils.class).getRequest();
        Call call = HttpRequest.instance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMainToast("网络出错啦");
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.fail();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (response.code() == 401) {
                                if (cb != null) {
                                    cb.fail();
                                }
                                MyApplication.getInstance().showOneLogin();
                                return;
                            }
                            LogUtils.LogEInfo("app_http_response", result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing status still reads as 0 and takes the failure branch.
                            int status = jsonObject.optInt("status");
                            // 1004 is accepted as success alongside 1000
                            if (status == 1000 || status == 1004) {
                                if (cb != null) {
                                    // For 1004, success also receives only the data field, so the
                                    // caller cannot tell which of the two accepted statuses
                                    // arrived.
                                    cb.success(jsonObject.optString("data"));
                                }
                            } else {
                                // Any status outside the two accepted ones shows detail, or the
                                // system-error text, and then calls fail.
                                ToastUtils.showMainToast(jsonObject.optString("detail", "系统错误"));
                                if (cb != null) {
                                    cb.fail();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showMainToast("JSON解析异常");
                            if (cb != null) {
                                cb.fail();
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

}
