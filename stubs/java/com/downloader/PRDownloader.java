// Stand-in for PRDownloader (not served): entry point that builds file download requests.
package com.downloader;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class PRDownloader {

    private static OkHttpClient client;

    private PRDownloader() {
    }

    /** Sets up the shared HTTP client; download() also does so when this was not called. */
    public static synchronized void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    static synchronized OkHttpClient client() {
        initialize(null);
        return client;
    }

    /** Saves the body of url as dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
