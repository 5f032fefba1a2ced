/*
 * Copies five fields of one JSON object into a new Conveyances entity. Absent keys become 0 for
 * numbers and an empty string for text.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.parse;

import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Conveyances;

import org.json.JSONException;
import org.json.JSONObject;

public class ConveyancesParse {

    public static Conveyances parseConveyances(JSONObject json) throws JSONException{
        Conveyances conveyances = new Conveyances();
        conveyances.setId(json.optInt("Id", 0));
        conveyances.setC_key(json.optString("c_key",""));
        conveyances.setC_value(json.optString("c_value",""));
        // parentId is read as text, while planId is read as an int.
        conveyances.setParentId(json.optString("parentId",""));
        conveyances.setPlanId(json.optInt("planId",0));
        return conveyances;
    }
}
