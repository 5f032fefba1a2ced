/*
 * Turns a SpeLine's tiered price JSON into a list of ZQHuo rows. zqhuoList parses the text and
 * picks the array for the requested type, then customZqhuoList reads each element according to the
 * line's payType. Each row carries a start count and its prices as strings, and compareTo orders
 * rows by priceOnline.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZQHuo implements Comparable<ZQHuo> {

    /**
     * Filled from an element's start, price and agree keys. A missing key gives "", and priceXieyi
     * stays null when payType is 2.
     */
    public String goodsCount;
    public String priceOnline;
    public String priceXieyi;

    /**
     * These values pick the JSON array: 1 reads l, 2 reads w and 3 reads car.
     */
    public static final int HUO_LIGHT = 1;
    public static final int HUO_HEAVY = 2;
    public static final int ZHENGCHE = 3;

    /**
     * Returns an empty list for a null SpeLine or empty JSON text. If the text fails to parse,
     * lacks the chosen key, or the type is none of the three, jArray keeps its empty starting
     * value and the list also comes back empty.
     */
    public static List<ZQHuo> zqhuoList(SpeLine speLine, int cheXingHuoType) {
        List<ZQHuo> zqhuoList = new ArrayList<>();
        JSONArray jArray = new JSONArray();
        if(speLine==null || speLine.getJsonJieti().equals("")){
            return zqhuoList;
        }

        try {
            JSONObject jsonObject = new JSONObject(speLine.getJsonJieti());
           switch (cheXingHuoType){
                case HUO_LIGHT:
                    jArray = jsonObject.getJSONArray("l");
                    break;
                case HUO_HEAVY:
                    jArray = jsonObject.getJSONArray("w");
                    break;
                case ZHENGCHE:
                    jArray = jsonObject.getJSONArray("car");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        zqhuoList = customZqhuoList(speLine, jArray ,zqhuoList);
        return zqhuoList;
    }

    // 按付款方式解析阶梯价格
    private static List<ZQHuo> customZqhuoList(SpeLine speLine,  JSONArray jArray,
                                               List<ZQHuo> zqhuoList) {
        int arrayCount = 0;
        if (jArray != null)
            arrayCount = jArray.length();
        // payType 2 fills start and price only, while 0 or 1 also fills agree. Any other payType
        // adds nothing, so the list stays empty.
        if("2".equals(speLine.getPayType())){
            for(int j=0; j<arrayCount; j++) {
                JSONObject vs = jArray.optJSONObject(j);
                ZQHuo zqhuo = new ZQHuo();
                zqhuo.goodsCount = vs.optString("start","");
                zqhuo.priceOnline = vs.optString("price","");

                zqhuoList.add(zqhuo);
            }
        }
        else if("0".equals(speLine.getPayType()) || "1".equals(speLine.getPayType())){
            for(int j=0; j<arrayCount; j++) {
                JSONObject vs = jArray.optJSONObject(j);
                ZQHuo zqhuo = new ZQHuo();

                zqhuo.goodsCount = vs.optString("start","");
                zqhuo.priceOnline = vs.optString("price","");
                zqhuo.priceXieyi = vs.optString("agree","");

                zqhuoList.add(zqhuo);
            }
        }

        return zqhuoList;
    }


    /**
     * Orders by priceOnline parsed as a float, ascending. For example, 5.5 vs 5.0 gives 1,
     * 7.9 vs 5.0 gives 1, and 5.0 vs 5.5 gives -1. A null or
     * unparsable price on either side compares as 0.
     */
    @Override
    public int compareTo(ZQHuo zqhuo) {
        int result = 0;
        try {
            float n1 = Float.valueOf(priceOnline);
            float n2 = Float.valueOf(zqhuo.priceOnline);
            result = Float.compare(n1, n2);

        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }
}
