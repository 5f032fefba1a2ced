// Stand-in plumbing for the Baidu search stand-ins (not an SDK class): asks the map stand-in server over HTTP on
// OkHttp's threads and hands the JSON answer (null when the request failed) to the caller on the main thread.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StandInServer {

    public interface Answer {
        /** @param json the answer, or null if the request failed */
        void onAnswer(JSONObject json);
    }

    private static final String BASE_URL = "https://map.freight.example/stub/";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private StandInServer() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** GET BASE_URL + endpoint with the query parameters. */
    public static void get(String endpoint, Map<String, String> query, final Answer answer) {
        HttpUrl.Builder url = HttpUrl.get(BASE_URL + endpoint).newBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(answer, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        json = new JSONObject(body.string());
                    }
                } catch (Exception e) {
                    json = null;
                }
                deliver(answer, json);
            }
        });
    }

    private static void deliver(final Answer answer, final JSONObject json) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                answer.onAnswer(json);
            }
        });
    }
}
