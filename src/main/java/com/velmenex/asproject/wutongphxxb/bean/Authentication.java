/*
 * Holds the state of an identity check as strings: five image values, each paired with its own
 * is_img..._phhz_refresh flag, plus reason, ShimingState, RenzhengType, Verify, IsFaren and id.
 * Accessors only store and return values, so callers decide what the flags and states mean.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class Authentication {
    /**
     * The five image fields map one-to-one to the five refresh flags below by their middle token:
     * sqs, body, sfz, yyzz and mtz, so the pair for one image is found by that token.
     */
    private String img_sqs ;
    private String img_body ;
    private String img_sfz ;
    private String img_yyzz ;
    private String reason;
    private String ShimingState;
    private String img_mtz;
    private String RenzhengType;
    private String Verify;
    private String id;
    /**
     * The flags are strings rather than booleans, so any value set is stored as given and must be
     * compared as text.
     */
    private String is_imgyyzz_phhz_refresh;
    private String is_imgsqs_phhz_refresh;
    private String is_imgsfz_phhz_refresh;
    private String is_imgbody_phhz_refresh;
    private String is_imgmtz_phhz_refresh;
    /**
     * The field name starts with a capital letter, so a name-based JSON mapper looks for the key
     * IsFaren exactly, not isFaren.
     */
    private String IsFaren;

    public String getIsFaren() {
        return IsFaren;
    }

    /**
     * The parameter isFaren differs from the field IsFaren only in case, so the unqualified
     * assignment still targets the field.
     */
    public void setIsFaren(String isFaren) {
        IsFaren = isFaren;
    }

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setImg_sfz(String img_sfz){
        this.img_sfz = img_sfz;
    }
    public String getImg_sfz(){
        return this.img_sfz;
    }
    public void setImg_yyzz(String img_yyzz){
        this.img_yyzz = img_yyzz;
    }
    public String getImg_yyzz(){
        return this.img_yyzz;
    }
    public void setImg_body(String img_body){
        this.img_body = img_body;
    }
    public String getImg_body(){
        return this.img_body;
    }
    public void setImg_mtz(String img_mtz){
        this.img_mtz = img_mtz;
    }
    public String getImg_mtz(){
        return this.img_mtz;
    }
    public void setImg_sqs(String img_sqs){
        this.img_sqs = img_sqs;
    }
    public String getImg_sqs(){
        return this.img_sqs;
    }
    public void setReason(String reason){
        this.reason = reason;
    }
    public String getReason(){
        return this.reason;
    }
    public void setShimingState(String ShimingState){
        this.ShimingState = ShimingState;
    }
    public String getShimingState(){
        return this.ShimingState;
    }
    public void setRenzhengType(String RenzhengType){
        this.RenzhengType = RenzhengType;
    }
    public String getRenzhengType(){
        return this.RenzhengType;
    }
    public void setVerify(String Verify){
        this.Verify = Verify;
    }
    public String getVerify(){
        return this.Verify;
    }

    public void setIs_imgyyzz_phhz_refresh(String is_imgyyzz_phhz_refresh) {
        this.is_imgyyzz_phhz_refresh = is_imgyyzz_phhz_refresh;
    }

    public String getIs_imgyyzz_phhz_refresh() {
        return is_imgyyzz_phhz_refresh;
    }

    public void setIs_imgsqs_phhz_refresh(String is_imgsqs_phhz_refresh) {
        this.is_imgsqs_phhz_refresh = is_imgsqs_phhz_refresh;
    }

    public String getIs_imgsqs_phhz_refresh() {
        return is_imgsqs_phhz_refresh;
    }

    public void setIs_imgsfz_phhz_refresh(String is_imgsfz_phhz_refresh) {
        this.is_imgsfz_phhz_refresh = is_imgsfz_phhz_refresh;
    }

    public String getIs_imgsfz_phhz_refresh() {
        return is_imgsfz_phhz_refresh;
    }

    public void setIs_imgbody_phhz_refresh(String is_imgbody_phhz_refresh) {
        this.is_imgbody_phhz_refresh = is_imgbody_phhz_refresh;
    }

    public String getIs_imgbody_phhz_refresh() {
        return is_imgbody_phhz_refresh;
    }

    public void setIs_imgmtz_phhz_refresh(String is_imgmtz_phhz_refresh) {
        this.is_imgmtz_phhz_refresh = is_imgmtz_phhz_refresh;
    }

    public String getIs_imgmtz_phhz_refresh() {
        return is_imgmtz_phhz_refresh;
    }
}
