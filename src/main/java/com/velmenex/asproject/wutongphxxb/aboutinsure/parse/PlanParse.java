/*
 * Maps a JSON object to a Plan with planId, name and kind. Absent keys give 0 or an empty string.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.parse;

import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Plan;

import org.json.JSONObject;

public class PlanParse {

    public static Plan parsePlan(JSONObject json) throws Exception {
        Plan plan = new Plan();
        plan.setPlanId(json.optInt("planId", 0));
        plan.setName(json.optString("name", ""));
        plan.setKind(json.optInt("kind", 0));
        return plan;
    }
}
