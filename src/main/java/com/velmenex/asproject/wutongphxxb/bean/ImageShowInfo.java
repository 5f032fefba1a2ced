/*
 * Holds one picture entry parsed by Gson from the image-show list and makes it Parcelable so it
 * can pass between Android components.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageShowInfo implements Parcelable{

    public static final Creator<ImageShowInfo> CREATOR = new Creator<ImageShowInfo>() {
        @Override
        public ImageShowInfo createFromParcel(Parcel in) {
            return new ImageShowInfo(in);
        }

        @Override
        public ImageShowInfo[] newArray(int size) {
            return new ImageShowInfo[size];
        }
    };

    @SerializedName("id")
    private String id ;//图片ID
    @SerializedName("imgType")
    private String  imgType; //图片种类

    @SerializedName("imgName")
    private String  imgName; //图片名称

    @SerializedName("imgPath")
    private String imgPath;
    /**
     * Copy of imgPath set only by setImgPath or by the Parcel constructor; Gson writes fields
     * directly, so after JSON parsing this stays null unless the JSON has a largeImgPath key.
     */
    private String largeImgPath ;

    public ImageShowInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {

        this.imgPath = imgPath;
        largeImgPath = imgPath;
    }

    public String getLargeImgPath() {
        return largeImgPath;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings in a fixed order that the Parcel constructor reads back one by one;
     * adding, removing or reordering a field here needs the same change there, or values land in
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(imgPath);
        parcel.writeString(imgType);
        parcel.writeString(imgName);
        parcel.writeString(largeImgPath);
    }

    public ImageShowInfo(Parcel parcel){
        id = parcel.readString() ;
        imgPath = parcel.readString() ;
        imgType = parcel.readString() ;
        imgName = parcel.readString();
        largeImgPath = parcel.readString() ;

    }
}
