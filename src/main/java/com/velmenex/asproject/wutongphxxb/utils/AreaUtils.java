package com.velmenex.asproject.wutongphxxb.utils;

import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.bean.BidListResult;
import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.bean.Bidding;
import com.velmenex.asproject.wutongphxxb.bean.CarManageSource;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSourceDetail;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsManageSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Area (province / city / county) display text, and the origin and destination the user last
 * chose for searches (getFromArea/getToArea) and on the home page (setHomeFromArea/ToArea).
 * In the area data "市辖区" (and "县") as a county or city name means "the whole city"; it is
 * left out of display text, and a city equal to its province (municipalities) is shown once.
 */
public class AreaUtils {
    private static final String SHI_XIA_QU = "市辖区";
    private static final String QUAN_GUO = "全国";

    private static Area fromArea;
    private static Area toArea;
    private static Area homeFromArea;
    private static Area homeToArea;

    // ---------------------------------------------------------------- remembered areas

    /** An empty area (id 0, no names): no restriction. */
    public static Area noArea() {
        Area area = new Area();
        area.setSheng("");
        area.setShi("");
        area.setXian("");
        return area;
    }

    public static void setFromArea(Area area) {
        fromArea = area;
    }

    public static void setToArea(Area area) {
        toArea = area;
    }

    /** The origin last chosen; an empty area (id 0) when none. */
    public static Area getFromArea() {
        return fromArea == null ? noArea() : fromArea;
    }

    /** The destination last chosen; an empty area (id 0) when none. */
    public static Area getToArea() {
        return toArea == null ? noArea() : toArea;
    }

    /** Sets the home page origin, which is also the current origin. */
    public static void setHomeFromArea(Area area) {
        homeFromArea = area;
        fromArea = area;
    }

    /** Sets the home page destination, which is also the current destination. */
    public static void setHomeToArea(Area area) {
        homeToArea = area;
        toArea = area;
    }

    /** True when the origin was changed elsewhere since the home page last showed it. */
    public static boolean isFlushHomeFrom() {
        return id(fromArea) != id(homeFromArea);
    }

    /** True when the destination was changed elsewhere since the home page last showed it. */
    public static boolean isFlushHomeTo() {
        return id(toArea) != id(homeToArea);
    }

    private static int id(Area area) {
        return area == null ? 0 : area.getId();
    }

    // ---------------------------------------------------------------- name helpers

    private static boolean empty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    private static boolean wholeCity(String s) {
        return SHI_XIA_QU.equals(s) || "县".equals(s) || "全省".equals(s) || "全市".equals(s);
    }

    /** Display parts of a place: province, city (unless same as province), county. */
    private static List<String> parts(String sheng, String shi, String xian) {
        List<String> list = new ArrayList<>();
        if (!empty(sheng)) list.add(sheng);
        if (!empty(shi) && !wholeCity(shi) && !shi.equals(sheng)) list.add(shi);
        if (!empty(xian) && !wholeCity(xian) && !xian.equals(shi)) list.add(xian);
        return list;
    }

    private static String join(String sep, List<String> parts) {
        return TextUtils.join(sep == null ? "" : sep, parts);
    }

    private static String space(String sheng, String shi, String xian, String sep) {
        return join(sep, parts(sheng, shi, xian));
    }

    /** Request value of an area name: empty, "全国" and "不限" give "". */
    public static String format(String name) {
        if (empty(name) || QUAN_GUO.equals(name) || "不限".equals(name)) return "";
        return name;
    }

    /** City name without the "市" suffix; "市辖区"/"县"/"全省"/"全市" give "". */
    public static String resetShi(String shi) {
        if (empty(shi) || wholeCity(shi)) return "";
        if (shi.length() > 2 && shi.endsWith("地区")) return shi.substring(0, shi.length() - 2);
        if (shi.length() > 1 && shi.endsWith("市")) return shi.substring(0, shi.length() - 1);
        return shi;
    }

    /** County name; "市辖区"/"县"/"全省"/"全市" give "". */
    public static String resetXian(String xian) {
        if (empty(xian) || wholeCity(xian)) return "";
        return xian;
    }

