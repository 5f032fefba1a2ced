/*
 * Holds one map entry as sixteen String fields read and written through plain accessors, with no
 * parsing or checks. The sample block shows typical values, including numbers sent as text such as
 * "0.0", "1" and "45.598379". Callers that need numbers or flags must convert these strings
 * themselves.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class MapCarSource {

    /**
     * cheid : 000000002457911559025
     * chechang : 0.0
     * chexing : 高栏
     * zaizhong : 0.0
     * suichedianhua :
     * suichelianxiren :
     * changzhu : 1
     * tocity : 万山开发区
     * tocounty : 修齐
     * Add_vip : 1
     * huicheng : 0
     * often : 0
     * lat : 45.598379
     * lng : 126.709401
     * isSend : 1
     */

    private String cheid;
    /**
     * Not among the keys in the sample above, so it may stay null when the source omits it.
     */
    private String chehao;
    private String chexing;
    /**
     * Kept as text even when numeric, as in the sample "0.0"; Double.parseDouble("0.0") gives 0.0,
     * but an empty string throws NumberFormatException.
     */
    private String chechang;
    private String zaizhong;
    private String suichedianhua;
    private String suichelianxiren;
    private String changzhu;
    private String tocity;
    private String tocounty;
    /**
     * The field name starts with a capital letter, so the setter's parameter add_vip differs from
     * it and the assignment needs no this prefix.
     */
    private String Add_vip;
    private String huicheng;
    private String often;
    /**
     * Coordinates arrive as strings, e.g. lat "45.598379" and lng "126.709401"; parse each before
     * numeric use, and guard against null or empty values, which parseDouble rejects.
     */
    private String lat;
    private String lng;
    /**
     * A flag carried as text such as "1", so tests must compare strings, for example
     * "1".equals(getIsSend()), not numbers.
     */
    private String isSend;

    public String getCheid() {
        return cheid;
    }

    public void setCheid(String cheid) {
        this.cheid = cheid;
    }

    public String getAdd_vip() {
        return Add_vip;
    }

    public void setAdd_vip(String add_vip) {
        Add_vip = add_vip;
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

    public String getOften() {
        return often;
    }

    public void setOften(String often) {
        this.often = often;
    }

    public String getHuicheng() {
        return huicheng;
    }

    public void setHuicheng(String huicheng) {
        this.huicheng = huicheng;
    }

    public String getChehao() {
        return chehao;
    }

    public void setChehao(String chehao) {
        this.chehao = chehao;
    }

    public String getChexing() {
        return chexing;
    }

    public void setChexing(String chexing) {
        this.chexing = chexing;
    }

    public String getChechang() {
        return chechang;
    }

    public void setChechang(String chechang) {
        this.chechang = chechang;
    }

    public String getZaizhong() {
        return zaizhong;
    }

    public void setZaizhong(String zaizhong) {
        this.zaizhong = zaizhong;
    }

    public String getSuichelianxiren() {
        return suichelianxiren;
    }

    public void setSuichelianxiren(String suichelianxiren) {
        this.suichelianxiren = suichelianxiren;
    }

    public String getSuichedianhua() {
        return suichedianhua;
    }

    public void setSuichedianhua(String suichedianhua) {
        this.suichedianhua = suichedianhua;
    }

    public String getChangzhu() {
        return changzhu;
    }

    public void setChangzhu(String changzhu) {
        this.changzhu = changzhu;
    }

    public String getTocity() {
        return tocity;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public String getTocounty() {
        return tocounty;
    }

    public void setTocounty(String tocounty) {
        this.tocounty = tocounty;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }
}
