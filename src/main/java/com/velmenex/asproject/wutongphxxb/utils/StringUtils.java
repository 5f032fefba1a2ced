package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsManageSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers for goods data. Weight unit codes: "0" (or the word "公斤") is kilograms, anything
 * else tons.
 */
public class StringUtils {

    /** null (and the literal "null") gives "". */
    public static String StringDeal(String str) {
        return StringDeal(str, "");
    }

    /** null, empty or the literal "null" gives def. */
    public static String StringDeal(String str, String def) {
        return TextUtils.isEmpty(str) || "null".equals(str) ? def : str;
    }

    /** Text for a form field: null gives "", other text is trimmed. */
    public static String TextDeal(String str) {
        return str == null || "null".equals(str) ? "" : str.trim();
    }

    private static boolean isKg(String unit) {
        return unit != null && ("0".equals(unit.trim()) || "公斤".equals(unit.trim()));
    }

    private static String number(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            return new BigDecimal(str.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return str.trim();
        }
    }

    private static boolean isZero(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) return true;
        try {
            return new BigDecimal(str.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Weight with its unit word, e.g. ("1", "12.50") gives "12.5吨"; no weight gives "". */
    public static String dealWeightStr(String unit, String weight) {
        if (TextUtils.isEmpty(weight) || "null".equals(weight)) return "";
        return number(weight) + (isKg(unit) ? "公斤" : "吨");
    }

    /** Weight with unit word, "" when the weight is empty or zero. */
    public static String getWeightStrs(String weight, String unit) {
        return isZero(weight) ? "" : dealWeightStr(unit, weight);
    }

    public static String getWeightStrs(String weight, int unit) {
        return getWeightStrs(weight, String.valueOf(unit));
    }

    public static String getWeightStr(GoodsSource goods) {
        return goods == null ? "" : getWeightStrs(goods.getZaizhong(), goods.getHuounit());
    }

    public static String getWeightStr(GoodsManageSource goods) {
        return goods == null ? "" : getWeightStrs(goods.getZaizhong(), goods.getHuounit());
    }

    public static String getWeightStr(GoodsNewSource.ListDTO goods) {
        return goods == null ? "" : getWeightStrs(goods.getZaizhong(), goods.getHuounit());
    }

    /** Volume with "方", "" when empty or zero. */
    public static String volumeFormat(String tiji) {
        return isZero(tiji) ? "" : number(tiji) + "方";
    }

    public static String volumeConvertation(GoodsManageSource goods) {
        return goods == null ? "" : volumeFormat(goods.getTiji());
    }

    public static String volumeConvertation(GoodsNewSource.ListDTO goods) {
        return goods == null ? "" : volumeFormat(goods.getTiji());
    }

    /** Price text: empty or zero gives "面议" (negotiable), otherwise the price as given. */
    public static String priceFormat(String price) {
        if (TextUtils.isEmpty(price) || "null".equals(price)) return "面议";
        String digits = price.replace("元", "").trim();
        if (digits.isEmpty() || isZero(digits)) return "面议";
        return price;
    }

    /** Car lengths as shown: "4.2,6.8" gives "4.2/6.8"; empty or "0" gives "". */
    public static String getCarLengthShow(String carLength) {
        if (TextUtils.isEmpty(carLength) || isZero(carLength)) return "";
        return carLength.replace("米", "").replace(",", "/").replace("，", "/");
    }

    /** Car types of a goods source ("平板,高栏") as an array. */
    public static String[] getCarTypeArray(String carType) {
        return split(carType);
    }

    /** Selected car lengths ("4.2,6.8") as an array. */
    public static String[] getSelectCarLengthArray(String carLength) {
        return split(carLength == null ? null : carLength.replace("米", ""));
    }

    private static String[] split(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            for (String s : str.replace("，", ",").replace("/", ",").split(",")) {
                if (!TextUtils.isEmpty(s.trim())) list.add(s.trim());
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Car type names ("平板,高栏") as the codes sent to the server: each name's position in
     * R.array.requirement_car_type, joined by ",". Unknown names are sent as they are.
     */
    public static String getCarTypePush(String carType, Context context) {
        String[] names = split(carType);
        String[] all = context.getResources().getStringArray(R.array.requirement_car_type);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String code = name;
            for (int i = 0; i < all.length; i++) {
                if (name.equals(all[i])) {
                    code = String.valueOf(i);
                    break;
                }
            }
            if (sb.length() > 0) sb.append(",");
            sb.append(code);
        }
        return sb.toString();
    }

    /** Shipping remarks as shown: the stored ";" or "|" separators become "，". */
    public static String RemarkTransShowString(String remarks) {
        if (TextUtils.isEmpty(remarks)) return "";
        return remarks.replace(";", "，").replace("|", "，").trim();
    }

    /** Replaces Chinese brackets and punctuation with ASCII ones, so titles wrap evenly. */
    public static String StringFilter(String str) {
        if (str == null) return "";
        return str.replace("【", "[").replace("】", "]")
                .replace("！", "!").replace("：", ":")
                .replace("（", "(").replace("）", ")");
    }

    /** Half-width characters to full width (space to U+3000), so mixed text lines up. */
    public static String ToDBC(String input) {
        if (input == null) return "";
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
