/*
 * Holds one user account and its profile as a Serializable bean whose fields Gson fills from JSON,
 * with @SerializedName accepting alternate keys for userId and three shipping fields. Nearly every
 * member is a plain getter or setter. Three methods derive values: isNullUser treats userId 0 as
 * no user, getUserVipDisplay folds numeric or named VIP codes into a level from 0 to 4, and
 * userTypeString turns the userType code into a Chinese label. handleData overwrites the profile
 * fields from a WtPersonUser in place and leaves session fields such as token, password and
 * userVip as they were. Each of the password and userPwd setters writes both fields.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WtUser implements Serializable {
    /**
     * Gson reads this from either the userId or the id JSON key and writes it back as userId; if a
     * payload carries both keys, Gson keeps whichever it reads last. A payload with neither key
     * leaves 0, which isNullUser reports as no user.
     */
    @SerializedName(alternate = "id", value = "userId")
    public int userId;
    public String userName;
    /**
     * Capitalized names such as Card_Number, ShimingState and Img_front match JSON keys spelled
     * exactly this way under Gson's default field naming, and their setters assign without this.
     * because the parameter differs from the field in case.
     */
    private String Card_Number;
    private String state;
    /**
     * Holds the nested province, city and area values, kept apart from the flat area string.
     * handleData replaces the whole reference with the one WtPersonUser returns rather than
     * merging its parts.
     */
    private AreaInfoDTO areaInfo;
    private String errorMsg;
    private String loginType;
    private String linkMan;
    private String linkPhone;
    /**
     * Numeric code that userTypeString turns into a label; codes outside 1 to 8 show as unknown.
     */
    private int userType;

    private String reason;
    /**
     * getPassword reads this field. When Gson fills fields straight from JSON the setters are not
     * called, so userPwd is set only if the payload also has a userPwd key.
     */
    private String password;
    /**
     * Login password as sent to the token API (MD5). Kept equal to password by both setters, so
     * writeToShare stores it and ConfirmPasswordDialog can compare against it.
     */
    public String userPwd;
    /**
     * 1 = log in automatically next time; stored with the account by writeToShare.
     */
    private int auto_login;

    private String isCheckTel;

    private String img_header;
    /**
     * Spelled with a trailing i, and its accessors keep that spelling, so under default naming the
     * JSON key has to carry it too.
     */
    private String is_imgheader_refreshi;
    /**
     * Coordinates are kept as strings, not numbers, so any parsing is left to whoever reads them;
     * handleData copies both.
     */
    private String lat;
    private String lng;
    /**
     * handleData does not touch this, so refreshing the profile keeps the current token.
     */
    private String token;

    private String ShimingState;//实名状态
    private String RenzhengType;
    private String Img_front;//法人认证正面照
    private String is_imgfront_refresh;//法人认证正面照更新

    private int is_jh_authcode;

    private String lianxiren;

    private String dbVersion;
    private String dbUrl;

    /**
     * Kept as raw text; getUserVipDisplay reduces it to a level from 0 to 4.
     */
    private String userVip;

    private int wtIndex;
    private int remember_pwd;
    private long logintime;

    private int allPx;
    private int px;
    private int present_px;
    private String bindCheHao;

    private int isBind;
    private String bindName;
    private String faren;
    private String detail_address;
    private String phone;
    private String email_address;
    private String company_jianjie;
    private String scgm;
    /**
     * Read from the fhwjdw1 or fhwj_Start JSON key and written back as fhwjdw1. The same
     * alternate-key rule holds for fhwjdw2 with fhwj_End and ydhldw with ydhl_DanWei.
     */
    @SerializedName(alternate = "fhwj_Start", value = "fhwjdw1")
    private String fhwjdw1;
    @SerializedName(alternate = "fhwj_End", value = "fhwjdw2")
    private String fhwjdw2;
    private String fhpl;
    private String fhpl_times;
    private String send_type;
    private String ydhl;
    @SerializedName(alternate = "ydhl_DanWei", value = "ydhldw")
    private String ydhldw;
    private String ydyfze;
    private String jszq;
    private String sxTime;
    /**
     * Six String fields in one declaration: the Img_sfzzm, Img_mtz and Img_yyzz values and their
     * is_img*_refresh companions. handleData copies all six, together with the Img_dlys, Img_mpz
     * and Img_front pairs.
     */
    private String Img_sfzzm, Img_mtz, is_imgsfzzm_refresh, is_imgmtz_refresh, Img_yyzz, is_imgyyzz_refresh;

    private String area;
    private String isFache;

    private String company_person_name;
    private String idnumber;

    private String isSignIn; //是否签到
    private String signIn_px;//签到获得的积分
    private String tianShu;//累计签到天数
    private String changZhu;
    private boolean EditAddress;
    /**
     * Starts as an empty string rather than null, so a new instance returns "" from
     * getAddress_Remark. handleData replaces it with WtPersonUser's value without a null check.
     */
    private String Address_Remark = "";

    private String Img_dlys;//道路运输证
    private String Img_mpz;
    private String is_imgdlys_refresh;
    private String is_imgmpz_refresh;
    private String picState;

    private String Card_Name;

    private int idcardtype;

    /**
     * identify and zcrtel share one declaration; handleData copies identify but not zcrtel.
     */
    private String identify, zcrtel;
    /**
     * Three booleans declared together. isSuperVip is reached through isSuperVip() and
     * setSuperVip, while virtualnumber and identifyisshow use is-prefixed getters of their own
     * names.
     */
    private boolean virtualnumber, identifyisshow, isSuperVip;
    /**
     * Public like userId and userName, so callers can set it directly as well as through
     * setIdentifyisclose.
     */
    public boolean identifyisclose;

    /**
     * handleData copies this along with the other profile fields, so it follows WtPersonUser after
     * a refresh.
     */
    private int jingpinCount;//精品报价

    /**
     * Returns true exactly when userId is 0. A new instance holds 0, and so does a payload without
     * a userId or id key; handleData also sets 0 when WtPersonUser's id is 0.
     */
    public boolean isNullUser() {
        return this.userId == 0 ? true : false;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCompany_person_name() {
        return company_person_name;
    }

    public void setCompany_person_name(String company_person_name) {
        this.company_person_name = company_person_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public AreaInfoDTO getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(AreaInfoDTO areaInfo) {
        this.areaInfo = areaInfo;
    }



    /**
     * Plain holder for the three location parts behind areaInfo. Being a static nested class, it
     * needs no enclosing WtUser, and Gson can build it from the areaInfo JSON object.
     */
    public static class AreaInfoDTO {

        private String province;
        private String city;
        private String area;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
    public String getCard_Number() {
        return Card_Number;
    }

    public void setCard_Number(String card_Number) {
        Card_Number = card_Number;
    }
    public String getCard_Name() {
        return Card_Name;
    }

    public void setCard_Name(String card_Name) {
        Card_Name = card_Name;
    }

    public String getImg_dlys() {
        return Img_dlys;
    }

    public void setImg_dlys(String img_dlys) {
        Img_dlys = img_dlys;
    }

    public String getIs_imgdlys_refresh() {
        return is_imgdlys_refresh;
    }

    public void setIs_imgdlys_refresh(String is_imgdlys_refresh) {
        this.is_imgdlys_refresh = is_imgdlys_refresh;
    }

    public String getPicState() {
        return picState;
    }

    public void setPicState(String picState) {
        this.picState = picState;
    }

    /**
     * Uses the is- getter form because the field is a boolean; handleData reads the same form from
     * WtPersonUser.
     */
    public boolean isEditAddress() {
        return EditAddress;
    }

    public void setEditAddress(boolean editAddress) {
        EditAddress = editAddress;
    }

    public int getIdcardtype() {
        return idcardtype;
    }

    public void setIdcardtype(int idcardtype) {
        this.idcardtype = idcardtype;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }


    public boolean isVirtualnumber() {
        return virtualnumber;
    }

    public void setVirtualnumber(boolean virtualnumber) {
        this.virtualnumber = virtualnumber;
    }

    public String getZcrtel() {
        return zcrtel;
    }

    public void setZcrtel(String zcrtel) {
        this.zcrtel = zcrtel;
    }

    public boolean isIdentifyisclose() {
        return identifyisclose;
    }

    public void setIdentifyisclose(boolean identifyisclose) {
        this.identifyisclose = identifyisclose;
    }

    public boolean isIdentifyisshow() {
        return identifyisshow;
    }

    public void setIdentifyisshow(boolean identifyisshow) {
        this.identifyisshow = identifyisshow;
    }

  public int getJingpinCount() {
        return jingpinCount;
    }

    public void setJingpinCount(int jingpinCount) {
        this.jingpinCount = jingpinCount;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuperVip() {
        return isSuperVip;
    }

    public void setSuperVip(boolean superVip) {
        isSuperVip = superVip;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Writes both password and userPwd, as setUserPwd does in reverse, so whichever setter
        // runs last decides the value of both.
        this.password = password;
        this.userPwd = password;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
        this.password = userPwd;
    }

    public int getAuto_login() {
        return auto_login;
    }

    public void setAuto_login(int auto_login) {
        this.auto_login = auto_login;
    }

    public String getImg_mpz() {
        return Img_mpz;
    }

    public void setImg_mpz(String img_mpz) {
        Img_mpz = img_mpz;
    }

    public String getIs_imgmpz_refresh() {
        return is_imgmpz_refresh;
    }

    public void setIs_imgmpz_refresh(String is_imgmpz_refresh) {
        this.is_imgmpz_refresh = is_imgmpz_refresh;
    }

    public String getAddress_Remark() {
        return Address_Remark;
    }

    public void setAddress_Remark(String address_Remark) {
        Address_Remark = address_Remark;
    }

    public String getIsCheckTel() {
        return isCheckTel;
    }

    public void setIsCheckTel(String isCheckTel) {
        this.isCheckTel = isCheckTel;
    }

    public String getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    /**
     * Maps the userVip text to a display level by exact, case-sensitive match on either a digit or
     * a name. "SoftVip" and "2" both give 2, and "True" gives 1. "true", null or any unlisted
     * value falls through every branch and returns the starting 0, the same as "0" or "CEVip".
     */
    public int getUserVipDisplay() {
        int userVipDisplay = 0;
        if ("0".equals(userVip) || "CEVip".equals(userVip)) {
            userVipDisplay = 0;
        } else if ("1".equals(userVip) || "True".equals(userVip)) {
            userVipDisplay = 1;
        } else if ("2".equals(userVip) || "SoftVip".equals(userVip)) {
            userVipDisplay = 2;
        } else if ("3".equals(userVip) || "GPSVip".equals(userVip)) {
            userVipDisplay = 3;
        }else if ("4".equals(userVip) || "CMVip".equals(userVip)) {
            userVipDisplay = 4;
        }
        // Returns one of 0, 1, 2, 3 or 4; no branch produces any other value.
        return userVipDisplay;
    }

    public String getUserVip() {
        return userVip;
    }

    public void setUserVip(String userVip) {
        this.userVip = userVip;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRemember_pwd() {
        return remember_pwd;
    }

    public void setRemember_pwd(int remember_pwd) {
        this.remember_pwd = remember_pwd;
    }

    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }

    public int getWtIndex() {
        return wtIndex;
    }

    public void setWtIndex(int wtIndex) {
        this.wtIndex = wtIndex;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public int getPresent_px() {
        return present_px;
    }

    public void setPresent_px(int present_px) {
        this.present_px = present_px;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getBindCheHao() {
        return bindCheHao;
    }

    public void setBindCheHao(String bindCheHao) {
        this.bindCheHao = bindCheHao;
    }

    public String getFaren() {
        return faren;
    }

    public void setFaren(String faren) {
        this.faren = faren;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getCompany_jianjie() {
        return company_jianjie;
    }

    public void setCompany_jianjie(String company_jianjie) {
        this.company_jianjie = company_jianjie;
    }

    public String getScgm() {
        return scgm;
    }

    public void setScgm(String scgm) {
        this.scgm = scgm;
    }

    public String getFhwjdw1() {
        return fhwjdw1;
    }

    public void setFhwjdw1(String fhwjdw1) {
        this.fhwjdw1 = fhwjdw1;
    }

    public String getFhwjdw2() {
        return fhwjdw2;
    }

    public void setFhwjdw2(String fhwjdw2) {
        this.fhwjdw2 = fhwjdw2;
    }

    public String getFhpl() {
        return fhpl;
    }

    public void setFhpl(String fhpl) {
        this.fhpl = fhpl;
    }

    public String getFhpl_times() {
        return fhpl_times;
    }

    public void setFhpl_times(String fhpl_times) {
        this.fhpl_times = fhpl_times;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getYdhl() {
        return ydhl;
    }

    public void setYdhl(String ydhl) {
        this.ydhl = ydhl;
    }

    public String getYdhldw() {
        return ydhldw;
    }

    public void setYdhldw(String ydhldw) {
        this.ydhldw = ydhldw;
    }

    public String getYdyfze() {
        return ydyfze;
    }

    public void setYdyfze(String ydyfze) {
        this.ydyfze = ydyfze;
    }

    public String getJszq() {
        return jszq;
    }

    public void setJszq(String jszq) {
        this.jszq = jszq;
    }

    public String getImg_sfzzm() {
        return Img_sfzzm;
    }

    public void setImg_sfzzm(String img_sfzzm) {
        Img_sfzzm = img_sfzzm;
    }

    public String getImg_mtz() {
        return Img_mtz;
    }

    public void setImg_mtz(String img_mtz) {
        Img_mtz = img_mtz;
    }

    public String getImg_yyzz() {
        return Img_yyzz;
    }

    public void setImg_yyzz(String img_yyzz) {
        Img_yyzz = img_yyzz;
    }

    public String getIs_imgsfzzm_refresh() {
        return is_imgsfzzm_refresh;
    }

    public void setIs_imgsfzzm_refresh(String is_imgsfzzm_refresh) {
        this.is_imgsfzzm_refresh = is_imgsfzzm_refresh;
    }

    public String getIs_imgmtz_refresh() {
        return is_imgmtz_refresh;
    }

    public void setIs_imgmtz_refresh(String is_imgmtz_refresh) {
        this.is_imgmtz_refresh = is_imgmtz_refresh;
    }

    public String getIs_imgyyzz_refresh() {
        return is_imgyyzz_refresh;
    }

    public void setIs_imgyyzz_refresh(String is_imgyyzz_refresh) {
        this.is_imgyyzz_refresh = is_imgyyzz_refresh;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getSxTime() {
        return sxTime;
    }

    public void setSxTime(String sxTime) {
        this.sxTime = sxTime;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getWanshanRen() {
        return wanshanRen;
    }

    public void setWanshanRen(String wanshanRen) {
        this.wanshanRen = wanshanRen;
    }

    public int getIs_jh_authcode() {
        return is_jh_authcode;
    }

    public void setIs_jh_authcode(int is_jh_authcode) {
        this.is_jh_authcode = is_jh_authcode;
    }

    public String getIsFache() {
        return isFache;
    }

    public void setIsFache(String isFache) {
        this.isFache = isFache;
    }

    public String getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(String isSignIn) {
        this.isSignIn = isSignIn;
    }

    public String getSignIn_px() {
        return signIn_px;
    }

    public void setSignIn_px(String signIn_px) {
        this.signIn_px = signIn_px;
    }

    public String getTianShu() {
        return tianShu;
    }

    public void setTianShu(String tianShu) {
        this.tianShu = tianShu;
    }

    public String getChangZhu() {
        return changZhu;
    }

    public void setChangZhu(String changZhu) {
        this.changZhu = changZhu;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getShimingState() {
        return ShimingState;
    }

    public void setShimingState(String shimingState) {
        ShimingState = shimingState;
    }

    public String getRenzhengType() {
        return RenzhengType;
    }

    public void setRenzhengType(String renzhengType) {
        RenzhengType = renzhengType;
    }

    public String getImg_header() {
        return img_header;
    }

    public void setImg_header(String img_header) {
        this.img_header = img_header;
    }

    public String getIs_imgheader_refreshi() {
        return is_imgheader_refreshi;
    }

    public void setIs_imgheader_refreshi(String is_imgheader_refreshi) {
        this.is_imgheader_refreshi = is_imgheader_refreshi;
    }

    public String getImg_front() {
        return Img_front;
    }

    public void setImg_front(String img_front) {
        Img_front = img_front;
    }

    public String getIs_imgfront_refresh() {
        return is_imgfront_refresh;
    }

    public void setIs_imgfront_refresh(String is_imgfront_refresh) {
        this.is_imgfront_refresh = is_imgfront_refresh;
    }

    /**
     * Turns userType into a Chinese label for display. Codes 1 to 8 each have a fixed label; for
     * example, 1 gives 车主 and 6 gives 快递公司.
     */
    public String userTypeString() {
        String ret = "";
        switch (userType){
            case 1: ret = "车主";
                break;
            case 2: ret = "发货企业或个人";
                break;
            case 3: ret = "国内物流公司";
                break;
            case 4: ret = "配货信息部";
                break;
            case 5: ret = "国际物流企业";
                break;
            case 6: ret = "快递公司";
                break;
            case 7: ret = "搬家公司";
                break;
            case 8: ret = "物流设备企业";
                break;
            // Any other code, including the 0 a new instance holds, yields the unknown prefix
            // followed by the number, so userType 0 gives 未知：0.
            default: ret = "未知：" + userType;
                break;
        }
        return ret;
    }

    /**
     * Declared here, but getWanshanRen and setWanshanRen above read and write it, which Java
     * allows because methods may use a field declared later in the class. handleData does not copy
     * it.
     */
    private String wanshanRen;//完善人员

    /**
     * Copies the profile fields of a WtPersonUser onto this object with one assignment each,
     * refreshing this WtUser in place instead of replacing it. Fields it does not list keep their
     * current values, such as userName, token, password, userPwd, userVip, loginType and
     * auto_login.
     */
    public void handleData(WtPersonUser ret) {
        // A null source leaves every field unchanged rather than clearing the user.
        if (ret == null) return;
        // userId is overwritten unconditionally, so a source whose id is 0 makes isNullUser return
        // true afterwards.
        this.userId = ret.getUserId();
        this.company_person_name = ret.getCompany_person_name();
        this.area = ret.getArea();
        this.state = ret.getState();
        // areaInfo, and the image and flag strings below, are assigned as returned with no null
        // check, so a null in the source replaces an existing value.
        this.areaInfo = ret.getAreaInfo();
        this.identify = ret.getIdentify();
        this.idcardtype = ret.getIdcardtype();
        this.Card_Number = ret.getCard_Number();
        this.Card_Name = ret.getCard_Name();
        this.faren = ret.getFaren();
        this.company_jianjie = ret.getCompany_jianjie();
        this.lianxiren = ret.getLianxiren();
        this.email_address = ret.getEmail_address();
        this.phone = ret.getPhone();
        this.Img_sfzzm = ret.getImg_sfzzm();
        this.Img_front = ret.getImg_front();
        this.Img_mtz =   ret.getImg_mtz();
        this.Img_yyzz =   ret.getImg_yyzz();
        this.Img_dlys =   ret.getImg_dlys();
        this.Img_mpz =    ret.getImg_mpz();
        this.is_imgsfzzm_refresh =   ret.getIs_imgsfzzm_refresh();
        this.is_imgfront_refresh =   ret.getIs_imgfront_refresh();
        this.is_imgmtz_refresh =     ret.getIs_imgmtz_refresh();
        this.is_imgyyzz_refresh =    ret.getIs_imgyyzz_refresh();
        this.is_imgdlys_refresh =   ret.getIs_imgdlys_refresh();
        this.is_imgmpz_refresh =     ret.getIs_imgmpz_refresh();
        this.reason = ret.getReason();
        this.picState = ret.getPicState();
        this.detail_address = ret.getDetail_address();
        this.Address_Remark = ret.getAddress_Remark();
        this.lat = ret.getLat();
        this.lng = ret.getLng();
        this.ShimingState = ret.getShimingState();
        this.RenzhengType = ret.getRenzhengType();
        this.jingpinCount = ret.getJingpinCount();
        this.EditAddress = ret.isEditAddress();

    }

}
