package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bitmap scaling, image download and advert image choice.
 */
public class ImageUtils {
    private static final Pattern SIZE = Pattern.compile("(\\d{3,4})[xX*_](\\d{3,4})");

    /**
     * Scales the bitmap to newWidth keeping its aspect ratio; when that makes it taller than
     * newHeight it is scaled to newHeight instead.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return bitmap;
        float scale = newWidth / bitmap.getWidth();
        if (bitmap.getHeight() * scale > newHeight) {
            scale = newHeight / bitmap.getHeight();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Downloads the image at url, saves it as filePath and shows it in imageView. type and
     * isRefresh are passed through by the callers ("1", "1"); the file is always (re)written.
     */
    public static void downImage(ImageView imageView, String filePath, String url, String type, String isRefresh, Context context) {
        if (TextUtils.isEmpty(url) || context == null) return;
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (imageView != null) imageView.setImageBitmap(resource);
                new Thread(() -> {
                    try {
                        File file = new File(filePath);
                        File dir = file.getParentFile();
                        if (dir != null && !dir.exists()) dir.mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Picks the advert image that best fits the screen; urllist is a JSON array text. */
    public static String getRightGif(int[] size, String urllist) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(urllist)) {
            try {
                JSONArray array = new JSONArray(urllist);
                for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
            } catch (Exception e) {
                list.add(urllist);
            }
        }
        return getRightGif(size, list);
    }

    /**
     * Picks from the advert image names the one whose "WxH" in the name is closest in aspect
     * ratio (then in width) to the screen size {width, height}; names without a size lose to
     * sized ones. Returns "" for an empty list.
     */
    public static String getRightGif(int[] size, List<String> urllist) {
        if (urllist == null || urllist.isEmpty()) return "";
        String best = urllist.get(0);
        if (size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) return best;
        double screenRatio = (double) size[1] / size[0];
        double bestScore = Double.MAX_VALUE;
        for (String name : urllist) {
            if (name == null) continue;
            Matcher m = SIZE.matcher(name);
            if (!m.find()) continue;
            int w = Integer.parseInt(m.group(1));
            int h = Integer.parseInt(m.group(2));
            if (w == 0) continue;
            double score = Math.abs((double) h / w - screenRatio) * 10000 + Math.abs(w - size[0]);
            if (score < bestScore) {
                bestScore = score;
                best = name;
            }
        }
        return best;
    }
}