    /** Province name without "省", "市" or the autonomous-region words. */
    public static String resetSheng(String sheng) {
        if (empty(sheng)) return "";
        String[] suffixes = {"壮族自治区", "回族自治区", "维吾尔自治区", "特别行政区", "自治区", "省", "市"};
        for (String suffix : suffixes) {
            if (sheng.length() > suffix.length() && sheng.endsWith(suffix)) {
                return sheng.substring(0, sheng.length() - suffix.length());
            }
        }
        return sheng;
    }

    /** Province as sent with the home recommendation request (short name). */
    public static String getProvince(String province) {
        return resetSheng(province);
    }

    /** The most specific name of the area: county, else city, else province, else "全国". */
    public static String lastArea(Area area) {
        if (area == null) return QUAN_GUO;
        return last(area.getSheng(), area.getShi(), area.getXian());
    }

    public static String lastArea(SelectAreaBean area) {
        if (area == null) return QUAN_GUO;
        return last(area.getProvince(), area.getCity(), area.getCounty());
    }

    private static String last(String sheng, String shi, String xian) {
        if (!empty(xian) && !wholeCity(xian)) return xian;
        if (!empty(shi) && !wholeCity(shi)) return shi;
        if (!empty(sheng)) return sheng;
        return QUAN_GUO;
    }

    /** City-level name of the area: city, else province, else "全国". */
    public static String lastAreaCity(Area area) {
        if (area == null) return QUAN_GUO;
        return last(area.getSheng(), area.getShi(), null);
    }

    /** Label for a chosen search place: town, else the most specific area name. */
    public static String dealWithLocation(Area area) {
        if (area == null) return QUAN_GUO;
        if (!empty(area.getTown())) return area.getTown();
        return lastArea(area);
    }

