/*
 * Serializable album model that splits images into two lists of the same nested DisplayImgsBean
 * type. The setters store the given list instance directly, and both lists are null until set. An
 * entry carries no marker of its group, so moving an image between groups means removing it from
 * one list and adding it to the other.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公司相册：展示中的图片和其余图片。
 */
public class CompanyAllImagesBean implements Serializable {
    /**
     * The getter returns this same list instance, so edits made through it change this bean.
     */
    private List<DisplayImgsBean> displayImgs;
    private List<DisplayImgsBean> otherImgs;

    public List<DisplayImgsBean> getDisplayImgs() {
        return displayImgs;
    }

    public void setDisplayImgs(List<DisplayImgsBean> displayImgs) {
        this.displayImgs = displayImgs;
    }

    public List<DisplayImgsBean> getOtherImgs() {
        return otherImgs;
    }

    public void setOtherImgs(List<DisplayImgsBean> otherImgs) {
        this.otherImgs = otherImgs;
    }

    /**
     * 一张图片。selected 只在界面上使用。
     */
    public static class DisplayImgsBean implements Serializable {
        private int id;
        private String imgName;
        private String imgUrl;
        /**
         * Defaults to false, so every newly created image starts unselected.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Mutates only this object, so every list holding the same instance sees the change.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
