package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtils {
    /**
     * 兼容7.0
     */
    public static Uri getUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.velmenex.asproject.wutongphxxb.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }
}
