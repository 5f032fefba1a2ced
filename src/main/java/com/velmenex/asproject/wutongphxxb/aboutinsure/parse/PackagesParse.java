/*
 * Turns one JSON object into a Packages entity with the same five fields. Missing keys default to
 * 0 or an empty string.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.parse;

import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Packages;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagesParse {

    public static Packages parsePackages(JSONObject json) throws JSONException{
        Packages packages = new Packages();
        // Note the capitalised key "Id". A lower-case "id" in the JSON would be ignored and give
        // 0.
        packages.setId(json.optInt("Id",0));
        packages.setC_key(json.optString("c_key",""));
        packages.setC_value(json.optString("c_value",""));
        packages.setParentId(json.optString("parentId",""));
        packages.setPlanId(json.optInt("planId",0));
        return packages;
    }
}
