/*
 * Holds one freight station or logistics company and offers two factories that fill it.
 * parsePicking reads a JSONObject key by key, giving 0 or "" for missing keys and "0" for a
 * missing collectionState; parsePickingNew copies the fields of a LineInfo.Company as they are.
 * Both turn the text flag isDaishou into the boolean daishou the same way, and neither sets sheng,
 * shi or xian, which stay null. The remaining accessors store or return values unchanged.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配货站/物流公司。area 为所在地区ID，sheng/shi/xian 由调用方按地区库填写。
 * collectionState "1" 已收藏，"0" 未收藏。
 */
public class Picking implements Serializable {
    private int pickingId;
    private String pickingName;
    private String pickingKind; //配货信息部 / 物流公司
    private String manager;
    private String foundTime; //成立时间
    private String contact;
    /**
     * area is an int id; the readable sheng, shi and xian names are separate fields that this
     * class never derives from it.
     */
    private int area;
    private String sheng;
    private String shi;
    private String xian;
    private String email;
    /**
     * phone, mobilePhone and chuanzhen are three separate text fields; neither factory merges or
     * checks them.
     */
    private String phone;
    private String mobilePhone;
    private String chuanzhen;
    private String address;
    private String website;
    private boolean daishou; //接代收货款
    private int huiyuanId;
    /**
     * lat and lng are text, so map code must parse them, and Double.parseDouble throws on the
     * empty string parsePicking gives for a missing key.
     */
    private String lat;
    private String lng;
    private String vip;
    /**
     * distance is kept as text exactly as received; nothing here computes it from lat and lng.
     */
    private String distance;
    /**
     * collectionState is text, so checks use equals against "1" or "0"; a bean built with new
     * holds null.
     */
    private String collectionState;

    public int getPickingId() {
        return pickingId;
    }

    public void setPickingId(int pickingId) {
        this.pickingId = pickingId;
    }

    public String getPickingName() {
        return pickingName;
    }

    public void setPickingName(String pickingName) {
        this.pickingName = pickingName;
    }

    public String getPickingKind() {
        return pickingKind;
    }

    public void setPickingKind(String pickingKind) {
        this.pickingKind = pickingKind;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getXian() {
        return xian;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getChuanzhen() {
        return chuanzhen;
    }

    public void setChuanzhen(String chuanzhen) {
        this.chuanzhen = chuanzhen;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean isDaishou() {
        return daishou;
    }

    public void setDaishou(boolean daishou) {
        this.daishou = daishou;
    }

    public int getHuiyuanId() {
        return huiyuanId;
    }

    public void setHuiyuanId(int huiyuanId) {
        this.huiyuanId = huiyuanId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCollectionState() {
        return collectionState;
    }

    public void setCollectionState(String collectionState) {
        this.collectionState = collectionState;
    }

    /**
     * Reads a company from the PostData.ashx JSON (same keys as LineInfo.Company). isDaishou "1" or
     * "true" means it collects payment on delivery.
     */
    public static Picking parsePicking(JSONObject json) throws JSONException {
        Picking picking = new Picking();
        // optInt falls back to 0 for a missing key, so a record without pickingId gets id 0.
        picking.setPickingId(json.optInt("pickingId", 0));
        picking.setPickingName(json.optString("pickingName", ""));
        picking.setPickingKind(json.optString("pickingKind", ""));
        picking.setManager(json.optString("manager", ""));
        picking.setFoundTime(json.optString("foundTime", ""));
        picking.setContact(json.optString("contact", ""));
        picking.setArea(json.optInt("area", 0));
        picking.setEmail(json.optString("email", ""));
        picking.setPhone(json.optString("phone", ""));
        picking.setMobilePhone(json.optString("mobilePhone", ""));
        picking.setChuanzhen(json.optString("chuanzhen", ""));
        picking.setAddress(json.optString("address", ""));
        picking.setWebsite(json.optString("website", ""));
        // A missing isDaishou becomes "", which matches neither test, so daishou is false.
        String daishou = json.optString("isDaishou", "");
        // "1" must match exactly while "true" ignores case: "1", "true" and "TRUE" give true; "0",
        // "yes", " 1" and "false" give false.
        picking.setDaishou("1".equals(daishou) || "true".equalsIgnoreCase(daishou));
        picking.setHuiyuanId(json.optInt("huiyuanId", 0));
        picking.setLat(json.optString("lat", ""));
        picking.setLng(json.optString("lng", ""));
        picking.setVip(json.optString("vip", ""));
        picking.setDistance(json.optString("distance", ""));
        // Only collectionState defaults to "0", so a missing key reads as not collected rather
        // than as an empty string.
        picking.setCollectionState(json.optString("collectionState", "0"));
        return picking;
    }

    /**
     * Copies the company block of a line (LineInfo.Company) into a Picking.
     */
    public static Picking parsePickingNew(LineInfo.Company company) {
        Picking picking = new Picking();
        // A null company returns a bare Picking: ints 0, daishou false and every string null,
        // collectionState included, since the return comes before it is set to "0".
        if (company == null) return picking;
        // Values are copied unchanged, so a null string in the company stays null here, whereas
        // parsePicking substitutes "" for a missing key.
        picking.setPickingId(company.getPickingId());
        picking.setPickingName(company.getPickingName());
        picking.setPickingKind(company.getPickingKind());
        picking.setManager(company.getManager());
        picking.setFoundTime(company.getFoundTime());
        picking.setContact(company.getContact());
        picking.setArea(company.getArea());
        picking.setEmail(company.getEmail());
        picking.setPhone(company.getPhone());
        picking.setMobilePhone(company.getMobilePhone());
        picking.setChuanzhen(company.getChuanzhen());
        picking.setAddress(company.getAddress());
        picking.setWebsite(company.getWebsite());
        // String.equals and equalsIgnoreCase return false for a null argument, so a null isDaishou
        // yields false without a separate null check.
        picking.setDaishou("1".equals(company.getIsDaishou()) || "true".equalsIgnoreCase(company.getIsDaishou()));
        picking.setHuiyuanId(company.getHuiyuanId());
        picking.setLat(company.getLat());
        picking.setLng(company.getLng());
        picking.setVip(company.getVip());
        picking.setDistance(company.getDistance());
        // collectionState is set to "0" for every non-null company, so a line's company starts as
        // not collected; callers that know otherwise must update it afterwards.
        picking.setCollectionState("0");
        return picking;
    }
}
