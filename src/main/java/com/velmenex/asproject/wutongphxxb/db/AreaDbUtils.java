package com.velmenex.asproject.wutongphxxb.db;

import android.text.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Queries of the area table. Province, city and county lists come from the county rows (rows
 * without a town); a lookup that finds nothing returns an empty Area (id 0).
 */
public class AreaDbUtils {

    private final AreaDao areaDao;

    private AreaDbUtils() {
        areaDao = DaoManager.getInstance().getDaoSession().getAreaDao();
    }

    public static AreaDbUtils newInstance() {
        return new AreaDbUtils();
    }

    public void insertArea(Area area) {
        areaDao.insert(area);
    }

    public Area queryAreaById(int id) {
        List<Area> list = areaDao.queryBuilder()
                .where(AreaDao.Properties.Id.eq(id))
                .limit(1)
                .list();
        return list.isEmpty() ? new Area() : list.get(0);
    }

    public Area queryAreaByName(String pro, String city, String county) {
        if (pro == null || city == null || county == null) {
            // A place without names (no address for the position) matches nothing.
            return new Area();
        }
        QueryBuilder<Area> qb = areaDao.queryBuilder();
        qb.where(AreaDao.Properties.Sheng.eq(pro),
                AreaDao.Properties.Shi.eq(city),
                AreaDao.Properties.Xian.eq(county),
                qb.or(AreaDao.Properties.Town.isNull(), AreaDao.Properties.Town.eq("")));
        List<Area> list = qb.orderAsc(AreaDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? new Area() : list.get(0);
    }

    /**
     * The county with this id and the towns below it.
     */
    public List<Area> queryAreaByAreaId(String areaId) {
        return areaDao.queryBuilder()
                .where(AreaDao.Properties.AreaId.eq(areaId))
                .orderAsc(AreaDao.Properties.Id)
                .list();
    }

    /**
     * One county row for each province.
     */
    public List<Area> queryAllArea() {
        QueryBuilder<Area> qb = areaDao.queryBuilder();
        qb.whereOr(AreaDao.Properties.Town.isNull(), AreaDao.Properties.Town.eq(""));
        return distinct(qb.orderAsc(AreaDao.Properties.Id).list(), 0);
    }

    /**
     * One county row for each city of the province.
     */
    public List<Area> queryCityByProName(String pro) {
        QueryBuilder<Area> qb = areaDao.queryBuilder();
        qb.where(AreaDao.Properties.Sheng.eq(pro),
                qb.or(AreaDao.Properties.Town.isNull(), AreaDao.Properties.Town.eq("")));
        return distinct(qb.orderAsc(AreaDao.Properties.Id).list(), 1);
    }

    /**
     * The counties of the city, "市辖区" (the city itself) first when the table lists it first.
     */
    public List<Area> queryDistrictByProAndCityName(String pro, String city) {
        QueryBuilder<Area> qb = areaDao.queryBuilder();
        qb.where(AreaDao.Properties.Sheng.eq(pro),
                AreaDao.Properties.Shi.eq(city),
                qb.or(AreaDao.Properties.Town.isNull(), AreaDao.Properties.Town.eq("")));
        return distinct(qb.orderAsc(AreaDao.Properties.Id).list(), 2);
    }

    /**
     * Areas whose name or pinyin at any level contains the input.
     */
    public List<Area> queryAreaByInput(String input) {
        if (TextUtils.isEmpty(input)) {
            return new ArrayList<>();
        }
        String like = "%" + input + "%";
        QueryBuilder<Area> qb = areaDao.queryBuilder();
        qb.whereOr(AreaDao.Properties.Sheng.like(like),
                AreaDao.Properties.Shi.like(like),
                AreaDao.Properties.Xian.like(like),
                AreaDao.Properties.Town.like(like),
                AreaDao.Properties.Propy.like(like),
                AreaDao.Properties.Citypy.like(like),
                AreaDao.Properties.Areapy.like(like),
                AreaDao.Properties.Townpy.like(like));
        return distinct(qb.orderAsc(AreaDao.Properties.Id).list(), input);
    }

    /**
     * Keeps the first area of each province (level 0), city (1), county (2) or town (3).
     */
    public List<Area> distinct(List<Area> areas, int level) {
        Map<String, Area> result = new LinkedHashMap<>();
        if (areas != null) {
            for (Area a : areas) {
                String key = key(a, level);
                if (!result.containsKey(key)) {
                    result.put(key, a);
                }
            }
        }
        return new ArrayList<>(result.values());
    }

    /**
     * Keeps one area for each place the input names: an input matching a province name keeps one
     * area of that province, one matching a county name one area of that county, and so on.
     */
    public List<Area> distinct(List<Area> areas, String input) {
        Map<String, Area> result = new LinkedHashMap<>();
        if (areas != null) {
            for (Area a : areas) {
                String key = key(a, matchLevel(a, input));
                if (!result.containsKey(key)) {
                    result.put(key, a);
                }
            }
        }
        return new ArrayList<>(result.values());
    }

    private static int matchLevel(Area a, String input) {
        if (contains(a.getSheng(), input) || contains(a.getPropy(), input)) {
            return 0;
        }
        if (contains(a.getShi(), input) || contains(a.getCitypy(), input)) {
            return 1;
        }
        if (contains(a.getXian(), input) || contains(a.getAreapy(), input)) {
            return 2;
        }
        return 3;
    }

    private static String key(Area a, int level) {
        StringBuilder key = new StringBuilder(String.valueOf(a.getSheng()));
        if (level >= 1) {
            key.append('|').append(a.getShi());
        }
        if (level >= 2) {
            key.append('|').append(a.getXian());
        }
        if (level >= 3) {
            key.append('|').append(a.getTown());
        }
        return key.toString();
    }

    private static boolean contains(String text, String input) {
        return text != null && input != null
                && text.toLowerCase(Locale.ROOT).contains(input.toLowerCase(Locale.ROOT));
    }
}
