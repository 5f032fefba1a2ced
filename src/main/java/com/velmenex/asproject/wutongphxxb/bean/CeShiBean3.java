/*
 * Holds a parsed configuration made of a display flag and separate android and iOS sections. Each
 * section carries an eightColumns and a fiveColumns layout, and each layout holds string lists for
 * three density keys. The annotations are Gson's. Their alternate names let "@2x" and "@3x" keys
 * fill the same fields as "hdpi" and "xhdpi", so one model reads both key styles.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CeShiBean3 implements Serializable {


    /**
     * android : {"eightColumns":{"hdpi":["fffff","dddd"],"xhdpi":["eeee","wwww"],"xxhdpi":["cccc","yyyy"]},"fiveColumns":{"hdpi":["fffff","dddd"],"xhdpi":["eeee","wwww"],"xxhdpi":["cccc","yyyy"]}}
     * iOS : {"eightColumns":{"hdpi":["fffff","dddd"],"xhdpi":["eeee","wwww"],"xxhdpi":["cccc","yyyy"]},"fiveColumns":{"hdpi":["fffff","dddd"],"xhdpi":["eeee","wwww"],"xxhdpi":["cccc","yyyy"]}}
     */

    private boolean isShow;

    /**
     * Returns false when the parsed data had no matching key, since a boolean field keeps its
     * default.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    private AndroidBean android;
    private IOSBean iOS;

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public IOSBean getiOS() {
        return iOS;
    }

    public void setiOS(IOSBean iOS) {
        this.iOS = iOS;
    }

    /**
     * AndroidBean and IOSBean have the same two fields; being non-static inner classes, each
     * instance is tied to an enclosing CeShiBean3, so code outside must create one as outer.new
     * AndroidBean().
     */
    public class AndroidBean implements Serializable {
        /**
         * eightColumns : {"hdpi":["fffff","dddd"],"xhdpi":["eeee","wwww"],"xxhdpi":["cccc","yyyy"]}
         * fiveColumns : {"hdpi":["fffff","dddd"],"xhdpi":["eeee","wwww"],"xxhdpi":["cccc","yyyy"]}
         */

        private FormatColumnsBean eightColumns;
        private FormatColumnsBean fiveColumns;

        public FormatColumnsBean getEightColumns() {
            return eightColumns;
        }

        public void setEightColumns(FormatColumnsBean eightColumns) {
            this.eightColumns = eightColumns;
        }

        public FormatColumnsBean getFiveColumns() {
            return fiveColumns;
        }

        public void setFiveColumns(FormatColumnsBean fiveColumns) {
            this.fiveColumns = fiveColumns;
        }

    }

    public class IOSBean implements Serializable {
        /**
         * eightColumns : {"hdpi":["fffff","dddd"],"xhdpi":["eeee","wwww"],"xxhdpi":["cccc","yyyy"]}
         * fiveColumns : {"hdpi":["fffff","dddd"],"xhdpi":["eeee","wwww"],"xxhdpi":["cccc","yyyy"]}
         */

        private FormatColumnsBean eightColumns;
        private FormatColumnsBean fiveColumns;

        public FormatColumnsBean getEightColumns() {
            return eightColumns;
        }

        public void setEightColumns(FormatColumnsBean eightColumns) {
            this.eightColumns = eightColumns;
        }

        public FormatColumnsBean getFiveColumns() {
            return fiveColumns;
        }

        public void setFiveColumns(FormatColumnsBean fiveColumns) {
            this.fiveColumns = fiveColumns;
        }

    }

    public class FormatColumnsBean implements Serializable {
        @SerializedName(value = "hdpi", alternate = {"@2x"})
        private List<String> hdpi;
        @SerializedName(value = "xhdpi", alternate = {"@3x"})
        private List<String> xhdpi;
        /**
         * xxhdpi has no alternate, so only the "xxhdpi" key fills it; otherwise it stays null.
         */
        private List<String> xxhdpi;

        public List<String> getHdpi() {
            return hdpi;
        }

        public void setHdpi(List<String> hdpi) {
            this.hdpi = hdpi;
        }

        public List<String> getXhdpi() {
            return xhdpi;
        }

        public void setXhdpi(List<String> xhdpi) {
            this.xhdpi = xhdpi;
        }

        public List<String> getXxhdpi() {
            return xxhdpi;
        }

        public void setXxhdpi(List<String> xxhdpi) {
            this.xxhdpi = xxhdpi;
        }

    }
}
