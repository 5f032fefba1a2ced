/*
 * Models a bid line with origin and destination ids, text parts, nested from/to location beans,
 * and state, px, toppx, time and remind values. It can be filled in two ways. Gson maps keys
 * through @SerializedName and also accepts the alternate names id, fromAreaId and toAreaId.
 * parseBidding reads an org.json JSONObject by hand and uses only those alternate names. This
 * class and its nested beans all implement Serializable, so the whole object can pass through Java
 * serialization.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class Bidding implements Serializable {

    /**
     * value gives the key used when writing, and alternate lets Gson also read id into line_id; if
     * a JSON object carries both names, the one read last wins.
     */
    @SerializedName(value = "line_id", alternate = "id")
    private int line_id;
    /** "areaId": "2766758",*/
    @SerializedName(value = "from_area_id", alternate = "fromAreaId")
    private int from_area_id;
    /**  "fromSheng": "(找货) 省",*/
    @SerializedName(value = "from_sheng")
    private String from_sheng;
    /** "fromShi": "(找货) 市",*/
    @SerializedName(value = "from_shi")
    private String from_shi;
    /**"fromXian": "(找车) 区县",*/
    @SerializedName(value = "from_xian")
    private String from_xian;
    /** "toAreaId": "被叫通知时　线路目的地",*/
    @SerializedName(value = "to_area_id", alternate = "toAreaId")
    private int to_area_id;
    /** "toSheng": "被叫通知时　线路目的地　省",*/
    @SerializedName(value = "to_sheng")
    private String to_sheng;

    /**
     * Under Gson the from and to values are read as nested JSON objects into FromBean and ToBean;
     * an absent key leaves the field null.
     */
    @SerializedName(value = "from")
    private FromBean from;
    @SerializedName(value = "to")
    private ToBean to;
    /**"toShi": "被叫通知时　线路目的地　市",*/
    @SerializedName(value = "to_shi")
    private String to_shi;
    /** "toXian": "被叫通知时　线路目的地　区、县 ",*/
    @SerializedName(value = "to_xian")
    private String to_xian;
    /** "state": "0 竞价中,1 成交或用户取消竞价,2 流标",*/
    @SerializedName(value = "state")
    private int state;
    /** "px": "当前价格",*/
    @SerializedName(value = "px")
    private int px;
    /** "toppx": "顶价",*/
    @SerializedName(value = "toppx")
    private int toppx;
    /** "time": "时间",*/
    @SerializedName(value = "time")
    private String time;
    /** "remind": "是否提醒被竞价 0 否 1 是",*/
    @SerializedName(value = "remind")
    private String remind;
    /**"remindmsg": "提醒信息",*/
    @SerializedName(value = "remindmsg")
    private String remindmsg;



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

    public int getLine_id() {
        return line_id;
    }

    public void setLine_id(int line_id) {
        this.line_id = line_id;
    }

    public int getFrom_area_id() {
        return from_area_id;
    }

    public void setFrom_area_id(int from_area_id) {
        this.from_area_id = from_area_id;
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

    public int getTo_area_id() {
        return to_area_id;
    }

    public void setTo_area_id(int to_area_id) {
        this.to_area_id = to_area_id;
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

    public int getToppx() {
        return toppx;
    }

    public void setToppx(int toppx) {
        this.toppx = toppx;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getRemindmsg() {
        return remindmsg;
    }

    public void setRemindmsg(String remindmsg) {
        this.remindmsg = remindmsg;
    }

    /**
     * Builds a Bidding from a JSONObject using the keys id, fromAreaId and toAreaId, so the
     * from_sheng, from_shi, from_xian, to_sheng, to_shi and to_xian strings are never set on this
     * path and stay null. For example {"id":12,"px":300,"from":{"province":"A"}} gives line_id 12,
     * px 300, state and toppx 0, time "", from.province "A" and to null.
     */
    public static Bidding parseBidding(JSONObject jsonObject) throws JSONException {
        Bidding bidding = new Bidding();
        // optInt returns the given default 0 when a key is missing or its value cannot be read as
        // a number, so none of these lines throws.
        bidding.setLine_id(jsonObject.optInt("id", 0));
        bidding.setFrom_area_id(jsonObject.optInt("fromAreaId", 0));
        bidding.setTo_area_id(jsonObject.optInt("toAreaId", 0));
        bidding.setState(jsonObject.optInt("state", 0));
        bidding.setPx(jsonObject.optInt("px", 0));
        bidding.setToppx(jsonObject.optInt("toppx", 0));
        // optString falls back to "", so after parsing time, remind and remindmsg are empty
        // strings, never null.
        bidding.setTime(jsonObject.optString("time", ""));
        bidding.setRemind(jsonObject.optString("remind", ""));
        bidding.setRemindmsg(jsonObject.optString("remindmsg", ""));
        // optString with no default returns "" for a missing key, and the JSON text of the value
        // when it is a nested object; that text is what Gson parses next.
        String bidRouteDetailFrom = jsonObject.optString("from");
        String bidRouteDetailTo = jsonObject.optString("to");
        Gson gson = new Gson();
        // Gson.fromJson returns null for empty input, so a missing from or to key yields a null
        // bean instead of an exception; malformed text throws Gson's JsonSyntaxException.
        FromBean fromBean = gson.fromJson(bidRouteDetailFrom, FromBean.class);
        ToBean toBean = gson.fromJson(bidRouteDetailTo, ToBean.class);
        bidding.setFrom(fromBean);
        bidding.setTo(toBean);
        return bidding;
    }
    /**
     * ToBean and FromBean have identical fields but are separate types, so one cannot be assigned
     * where the other is expected. Both implement Serializable because Bidding serializes them
     * along with itself.
     */
    public static class ToBean implements Serializable {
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
