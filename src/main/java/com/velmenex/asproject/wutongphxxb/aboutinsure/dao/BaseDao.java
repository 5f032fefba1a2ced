/*
 * Opens the local SQLite database and, the first time it is created, builds two tables and fills
 * each from its CSV asset. PointsDao extends this helper and queries through getReadableDatabase.
 * Raising DB_VERSION drops both tables and reloads them from the assets, so rows added on the
 * device are lost.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 本地库 velmenex_base.db：保险起运地/目的地表 _velmenex_points 与物流/快递公司表 _velmenex_goqcompany。
 * 建库时两张表由 assets/db/&lt;表名&gt;.csv 填充（首行为列名，其余每行一条记录，值中不含逗号）。
 */
public class BaseDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "velmenex_base.db";
    /**
     * Raising this makes onUpgrade run at the next open, rebuilding both tables from the assets.
     */
    private static final int DB_VERSION = 1;

    private final Context context;

    public BaseDao(Context context) {
        // The application context is kept so a long-lived helper holds no Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names must match the CSV header exactly, because fill uses the header itself as
        // the insert column list.
        db.execSQL("create table _velmenex_points(Id integer primary key, c_key text, c_value text, parentId text, planId integer)");
        db.execSQL("create table _velmenex_goqcompany(Id integer primary key, name text, type integer, cName text, category text,"
                + " status integer, canDisplay integer, url text, contacts text, contactsTel text, remark text, cust_id integer,"
                + " time text, user_add integer)");
        // SQLiteOpenHelper runs onCreate in a transaction. If filling throws, the created tables
        // are rolled back and the next open tries again.
        fill(db, "_velmenex_points");
        fill(db, "_velmenex_goqcompany");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists _velmenex_points");
        db.execSQL("drop table if exists _velmenex_goqcompany");
        onCreate(db);
    }

    /**
     * 读 assets/db/table.csv 插入表中；空值按 null 存。
     */
    private void fill(SQLiteDatabase db, String table) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("db/" + table + ".csv"), StandardCharsets.UTF_8))) {
            String header = reader.readLine();
            if (header == null) return;
            // The column count fixes the number of placeholders. For example, a header
            // "Id,c_key,c_value,parentId,planId" gives five columns and "values(?,?,?,?,?)".
            String[] columns = header.trim().split(",");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < columns.length; i++) marks.append(i == 0 ? "?" : ",?");
            String sql = "insert into " + table + "(" + header.trim() + ") values(" + marks + ")";
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                // A limit of -1 keeps trailing empty fields: "5,a,,," yields five values instead
                // of two.
                String[] values = line.split(",", -1);
                Object[] args = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // Short rows are padded with null and values beyond the header are dropped.
                    // Values are bound as text, and SQLite's column affinity turns numeric text in
                    // integer columns into integers.
                    args[i] = i < values.length && !values[i].isEmpty() ? values[i] : null;
                }
                db.execSQL(sql, args);
            }
        } catch (IOException e) {
            // Wrapped in an unchecked exception so it can leave onCreate, which declares no
            // IOException.
            throw new IllegalStateException("cannot read assets/db/" + table + ".csv", e);
        }
    }
}
