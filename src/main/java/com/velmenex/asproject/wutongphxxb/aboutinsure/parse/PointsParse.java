/*
 * Fills a new Points entity from one JSON object using five keys. Missing keys default to 0 or an
 * empty string.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.parse;

import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Points;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsParse {

    public static Points parsePoints(JSONObject json) throws JSONException{
        Points points = new Points();
        points.setId(json.optInt("Id",0));
        points.setC_key(json.optString("c_key",""));
        points.setC_value(json.optString("c_value",""));
        points.setParentId(json.optString("parentId",""));
        points.setPlanId(json.optInt("planId",0));
        return points;
    }
}
