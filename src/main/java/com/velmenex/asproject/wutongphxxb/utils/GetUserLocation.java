package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.yanzhenjie.permission.AndPermission;

/**
 * The user's area: from the last location fix (MyApplication.getBdLocation), else the departure
 * the user chose on the home page, else Beijing. The area always has lat/lng.
 */
public class GetUserLocation {
    private static final String DEFAULT_PROVINCE = "北京市";
    private static final String DEFAULT_LAT = "39.915";
    private static final String DEFAULT_LNG = "116.404";

    private final Context context;

    public GetUserLocation() {
        this(MyApplication.getContext());
    }

    public GetUserLocation(Context context) {
        this.context = context == null ? MyApplication.getContext() : context;
    }

    /** City-level area of the user (never null). */
    public Area getLocationArea() {
        BDLocation location = MyApplication.getInstance().getBdLocation();
        Area area = null;
        if (location != null) {
            try {
                area = new AreaImpl().convertLocation2Area(location);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!usable(area)) area = chosenArea();
        if (!usable(area)) area = defaultArea();
        if (TextUtils.isEmpty(area.getLat()) || TextUtils.isEmpty(area.getLng())) {
            area.setLat(DEFAULT_LAT);
            area.setLng(DEFAULT_LNG);
        }
        return area;
    }

    /** Like getLocationArea, but lat/lng are the device's own position when a fix exists. */
    public Area getLocationAreaAndLatLng() {
        Area area = getLocationArea();
        BDLocation location = MyApplication.getInstance().getBdLocation();
        if (location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
            area.setLat(String.valueOf(location.getLatitude()));
            area.setLng(String.valueOf(location.getLongitude()));
        }
        return area;
    }

    /**
     * Locates the device (when location is allowed) and reports the county-level area; null when
     * no position can be had.
     */
    public void getAuthLocationArea(Activity activity, LocationCallBack cb) {
        if (cb == null) return;
        if (activity == null || !AndPermission.hasPermissions(activity, PermissionUtils.Loading)) {
            BDLocation last = MyApplication.getInstance().getBdLocation();
            cb.onLocation(last == null ? null : new AreaImpl().convertLocation2Area2(last));
            return;
        }
        BTLocation btLocation = new BTLocation(activity);
        btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
            @Override
            public void succeed(BDLocation bdLocation) {
                btLocation.stop();
                MyApplication.getInstance().setBdLocation(bdLocation);
                Area area = null;
                try {
                    area = new AreaImpl().convertLocation2Area2(bdLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cb.onLocation(area);
            }

            @Override
            public void failed() {
                btLocation.stop();
                cb.onLocation(null);
            }
        });
        btLocation.start();
    }

    private boolean usable(Area area) {
        return area != null && (area.getId() != 0 || !TextUtils.isEmpty(area.getShi()));
    }

    private Area chosenArea() {
        String json = PreferenceUtils.getPrefString(context, Const.SAVE_LOCAL_LOCATION, Const.BDLOCATION_USER_CHOSE_LOCATION, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, Area.class);
        } catch (Exception e) {
            return null;
        }
    }

    private Area defaultArea() {
        Area area = null;
        try {
            area = new AreaImpl().selectAreaByPc(DEFAULT_PROVINCE, DEFAULT_PROVINCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (area == null || area.getId() == 0) {
            area = new Area();
            area.setSheng(DEFAULT_PROVINCE);
            area.setShi(DEFAULT_PROVINCE);
            area.setXian("市辖区");
            area.setLat(DEFAULT_LAT);
            area.setLng(DEFAULT_LNG);
        }
        return area;
    }

    public interface LocationCallBack {
        void onLocation(Area area);
    }
}
