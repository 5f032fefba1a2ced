/*
 * Carries one record of identity and address details, image fields and status values, as the keys
 * in the sample below show. It is a plain holder with paired getters and setters and no logic.
 * Each getter returns exactly what was last stored, or the field default when nothing was. Most
 * values are Strings even where the sample shows numbers, so callers compare or parse them as
 * text.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class PersonAuthResult {

    /**
     * idcardtype : 1
     * faren : null
     * company_person_name : null
     * is_imgsfzzm_refresh : 0
     * is_imgfront_refresh : 0
     * is_imgmtz_refresh : 0
     * is_imgyyzz_refresh : 0
     * is_imgdlys_refresh : 0
     * is_imgmpz_refresh : 1
     * reason :
     * state : 0
     * picState : 0
     * shimingState : 1
     * jingpinCount : 3
     * renzhengType : 1
     */

    private String id;
    /**
     * id and identify do not appear in the sample, so they stay null when the source omits them.
     */
    private String identify;
    /**
     * idcardtype is the only int among the scalar fields, matching the sample's 1; when absent it
     * reads 0, which cannot be told apart from an explicit 0.
     */
    private int idcardtype;
    private String card_Number;
    private String card_Name;
    /**
     * The sample shows faren and company_person_name as null, so their getters can return null
     * even for a normal record.
     */
    private String faren;
    private String lianxiren;
    private String company_person_name;
    /**
     * area is a plain string, while areaInfo separately holds province, city and area values;
     * nothing here keeps the two in step.
     */
    private String area;
    private AreaInfoDTO areaInfo;
    private String email_address;
    private String phone;
    /**
     * The six img_ fields pair one-to-one with the six is_img..._refresh flags below by their
     * middle part, for example img_mpz with is_imgmpz_refresh.
     */
    private String img_sfzzm;
    private String img_front;
    private String img_mtz;
    private String img_yyzz;
    private String img_dlys;
    private String img_mpz;
    /**
     * The refresh flags are strings; in the sample five are "0" and is_imgmpz_refresh is "1", so a
     * check must compare text, as in "1".equals(value), not a number.
     */
    private String is_imgsfzzm_refresh;
    private String is_imgfront_refresh;
    private String is_imgmtz_refresh;
    private String is_imgyyzz_refresh;
    private String is_imgdlys_refresh;
    private String is_imgmpz_refresh;
    /**
     * In the sample reason is empty, so an empty string is a normal value here, as well as null.
     */
    private String reason;
    /**
     * state and picState are both "0" in the sample and are held as text.
     */
    private String state;
    private String picState;
    private String detail_address;
    private String address_Remark;
    /**
     * lat and lng are text; a caller needing coordinates must parse them, for example
     * Double.parseDouble(getLat()), which throws on null or non-numeric text.
     */
    private String lat;
    private String lng;
    /**
     * shimingState and renzhengType are "1" in the sample and are stored as text like the other
     * status values.
     */
    private String shimingState;
    /**
     * jingpinCount is a String even though the sample value is 3, so arithmetic needs
     * Integer.parseInt first; "3" parses to 3.
     */
    private String jingpinCount;
    private String renzhengType;
    private String company_jianjie;

    /**
     * editAddress is not in the sample; it stays false until setEditAddress(true) is called.
     */
    private boolean editAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        return card_Number;
    }

    public void setCard_Number(String card_Number) {
        this.card_Number = card_Number;
    }

    public String getCard_Name() {
        return card_Name;
    }

    public void setCard_Name(String card_Name) {
        this.card_Name = card_Name;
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

    /**
     * Returns null when no nested object was set, so check it before reading province, city or
     * area.
     */
    public AreaInfoDTO getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(AreaInfoDTO areaInfo) {
        this.areaInfo = areaInfo;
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
        return img_sfzzm;
    }

    public void setImg_sfzzm(String img_sfzzm) {
        this.img_sfzzm = img_sfzzm;
    }

    public String getImg_front() {
        return img_front;
    }

    public void setImg_front(String img_front) {
        this.img_front = img_front;
    }

    public String getImg_mtz() {
        return img_mtz;
    }

    public void setImg_mtz(String img_mtz) {
        this.img_mtz = img_mtz;
    }

    public String getImg_yyzz() {
        return img_yyzz;
    }

    public void setImg_yyzz(String img_yyzz) {
        this.img_yyzz = img_yyzz;
    }

    public String getImg_dlys() {
        return img_dlys;
    }

    public void setImg_dlys(String img_dlys) {
        this.img_dlys = img_dlys;
    }

    public String getImg_mpz() {
        return img_mpz;
    }

    public void setImg_mpz(String img_mpz) {
        this.img_mpz = img_mpz;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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
        return address_Remark;
    }

    public void setAddress_Remark(String address_Remark) {
        this.address_Remark = address_Remark;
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
        return shimingState;
    }

    public void setShimingState(String shimingState) {
        this.shimingState = shimingState;
    }

    public String getRenzhengType() {
        return renzhengType;
    }

    public void setRenzhengType(String renzhengType) {
        this.renzhengType = renzhengType;
    }

    public String getJingpinCount() {
        return jingpinCount;
    }

    public void setJingpinCount(String jingpinCount) {
        this.jingpinCount = jingpinCount;
    }

    public boolean isEditAddress() {
        return editAddress;
    }

    public void setEditAddress(boolean editAddress) {
        this.editAddress = editAddress;
    }

    /**
     * AreaInfoDTO is a static nested class, so unlike the inner beans of CeShiBean3 it can be
     * built on its own with new PersonAuthResult.AreaInfoDTO().
     */
    public static class AreaInfoDTO {

        private String province;
        private String city;
        private String area;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
