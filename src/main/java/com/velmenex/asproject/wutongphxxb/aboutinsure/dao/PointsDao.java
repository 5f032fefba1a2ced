/*
 * Reads the origin and destination areas of a plan from the local table in two levels: provinces,
 * then the cities under a chosen province. Both levels go through one query filtered on parentId
 * and planId and sorted by Id. Each call opens a cursor, copies every row into a new Points, and
 * closes the cursor.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Points;

import java.util.ArrayList;
import java.util.List;

/**
 * 险种的起运地/目的地（表 _velmenex_points）：省的 parentId 为 "0"，市的 parentId 为省的 c_key。
 */
public class PointsDao extends BaseDao {

    public PointsDao(Context context) {
        super(context);
    }

    /**
     * 险种 planId 的省份
     */
    public List<Points> selectPoints1(int planId) {
        // "0" is the parentId the table uses for the top level.
        return select("0", planId);
    }

    /**
     * 险种 planId 下 c_key 为 parentId 的省份的城市
     */
    public List<Points> selectPoints2(String parentId, int planId) {
        return select(parentId, planId);
    }

    private List<Points> select(String parentId, int planId) {
        List<Points> list = new ArrayList<>();
        // The first call may create the database, which loads both CSVs, so it can take longer
        // than later calls.
        SQLiteDatabase db = getReadableDatabase();
        // planId is bound as text; the planId column has integer affinity, so "3" still matches a
        // stored 3.
        Cursor cursor = db.rawQuery("select * from _velmenex_points where parentId = ? and planId = ? order by Id",
                new String[]{parentId, String.valueOf(planId)});
        // With no match the loop is skipped and an empty list, not null, is returned.
        while (cursor.moveToNext()) {
            Points points = new Points();
            points.setId(cursor.getInt(cursor.getColumnIndex("Id")));
            points.setC_key(cursor.getString(cursor.getColumnIndex("c_key")));
            points.setC_value(cursor.getString(cursor.getColumnIndex("c_value")));
            points.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
            points.setPlanId(cursor.getInt(cursor.getColumnIndex("planId")));
            list.add(points);
        }
        cursor.close();
        return list;
    }
}
