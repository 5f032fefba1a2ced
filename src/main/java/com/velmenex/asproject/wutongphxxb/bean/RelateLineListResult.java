/*
 * Holds one line that can be linked, with its route as text and its link flag as an int. Values
 * are stored unchanged. select is a separate boolean kept alongside the received data to hold the
 * list's own state.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 可关联的专线。acwm 1 = 已关联；select 只在界面上表示选中。
 */
public class RelateLineListResult implements Serializable {
    private int id;
    private String frompro;
    private String fromcity;
    private String fromcounty;
    private String topro;
    private String tocity;
    private String tocounty;
    /**
     * A new object holds 0 here, so until it is set the line does not read as linked.
     */
    private int acwm;
    /**
     * Defaults to false. Since it is a normal field, Java serialization also writes it along with
     * the rest.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrompro() {
        return frompro;
    }

    public void setFrompro(String frompro) {
        this.frompro = frompro;
    }

    public String getFromcity() {
        return fromcity;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    public String getFromcounty() {
        return fromcounty;
    }

    public void setFromcounty(String fromcounty) {
        this.fromcounty = fromcounty;
    }

    public String getTopro() {
        return topro;
    }

    public void setTopro(String topro) {
        this.topro = topro;
    }

    public String getTocity() {
        return tocity;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public String getTocounty() {
        return tocounty;
    }

    public void setTocounty(String tocounty) {
        this.tocounty = tocounty;
    }

    public int getAcwm() {
        return acwm;
    }

    public void setAcwm(int acwm) {
        this.acwm = acwm;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
