package com.velmenex.asproject.wutongphxxb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velmenex.asproject.wutongphxxb.MyApplication;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the greenDAO session of the area database DB_NAME, which WTDataBaseManager unpacks into
 * the app's database folder. The session is opened on first use; closeConnection drops it so the
 * next use opens the (possibly replaced) file again.
 */
public class DaoManager {
    public static final String DB_NAME = "db_peihuo.db";

    private static volatile DaoManager instance;

    private Context context;
    private DaoMaster.OpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (context == null) {
                context = MyApplication.getContext();
            }
            // The area table is reference data shipped as a ready database: a version change never
            // drops it.
            helper = new DaoMaster.OpenHelper(context, DB_NAME) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            daoMaster = new DaoMaster(helper.getWritableDb());
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public synchronized void closeConnection() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        daoMaster = null;
    }
}
