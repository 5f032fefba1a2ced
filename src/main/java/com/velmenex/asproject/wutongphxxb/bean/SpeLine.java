/*
 * SpeLine holds one freight line listing: its origin and destination addresses, contacts and
 * coordinates, price and settlement terms, and several display and status flags, all kept as
 * mutable fields behind plain getters and setters. Two static factories build an instance.
 * parseSpeLineNew copies from an already typed LineInfo, turning numeric strings into ints and
 * rebuilding nested objects through a Gson round trip. parseSpeLine reads an org.json JSONObject
 * key by key and falls back to a default for each missing key. The nested FromBean and ToBean
 * carry the province, city, area and town of each end.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field starts at Java's default (0, null or false) until a factory or setter fills it.
 * Neither factory fills company_name, address, the sheng/shi/xian fields or website, so those stay
 * null unless a caller sets them. Because the class is Serializable, every non-transient field
 * type must be serializable as well, which is why FromBean and ToBean implement Serializable.
 */
public class SpeLine implements Serializable {

    // 整车信息对应字段
    private int lineId;
    /**
     * Both factories fill this from the "cust_id" value. parseSpeLine gives 0 when the key is
     * missing.
     */
    private int cust_id;
    private String company_name;
    private String address;

    // 起运地信息对应字段
    private String from_address; // 详细地址
    /**
     * Kept as an int. parseSpeLineNew runs Integer.parseInt on LineInfo's string, so a null, empty
     * or non-numeric area throws NumberFormatException and stops the whole conversion.
     * parseSpeLine uses optInt and gives 0 instead.
     */
    private int from_area; // 区域号码
    private String from_sheng ;// 省份
    private String from_shi; //地级市
    private String from_xian; //县市
    private String from_contact; // 联系人
    private String from_phone; // 电话
    private String from_mobilephone; // 手机
    private String from_chuanzhen; // 传真
    private String from_qq;
    /**
     * Coordinates are kept as text and never parsed here. The JSON keys differ in case between the
     * ends: "from_Lat"/"from_Lng" but "to_lat"/"to_lng".
     */
    private String from_lat;
    private String from_lng;

    // 目的地信息对应字段
    private String to_address;
    private int to_area;
    private String to_sheng ;// 省份
    private String to_shi; //地级市
    private String to_xian; //县市
    private String to_contact;
    private String to_phone;
    private String to_mobilephone;
    private String to_chuanzhen;
    private String to_qq;
    private String to_lat;
    private String to_lng;

    /**
     * Filled from a string by parseInt in parseSpeLineNew and by optInt in parseSpeLine. The same
     * applies to state, px and is_precedence.
     */
    private int ispromoter; // 是否推荐
    private int state; // 状态
    private int px; // 排序
    /**
     * parseSpeLineNew always writes 0 here, whatever the source holds. Only parseSpeLine reads an
     * "isvip" value.
     */
    private int isvip; // 是否VIP
    private String sort; // 排序
    /**
     * Per the comment, 1 marks a pinned line and 0 an unpinned one. Nothing here checks that the
     * value stays in that range.
     */
    private int is_precedence; //  是否置顶--- 1 代表站定  0 代表没有站定
    private String speline_time; //  时间
    private String speline_timetype; //  时间类型
    /**
     * The getter and setter keep the field's spelling, but both factories read the source key
     * spelled "speline_hktype".
     */
    private String speline_hktpye; //  货款方式
    private String dshk_sxf; //  到收货款手续费
    private String dshk_jszq; //  到收货款结算周期
    private String fachepinlv; //    发车频率
    private String zhyuanjia; //   整车 平安价--->>元（指运费为）
    private String zhzhekoujia; //   整车  打折价--->>折（指本站所出的运费在市场上所规定折扣）
    private String zhxieyijia; //    整车  协议价--->>元（指运费为）
    private String yjdanwei;
    private String zkdanwei;
    private String xydanwei;
    private String qhyuanjia; //    区划  平安价--->>元（指运费为）
    private String qhzhekoujia; //   区划  打折价--->>折（指本站所出的运费在市场上所规定折扣）
    private String qhxieyijia; //    区划  协议价--->>元（指运费为）
    private String xianlushuoming; //    线路说明
    private String datatime; // 时间
    private int is_yunjia;
    /**
     * Always JSON text or empty. parseSpeLineNew serializes LineInfo's object with Gson, so a null
     * source becomes the four-letter text "null". parseSpeLine stores the raw "jsonJieTi" value;
     * if that value is a nested object, optString returns its JSON text.
     */
    private String jsonJieti;//    价格解体的 JSON 文本

