/*
 * Carries the images attached to a complaint as a list of file name, encoded content and type
 * triples. Nothing here encodes or checks the content.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉提交的图片部分。
 */
public class SaveCustomerRQ implements Serializable {
    /**
     * Null until set; an empty list and null are distinct states.
     */
    private List<ImageFile> img;

    public List<ImageFile> getImg() {
        return img;
    }

    public void setImg(List<ImageFile> img) {
        this.img = img;
    }

    /**
     * 一张图片：文件名、Base64 内容、类型。
     */
    public static class ImageFile implements Serializable {
        private String filename;
        /**
         * Base64 text is about 4/3 the size of the file, so a 3 MB image becomes roughly 4 MB held
         * in this one String.
         */
        private String basecode;
        private String type;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getBasecode() {
            return basecode;
        }

        public void setBasecode(String basecode) {
            this.basecode = basecode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
