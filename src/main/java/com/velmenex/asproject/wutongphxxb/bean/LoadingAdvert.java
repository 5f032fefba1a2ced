/*
 * Holds one advert record read from JSON, filled either by Gson through the @SerializedName keys
 * or by parseData from an org.json object. Every field is a String. The urllist field keeps a
 * whole JSON array as text rather than as a list, so readers must parse it again. The class is
 * Serializable, so an instance can be passed whole between components, and toString prints every
 * field in quotes.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingAdvert implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("weburl")
    private String weburl;
    @SerializedName("type")
    private String type;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("linkurl")
    private String linkurl;
    /**
     * Stores JSON array text, not a parsed list; parseData writes the output of the array's
     * toString here.
     */
    @SerializedName("urllist")
    private String urllist;
    @SerializedName("stuffix")
    private String stuffix;

    public String getStuffix() {
        return stuffix;
    }

    public void setStuffix(String stuffix) {
        this.stuffix = stuffix;
    }

    public String getUrllist() {
        return urllist;
    }

    public void setUrllist(String urllist) {
        this.urllist = urllist;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, e.g. id='null', so the output cannot
        // tell a null field from the text null.
        return "LoadingAdvert{" +
                "id='" + id + '\'' +
                ", weburl='" + weburl + '\'' +
                ", type='" + type + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", urllist='" + urllist + '\'' +
                ", stuffix='" + stuffix + '\'' +
                '}';
    }

    /**
     * Absent keys do not fail: each string field falls back to "". For example, a bare {} yields
     * an advert whose seven plain fields are "" and whose urllist is "[]".
     */
    public static LoadingAdvert parseData(JSONObject jsonObject) throws JSONException {
        LoadingAdvert loadingAdvert = new LoadingAdvert();
        loadingAdvert.setId(jsonObject.optString("id", ""));
        loadingAdvert.setWeburl(jsonObject.optString("weburl", ""));
        loadingAdvert.setType(jsonObject.optString("type", ""));
        loadingAdvert.setStartTime(jsonObject.optString("startTime",""));
        loadingAdvert.setEndTime(jsonObject.optString("endTime",""));
        loadingAdvert.setLinkurl(jsonObject.optString("linkurl",""));
        loadingAdvert.setStuffix(jsonObject.optString("stuffix",""));
        // optJSONArray returns null when "urllist" is absent or not an array. Such input yields
        // an empty list here.
        JSONArray jsonArray = jsonObject.optJSONArray("urllist");
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // An array ["a","b"] is stored as the text ["a","b"]; a caller that needs the entries must
        // rebuild a JSONArray from getUrllist().
        loadingAdvert.setUrllist(jsonArray.toString());
        return loadingAdvert;
    }
}
