/*
 * Contract for looking up and storing areas. It covers lookups by id, by text input or by
 * province, city and district names, saving a list, converting a Baidu location to an area, and
 * fetching from the server.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据操作接口（本地地区库）
 */
public interface IAreaModule {

    Area getAreaById(int id);

    /**
     * Returns nothing; the result arrives through the listener, as Success with the area list or
     * Failed with a message.
     */
    void getAreaFromServer(OnGetAreaListener listener);

    List<Area> selectByAreaID(String mAreaId);

    List<Area> selectByAreaInput(String input);

    List<Area> getAllProvince();

    List<Area> selectByProvince(String provinceName);

    List<Area> selectByCity(String provinceName, String cityName);

    Area selectAreaByPct(String provinceName, String cityName, String districtName);

    Area selectAreaByPc(String provinceName, String cityName);

    void saveAreaToDatabase(ArrayList<Area> areaList);

    Area convertLocation2Area(BDLocation location);

    interface OnGetAreaListener {
        void Success(ArrayList<Area> areaList);

        void Failed(String message);
    }
}
