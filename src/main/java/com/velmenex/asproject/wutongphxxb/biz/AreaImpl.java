/*
 * Answers province, city and district questions from the local area database through AreaDbUtils,
 * and turns a BDLocation into an Area. Most lookups pass straight to a single AreaDbUtils query.
 * The location converters try database matches first and, when none is found, build an unsaved
 * Area from the location's own fields.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据操作实现类
 */
public class AreaImpl implements IAreaModule {

    /**
     * 根据地区ID获取地区详细信息
     */
    @Override
    public Area getAreaById(int id) {
        return AreaDbUtils.newInstance().queryAreaById(id);
    }

    @Override
    public void getAreaFromServer(OnGetAreaListener listener) {

    }

    @Override
    public List<Area> selectByAreaID(String mAreaId) {
        // Lists the areas for an area id; a null or empty result is returned as is.
        List<Area> areas = AreaDbUtils.newInstance().queryAreaByAreaId(mAreaId);
        if (areas != null && areas.size() > 0) {
            // Only reached when the list has entries. The area with that id is prepended, with its
            // town set to its xian, so it leads the list. A non-numeric id throws
            // NumberFormatException here.
            Area a = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(mAreaId));
            a.setTown(a.getXian());
            areas.add(0, a);
        }
        return areas;
    }

    @Override
    public List<Area> selectByAreaInput(String input) {
        return AreaDbUtils.newInstance().queryAreaByInput(input);
    }

    @Override
    public List<Area> getAllProvince() {
        return AreaDbUtils.newInstance().queryAllArea();
    }

    @Override
    public List<Area> selectByProvince(String provinceName) {
        return AreaDbUtils.newInstance().queryCityByProName(provinceName);
    }

    @Override
    public List<Area> selectByCity(String provinceName, String cityName) {
        return AreaDbUtils.newInstance().queryDistrictByProAndCityName(provinceName, cityName);
    }

    @Override
    public Area selectAreaByPct(String provinceName, String cityName, String districtName) {
        return AreaDbUtils.newInstance().queryAreaByName(provinceName, cityName, districtName);
    }

    @Override
    public Area selectAreaByPc(String provinceName, String cityName) {
        // City-level lookup: it queries the district named "市辖区" under the given province and
        // city.
        return AreaDbUtils.newInstance().queryAreaByName(provinceName, cityName, "市辖区");
    }

    @Override
    public void saveAreaToDatabase(ArrayList<Area> areaList) {

    }

    /**
     * 通过定位信息，转换为Area信息
     * 按省市查询区为市辖区的Area对象，查不到时根据定位信息新建Area对象
     *
     * @param location 定位信息
     * @return 城市Area信息
     */
    @Override
    public Area convertLocation2Area(BDLocation location) {
        if (null == location) {
            return null;
        }
        String provinceName = location.getProvince();
        String cityName = location.getCity();
        String districtName = location.getDistrict();
        String mStreet = location.getStreet();
        String mStreetNumber = location.getStreetNumber();
        Area mArea;
        // Matches on province and city only, so the district from the location never narrows the
        // result.
        mArea = selectAreaByPc(provinceName, cityName);

        // A null result or an id of 0 both count as no match. The new Area keeps its default id
        // and carries the location's names, street and coordinates, with the coordinates stored as
        // strings.
        if (null == mArea || mArea.getId() == 0) {
            mArea = new Area();
            mArea.setSheng(provinceName);
            mArea.setShi(cityName);
            mArea.setXian(districtName);
            mArea.setStreet(mStreet);
            mArea.setStreet_number(mStreetNumber);
            mArea.setLat(String.valueOf(location.getLatitude()));
            mArea.setLng(String.valueOf(location.getLongitude()));
        }
        return mArea;
    }

    /**
     * Like convertLocation2Area, but it tries the exact district first. When the district is empty
     * it starts at the city level, and when the district lookup fails it falls back to the city
     * level and then to a new Area.
     */
    public Area convertLocation2Area2(BDLocation location) {
        if (null == location) {
            return null;
        }
        String provinceName = location.getProvince();
        String cityName = location.getCity();
        String districtName = location.getDistrict();
        String mStreet = location.getStreet();
        String mStreetNumber = location.getStreetNumber();

        Area mArea;
        if (TextUtils.isEmpty(districtName)) {
            mArea = selectAreaByPc(provinceName, cityName);
        } else {
            mArea = selectAreaByPct(provinceName, cityName, districtName);
        }
        if (null == mArea || mArea.getId() == 0) {
            // When the district was empty, this repeats the same city-level query that already
            // failed.
            mArea = selectAreaByPc(provinceName, cityName);
        }

        if (null == mArea || mArea.getId() == 0) {
            mArea = new Area();
            mArea.setSheng(provinceName);
            mArea.setShi(cityName);
            mArea.setXian(districtName);
            mArea.setStreet(mStreet);
            mArea.setStreet_number(mStreetNumber);
            mArea.setLat(String.valueOf(location.getLatitude()));
            mArea.setLng(String.valueOf(location.getLongitude()));
        }
        return mArea;
    }
}
