/*
 * Serializable holder of six text fields: two result fields, id_name and id_no, and two image
 * URLs. Nothing is parsed, so status checks are string comparisons and any unset value is null.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 人脸/身份证核验 SDK 返回的结果。
 */
public class FaceInfoBean implements Serializable {
    /**
     * A String, so compare it with equals rather than ==, which tests references.
     */
    private String result_status;
    private String result_auth;
    /**
     * id_name and id_no are stored as given, with no format checks.
     */
    private String id_name;
    private String id_no;
    private String sdk_url_frontcarda; //身份证正面照
    private String sdk_url_photoliving; //活体照片

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public String getResult_auth() {
        return result_auth;
    }

    public void setResult_auth(String result_auth) {
        this.result_auth = result_auth;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getSdk_url_frontcarda() {
        return sdk_url_frontcarda;
    }

    public void setSdk_url_frontcarda(String sdk_url_frontcarda) {
        this.sdk_url_frontcarda = sdk_url_frontcarda;
    }

    public String getSdk_url_photoliving() {
        return sdk_url_photoliving;
    }

    public void setSdk_url_photoliving(String sdk_url_photoliving) {
        this.sdk_url_photoliving = sdk_url_photoliving;
    }
}
