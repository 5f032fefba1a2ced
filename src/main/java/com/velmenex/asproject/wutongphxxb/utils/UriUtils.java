/*
 * Turns files into Uris that other apps can open, and resolves gallery Uris back to file paths
 * through MediaStore.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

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

    /**
     * 相册返回的 Uri 对应的图片路径（MediaStore 的 DATA 列），查不到时为 null
     */
    public static String getImagePath(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndex(proj[0]);
            // Only the first row is read; an empty result or a missing DATA column (index -1)
            // gives null, and the finally block closes the cursor either way.
            return cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        } finally {
            cursor.close();
        }
    }
}
