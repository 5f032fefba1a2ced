package com.velmenex.asproject.wutongphxxb.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Car types: label shown in the new car-type lists (R.array.new_car_type, plus "不限") mapped to
 * the car-type name of the older data ("" for no limit).
 */
public class CarTypeUtils {

    public static final Map<String, String> OLD_CAR_TYPEs;

    static {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("不限", "");
        map.put("平板", "平板车");
        map.put("高栏", "高栏车");
        map.put("厢式", "厢式车");
        map.put("高低板", "高低板车");
        map.put("保温", "保温车");
        map.put("冷藏", "冷藏车");
        map.put("危险品", "危险品车");
        map.put("自卸", "自卸车");
        map.put("集装箱", "集装箱车");
        map.put("爬梯", "爬梯车");
        map.put("飞翼", "飞翼车");
        map.put("面包车", "面包车");
        map.put("中栏", "中栏车");
        map.put("其他", "其他");
        OLD_CAR_TYPEs = Collections.unmodifiableMap(map);
    }
}
