/*
 * Wraps a list of DataDTO marks, each a fromPlace and info text pair; setData keeps the given list
 * reference, so later changes to that list show through getData.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专线标记（出发地与说明）。
 */
public class LineMarkResult implements Serializable {
    /**
     * data stays null until set, so callers check it before iterating.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * 一条标记。
     */
    public static class DataDTO implements Serializable {
        private String fromPlace;
        private String info;

        public String getFromPlace() {
            return fromPlace;
        }

        public void setFromPlace(String fromPlace) {
            this.fromPlace = fromPlace;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

}
