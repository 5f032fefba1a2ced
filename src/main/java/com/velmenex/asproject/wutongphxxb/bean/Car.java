/*
 * Serializable record for one vehicle: plate, size, load, companion contact, location id, two
 * photo addresses with their refresh flags, and review state. Apart from the int cheId, every
 * field is a String, including the flags, so flag tests compare text such as "1". Each photo
 * address pairs with a refresh flag, but the class does not change the flag when the address is
 * set.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 我的车辆（ManageData.ashx type=GetCarList）。audit_state "1" 为已审核；img_cl/img_xcz 为车辆照片和行驶证照片地址，"0" 表示没有。
 */
public class Car implements Serializable {
    /**
     * This is the only int field. It is 0 until set.
     */
    private int cheId; //车辆ID
    private String chehao; //车牌号
    private String chechang; //车长
    private String zaizhong; //载重
    private String newchexing; //车型
    private String suicheliangxiren; //随车联系人
    private String suichephone; //随车电话
    /**
     * This area id is held as text, unlike the int area ids in CarSource and CarNewSource, so it
     * must be parsed before numeric use.
     */
    private String carAddress; //车辆所在地区ID
    /**
     * Test the "0" sentinel with equals before treating the value as an address. Null is a
     * separate, unset state.
     */
    private String img_cl; //车辆照片
    private String img_xcz; //行驶证照片
    /**
     * Calling setImg_cl does not touch this flag; it changes only through its own setter.
     */
    private String is_imgcl_refresh; //"1" 车辆照片需重新下载
    /**
     * Calling setImg_xcz does not touch this flag either.
     */
    private String is_imgxcz_refresh; //"1" 行驶证照片需重新下载
    /**
     * Compare this as the string "1", not as a number; a null value fails "1".equals.
     */
    private String audit_state; //审核状态

    public int getCheId() {
        return cheId;
    }

    public void setCheId(int cheId) {
        this.cheId = cheId;
    }

    public String getChehao() {
        return chehao;
    }

    public void setChehao(String chehao) {
        this.chehao = chehao;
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

    public String getNewchexing() {
        return newchexing;
    }

    public void setNewchexing(String newchexing) {
        this.newchexing = newchexing;
    }

    public String getSuicheliangxiren() {
        return suicheliangxiren;
    }

    public void setSuicheliangxiren(String suicheliangxiren) {
        this.suicheliangxiren = suicheliangxiren;
    }

    public String getSuichephone() {
        return suichephone;
    }

    public void setSuichephone(String suichephone) {
        this.suichephone = suichephone;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getImg_cl() {
        return img_cl;
    }

    public void setImg_cl(String img_cl) {
        this.img_cl = img_cl;
    }

    public String getImg_xcz() {
        return img_xcz;
    }

    public void setImg_xcz(String img_xcz) {
        this.img_xcz = img_xcz;
    }

    public String getIs_imgcl_refresh() {
        return is_imgcl_refresh;
    }

    public void setIs_imgcl_refresh(String is_imgcl_refresh) {
        this.is_imgcl_refresh = is_imgcl_refresh;
    }

    public String getIs_imgxcz_refresh() {
        return is_imgxcz_refresh;
    }

    public void setIs_imgxcz_refresh(String is_imgxcz_refresh) {
        this.is_imgxcz_refresh = is_imgxcz_refresh;
    }

    public String getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }
}
