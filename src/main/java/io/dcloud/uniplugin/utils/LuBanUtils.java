package io.dcloud.uniplugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression before upload: a picture is scaled down so that its longer side is at most 1280 pixels and
 * saved as JPEG (quality 80) in the app's cache folder "luban". The work runs on a background thread; the
 * callbacks run on the main thread.
 */
public class LuBanUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** Told the compressed file, or null when compression (or, for downloads, the download) failed. */
    public interface CallBack {
        void onCompressEnd(File file);
    }

    /** Told one entry per given path, in the same order (see compressImages). */
    public interface OnCompressListenerList {
        void compressSuccess(List<String> imgBase64List);
    }

    private LuBanUtils() {
    }

    public static void compressImage(Context context, final String path, final CallBack callBack) {
        final File cacheDir = outputDir(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = compress(path, cacheDir, 0);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCompressEnd(file);
                    }
                });
            }
        }).start();
    }

    /**
     * Each path naming an image file becomes the Base64 text of its compressed JPEG (of the original file if it
     * cannot be compressed); any other entry, such as the "0" of an empty photo slot, is passed on as given.
     */
    public static void compressImages(Context context, final List<String> paths, final OnCompressListenerList listener) {
        final File cacheDir = outputDir(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> result = new ArrayList<>();
                if (paths != null) {
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        File source = path == null ? null : new File(path);
                        if (source == null || !source.isFile()) {
                            result.add(path);
                            continue;
                        }
                        File compressed = compress(path, cacheDir, i);
                        result.add(ImgUtils.file2String(compressed != null ? compressed : source));
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.compressSuccess(result);
                    }
                });
            }
        }).start();
    }

    private static File outputDir(Context context) {
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The compressed copy of the image, or null if it cannot be read or written. */
    private static File compress(String path, File dir, int index) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = MAX_SIDE / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
