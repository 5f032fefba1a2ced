/*
 * Holds one car from a car search and lets it travel between Android components as a Parcelable.
 * writeToParcel writes the nineteen String fields in a fixed order. The Parcel constructor, called
 * through CREATOR, reads them back in that same order, so the two lists form one contract that
 * must change together. Apart from that, the class only stores values through getters and setters,
 * with no parsing or checks.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆搜索结果（车主的车）。以 Parcelable 放入 Bundle 传给车辆详情页。
 */
public class SearchCar implements Parcelable {
    /**
     * All nineteen fields are Strings and start as null. Parcel carries nulls through, so an unset
     * field is still null after the trip.
     */
    private String carId;
    private String ownerId;
    private String ownerName;
    private String ownerPhone;
    private String accessoryContacts; //随车联系人
    private String accessoryContactsPhone;
    private String plateNumber;
    private String carType;
    private String carLength;
    private String carLoad;
    private String residentArea; //常驻地
    private String inCommonUseLine; //常跑线路
    private String imgPath;
    private String codeName; //邀请码
    private String custKind;
    /**
     * Whatever value is received is kept unchanged; this class never maps it to a boolean.
     */
    private String isCollect; //"isFamiliar" 已收藏
    private String wuXinTongState; //"0" 未开通物信通
    private String wuXinTongDuration;
    /**
     * Being a String, a value of 2 must be matched as the text "2", not the int 2.
     */
    private String realNameAuthentication; //"2" 已实名

    /**
     * The public no-arg constructor is for building a car with setters; the Parcel constructor is
     * the one CREATOR uses.
     */
    public SearchCar() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Parcel has no field
     * names, so position alone decides which value lands where.
     */
    protected SearchCar(Parcel in) {
        // If one side gained a field after carId and the other did not, ownerId would receive that
        // value, and each later field would shift by one.
        carId = in.readString();
        ownerId = in.readString();
        ownerName = in.readString();
        ownerPhone = in.readString();
        accessoryContacts = in.readString();
        accessoryContactsPhone = in.readString();
        plateNumber = in.readString();
        carType = in.readString();
        carLength = in.readString();
        carLoad = in.readString();
        residentArea = in.readString();
        inCommonUseLine = in.readString();
        imgPath = in.readString();
        codeName = in.readString();
        custKind = in.readString();
        isCollect = in.readString();
        wuXinTongState = in.readString();
        wuXinTongDuration = in.readString();
        realNameAuthentication = in.readString();
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getAccessoryContacts() {
        return accessoryContacts;
    }

    public void setAccessoryContacts(String accessoryContacts) {
        this.accessoryContacts = accessoryContacts;
    }

    public String getAccessoryContactsPhone() {
        return accessoryContactsPhone;
    }

    public void setAccessoryContactsPhone(String accessoryContactsPhone) {
        this.accessoryContactsPhone = accessoryContactsPhone;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public String getResidentArea() {
        return residentArea;
    }

    public void setResidentArea(String residentArea) {
        this.residentArea = residentArea;
    }

    public String getInCommonUseLine() {
        return inCommonUseLine;
    }

    public void setInCommonUseLine(String inCommonUseLine) {
        this.inCommonUseLine = inCommonUseLine;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCustKind() {
        return custKind;
    }

    public void setCustKind(String custKind) {
        this.custKind = custKind;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getWuXinTongState() {
        return wuXinTongState;
    }

    public void setWuXinTongState(String wuXinTongState) {
        this.wuXinTongState = wuXinTongState;
    }

    public String getWuXinTongDuration() {
        return wuXinTongDuration;
    }

    public void setWuXinTongDuration(String wuXinTongDuration) {
        this.wuXinTongDuration = wuXinTongDuration;
    }

    public String getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public void setRealNameAuthentication(String realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors that would need the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and each field is written with writeString, which also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carId);
        dest.writeString(ownerId);
        dest.writeString(ownerName);
        dest.writeString(ownerPhone);
        dest.writeString(accessoryContacts);
        dest.writeString(accessoryContactsPhone);
        dest.writeString(plateNumber);
        dest.writeString(carType);
        dest.writeString(carLength);
        dest.writeString(carLoad);
        dest.writeString(residentArea);
        dest.writeString(inCommonUseLine);
        dest.writeString(imgPath);
        dest.writeString(codeName);
        dest.writeString(custKind);
        dest.writeString(isCollect);
        dest.writeString(wuXinTongState);
        dest.writeString(wuXinTongDuration);
        dest.writeString(realNameAuthentication);
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparceling, so it
     * must keep that name and type.
     */
    public static final Creator<SearchCar> CREATOR = new Creator<SearchCar>() {
        @Override
        public SearchCar createFromParcel(Parcel in) {
            return new SearchCar(in);
        }

        @Override
        public SearchCar[] newArray(int size) {
            // Only allocates an array of the requested length, with every slot null.
            return new SearchCar[size];
        }
    };
}
