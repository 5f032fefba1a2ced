/*
 * Holds an in-memory list of areas converted from ZxdtArea beans, plus flags the city picker
 * reads, and answers the picker's queries against that list. A caller fills it with setList and
 * the setters, then opens SelectCityNewActivity through start; the queries narrow by province,
 * city, area id, id or typed text. clear resets only the flags, so the areas from the last setList
 * stay in memory.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtArea;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;

import java.util.ArrayList;
import java.util.List;

public class ZxdtAreaUtils {
    private static ZxdtAreaUtils instance;

    public static ZxdtAreaUtils getInstance() {
        if (instance == null) {
            instance = new ZxdtAreaUtils();
        }
        return instance;
    }

    /**
     * exist turns true only in setList and false only in clear, so isExist reports whether a list
     * was supplied since the last clear.
     */
    private boolean exist, isSxq, isSelect;

    /**
     * 库中是否有值
     */
    public boolean isExist() {
        return exist;
    }

    /**
     * 是否显示上线区域
     */
    public boolean isSxq() {
        return isSxq;
    }

    /**
     * 是否包含筛选
     */
    public boolean isSelect() {
        return isSelect;
    }


    public ZxdtAreaUtils setSxq(boolean b) {
        isSxq = b;
        return this;
    }

    public ZxdtAreaUtils setSelect(boolean b) {
        isSelect = b;
        return this;
    }

    public void clear() {
        exist = false;
        isSxq = false;
        isSelect = false;
    }

    public ZxdtAreaUtils setList(List<ZxdtArea> areaList) {
        exist = true;
        // Replaces any earlier list rather than appending, and copies the pinyin fields that
        // selectByAreaInput searches.
        areas = new ArrayList<>();
        for (ZxdtArea a : areaList) {
            Area area = new Area();
            area.setId(a.getId());
            area.setSheng(a.getProvince());
            area.setShi(a.getCity());
            area.setXian(a.getArea());
            area.setTown(a.getTown());
            area.setAreaId(String.valueOf(a.getArea_id()));
            area.setPropy(a.getPro_Py());
            area.setCitypy(a.getCity_Py());
            area.setAreapy(a.getArea_Py());
            area.setTownpy(a.getTown_Py());
            area.setSend(a.getSend());
            areas.add(area);
        }

        return this;
    }

    private List<Area> areas;

    public void start(Activity activity, Area area, int requestCode) {
        // The area travels as the "AREA" extra; the picker's result comes back to the caller's
        // onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(activity, SelectCityNewActivity.class).putExtra("AREA", area), requestCode);
    }


    public List<Area> getAllProvince() {
        return AreaDbUtils.newInstance().distinct(areas, 0);
    }

    public List<Area> selectByProvince(String province) {
        List<Area> result = new ArrayList<>();
        if (areas != null) {
            for (Area a : areas) {
                // TextUtils.equals treats two nulls as equal; with no list set, an empty list is
                // handed to distinct with level 1.
                if (TextUtils.equals(province, a.getSheng())) {
                    result.add(a);
                }
            }
        }
        return AreaDbUtils.newInstance().distinct(result, 1);

    }

    public List<Area> selectByCity(String province, String city) {
        List<Area> result = new ArrayList<>();
        if (areas != null) {
            for (Area a : areas) {
                if (TextUtils.equals(province, a.getSheng()) && TextUtils.equals(city, a.getShi())) {
                    result.add(a);
                }
            }
        }
        return AreaDbUtils.newInstance().distinct(result, 2);
    }

    public List<Area> selectByAreaID(String areaID) {
        List<Area> result = new ArrayList<>();
        if (areas != null) {
            for (Area a : areas) {
                // Keeps rows whose area id matches but drops one whose own id equals that value:
                // areaID "12" keeps rows with areaId "12" unless their id is 12.
                if (TextUtils.equals(areaID, a.getAreaId()) && !TextUtils.equals(areaID, String.valueOf(a.getId()))) {
                    result.add(a);
                }
            }
        }
        return result;

    }

    /**
     * Linear scan returning the first row with this id, or null when none matches or no list is
     * set.
     */
    public Area getAreaById(int id) {
        if (areas != null) {
            for (Area a : areas) {
                if (id == a.getId()) {
                    return a;
                }
            }
        }
        return null;
    }

    public List<Area> selectByAreaInput(String input) {
        List<Area> result = new ArrayList<>();
        if (areas != null) {
            for (Area a : areas) {

                // A row matches when any of its eight name or pinyin fields matches the input
                // under Tools.contains.
                if (Tools.contains(a.getSheng(), input) ||
                        Tools.contains(a.getShi(), input) ||
                        Tools.contains(a.getXian(), input) ||
                        Tools.contains(a.getTown(), input) ||
                        Tools.contains(a.getPropy(), input) ||
                        Tools.contains(a.getCitypy(), input) ||
                        Tools.contains(a.getAreapy(), input) ||
                        Tools.contains(a.getTownpy(), input)) {
                    result.add(a);
                }
            }
        }
        return AreaDbUtils.newInstance().distinct(result, input);

    }
}
