/*
 * Keeps one shared OkHttpClient behind a lazily created singleton and sends GET and POST requests
 * whose results reach caller callbacks on OkHttp's worker threads. Most senders put ver_version
 * into the parameter map and build the request through GetRequest or PostRequest with a User-Agent
 * value. They then pass it to deliverResult, which drops cancelled calls and hands the response to
 * praseResponse to decode the ret/data/msg envelope. A 401 status in either response path reports
 * a login error and opens the login screen on the main thread, and network failures are also
 * reported to CrashReport. Calls carry the tag object o so cancle can stop them, and
 * setCertificates replaces the client so that later calls use the new SSL settings.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.crash.bean.ErrorMsg;
import com.velmenex.asproject.wutongphxxb.crash.biz.ErrorMsgBiz;
import com.velmenex.asproject.wutongphxxb.crash.biz.IErrorMsgBiz;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.ResultCallBack;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.RetCallBack;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.httpfactory.https.SslUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.interceptor.LoggingInterceptor;
import com.velmenex.asproject.wutongphxxb.httpfactory.request.GetRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.request.PostRequest;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.DESUtils;
import com.velmenex.asproject.wutongphxxb.utils.DateUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import io.dcloud.uniplugin.utils.LuBanUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * Public, and replaced by both setCertificates methods; getOkHttpClient rebuilds it with
     * default settings if it ever becomes null.
     */
    public OkHttpClient okHttpClient;
    /**
     * volatile so that the double-checked locking in instance() cannot hand another thread a
     * reference to a partly built object.
     */
    private static volatile HttpRequest httpRequest;// HttpRequest单例

    /**
     * Set only by initializeContext; SaveJsonExcepTion dereferences it, so initializeContext must
     * run before any error report.
     */
    private MyApplication app;
    /**
     * Sent as the ver_version parameter, so 1 goes out as the string "1"; getVersionCode returns
     * the same value.
     */
    private static final int VERSION_CODE = 1;
    /**
     * Bound to the main looper, so runnables posted through getMainHandler run on the UI thread
     * whichever thread built the singleton.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());//声明一个Handler，用来运行在主线程

    public HttpRequest() {
        okHttpClient = createOkhttpClient();//生成okhttpclient实例
    }

    public void initializeContext(MyApplication myapp) {
        this.app = myapp;
    }

    /**
     * The first null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static HttpRequest instance() {
        if (httpRequest == null) {
            synchronized (HttpRequest.class) {
                if (httpRequest == null) {
                    httpRequest = new HttpRequest();
                }
            }
        }
        return httpRequest;
    }

    /**
     * 创建okhttpclient实例
     **/
    private OkHttpClient createOkhttpClient() {
        // Connecting may take up to 30 seconds, reading and writing up to 20 each, and every
        // request and response passes through the shared LoggingInterceptor.
        return new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(LoggingInterceptor.INSTANCE.getInstance())//添加日志拦截器
                .build();
    }

    /**
     * 获取okhttpclient实例
     *
     * @return
     */
    public OkHttpClient getOkHttpClient() {
        // Rebuilds the client from createOkhttpClient only when the field is null; otherwise the
        // current client, including one set by setCertificates, is returned unchanged.
        if (okHttpClient == null) {
            synchronized (HttpRequest.class) {
                okHttpClient = createOkhttpClient();
            }
        }
        return okHttpClient;
    }

    /**
     * Works like sendGet, except that GetRequest receives a fixed text DES-encrypted with the MD5
     * of a constant string rather than MyApplication.getUserAgent().
     */
    public void sendGetNoUserAgent(String url, Map<String, String> map, Object o, final StringCallBack callBack) {
        if (map == null) {
            // A null map is replaced so ver_version can still be added; a map passed in by the
            // caller is changed in place and keeps ver_version afterwards.
            map = new HashMap<>();
        }
        //添加版本号
        map.put("ver_version", VERSION_CODE + "");
        String userAgent = "Android&visit";
        String key = "DES_KEY_PLACEHOLDER";
        key = MD5Utils._MD5(key);
        Request request = new GetRequest(url, DESUtils.encrypt(userAgent, key), map, o).getRequest();
        LogUtils.LogEInfo("zhefu", "sendGet request == " + request.toString());
        deliverResult(url, request, callBack);
    }

    /**
     * 发送get请求
     *
     * @param url      请求地址
     * @param map      请求参数
     * @param o        方法tag
     * @param callBack 请求回调
     */
    public void sendGet(String url, Map<String, String> map, Object o, final StringCallBack callBack) {
        // Any ver_version the caller already set is overwritten here, whereas sendPost keeps it.
        if (map == null) {
            map = new HashMap<>();
        }
        //添加版本号
        map.put("ver_version", VERSION_CODE + "");
        Request request = new GetRequest(url, MyApplication.getUserAgent(), map, o).getRequest();
        LogUtils.LogEInfo("zhefu", "sendGet request == " + request.toString());
        deliverResult(url, request, callBack);
    }

    /**
     * 发送get请求
     *
     * @param url
     * @param map
     * @param callBack
     */
    public void sendGetVersion(String url, Map<String, String> map, Object o, final StringCallBack callBack) {
        if (map == null) {
            map = new HashMap<>();
        }
        GetRequest getRequest = new GetRequest(url, MyApplication.getUserAgent(), map, o);
        LogUtils.LogEInfo("zhefu_loc", "UA = " + MyApplication.getUserAgent());
        Request request = getRequest.getRequest();
        LogUtils.LogEInfo("zhefu", "request == " + request.toString());
        deliverResult(url, request, callBack);
    }
    /**
     * 发送get请求(请求成功时返回完整的响应内容)
     *
     * @param url      请求地址
     * @param map      请求参数
     * @param o        方法tag
     * @param callBack 里面onResponse返回完整的响应内容
     */
    public void sendGet(String url, Map<String, String> map, Object o, final RetCallBack callBack) {
        if (map == null) {
            map = new HashMap<>();
        }
        //添加版本号
        map.put("ver_version", VERSION_CODE + "");
        Request request = new GetRequest(url, MyApplication.getUserAgent(), map, o).getRequest();
        LogUtils.LogEInfo("zhefu", "Get request == " + request.toString());
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onNetError(e);
                pingAndSendEmail(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check; on a 401 it is read and then dropped.
                String resultData = response.body().string();
                if (response.code() == 401) {
                    callBack.onError(-1, "登录失效，请重新登录");
                    // OkHttp callbacks run on a worker thread, so the login screen is opened
                    // through the main-thread helper after onError has already run on the worker.
                    RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getInstance().showOneLogin();
                        }
                    });
                    return;
                }

                if (!TextUtils.isEmpty(resultData)) {
                    callBack.onResponse(resultData);
                } else {
                    callBack.onError(-1, "没有数据返回");
                }
            }
        });
    }

    /**
     * 发送post请求
     *
     * @param url      请求地址
     * @param map      请求参数
     * @param o        方法tag
     * @param callBack 请求回调
     */
    public void sendPost(String url, Map<String, String> map, Object o, StringCallBack callBack) {
        // Unlike the GET senders, a ver_version the caller already set is kept rather than
        // overwritten.
        if (map == null) {
            map = new HashMap<>();
        }
        if (!map.containsKey("ver_version")) {
            map.put("ver_version", VERSION_CODE + "");
        }
        Request request = new PostRequest(url, MyApplication.getUserAgent(), map, o).getRequest();
        LogUtils.LogEInfo("zhefu", "request == " + request.toString());
        deliverResult(url, request, callBack);
    }

    /**
     * 处理请求结果
     *
     * @param request
     * @param callBack
     */
    private void deliverResult(final String url, Request request, final StringCallBack callBack) {
        // Both callbacks check isCanceled, so a call stopped by cancle or cancleAll produces no
        // callback at all; a cancelled response is closed so its connection is released.
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    callBack.onNetError(e);
                    pingAndSendEmail(url);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!call.isCanceled()) {
                    praseResponse(url, callBack, call, response);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Decodes the envelope: ret 0 with data passes the data string to onResponse, ret 2 gives no
     * callback, ret 4 passes data as the error text, and any other ret passes msg (default 系统错误)
     * and is posted to CrashReport. For example, {"ret":5,"msg":"x","tips":"priority_popup"}
     * yields onError(5, "xpriority_popup").
     */
    private void praseResponse(String url, StringCallBack callBack, Call call, Response response) throws IOException {
        // Stays -1 until ret has been read, so a JSON error before that point reports -1 and one
        // after it reports the ret value.
        int code = -1;
        try {
            String resultData = response.body().string();
            // Checked before any JSON parsing, so a 401 with a non-JSON body still yields the
            // login error rather than Json解析异常.
            if (response.code() == 401) {
                callBack.onError(-1, "登录失效，请重新登录");
                RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getInstance().showOneLogin();
                    }
                });
                return;
            }

            LogUtils.LogEInfo("zhefu_reponse", url + "===>>>" + resultData);

            JSONObject jsonObject = new JSONObject(resultData);
            // isNull is true both for a missing ret and for a JSON null, and both lead to the
            // 服务器无返回数据 error.
            if (!jsonObject.isNull("ret")) {
                code = jsonObject.getInt("ret");
                if (code == 0) {
                    if (!jsonObject.isNull("data")) {
                        callBack.onResponse(jsonObject.getString("data"));
                    } else {
                        callBack.onError(code, "服务器数据格式异常");
                        CrashReport.postCatchedException(new Exception("未正常解析返回数据 ret = " + code + "error = " + "服务器数据格式异常"));
                    }
                } else if (code == 2) {
                    // ret为2时不回调
                } else if (code == 4) {
                    // getString throws JSONException when data is missing, which ends in the
                    // Json解析异常 error carrying code 4.
                    callBack.onError(code, jsonObject.getString("data"));
                } else {
                    String error = jsonObject.optString("msg", "系统错误");
                    String tips = jsonObject.optString("tips", "");
                    if ("priority_popup".equals(tips)) {
                        callBack.onError(code, error + tips);
                    } else {
                        callBack.onError(code, error);
                    }
                    CrashReport.postCatchedException(new Exception("未正常解析返回数据 ret = " + code + "error = " + error));
                }
            } else {
                callBack.onError(-1, "服务器无返回数据！");
            }
        } catch (JSONException e) {
            callBack.onError(code, "Json解析异常");
        } catch (IOException e) {
            // Reached when reading the response body fails.
            callBack.onError(code, "文件异常");
        }
    }


    /**
     * 上报Json解析异常信息
     */
    public void SaveJsonExcepTion(String url, String params, String responseString) {
        String string = "";
        WtUser u = WTUserManager.INSTANCE.getCurrentUser();
        if ((u != null)) {
            string += u.getUserId();
        }
        IErrorMsgBiz errorMsgBiz = new ErrorMsgBiz(app);
        ErrorMsg errorMsg = new ErrorMsg();
        String mobileModel = Build.MODEL; // 手机型号
        String AndroidVersion = Build.VERSION.RELEASE; // 手机ROM版本
        PackageManager manager = app.getPackageManager();
        // Stays empty if the package lookup fails, and the report is still sent.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        errorMsg.setUrl("url=" + url + ";" + "user_id=" + string + ";params=" + params + ";responseString=" + responseString + ";mobileModel=" + mobileModel + ";version=" + version + ";systemVersion=" + AndroidVersion);
        errorMsg.setMsg("Json解析异常");
        errorMsg.setImei(WtHeader.getIMEI(app));
        errorMsg.setTime(DateUtils.getyMdhmsDateString());
        errorMsgBiz.sendErrorToWTServer(errorMsg, new ErrorMsgBiz.OnSendErrorMsgListener() {
            @Override
            public void onSendErrorMsgSuccess() {

            }

            @Override
            public void onSendErrorMsgFailed() {

            }
        });
    }

    /**
     * 下载文件
     *
     * @param url       //文件地址
     * @param path      //本地地址
     * @param name      //文件名字
     * @param downcards //下载回调
     * @throws IOException
     */
    public void downFile(String url,
                         String path,
                         String name,
                         final LuBanUtils.CallBack downcards) throws IOException {
        // Saves to path/name through PRDownloader. On success the callback gets that File; on
        // error it gets null and a toast is shown. Exceptions thrown while starting the download
        // or inside the success callback are only printed, so the caller never sees them.
        try {
            PRDownloader.download(url, path, name).build().start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    try {
                        downcards.onCompressEnd(new File(path, name));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.downloader.Error error) {
                    downcards.onCompressEnd(null);
                    ToastUtils.showToast("网络异常，下载失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件
     *
     * @param url      文件地址
     * @param callBack parseNetworkResponse 在下载线程里把响应转成结果（FileCallBack 写入文件），
     *                 结果为空时回调 onError
     */
    public <T> void downFile(String url, final ResultCallBack<T> callBack) throws IOException {
        // Takes a bare URL with no ver_version or User-Agent. A non-2xx response is closed and
        // reported with its HTTP status; otherwise parseNetworkResponse runs on the OkHttp worker
        // thread and a null result becomes onError(-1). Cancellation is not checked here.
        Request request = new Request.Builder().url(url).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onNetError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    callBack.onError(response.code(), "文件下载失败");
                    return;
                }
                T result = callBack.parseNetworkResponse(response);
                if (result != null) {
                    callBack.onResponse(result);
                } else {
                    callBack.onError(-1, "文件下载失败");
                }
            }
        });
    }

    /**
     * Cancels every queued and running call whose request tag equals o; o must not be null because
     * equals is called on it. Calls that went through deliverResult then get no callback, while
     * the RetCallBack sendGet still gets onNetError.
     */
    public void cancle(Object o) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (o.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (o.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancleAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }

    /**
     * 为okhttp添加证书
     *
     * @param certificates 证书文件Inputstream流
     */
    public void setCertificates(InputStream[] certificates) {
        // newBuilder keeps the current client's timeouts and interceptor and changes only the
        // socket factory; calls already enqueued keep running on the old client.
        SSLSocketFactory sslSocketFactory = SslUtils.getSslSocketFactory(certificates, null, null);
        okHttpClient = getOkHttpClient().newBuilder().sslSocketFactory(sslSocketFactory).build();
    }

    /**
     * @param certificates    cer 证书文件Inputstream流
     * @param bksFile         bks证书文件Inputstream流
     * @param password        bks证书密码
     */
    public void setCertificates(InputStream[] certificates, InputStream bksFile, String password) {
        // Same as the single-argument version, but a BKS file and its password are also given to
        // SslUtils.
        okHttpClient = getOkHttpClient().newBuilder().sslSocketFactory(SslUtils.getSslSocketFactory(certificates, bksFile, password)).build();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Only posts the failed URL to CrashReport as a caught exception; the onFailure paths of
     * deliverResult and of the RetCallBack sendGet call it.
     */
    private void pingAndSendEmail(String domainName) {
        CrashReport.postCatchedException(new Exception("网络链接失败： domainName=" + domainName));
    }


    public int getVersionCode() {
        return VERSION_CODE;
    }
}
