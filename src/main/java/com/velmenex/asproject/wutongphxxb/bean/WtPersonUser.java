/*
 * Holds one user's record from a JSON reply: card number and name, company and contact details,
 * six image references each with its own refresh marker, address text and coordinates, and several
 * status codes. Every accessor stores or returns its field unchanged, with no parsing or checks.
 * Gson maps by field name, so the mixed capitalisation below is part of the wire format. Java
 * serialization of a record with areaInfo set also needs that nested area type to be Serializable,
 * or it fails at runtime.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WtPersonUser implements Serializable {

    /**
     * Filled from the key "userId" or, if that is absent, "id"; if both appear, Gson keeps the one
     * read last, and writing uses "userId".
     */
    @SerializedName(value = "userId",alternate = "id")
    private int userId;
    private String state;
    /**
     * Reuses the area type nested in WtUser, so changes to that type change what this record
     * accepts and serializes.
     */
    private WtUser.AreaInfoDTO areaInfo;
    private String identify;
    /**
     * An int, so a missing key reads as 0.
     */
    private int idcardtype;
    /**
     * Capitalised field names such as Card_Number are the exact JSON keys; Gson ignores getter
     * names, so the field name alone decides the key.
     */
    private String Card_Number;
    private String Card_Name;
    private String faren;
    private String company_jianjie;
    private String lianxiren;
    private String email_address;
    private String phone;
    private String company_person_name;
    /**
     * Each of the six Img_ fields pairs by name with an is_img..._refresh field below, for example
     * Img_front with is_imgfront_refresh.
     */
    private String Img_sfzzm;
    private String Img_front;
    private String Img_mtz;
    private String Img_yyzz;
    private String Img_dlys;
    private String Img_mpz;
    /**
     * Refresh markers are strings, not booleans, and are read and written as is, so compare them
     * by value with equals.
     */
    private String is_imgsfzzm_refresh;
    private String is_imgfront_refresh;
    private String is_imgmtz_refresh;
    private String is_imgyyzz_refresh;
    private String is_imgdlys_refresh;
    private String is_imgmpz_refresh;
    private String reason;
    /**
     * Starts as "", so getAddress_Remark gives "" when the key is missing; an explicit JSON null
     * or a setter call with null still makes it null.
     */
    private String Address_Remark = "";//地址备注
    private String detail_address;
    private String area;
    /**
     * The coordinates stay strings, so numeric use needs Double.parseDouble, which throws on an
     * empty or non-numeric value.
     */
    private String lat;
    private String lng;
    /**
     * Both codes are strings, so test them with equals, for example "4".equals(getRenzhengType()),
     * not with ==.
     */
    private String RenzhengType;//4认证企业，3个人认证，0未认证
    private String ShimingState;//0待提交,1待审核,3WBE待审核,5WBE通过,6驳回,8未认证
    private String picState;
    /**
     * An int that stays 0 when the key is absent.
     */
    private int jingpinCount;
    /**
     * The capital E makes the JSON key "EditAddress"; the accessor is isEditAddress, and a missing
     * key reads as false.
     */
    private boolean EditAddress;

    public String getCompany_person_name() {
        return company_person_name;
    }

    public void setCompany_person_name(String company_person_name) {
        this.company_person_name = company_person_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public WtUser.AreaInfoDTO getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(WtUser.AreaInfoDTO areaInfo) {
        this.areaInfo = areaInfo;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getIdcardtype() {
        return idcardtype;
    }

    public void setIdcardtype(int idcardtype) {
        this.idcardtype = idcardtype;
    }

    public String getCard_Number() {
        return Card_Number;
    }

    public void setCard_Number(String Card_Number) {
        this.Card_Number = Card_Number;
    }

    public String getCard_Name() {
        return Card_Name;
    }

    public void setCard_Name(String Card_Name) {
        this.Card_Name = Card_Name;
    }

    public String getFaren() {
        return faren;
    }

    public void setFaren(String faren) {
        this.faren = faren;
    }

    public String getCompany_jianjie() {
        return company_jianjie;
    }

    public void setCompany_jianjie(String company_jianjie) {
        this.company_jianjie = company_jianjie;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImg_sfzzm() {
        return Img_sfzzm;
    }

    public void setImg_sfzzm(String Img_sfzzm) {
        this.Img_sfzzm = Img_sfzzm;
    }

    public String getImg_front() {
        return Img_front;
    }

    public void setImg_front(String Img_front) {
        this.Img_front = Img_front;
    }

    public String getImg_mtz() {
        return Img_mtz;
    }

    public void setImg_mtz(String Img_mtz) {
        this.Img_mtz = Img_mtz;
    }

    public String getImg_yyzz() {
        return Img_yyzz;
    }

    public void setImg_yyzz(String Img_yyzz) {
        this.Img_yyzz = Img_yyzz;
    }

    public String getImg_dlys() {
        return Img_dlys;
    }

    public void setImg_dlys(String Img_dlys) {
        this.Img_dlys = Img_dlys;
    }

    public String getImg_mpz() {
        return Img_mpz;
    }

    public void setImg_mpz(String Img_mpz) {
        this.Img_mpz = Img_mpz;
    }

    public String getIs_imgsfzzm_refresh() {
        return is_imgsfzzm_refresh;
    }

    public void setIs_imgsfzzm_refresh(String is_imgsfzzm_refresh) {
        this.is_imgsfzzm_refresh = is_imgsfzzm_refresh;
    }

    public String getIs_imgfront_refresh() {
        return is_imgfront_refresh;
    }

    public void setIs_imgfront_refresh(String is_imgfront_refresh) {
        this.is_imgfront_refresh = is_imgfront_refresh;
    }

    public String getIs_imgmtz_refresh() {
        return is_imgmtz_refresh;
    }

    public void setIs_imgmtz_refresh(String is_imgmtz_refresh) {
        this.is_imgmtz_refresh = is_imgmtz_refresh;
    }

    public String getIs_imgyyzz_refresh() {
        return is_imgyyzz_refresh;
    }

    public void setIs_imgyyzz_refresh(String is_imgyyzz_refresh) {
        this.is_imgyyzz_refresh = is_imgyyzz_refresh;
    }

    public String getIs_imgdlys_refresh() {
        return is_imgdlys_refresh;
    }

    public void setIs_imgdlys_refresh(String is_imgdlys_refresh) {
        this.is_imgdlys_refresh = is_imgdlys_refresh;
    }

    public String getIs_imgmpz_refresh() {
        return is_imgmpz_refresh;
    }

    public void setIs_imgmpz_refresh(String is_imgmpz_refresh) {
        this.is_imgmpz_refresh = is_imgmpz_refresh;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPicState() {
        return picState;
    }

    public void setPicState(String picState) {
        this.picState = picState;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getAddress_Remark() {
        return Address_Remark;
    }

    /**
     * The parameter name differs only in case, so the plain assignment reaches the field without
     * this.
     */
    public void setAddress_Remark(String address_Remark) {
        Address_Remark = address_Remark;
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

    public String getShimingState() {
        return ShimingState;
    }

    public void setShimingState(String shimingState) {
        ShimingState = shimingState;
    }

    public String getRenzhengType() {
        return RenzhengType;
    }

    public void setRenzhengType(String renzhengType) {
        RenzhengType = renzhengType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getJingpinCount() {
        return jingpinCount;
    }

    public void setJingpinCount(int jingpinCount) {
        this.jingpinCount = jingpinCount;
    }

    public boolean isEditAddress() {
        return EditAddress;
    }

    public void setEditAddress(boolean editAddress) {
        EditAddress = editAddress;
    }
}
