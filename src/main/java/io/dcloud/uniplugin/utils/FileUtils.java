package io.dcloud.uniplugin.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the video module: downloads (update APK, area database zip) go to the video cache folder, pictures
 * (home icons, share images) to the video picture folder. Both lie in the app's external files folder, or its
 * internal files folder when there is no external storage, and are created on first use.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static String getVideoCachePath() {
        return folder("video");
    }

    public static String getVideoBmpPath() {
        return folder("videoBmp");
    }

    private static String folder(String name) {
        Context context = appContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The running application; these helpers are static and get no context from their callers. */
    static Context appContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception ignored) {
            // falls through
        }
        throw new IllegalStateException("no running application");
    }
}
