/*
 * Describes a show flag and, for each platform, the icon sizes for an eight-column and a
 * five-column layout. The JSON tree nests platform, then layout, then density, and each density
 * maps to a list of size strings. Android densities are plain keys, while the iOS keys start with
 * "@" and need name annotations. Gson fills the fields by name, so the tree's shape and key
 * spelling must stay in step with the server.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateHomeIconBean {
    /**
     * Gson reads the key "isShow" from this field name; the accessor names isIsShow and setIsShow
     * do not affect the mapping.
     */
    private boolean isShow;

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    /**
     * android : {"eightColumns":{"hdpi":["48px×48px"],"xhdpi":["64px*64px"],"xxhdpi":["96px*96px"]},"fiveColumns":{"hdpi":["49px×49px"],"xhdpi":["72px*72px"],"xxhdpi":["108px*108px"]}}
     * iOS : {"eightColumns":{"@2x":["48px×48px"],"@3x":["144px×144px"]},"fiveColumns":{"@2x":["58px×58px"],"@3x":["173px×173px"]}}
     */

    private AndroidBean android;
    /**
     * Key matching is case-sensitive: this field matches "iOS" as in the sample, and a key such as
     * "ios" would leave it null.
     */
    private IOSBean iOS;

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public IOSBean getIOS() {
        return iOS;
    }

    public void setIOS(IOSBean iOS) {
        this.iOS = iOS;
    }

    /**
     * Android branch; each of its two layout objects holds hdpi, xhdpi and xxhdpi lists.
     */
    public static class AndroidBean {
        /**
         * hdpi : ["48px×48px"]
         * xhdpi : ["64px*64px"]
         * xxhdpi : ["96px*96px"]
         */

        private EightColumnsBean eightColumns;
        /**
         * hdpi : ["49px×49px"]
         * xhdpi : ["72px*72px"]
         * xxhdpi : ["108px*108px"]
         */

        private FiveColumnsBean fiveColumns;

        public EightColumnsBean getEightColumns() {
            return eightColumns;
        }

        public void setEightColumns(EightColumnsBean eightColumns) {
            this.eightColumns = eightColumns;
        }

        public FiveColumnsBean getFiveColumns() {
            return fiveColumns;
        }

        public void setFiveColumns(FiveColumnsBean fiveColumns) {
            this.fiveColumns = fiveColumns;
        }

        /**
         * Same shape as FiveColumnsBean but a separate type, so a density added to one must also
         * be added to the other.
         */
        public static class EightColumnsBean {
            /**
             * Each list holds size strings, and the sample mixes separators, "48px×48px" for hdpi
             * and "64px*64px" for xhdpi, so a parser must accept both × and *.
             */
            private List<String> hdpi;
            private List<String> xhdpi;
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

        public static class FiveColumnsBean {
            private List<String> hdpi;
            private List<String> xhdpi;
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

    /**
     * iOS branch; its layout types end in X to keep them apart from the Android ones, which share
     * the plain names.
     */
    public static class IOSBean {
        /**
         * @2x : ["48px×48px"]
         * @3x : ["144px×144px"]
         */

        private EightColumnsBeanX eightColumns;
        private FiveColumnsBeanX fiveColumns;

        public EightColumnsBeanX getEightColumns() {
            return eightColumns;
        }

        public void setEightColumns(EightColumnsBeanX eightColumns) {
            this.eightColumns = eightColumns;
        }

        public FiveColumnsBeanX getFiveColumns() {
            return fiveColumns;
        }

        public void setFiveColumns(FiveColumnsBeanX fiveColumns) {
            this.fiveColumns = fiveColumns;
        }

        public static class EightColumnsBeanX {
            @SerializedName("@2x")
            private List<String> image2x;
            @SerializedName("@3x")
            private List<String> image3x;

            public List<String> getImage2x() {
                return image2x;
            }

            public void setImage2x(List<String> image2x) {
                this.image2x = image2x;
            }

            public List<String> getImage3x() {
                return image3x;
            }

            public void setImage3x(List<String> image3x) {
                this.image3x = image3x;
            }
        }

        public static class FiveColumnsBeanX {
            @SerializedName("@2x")
            private List<String> image2x;
            @SerializedName("@3x")
            private List<String> image3x;

            public List<String> getImage2x() {
                return image2x;
            }

            public void setImage2x(List<String> image2x) {
                this.image2x = image2x;
            }

            public List<String> getImage3x() {
                return image3x;
            }

            public void setImage3x(List<String> image3x) {
                this.image3x = image3x;
            }
        }
    }
}
