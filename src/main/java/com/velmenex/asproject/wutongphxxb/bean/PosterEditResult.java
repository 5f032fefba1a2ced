/*
 * Serializable holder for the data of a poster being edited: company and contact text fields, a
 * logo value, and two lists whose element types are nested in PosterResult. It has no logic beyond
 * plain getters and setters. Java serialization of an instance succeeds only if the PiclistDTO and
 * PosterinfoDTO objects held in the lists are Serializable as well.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes data serialized before the change fail to deserialize.
 */
public class PosterEditResult implements Serializable {
    private String comName;
    private   String    name;
    private   String    tel;
    private   String    comAddress;
    private   String    workMark;
    private   String    workMarkLine;
    private   String    comPoint;
    private   String    logo;
    /**
     * Each setter stores the caller's list reference as given, so later changes the caller makes
     * to that list show up through the getter.
     */
    private List<PosterResult.PiclistDTO> piclist;
    private List<PosterResult.PosterinfoDTO> posterinfo;

    public String getWorkMarkLine() {
        return workMarkLine;
    }

    public void setWorkMarkLine(String workMarkLine) {
        this.workMarkLine = workMarkLine;
    }

    public List<PosterResult.PiclistDTO> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<PosterResult.PiclistDTO> piclist) {
        this.piclist = piclist;
    }

    public List<PosterResult.PosterinfoDTO> getPosterinfo() {
        return posterinfo;
    }

    public void setPosterinfo(List<PosterResult.PosterinfoDTO> posterinfo) {
        this.posterinfo = posterinfo;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getComAddress() {
        return comAddress;
    }

    public void setComAddress(String comAddress) {
        this.comAddress = comAddress;
    }

    public String getWorkMark() {
        return workMark;
    }

    public void setWorkMark(String workMark) {
        this.workMark = workMark;
    }

    public String getComPoint() {
        return comPoint;
    }

    public void setComPoint(String comPoint) {
        this.comPoint = comPoint;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
