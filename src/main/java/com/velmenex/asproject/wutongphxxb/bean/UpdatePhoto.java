/*
 * Describes one cell in an image upload grid: either a file path, names and type for a picture, or
 * a Drawable for the upload-button cell. The class does not implement Serializable, and Drawable
 * is not Serializable either, so instances cannot be passed through Java serialization.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import android.graphics.drawable.Drawable;

/**
 * 待上传的图片。imgDrawble 不为空时这一格是"上传"按钮。
 */
public class UpdatePhoto {
    private String path;
    private String name;
    private String type;
    private String picname;
    private Drawable imgDrawble;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public Drawable getImgDrawble() {
        return imgDrawble;
    }

    public void setImgDrawble(Drawable imgDrawble) {
        this.imgDrawble = imgDrawble;
    }
}
