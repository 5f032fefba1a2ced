package com.velmenex.asproject.wutongphxxb;

import android.content.Context;
import android.util.Log;

import com.velmenex.asproject.wutongphxxb.db.DaoManager;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares the area database: on the first run the packed database Const.ZIP_NAME_DB is copied
 * from the assets into the app's database folder (pathStr) and unpacked there; then the greenDAO
 * session is set up. A newer database downloaded later (PhxxbMainPresenter) is unpacked into the
 * same folder.
 */
public class WTDataBaseManager {
    private static final String TAG = "WTDataBaseManager";

    private static volatile WTDataBaseManager sInstance;

    /**
     * Folder of the database file, ending with a separator.
     */
    public String pathStr;

    private WTDataBaseManager() {
        pathStr = getDbFolder(MyApplication.getContext());
    }

    public static WTDataBaseManager getsInstance() {
        if (sInstance == null) {
            synchronized (WTDataBaseManager.class) {
                if (sInstance == null) {
                    sInstance = new WTDataBaseManager();
                }
            }
        }
        return sInstance;
    }

    private static String getDbFolder(Context context) {
        return context.getDatabasePath(DaoManager.DB_NAME).getParent() + File.separator;
    }

    /**
     * Blocking; call it off the UI thread.
     */
    public synchronized void initDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        pathStr = getDbFolder(appContext);
        File dbFile = new File(pathStr, DaoManager.DB_NAME);
        if (!dbFile.exists()) {
            File folder = new File(pathStr);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File zipFile = new File(pathStr, Const.ZIP_NAME_DB);
            boolean copied = false;
            try (InputStream in = appContext.getAssets().open(Const.ZIP_NAME_DB);
                 OutputStream out = new FileOutputStream(zipFile)) {
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                copied = true;
            } catch (Exception e) {
                Log.e(TAG, "copy " + Const.ZIP_NAME_DB + " failed", e);
            }
            if (copied) {
                ZipUtils.unZip(zipFile.getAbsolutePath(), pathStr);
                WtHeader.writeVersionDbToShare(appContext, Const.DATABASE_VERSION);
            }
            zipFile.delete();
        }
        DaoManager.getInstance().init(appContext);
        DaoManager.getInstance().getDaoSession();
    }
}
