package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velmenex.asproject.wutongphxxb.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image loading (Glide) and image file helpers.
 */
public class ImgUtils {

    private static Context appContext() {
        return MyApplication.getContext();
    }

    /** Loads the image as it is. */
    public static void loadGlide(String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Loads the image, showing placeholder while loading and when it fails. */
    public static void loadGlidePlace(String url, ImageView imageView, @DrawableRes int placeholder) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** Loads the image fitted to the view's width (views sized to the image beforehand). */
    public static void loader(String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /** Loads the image cropped to fill the (square) view. */
    public static void loaderSquare(String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void loaderSquare(@DrawableRes int resId, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(resId).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void loaderSquare(File file, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(file).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * Fetches the image synchronously (call it off the main thread). When it cannot be fetched,
     * the placeholder drawable is decoded instead.
     */
    public static Bitmap getBmp(String url, @DrawableRes int placeholder) {
        Bitmap bmp = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                bmp = Glide.with(appContext()).asBitmap().load(url).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(appContext().getResources(), placeholder);
        }
        return bmp;
    }

    /**
     * Writes Base64 image data (with or without a "data:image/...;base64," prefix) to dir/name and
     * returns the file path, or "" when it cannot be written.
     */
    public static String base64ToFile(String base64, String dir, String name) {
        if (TextUtils.isEmpty(base64)) return "";
        String data = base64;
        int comma = data.indexOf("base64,");
        if (comma >= 0) data = data.substring(comma + "base64,".length());
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            File folder = new File(dir);
            if (!folder.exists()) folder.mkdirs();
            File file = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves the bitmap as a JPEG in dir and returns its path ("" on failure). With toAlbum the
     * media scanner is told about the file so it shows in the gallery.
     */
    public static String outShareToPhoto(Bitmap bitmap, String dir, boolean toAlbum) {
        if (bitmap == null) return "";
        try {
            File folder = new File(dir);
            if (!folder.exists()) folder.mkdirs();
            File file = new File(folder, "share_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            if (toAlbum) {
                noticeFlushImage(file.getAbsolutePath());
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Tells the media scanner about a new image file so the gallery lists it. */
    @SuppressWarnings("deprecation")
    public static void noticeFlushImage(String path) {
        if (TextUtils.isEmpty(path)) return;
        Context context = appContext();
        File file = new File(path);
        try {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}