    /** {province, city, county} of the area with that id; empty names when unknown. */
    public static String[] queryArea(String areaId) {
        try {
            Area area = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(areaId));
            if (area != null) {
                return new String[]{StringUtils.StringDeal(area.getSheng()), StringUtils.StringDeal(area.getShi()), StringUtils.StringDeal(area.getXian())};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{"", "", ""};
    }

    /** Fills the goods' from/to province, city and county from its area ids when missing. */
    public static GoodsSource getArea(GoodsSource goods) {
        if (goods == null) return null;
        if (empty(goods.getFrom_sheng()) && goods.getFrom_area() > 0) {
            Area a = AreaDbUtils.newInstance().queryAreaById(goods.getFrom_area());
            if (a != null) {
                goods.setFrom_sheng(a.getSheng());
                goods.setFrom_shi(a.getShi());
                goods.setFrom_xian(a.getXian());
            }
        }
        if (empty(goods.getTo_sheng()) && goods.getTo_area() > 0) {
            Area a = AreaDbUtils.newInstance().queryAreaById(goods.getTo_area());
            if (a != null) {
                goods.setTo_sheng(a.getSheng());
                goods.setTo_shi(a.getShi());
                goods.setTo_xian(a.getXian());
            }
        }
        return goods;
    }

    // ---------------------------------------------------------------- one-line texts

    /** Province, city and county run together: "江苏省南京市江宁区". */
    public static String formatAreaInfo(Area area) {
        if (area == null) return "";
        return space(area.getSheng(), area.getShi(), area.getXian(), "");
    }

    /** Cleans a joined place text: spaces and "市辖区" removed, a repeated name kept once. */
    public static String formatAreaInfo(String text) {
        return cleanJoined(text);
    }

    /** Same cleaning as formatAreaInfo(String), down to the county. */
    public static String formatAreaInfoHaveXian(String text) {
        return cleanJoined(text);
    }

    /** Province and city only. */
    public static String formatAreaInfoNoXian(Area area) {
        if (area == null) return "";
        return space(area.getSheng(), area.getShi(), null, "");
    }

    private static String cleanJoined(String text) {
        if (empty(text)) return "";
        String s = text.replace("null", "").replace(SHI_XIA_QU, "");
        String[] tokens = s.trim().split("\\s+");
        List<String> list = new ArrayList<>();
        for (String t : tokens) {
            if (!t.isEmpty() && (list.isEmpty() || !list.get(list.size() - 1).equals(t))) list.add(t);
        }
        String joined = TextUtils.join("", list);
        // "北京市北京市朝阳区" -> "北京市朝阳区"
        for (int len = joined.length() / 2; len >= 2; len--) {
            if (joined.startsWith(joined.substring(0, len) + joined.substring(0, len))) {
                joined = joined.substring(len);
                break;
            }
        }
        return joined;
    }

    /** "省 市 县" with spaces. */
    public static String formatAreaSpace(Area area) {
        return formatAreaSpace(area, " ");
    }

    public static String formatAreaSpace(Area area, String sep) {
        if (area == null) return "";
        return space(area.getSheng(), area.getShi(), area.getXian(), sep);
    }

    /** Like formatAreaSpace, but the county is always written, even "市辖区". */
    public static String formatAreaSpaceYesXian(Area area) {
        if (area == null) return "";
        List<String> list = parts(area.getSheng(), area.getShi(), null);
        if (!empty(area.getXian())) list.add(area.getXian());
        return join(" ", list);
    }

    public static String formatAreaSpace(int areaId) {
        return formatAreaSpace(areaId, " ");
    }

    public static String formatAreaSpace(int areaId, String sep) {
        if (areaId <= 0) return "";
        try {
            return formatAreaSpace(AreaDbUtils.newInstance().queryAreaById(areaId), sep);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatAreaSpace(String sheng, String shi, String xian, String sep) {
        return space(sheng, shi, xian, sep);
    }

    /** Country and city (international goods). */
    public static String formatAreaSpaceNoXian(String nation, String city, String sep) {
        List<String> list = new ArrayList<>();
        if (!empty(nation)) list.add(nation);
        if (!empty(city) && !city.equals(nation)) list.add(city);
        return join(sep, list);
    }

    public static String formatAreaSpace(SpeLine line, boolean isFrom) {
        return formatAreaSpace(line, " ", isFrom);
    }

    public static String formatAreaSpace(SpeLine line, String sep, boolean isFrom) {
        if (line == null) return "";
        if (isFrom) {
            if (empty(line.getFrom_sheng()) && line.getFrom() != null) {
                return space(line.getFrom().getProvince(), line.getFrom().getCity(), line.getFrom().getArea(), sep);
            }
            return space(line.getFrom_sheng(), line.getFrom_shi(), line.getFrom_xian(), sep);
        }
        if (empty(line.getTo_sheng()) && line.getTo() != null) {
            return space(line.getTo().getProvince(), line.getTo().getCity(), line.getTo().getArea(), sep);
        }
        return space(line.getTo_sheng(), line.getTo_shi(), line.getTo_xian(), sep);
    }

    public static String formatAreaSpace(Bidding bid, String sep, boolean isFrom) {
        if (bid == null) return "";
        if (isFrom) {
            if (empty(bid.getFrom_sheng()) && bid.getFrom() != null) {
                return space(bid.getFrom().getProvince(), bid.getFrom().getCity(), bid.getFrom().getArea(), sep);
            }
            return space(bid.getFrom_sheng(), bid.getFrom_shi(), bid.getFrom_xian(), sep);
        }
        if (empty(bid.getTo_sheng()) && bid.getTo() != null) {
            return space(bid.getTo().getProvince(), bid.getTo().getCity(), bid.getTo().getArea(), sep);
        }
        return space(bid.getTo_sheng(), bid.getTo_shi(), bid.getTo_xian(), sep);
    }

    public static String formatAreaSpace(BidListResult bid, String sep, boolean isFrom) {
        if (bid == null) return "";
        return isFrom ? space(bid.getFrompro(), bid.getFromcity(), bid.getFromcounty(), sep)
                : space(bid.getTopro(), bid.getTocity(), bid.getTocounty(), sep);
    }

    public static String formatAreaSpace(BidNotifyBean bean, boolean isFrom) {
        if (bean == null) return "";
        if (isFrom) {
            if (bean.getFrom() != null) {
                return space(bean.getFrom().getProvince(), bean.getFrom().getCity(), bean.getFrom().getArea(), " ");
            }
            return idText(bean.getFromArea());
        }
        if (bean.getTo() != null) {
            return space(bean.getTo().getProvince(), bean.getTo().getCity(), bean.getTo().getArea(), " ");
        }
        return idText(bean.getToArea());
    }

    private static String idText(String areaId) {
        try {
            return formatAreaSpace(Integer.parseInt(areaId));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatAreaSpace(GoodsSource goods, String sep, boolean isFrom) {
        if (goods == null) return "";
        if (isFrom) {
            if (empty(goods.getFrom_sheng()) && goods.getFrom() != null) {
                return space(goods.getFrom().getProvince(), goods.getFrom().getCity(), goods.getFrom().getArea(), sep);
            }
            return space(goods.getFrom_sheng(), goods.getFrom_shi(), goods.getFrom_xian(), sep);
        }
        if (empty(goods.getTo_sheng()) && goods.getTo() != null) {
            return space(goods.getTo().getProvince(), goods.getTo().getCity(), goods.getTo().getArea(), sep);
        }
        return space(goods.getTo_sheng(), goods.getTo_shi(), goods.getTo_xian(), sep);
    }

    public static String formatAreaSpace(GoodsNewSource.ListDTO goods, String sep, boolean isFrom) {
        if (goods == null) return "";
        if (isFrom) {
            GoodsNewSource.ListDTO.FromDTO f = goods.getFrom();
            return f == null ? "" : space(f.getProvince(), f.getCity(), f.getArea(), sep);
        }
        GoodsNewSource.ListDTO.ToDTO t = goods.getTo();
        return t == null ? "" : space(t.getProvince(), t.getCity(), t.getArea(), sep);
    }

    /**
     * Compact place of a goods row: city and county, or province and county when the city is
     * missing (the province may be missing too).
     */
    public static String formatAreaSpaceMaybeNoPro(GoodsNewSource.ListDTO goods, String sep, boolean isFrom) {
        if (goods == null) return "";
        String pro, city, county;
        if (isFrom) {
            GoodsNewSource.ListDTO.FromDTO f = goods.getFrom();
            if (f == null) return "";
            pro = f.getProvince();
            city = f.getCity();
            county = f.getArea();
        } else {
            GoodsNewSource.ListDTO.ToDTO t = goods.getTo();
            if (t == null) return "";
            pro = t.getProvince();
            city = t.getCity();
            county = t.getArea();
        }
        List<String> list = new ArrayList<>();
        if (!empty(city) && !wholeCity(city)) {
            list.add(city);
        } else if (!empty(pro)) {
            list.add(pro);
        }
        if (!empty(county) && !wholeCity(county) && !county.equals(city)) list.add(county);
        if (list.isEmpty() && !empty(pro)) list.add(pro);
        return join(sep, list);
    }

    public static String formatAreaSpace(GoodsManageSource goods, boolean isFrom) {
        if (goods == null) return "";
        return isFrom ? space(goods.getFrompro(), goods.getFromcity(), goods.getFromcounty(), " ")
                : space(goods.getTopro(), goods.getTocity(), goods.getTocounty(), " ");
    }

    public static String formatAreaSpace(CarManageSource.PHChelineNewsDTO car, boolean isFrom) {
        if (car == null) return "";
        return isFrom ? space(car.getFrompro(), car.getFromcity(), car.getFromcounty(), " ")
                : space(car.getTopro(), car.getTocity(), car.getTocounty(), " ");
    }

    public static String formatAreaSpace(CarSource car, boolean isFrom) {
        if (car == null) return "";
        return isFrom ? space(car.getFrom_sheng(), car.getFrom_shi(), car.getFrom_xian(), " ")
                : space(car.getTo_sheng(), car.getTo_shi(), car.getTo_xian(), " ");
    }

    public static String formatCarDetail(CarNewSourceDetail.ChelineBean car, boolean isFrom) {
        if (car == null) return "";
        return isFrom ? space(car.getFrompro(), car.getFromcity(), car.getFromcounty(), " ")
                : space(car.getTopro(), car.getTocity(), car.getTocounty(), " ");
    }
}
