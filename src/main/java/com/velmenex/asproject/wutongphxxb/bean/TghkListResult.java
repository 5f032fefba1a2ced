/*
 * Holds one page of promotion articles together with the overall published count. The page content
 * sits in res as TghkList items. Each item carries an int id plus a title, creation time, site
 * type and link, all kept as strings. alreadyPublishCount is a separate field, not computed from
 * res, so it can be larger than the number of items on the current page.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的推广文章的一页，alreadyPublishCount 为已发布总数。
 */
public class TghkListResult implements Serializable {
    /**
     * Null until set, so check it before iterating.
     */
    private List<TghkList> res;
    private int alreadyPublishCount;

    public List<TghkList> getRes() {
        return res;
    }

    public void setRes(List<TghkList> res) {
        this.res = res;
    }

    public int getAlreadyPublishCount() {
        return alreadyPublishCount;
    }

    public void setAlreadyPublishCount(int alreadyPublishCount) {
        this.alreadyPublishCount = alreadyPublishCount;
    }

    /**
     * 一篇推广文章。
     */
    public static class TghkList implements Serializable {
        private int id;
        private String title;
        private String createTime;
        private String siteType;
        private String url;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSiteType() {
            return siteType;
        }

        public void setSiteType(String siteType) {
            this.siteType = siteType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
