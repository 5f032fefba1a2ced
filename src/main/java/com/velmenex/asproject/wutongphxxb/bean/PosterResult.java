/*
 * Bundles a poster template reply as three lists: company details, candidate pictures, and poster
 * styles with their text. Each list and each nested DTO field is stored and returned unchanged by
 * its accessor pair, so the setters keep the caller's list reference and later changes to that
 * list show through the getters. Every field stays null until set, so callers check before
 * reading.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 海报模板：公司信息、图片和海报文案。
 */
public class PosterResult implements Serializable {
    /**
     * cominfo is a list, so a caller reading the first company must check that it is non-null and
     * non-empty, or get(0) will throw.
     */
    private List<CominfoDTO> cominfo;
    /**
     * The three lists are independent; nothing here links a PiclistDTO to a PosterinfoDTO, so
     * callers pair a picture with a style themselves.
     */
    private List<PiclistDTO> piclist;
    private List<PosterinfoDTO> posterinfo;

    public List<CominfoDTO> getCominfo() {
        return cominfo;
    }

    public void setCominfo(List<CominfoDTO> cominfo) {
        this.cominfo = cominfo;
    }

    public List<PiclistDTO> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<PiclistDTO> piclist) {
        this.piclist = piclist;
    }

    public List<PosterinfoDTO> getPosterinfo() {
        return posterinfo;
    }

    public void setPosterinfo(List<PosterinfoDTO> posterinfo) {
        this.posterinfo = posterinfo;
    }

    /**
     * 公司信息。
     */
    public static class CominfoDTO implements Serializable {
        /**
         * Every company field is a String, tel included, so no phone format is checked and
         * separators or leading zeros are kept as received.
         */
        private String com_name;
        private String contact;
        private String tel;
        private String address;
        private String service; //服务
        private String serviceLine; //服务线路
        private String desc; //公司简介
        private String pic; //logo

        public String getCom_name() {
            return com_name;
        }

        public void setCom_name(String com_name) {
            this.com_name = com_name;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getServiceLine() {
            return serviceLine;
        }

        public void setServiceLine(String serviceLine) {
            this.serviceLine = serviceLine;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * 海报图片。
     */
    public static class PiclistDTO implements Serializable {
        /**
         * id is an int and picurl is text; an unset id reads 0.
         */
        private int id;
        private String picurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }

    /**
     * 海报样式与文案。
     */
    public static class PosterinfoDTO implements Serializable {
        /**
         * A style holds an int id plus title, content and imgurl as text, each stored unchanged;
         * an unset id reads 0.
         */
        private int id;
        private String title;
        private String content;
        private String imgurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