    private String payType;//是否支持平台付款
    private String frequency_times;//发车频次  "5 次/周"
    private String priceMore;//一口价,
    /**
     * Despite the name, both factories fill this from the "min_price_agree" value, not from a key
     * named priceMoreDeal.
     */
    private String priceMoreDeal;//议价,
    private String lightPriceMore;//,轻拿轻放特惠价
    private String fanyong;//返佣金额
    /**
     * parseSpeLine defaults this to "-1" rather than "", so an absent value stays distinguishable
     * from an empty one.
     */
    private String back_receipt; //回单要求
    /**
     * Both factories copy the fid value into this field as well as into fid. The two can still
     * differ: for a missing key, parseSpeLine gives "" here but "0" in fid.
     */
    private String isCooperation; //取自 fid

    /**
     * parseSpeLine reads this from the "year" key. parseSpeLineNew always sets an empty string.
     */
    private String wxtYear;
    /**
     * Starts false. Its accessors follow the boolean bean naming of isDownPX and setDownPX, so a
     * JSON mapper that uses property names sees "downPX".
     */
    private boolean isDownPX = false;
    /**
     * parseSpeLineNew always writes "0". parseSpeLine takes "collectionState" and defaults to "0"
     * when it is missing.
     */
    private String collectionState;
    private String fid;
    /**
     * Per the comment, 0 means not certified, 1 certified but not authenticated, and 2 certified
     * and authenticated. The capitalized field name matches the "ShimingState" JSON key, which is
     * case sensitive.
     */
    private String ShimingState;//0-没认证 1-已认证未鉴权 2-已认证已鉴权
    /**
     * Read from the lowercase key "jingpin". It defaults to "0" in parseSpeLine and is always "0"
     * from parseSpeLineNew.
     */
    private String jingPin;
    /**
     * Null when the source has no origin object. This covers an absent "from" key, and in
     * parseSpeLineNew a null getFrom(), which Gson writes as "null" and then reads back as null.
     * Callers must null-check before reading province or city.
     */
    private FromBean from;
    /**
     * Null under the same conditions as from, using the "to" data instead.
     */
    private ToBean to;
    /**
     * parseSpeLine defaults this to an empty string. parseSpeLineNew passes LineInfo's title
     * through unchanged, null included.
     */
    private String title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FromBean getFrom() {
        return from;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    public ToBean getTo() {
        return to;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    public boolean isDownPX() {
        return isDownPX;
    }

    public void setDownPX(boolean downPX) {
        isDownPX = downPX;
    }

    public String getCollectionState() {
        return collectionState;
    }

    public void setCollectionState(String collectionState) {
        this.collectionState = collectionState;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Holds different shapes depending on the factory. From parseSpeLineNew it is Gson's JSON text
     * of LineInfo's company object, or "null" when that object is absent. From parseSpeLine it is
     * the raw "company" value, or "".
     */
    private String company;
    /**
     * Neither factory fills this, so it is null unless setWebsite is called. toString prints it as
     * "null" in that case.
     */
    private String website;

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public int getCust_id() {
        return cust_id;
    }

    public void setCust_id(int cust_id) {
        this.cust_id = cust_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public int getFrom_area() {
        return from_area;
    }

    public void setFrom_area(int from_area) {
        this.from_area = from_area;
    }

    public String getFrom_sheng() {
        return from_sheng;
    }

    public void setFrom_sheng(String from_sheng) {
        this.from_sheng = from_sheng;
    }

    public String getFrom_shi() {
        return from_shi;
    }

    public void setFrom_shi(String from_shi) {
        this.from_shi = from_shi;
    }

    public String getFrom_xian() {
        return from_xian;
    }

    public void setFrom_xian(String from_xian) {
        this.from_xian = from_xian;
    }

    public String getFrom_contact() {
        return from_contact;
    }

    public void setFrom_contact(String from_contact) {
        this.from_contact = from_contact;
    }

    public String getFrom_phone() {
        return from_phone;
    }

    public void setFrom_phone(String from_phone) {
        this.from_phone = from_phone;
    }

    public String getFrom_mobilephone() {
        return from_mobilephone;
    }

    public void setFrom_mobilephone(String from_mobilephone) {
        this.from_mobilephone = from_mobilephone;
    }

    public String getFrom_chuanzhen() {
        return from_chuanzhen;
    }

    public void setFrom_chuanzhen(String from_chuanzhen) {
        this.from_chuanzhen = from_chuanzhen;
    }

    public String getFrom_qq() {
        return from_qq;
    }

    public void setFrom_qq(String from_qq) {
        this.from_qq = from_qq;
    }

    public String getFrom_lat() {
        return from_lat;
    }

    public void setFrom_lat(String from_lat) {
        this.from_lat = from_lat;
    }

    public String getFrom_lng() {
        return from_lng;
    }

    public void setFrom_lng(String from_lng) {
        this.from_lng = from_lng;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public int getTo_area() {
        return to_area;
    }

    public void setTo_area(int to_area) {
        this.to_area = to_area;
    }

    public String getTo_sheng() {
        return to_sheng;
    }

    public void setTo_sheng(String to_sheng) {
        this.to_sheng = to_sheng;
    }

    public String getTo_shi() {
        return to_shi;
    }

    public void setTo_shi(String to_shi) {
        this.to_shi = to_shi;
    }

    public String getTo_xian() {
        return to_xian;
    }

    public void setTo_xian(String to_xian) {
        this.to_xian = to_xian;
    }

    public String getTo_contact() {
        return to_contact;
    }

    public void setTo_contact(String to_contact) {
        this.to_contact = to_contact;
    }

    public String getTo_phone() {
        return to_phone;
    }

    public void setTo_phone(String to_phone) {
        this.to_phone = to_phone;
    }

    public String getTo_mobilephone() {
        return to_mobilephone;
    }

    public void setTo_mobilephone(String to_mobilephone) {
        this.to_mobilephone = to_mobilephone;
    }

    public String getTo_chuanzhen() {
        return to_chuanzhen;
    }

    public void setTo_chuanzhen(String to_chuanzhen) {
        this.to_chuanzhen = to_chuanzhen;
    }

    public String getTo_qq() {
        return to_qq;
    }

    public void setTo_qq(String to_qq) {
        this.to_qq = to_qq;
    }

    public String getTo_lat() {
        return to_lat;
    }

    public void setTo_lat(String to_lat) {
        this.to_lat = to_lat;
    }

    public String getTo_lng() {
        return to_lng;
    }

    public void setTo_lng(String to_lng) {
        this.to_lng = to_lng;
    }

    public int getIspromoter() {
        return ispromoter;
    }

    public void setIspromoter(int ispromoter) {
        this.ispromoter = ispromoter;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getIs_precedence() {
        return is_precedence;
    }

    public void setIs_precedence(int is_precedence) {
        this.is_precedence = is_precedence;
    }

    public String getSpeline_time() {
        return speline_time;
    }

    public void setSpeline_time(String speline_time) {
        this.speline_time = speline_time;
    }

    public String getSpeline_timetype() {
        return speline_timetype;
    }

    public void setSpeline_timetype(String speline_timetype) {
        this.speline_timetype = speline_timetype;
    }

    public String getSpeline_hktpye() {
        return speline_hktpye;
    }

    public void setSpeline_hktpye(String speline_hktpye) {
        this.speline_hktpye = speline_hktpye;
    }

    public String getDshk_sxf() {
        return dshk_sxf;
    }

    public void setDshk_sxf(String dshk_sxf) {
        this.dshk_sxf = dshk_sxf;
    }

    public String getDshk_jszq() {
        return dshk_jszq;
    }

    public void setDshk_jszq(String dshk_jszq) {
        this.dshk_jszq = dshk_jszq;
    }

    public String getFachepinlv() {
        return fachepinlv;
    }

    public void setFachepinlv(String fachepinlv) {
        this.fachepinlv = fachepinlv;
    }

    public String getZhyuanjia() {
        return zhyuanjia;
    }

    public void setZhyuanjia(String zhyuanjia) {
        this.zhyuanjia = zhyuanjia;
    }

    public String getZhzhekoujia() {
        return zhzhekoujia;
    }

    public void setZhzhekoujia(String zhzhekoujia) {
        this.zhzhekoujia = zhzhekoujia;
    }

    public String getZhxieyijia() {
        return zhxieyijia;
    }

    public void setZhxieyijia(String zhxieyijia) {
        this.zhxieyijia = zhxieyijia;
    }

    public String getYjdanwei() {
        return yjdanwei;
    }

    public void setYjdanwei(String yjdanwei) {
        this.yjdanwei = yjdanwei;
    }

    public String getZkdanwei() {
        return zkdanwei;
    }

    public void setZkdanwei(String zkdanwei) {
        this.zkdanwei = zkdanwei;
    }

    public String getXydanwei() {
        return xydanwei;
    }

    public void setXydanwei(String xydanwei) {
        this.xydanwei = xydanwei;
    }

    public String getQhyuanjia() {
        return qhyuanjia;
    }

    public void setQhyuanjia(String qhyuanjia) {
        this.qhyuanjia = qhyuanjia;
    }

    public String getQhzhekoujia() {
        return qhzhekoujia;
    }

    public void setQhzhekoujia(String qhzhekoujia) {
        this.qhzhekoujia = qhzhekoujia;
    }

    public String getQhxieyijia() {
        return qhxieyijia;
    }

    public void setQhxieyijia(String qhxieyijia) {
        this.qhxieyijia = qhxieyijia;
    }

    public String getXianlushuoming() {
        return xianlushuoming;
    }

    public void setXianlushuoming(String xianlushuoming) {
        this.xianlushuoming = xianlushuoming;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public int getIs_yunjia() {
        return is_yunjia;
    }

    public void setIs_yunjia(int is_yunjia) {
        this.is_yunjia = is_yunjia;
    }

    public String getJsonJieti() {
        return jsonJieti;
    }

    public void setJsonJieti(String jsonJieti) {
        this.jsonJieti = jsonJieti;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getFrequency_times() {
        return frequency_times;
    }

    public void setFrequency_times(String frequency_times) {
        this.frequency_times = frequency_times;
    }

    public String getPriceMore() {
        return priceMore;
    }

    public void setPriceMore(String priceMore) {
        this.priceMore = priceMore;
    }

    public String getPriceMoreDeal() {
        return priceMoreDeal;
    }

    public void setPriceMoreDeal(String priceMoreDeal) {
        this.priceMoreDeal = priceMoreDeal;
    }

    public String getLightPriceMore() {
        return lightPriceMore;
    }

    public void setLightPriceMore(String lightPriceMore) {
        this.lightPriceMore = lightPriceMore;
    }

    public String getFanyong() {
        return fanyong;
    }

    public void setFanyong(String fanyong) {
        this.fanyong = fanyong;
    }

    public String getBack_receipt() {
        return back_receipt;
    }

    public void setBack_receipt(String back_receipt) {
        this.back_receipt = back_receipt;
    }

    public String getIsCooperation() {
        return isCooperation;
    }

    public void setIsCooperation(String isCooperation) {
        this.isCooperation = isCooperation;
    }

    public String getWxtYear() {
        return wxtYear;
    }

    public void setWxtYear(String wxtYear) {
        this.wxtYear = wxtYear;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getShimingState() {
        return ShimingState;
    }

    /**
     * The field is capitalized and the parameter is not, so the plain assignment already targets
     * the field without needing this.
     */
    public void setShimingState(String shimingState) {
        ShimingState = shimingState;
    }

    public String getJingPin() {
        return jingPin;
    }

    public void setJingPin(String jingPin) {
        this.jingPin = jingPin;
    }

    /**
     * Never returns null. A null LineInfo yields a blank SpeLine whose ints are 0 and whose
     * strings are null, which is unlike the empty-string defaults of parseSpeLine. For non-null
     * input, any of the five parseInt calls can throw NumberFormatException. Several fields are
     * fixed here rather than read from the source: isvip, wxtYear, collectionState, ShimingState
     * and jingPin.
     */
    public static SpeLine parseSpeLineNew(LineInfo json) {
        SpeLine speLine = new SpeLine();
        if (json == null){
            return speLine;
        }
        speLine.setLineId(json.getWuliuLineId());
        speLine.setCust_id(json.getCust_id());
        speLine.setFrom_address(json.getFrom_Address());
        speLine.setTo_address(json.getTo_Address());
        // Turns the area code text into an int, for example "440100" becomes 440100. A value such
        // as "" or "44a" throws here before the remaining fields are copied.
        speLine.setFrom_area(Integer.parseInt(json.getFrom_area()));
        speLine.setTo_area(Integer.parseInt(json.getTo_area()));
        speLine.setFrom_contact(json.getFrom_contact());
        speLine.setTo_contact(json.getTo_contact());
        speLine.setFrom_phone(json.getFrom_phone());
        speLine.setTo_phone(json.getTo_phone());
        speLine.setFrom_mobilephone(json.getFrom_mobilephone());
        speLine.setTo_mobilephone(json.getTo_mobilephone());
        speLine.setFrom_chuanzhen(json.getFrom_chuanzhen());
        speLine.setTo_chuanzhen(json.getTo_chuanzhen());
        speLine.setFrom_qq(json.getFrom_qq());
        speLine.setTo_qq(json.getTo_qq());
        // These four parseInt calls have the same precondition. The LineInfo strings for
        // ispromoter, state, px and is_precedence (the last converted further down) must be
        // decimal integers within int range, otherwise the method throws.
        speLine.setIspromoter(Integer.parseInt(json.getIspromoter()));
        speLine.setState(Integer.parseInt(json.getState()));
        speLine.setPx(Integer.parseInt(json.getPx()));
        speLine.setIsvip(0);
        speLine.setFrom_lat(json.getFrom_Lat());
        speLine.setFrom_lng(json.getFrom_Lng());
        speLine.setTo_lat(json.getTo_lat());
        speLine.setTo_lng(json.getTo_lng());
        speLine.setSort(json.getSort());
        speLine.setIs_precedence(Integer.parseInt(json.getIs_precedence()));
        speLine.setSpeline_time(json.getSpeline_time());
        speLine.setSpeline_timetype(json.getSpeline_timetype());
        speLine.setSpeline_hktpye(json.getSpeline_hktype());
        speLine.setDshk_sxf(json.getDshk_sxf());
        speLine.setDshk_jszq(json.getDshk_jszq());
        speLine.setFachepinlv(json.getFachepinlv());
        speLine.setZhyuanjia(json.getZhyuanjia());
        speLine.setZhzhekoujia(json.getZhzhekoujia());
        speLine.setZhxieyijia(json.getZhxieyijia());
        speLine.setYjdanwei(json.getYjdanwei());
        speLine.setZkdanwei(json.getZkdanwei());
        speLine.setXydanwei(json.getXydanwei());
        speLine.setQhyuanjia(json.getQhyuanjia());
        speLine.setQhzhekoujia(json.getQhzhekoujia());
        speLine.setQhxieyijia(json.getQhxieyijia());
        speLine.setXianlushuoming(json.getXianlushuoming());
        speLine.setDatatime(json.getDatatime());
        speLine.setIs_yunjia(json.getIs_yunjia());
        // Gson serializes whatever object LineInfo holds into JSON text, so jsonJieti ends up in
        // the same textual form that parseSpeLine stores.
        speLine.setJsonJieti(new Gson().toJson(json.getJsonJieTi()));
        speLine.setPayType(json.getPayType());
        speLine.setFrequency_times(json.getFrequency_times());
        speLine.setPriceMore(json.getPriceMore());
        speLine.setPriceMoreDeal(json.getMin_price_agree());
        speLine.setLightPriceMore(json.getLightPriceMore());
        speLine.setFanyong(json.getFanyong());
        speLine.setBack_receipt(json.getBack_receipt());
        // The same fid value also goes into fid further down, so isCooperation and fid always
        // match on this path.
        speLine.setIsCooperation(json.getFid());
        speLine.setWxtYear("");
        speLine.setDownPX(json.getIsDownPX());
        // Stores the company object as JSON text, not as an object. Readers must parse the string
        // again to reach its fields.
        speLine.setCompany(new Gson().toJson(json.getCompany()));
        speLine.setCollectionState("0");
        speLine.setFid(json.getFid());
        speLine.setShimingState("0");
        speLine.setJingPin("0");
        // Converts LineInfo's origin object to FromBean by writing it to JSON and reading it back.
        // Fields named town, province, city and area carry over, and Gson skips any other JSON
        // members. A null origin serializes to "null", which reads back as null.
        speLine.setFrom(new Gson().fromJson(new Gson().toJson(json.getFrom()),FromBean.class));
        speLine.setTo(new Gson().fromJson(new Gson().toJson(json.getTo()),ToBean.class));
        speLine.setTitle(json.getTitle());
        return speLine;
    }

    /**
     * Reads every value with an opt* call, so a missing key gives the stated default instead of an
     * exception. optInt also converts numeric strings, for example "from_area":"440100" gives
     * 440100, and it gives 0 for text such as "abc". Missing strings mostly default to "", but
     * back_receipt defaults to "-1" and fid, collectionState, ShimingState and jingpin default to
     * "0".
     */
    public static SpeLine parseSpeLine(JSONObject json) throws JSONException {
        SpeLine speLine = new SpeLine();
        speLine.setLineId(json.optInt("wuliuLineId",0));
        speLine.setCust_id(json.optInt("cust_id",0));
        speLine.setFrom_address(json.optString("from_Address",""));
        speLine.setTo_address(json.optString("to_Address",""));
        speLine.setFrom_area(json.optInt("from_area",0));
        speLine.setTo_area(json.optInt("to_area",0));
        speLine.setFrom_contact(json.optString("from_contact",""));
        speLine.setTo_contact(json.optString("to_contact",""));
        speLine.setFrom_phone(json.optString("from_phone",""));
        speLine.setTo_phone(json.optString("to_phone",""));
        speLine.setFrom_mobilephone(json.optString("from_mobilephone",""));
        speLine.setTo_mobilephone(json.optString("to_mobilephone",""));
        speLine.setFrom_chuanzhen(json.optString("from_chuanzhen",""));
        speLine.setTo_chuanzhen(json.optString("to_chuanzhen",""));
        speLine.setFrom_qq(json.optString("from_qq",""));
        speLine.setTo_qq(json.optString("to_qq",""));
        speLine.setIspromoter(json.optInt("ispromoter",0));
        speLine.setState(json.optInt("state",0));
        speLine.setPx(json.optInt("px",0));
        speLine.setIsvip(json.optInt("isvip",0));
        speLine.setFrom_lat(json.optString("from_Lat",""));
        speLine.setFrom_lng(json.optString("from_Lng",""));
        speLine.setTo_lat(json.optString("to_lat",""));
        speLine.setTo_lng(json.optString("to_lng",""));
        speLine.setSort(json.optString("sort",""));
        speLine.setIs_precedence(json.optInt("is_precedence",0));
        speLine.setSpeline_time(json.optString("speline_time",""));
        speLine.setSpeline_timetype(json.optString("speline_timetype",""));
        speLine.setSpeline_hktpye(json.optString("speline_hktype",""));
        speLine.setDshk_sxf(json.optString("dshk_sxf",""));
        speLine.setDshk_jszq(json.optString("dshk_jszq",""));
        speLine.setFachepinlv(json.optString("fachepinlv",""));
        speLine.setZhyuanjia(json.optString("zhyuanjia",""));
        speLine.setZhzhekoujia(json.optString("zhzhekoujia",""));
        speLine.setZhxieyijia(json.optString("zhxieyijia",""));
        speLine.setYjdanwei(json.optString("yjdanwei",""));
        speLine.setZkdanwei(json.optString("zkdanwei",""));
        speLine.setXydanwei(json.optString("xydanwei",""));
        speLine.setQhyuanjia(json.optString("qhyuanjia",""));
        speLine.setQhzhekoujia(json.optString("qhzhekoujia",""));
        speLine.setQhxieyijia(json.optString("qhxieyijia",""));
        speLine.setXianlushuoming(json.optString("xianlushuoming",""));
        speLine.setDatatime(json.optString("datatime",""));
        speLine.setIs_yunjia(json.optInt("is_yunjia",0));
        speLine.setJsonJieti(json.optString("jsonJieTi",""));
        speLine.setPayType(json.optString("payType",""));
        speLine.setFrequency_times(json.optString("frequency_times",""));
        speLine.setPriceMore(json.optString("priceMore",""));
        speLine.setPriceMoreDeal(json.optString("min_price_agree",""));
        speLine.setLightPriceMore(json.optString("lightPriceMore",""));
        speLine.setFanyong(json.optString("fanyong",""));
        // For example, a payload with no "back_receipt" key stores "-1".
        speLine.setBack_receipt(json.optString("back_receipt","-1"));
        // This reads "fid" with an empty default, while setFid below reads the same key with a "0"
        // default. The two fields differ only when the key is missing.
        speLine.setIsCooperation(json.optString("fid",""));
        speLine.setWxtYear(json.optString("year",""));
        // optBoolean accepts a JSON true or the string "true" (ignoring case). Any other value, or
        // a missing key, gives false.
        speLine.setDownPX(json.optBoolean("isDownPX",false));
        speLine.setCompany(json.optString("company",""));
        speLine.setCollectionState(json.optString("collectionState","0"));
        speLine.setFid(json.optString("fid","0"));
        speLine.setShimingState(json.optString("ShimingState","0"));
        speLine.setJingPin(json.optString("jingpin","0"));
        // 缺少 from/to 时得到空串，Gson 解析为 null
        String from = json.optString("from");
        String to = json.optString("to");
        // When "from" holds an object, optString returns its JSON text, and Gson maps its town,
        // province, city and area members onto FromBean. A missing or empty value leaves from as
        // null.
        speLine.setFrom(new Gson().fromJson(from,FromBean.class));
        speLine.setTo(new Gson().fromJson(to,ToBean.class));
        // Unlike parseSpeLineNew, a missing title becomes an empty string here rather than null.
        speLine.setTitle(json.optString("title",""));
        return speLine;
    }
    /**
     * Builds a single-line dump of most fields in a fixed order. Null strings print as "null"
     * inside the quotes. It leaves out address, isDownPX, ShimingState, title and the from/to
     * beans, so two objects can print the same yet differ in those fields.
     */
    @Override
    public String toString() {
        return "SpeLine{back_receipt='"+back_receipt+"', lineId="+lineId+", cust_id="+cust_id+", company_name='"+company_name+"', from_address='"+from_address+"', from_area="+from_area+", from_sheng='"+from_sheng+"', " +
                "from_shi='"+from_shi+"', from_xian='"+from_xian+"', from_contact='"+from_contact+"', from_phone='"+from_phone+"', from_mobilephone='"+from_mobilephone+"', from_chuanzhen='"+from_chuanzhen+"', " +
                "from_qq='"+from_qq+"', from_lat='"+from_lat+"', from_lng='"+from_lng+"', to_address='"+to_address+"', to_area="+to_area+", to_sheng='"+to_sheng+"', to_shi='"+to_shi+"', to_xian='"+to_xian+"'," +
                " to_contact='"+to_contact+"', to_phone='"+to_phone+"', to_mobilephone='"+to_mobilephone+"', to_chuanzhen='"+to_chuanzhen+"', to_qq='"+to_qq+"', to_lat='"+to_lat+"', to_lng='"+to_lng+"'," +
                " ispromoter="+ispromoter+", state="+state+", px="+px+", isvip="+isvip+", sort='"+sort+"', is_precedence="+is_precedence+", speline_time='"+speline_time+"', speline_timetype='"+speline_timetype+"'," +
                " speline_hktpye='"+speline_hktpye+"', dshk_sxf='"+dshk_sxf+"', dshk_jszq='"+dshk_jszq+"', fachepinlv='"+fachepinlv+"', zhyuanjia='"+zhyuanjia+"', zhzhekoujia='"+zhzhekoujia+"', " +
                "zhxieyijia='"+zhxieyijia+"', yjdanwei='"+yjdanwei+"', zkdanwei='"+zkdanwei+"', xydanwei='"+xydanwei+"', qhyuanjia='"+qhyuanjia+"', qhzhekoujia='"+qhzhekoujia+"', qhxieyijia='"+qhxieyijia+"'," +
                " xianlushuoming='"+xianlushuoming+"', datatime='"+datatime+"', is_yunjia="+is_yunjia+", jsonJieti='"+jsonJieti+"', payType='"+payType+"', frequency_times='"+frequency_times+"', priceMore='"+priceMore+"', " +
                "priceMoreDeal='"+priceMoreDeal+"', lightPriceMore='"+lightPriceMore+"', fanyong='"+fanyong+"', isCooperation='"+isCooperation+"', wxtYear='"+wxtYear+"', collectionState='"+collectionState+"', fid='"+fid+"', company='"+company+"', website='"+website+"'," +
                " jingpin='"+jingPin+"'}";
    }

    /**
     * Destination region filled by Gson, either from the "to" JSON text or from the round-tripped
     * LineInfo object. Gson matches JSON members by field name, so renaming a field stops that
     * member from being filled. Every field can be null when the source omits it.
     */
    public static class ToBean implements Serializable{
        private String town;
        private String province;
        private String city;
        private String area;

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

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
    /**
     * Origin region with the same four fields and the same Gson name matching as ToBean. It is
     * still a separate type, so an origin value cannot be assigned to the to field directly.
     */
    public static class FromBean implements Serializable{
        private String town;
        private String province;
        private String city;
        private String area;

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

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
}
