/*
 * Sends one user text message to a streaming chat endpoint and turns the server-sent event reply
 * into callbacks. sendMessage builds the JSON body and enqueues the request. On success,
 * onResponse reads the body synchronously on the OkHttp thread through parseStreamResponse.
 * parseStreamResponse groups lines into event blocks and hands each to processEventBlock for Gson
 * decoding, so every StreamCallback method runs on that background thread, not the caller's.
 */
package com.velmenex.asproject.wutongphxxb.utils.CozeApi;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class CozeApiClient {
    private static final String TAG = "CozeApiClient";
    private static final String COZE_V3_CHAT_URL = "https://api.coze.cn/v3/chat";
    /**
     * Sent as a Bearer value in the Authorization header of every request.
     */
    private static final String COZE_TOKEN = "YOUR_COZE_TOKEN";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson;

    /**
     * Per call, onMessage fires for each decoded delta block and onFailMessage for each failed
     * block. onComplete fires once when the stream ends normally; a request, status or read
     * failure calls onError instead.
     */
    public interface StreamCallback {
        void onMessage(CozeMessage message);
        void onComplete();
        void onFailMessage(CozeFailedMessage messageFail);
        void onError(Exception e);
    }

    public CozeApiClient() {
        this.gson = new Gson();
        // A zero read timeout disables it, so a long gap between streamed events does not abort
        // the open response; only connecting is limited to ten seconds.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
    }

    public void sendMessage(String botId, String userId, String content, StreamCallback callback) {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("bot_id", botId);
        jsonBody.addProperty("user_id", userId);
        // stream=true makes the reply arrive as server-sent events, matching the Accept header
        // below.
        jsonBody.addProperty("stream", true);

        JsonObject messageObj = new JsonObject();
        messageObj.addProperty("role", "user");
        messageObj.addProperty("content", content);
        messageObj.addProperty("content_type", "text");

        JsonArray additionalMessages = new JsonArray();
        additionalMessages.add(messageObj);
        jsonBody.add("additional_messages", additionalMessages);

        Request request = new Request.Builder()
                .url(COZE_V3_CHAT_URL)
                .addHeader("Authorization", "Bearer " + COZE_TOKEN)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "text/event-stream")
                .post(RequestBody.create(JSON, jsonBody.toString()))
                .build();

        // enqueue returns at once; results reach the callback later on an OkHttp thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Request failed", e);
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is reported and the response closed here, because no parsing
                // will consume and close the body.
                if (!response.isSuccessful()) {
                    callback.onError(new IOException("Unexpected code " + response));
                    response.close();
                    return;
                }
                // 注意：这里不能关闭 response.body()，因为我们要在 parse 过程中读取流
                // parse 逻辑在当前线程（OkHttp 的 IO 线程）同步执行
                parseStreamResponse(response.body(), callback);
            }
        });
    }

    private void parseStreamResponse(ResponseBody responseBody, StreamCallback callback) {
        okio.BufferedSource source = responseBody.source();
        // The event name is not cleared after a dispatch; it only changes when the next event:
        // line arrives.
        String currentEvent = "";
        StringBuilder dataBuffer = new StringBuilder();

        try {
            String line;
            // The loop blocks until the server closes the stream or the read fails. Only a blank
            // line dispatches a block, so data still buffered at end of stream is not delivered.
            while ((line = source.readUtf8Line()) != null) {
                line = line.trim();

                if (line.isEmpty()) {
                    // 遇到空行，代表一个事件块结束
                    if (dataBuffer.length() > 0) {
                        // For example, the lines "event: conversation.message.delta", "data:
                        // {...}" and a blank line dispatch ("conversation.message.delta", "
                        // {...}"). The space after the colon is kept and Gson skips it.
                        processEventBlock(currentEvent, dataBuffer.toString(), callback);
                        dataBuffer.setLength(0); // 清空 buffer 准备下一个事件
                    }
                    continue;
                }

                // Lines that are neither event: nor data:, such as id: or comment lines, are
                // ignored.
                if (line.startsWith("event:")) {
                    currentEvent = line.substring(6).trim();
                } else if (line.startsWith("data:")) {
                    String dataPart = line.substring(5);
                    // 如果有多行 data，用换行符连接（这是SSE标准）
                    if (dataBuffer.length() > 0) {
                        dataBuffer.append("\n");
                    }
                    dataBuffer.append(dataPart);
                }
            }

            // 流结束
            callback.onComplete();

        } catch (Exception e) {
            // Read errors, and exceptions thrown from inside the callback methods, land here and
            // replace onComplete with onError.
            Log.e(TAG, "Parse error", e);
            callback.onError(e);
        } finally {
            try {
                // Closing in finally releases the response body on both outcomes.
                source.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Only the two event names below are decoded; blocks with any other name are dropped without a
     * callback.
     */
    private void processEventBlock(String eventName, String data, StreamCallback callback) {
        try {
            if ("conversation.message.delta".equals(eventName)) {
                CozeMessage msg = gson.fromJson(data, CozeMessage.class);
                // Gson returns null for empty input, so an empty data block produces no callback.
                if (msg != null) {
                    callback.onMessage(msg);
                }
            } else if ("conversation.chat.failed".equals(eventName)) {
                CozeFailedMessage failMsg = gson.fromJson(data, CozeFailedMessage.class);
                if (failMsg != null) {
                    callback.onFailMessage(failMsg);
                }
            }
        } catch (JsonSyntaxException e) {
            // A malformed block is logged and skipped without calling onError, so the rest of the
            // stream keeps flowing.
            Log.e(TAG, "JSON Parse error: " + data, e);
        }
    }
}
