/*
 * Builds a Categories entity from one JSON object. Each absent key falls back to 0 or an empty
 * string instead of raising an error.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.parse;

import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Categories;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesParse {

    public static Categories parseCategories(JSONObject json) throws JSONException{
        Categories categories = new Categories();
        // The id is read from the key "Id" with a capital I. The other four keys are lower-case.
        categories.setId(json.optInt("Id", 0));
        categories.setC_key(json.optString("c_key",""));
        categories.setC_value(json.optString("c_value",""));
        categories.setParentId(json.optString("parentId",""));
        categories.setPlanId(json.optInt("planId",0));
        return categories;
    }
}
