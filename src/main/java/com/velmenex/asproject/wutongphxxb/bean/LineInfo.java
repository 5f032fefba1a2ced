/*
 * Serializable record of one logistics line: origin and destination contacts, coordinates and area
 * IDs, price and unit strings, promotion and ordering flags, and the company offering it, plus
 * nested holders for tiered prices and place parts. Getters return values exactly as stored,
 * except six LineInfo getters and Company.getVip, which turn a null or empty value into "0" so
 * callers never get null or empty from them. The nested types are inner, not static, classes, so
 * each instance keeps a hidden reference to its enclosing object, and serializing one also
 * serializes that object.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LineInfo implements Serializable {

    /**
     * These flag and amount fields are text returned as stored, unlike the flags further down
     * whose getters default to "0".
     */
    private String back_receipt ;//是否需要回单
    private String min_price_agree ;//最低议价
    private String fanyong ;//返佣

    /**
     * No defaulting applies to this field or to priceMore: null or empty values are returned as
     * stored.
     */
    private String lightPriceMore;

    private String priceMore;

    private String frequency_times ;

    /**
     * Held as int, so a missing value reads as 0; it is separate from the string fid field, and
     * neither is derived from the other.
     */
    private int wuliuLineId;
    /**
     * Detailed addresses are text returned as stored; they are separate from the from and to
     * Location objects and from the area IDs, and nothing here keeps them consistent.
     */
    private String from_Address ;//发货地区详情地址
    private String to_Address ;//收货地区详情地址


    /**
     * Kept as text alongside speline_timetype; neither getter checks or converts the other.
     */
    private String speline_time   ;
    private String speline_timetype   ;//物流线时效类型 1:按天数  2:按日期
    private String speline_hktype  ;//物流线货款结算类型 1为款到发货 2为先发货后付款

    /**
     * Fee and settlement values are strings returned as stored, with no default for null or empty.
     */
    private String dshk_sxf ;//代收货款手续费
    private String dshk_jszq;//代收货款结算周期
    private String xianlushuoming ;//线路说明（备注）
    private String is_precedence;//是否优先超级车源：1优先；0不优先


    /**
     * Tiered price lists; null until set, and no getter supplies an empty default, so callers must
     * check for null before reading w, l or car.
     */
    private JsonJieTi jsonJieTi;
    /**
     * int rather than String, so an unset ID reads as 0, which callers cannot tell apart from a
     * real 0.
     */
    private int cust_id ;//货方id
    /**
     * These price fields and their unit fields are all text, stored and returned as received; any
     * arithmetic needs the caller to parse them and handle empty or non-numeric values.
     */
    private String zhxieyijia ;//协议价
    private String xydanwei ;//单位：元/公斤 /立方
    private String zhzhekoujia ;//折扣价
    private String zkdanwei ;//单位	元/公斤	/立方
    private String zhyuanjia ;
    private String yjdanwei ;//单位	元/公斤	/立方
    private String qhyuanjia ;
    private String qhzhekoujia ;
    private String qhxieyijia ;
    /**
     * Read through getFrom_area and getTo_area, which replace a null or empty value with "0".
     */
    private String from_area ;//所在省市区id号
    private String to_area ;//所在省市区id号

    /**
     * Nested Location objects are returned as stored, with no default, so either may be null.
     */
    private Location from ;//发货地
    private Location to ;//收货地
    /**
     * Contact fields come in from/to pairs, each with its own getter and setter; none are
     * validated or defaulted.
     */
    private String from_contact ;//联系人
    private String to_contact ;//联系人
    private String from_phone ;//电话
    private String to_phone ;//电话
    private String from_mobilephone ;//手机
    private String to_mobilephone ;//手机
    private String from_chuanzhen ;//传真
    private String to_chuanzhen ;//传真
    private String from_qq ;//QQ
    private String to_qq ;//QQ
    /**
     * Read through getIspromoter, which yields "0" when unset, a value outside the 1 to 5 codes
     * listed here.
     */
    private String ispromoter ;//是否推广 1为普通推广 2为列车推广 3为置顶推广 4为更新推广 5为预约包车
    private String state ;//0是正常车辆 1是延时推
    private String px ;//0是正常车辆 1是线路排序
    /**
     * int fields such as this and is_yunjia default to 0, the first listed code, so an absent
     * value is read as that code.
     */
    private int wxt_line ;//0服务器端，1网讯通
    /**
     * datatime and sort are strings with no parsing; any ordering by them is left to the caller.
     */
    private String datatime ;
    private String sort ;
    private String title ;//线路标题

    private String fid ;//物流线ID
    /**
     * Coordinates are strings, not numbers, so map code must parse them; the casing is mixed,
     * from_Lng and from_Lat against to_lng and to_lat, and the getter names follow it.
     */
    private String from_Lng ;//发货地经度
    private String from_Lat ;//发货地纬度
    private String to_lng ;//收货地经度
    private String to_lat ;//收货地纬度
    private int is_yunjia ;//列表公斤是否展示云价（运价） 0 否 1 是
    private String fachepinlv ;//发车频率

    /**
     * Company record for this line; may be null when the data has none, since the getter returns
     * the field unchanged.
     */
    private Company company ;//公司属性

    /**
     * Plain boolean, false until set; exposed through getIsDownPX and setIsDownPX rather than the
     * is-prefix form.
     */
    private boolean isDownPX;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
    public String getBack_receipt() {
        return back_receipt;
    }

    public void setBack_receipt(String back_receipt) {
        this.back_receipt = back_receipt;
    }

    public String getMin_price_agree() {
        return min_price_agree;
    }

    public void setMin_price_agree(String min_price_agree) {
        this.min_price_agree = min_price_agree;
    }

    public String getFanyong() {
        return fanyong;
    }

    public void setFanyong(String fanyong) {
        this.fanyong = fanyong;
    }

    /**
     * Inner class holding three PriceItem lists; each getter returns the stored list itself, so
     * changes made through a returned list are seen by this object and by anything serialized from
     * it.
     */
    public class JsonJieTi implements Serializable{
        private List<PriceItem> w;
        private List<PriceItem> l;
        private List<PriceItem> car;

        public List<PriceItem> getW() {
            return w;
        }

        public void setW(List<PriceItem> w) {
            this.w = w;
        }

        public List<PriceItem> getL() {
            return l;
        }

        public void setL(List<PriceItem> l) {
            this.l = l;
        }

        public List<PriceItem> getCar() {
            return car;
        }

        public void setCar(List<PriceItem> car) {
            this.car = car;
        }

        /**
         * Nested two levels deep, so each item refers to its JsonJieTi and that to the LineInfo;
         * start and price are raw strings with no parsing or defaults.
         */
        public class PriceItem implements Serializable{
            private String start ;
            private String price ;

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    public JsonJieTi getJsonJieTi() {
        return jsonJieTi;
    }

    /**
     * Replaces the whole tier holder by reference; the lists inside are not copied.
     */
    public void setJsonJieTi(JsonJieTi jsonJieTi) {
        this.jsonJieTi = jsonJieTi;
    }

    /**
     * Declared among the methods but part of the same serialized state as the fields above; null
     * until setPayType is called.
     */
    private String payType;//选中哪个结算方式

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getLightPriceMore() {
        return lightPriceMore;
    }

    public void setLightPriceMore(String lightPriceMore) {
        this.lightPriceMore = lightPriceMore;
    }

    public String getPriceMore() {
        return priceMore;
    }

    public void setPriceMore(String priceMore) {
        this.priceMore = priceMore;
    }

    public String getFrequency_times() {
        return frequency_times;
    }

    public void setFrequency_times(String frequency_times) {
        this.frequency_times = frequency_times;
    }

    public int getWuliuLineId() {
        return wuliuLineId;
    }

    public void setWuliuLineId(int wuliuLineId) {
        this.wuliuLineId = wuliuLineId;
    }

    public String getFrom_Address() {
        return from_Address;
    }

    public void setFrom_Address(String from_Address) {
        this.from_Address = from_Address;
    }

    public String getTo_Address() {
        return to_Address;
    }

    public void setTo_Address(String to_Address) {
        this.to_Address = to_Address;
    }


    /**
     * Inner class for the company behind the line; pickingId, area and huiyuanId are int and read
     * 0 when unset, and every string is returned as stored except vip.
     */
    public class Company implements Serializable{
        private int pickingId ;//物流公司ID
        private String pickingName ;//物流公司名称
        private String pickingKind ;//物流公司公司名称前缀
        private String manager ;//负责人
        private String foundTime ;//成立时间
        private String contact ;//联系人
        /**
         * int here, while the line's from_area and to_area are strings; an unset value reads as 0.
         */
        private int area ;//所在省市区id号
        private String email ;//邮箱
        private String phone ;//电话
        private String mobilePhone ;//移动电话
        private String chuanzhen ;//传真
        private String address ;//地址
        private String website ;//网址
        private String isDaishou ;//是否接自提
        private String datatime ;
        private int huiyuanId ;//会员ID
        /**
         * Coordinates and distance are text; their getters return them as stored, so null is
         * possible.
         */
        private String lat ;//纬度
        private String lng ;//经度
        private String vip ;
        private String distance ;//距离

        public int getPickingId() {
            return pickingId;
        }

        public void setPickingId(int pickingId) {
            this.pickingId = pickingId;
        }

        public String getPickingName() {
            return pickingName;
        }

        public void setPickingName(String pickingName) {
            this.pickingName = pickingName;
        }

        public String getPickingKind() {
            return pickingKind;
        }

        public void setPickingKind(String pickingKind) {
            this.pickingKind = pickingKind;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getFoundTime() {
            return foundTime;
        }

        public void setFoundTime(String foundTime) {
            this.foundTime = foundTime;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getChuanzhen() {
            return chuanzhen;
        }

        public void setChuanzhen(String chuanzhen) {
            this.chuanzhen = chuanzhen;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getIsDaishou() {
            return isDaishou;
        }

        public void setIsDaishou(String isDaishou) {
            this.isDaishou = isDaishou;
        }

        public String getDatatime() {
            return datatime;
        }

        public void setDatatime(String datatime) {
            this.datatime = datatime;
        }

        public int getHuiyuanId() {
            return huiyuanId;
        }

        public void setHuiyuanId(int huiyuanId) {
            this.huiyuanId = huiyuanId;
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

        /**
         * Returns "0" for a null or empty vip, e.g. "" gives "0" and "1" gives "1"; setVip still
         * stores the raw value, so only reads are normalized.
         */
        public String getVip() {
            return TextUtils.isEmpty(vip) ? "0" : vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    /**
     * Inner class for a place given as province, city, area and town strings, each returned as
     * stored and null until set.
     */
    public class Location implements Serializable{

        private String province ;
        private String city ;
        private String area ;
        private String town ;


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

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both return "0"; any non-empty value, even "
     * ", is returned unchanged.
     */
    public String getFrom_area() {
        return TextUtils.isEmpty(from_area)?"0":from_area;
    }

    public void setFrom_area(String from_area) {
        this.from_area = from_area;
    }

    /**
     * Same rule as getFrom_area, for the destination: null or "" gives "0".
     */
    public String getTo_area() {
        return TextUtils.isEmpty(to_area)?"0":to_area;
    }

    public void setTo_area(String to_area) {
        this.to_area = to_area;
    }

    public Location getFrom() {
        return from;
    }

    /**
     * Stores the given Location reference itself, so later changes to that object show through
     * getFrom.
     */
    public void setFrom(Location from) {
        this.from = from;
    }

    public Location getTo() {
        return to;
    }

    public void setTo(Location to) {
        this.to = to;
    }

    public String getFrom_contact() {
        return from_contact;
    }

    public void setFrom_contact(String from_contact) {
        this.from_contact = from_contact;
    }

    public String getTo_contact() {
        return to_contact;
    }

    public void setTo_contact(String to_contact) {

        this.to_contact = to_contact;
    }

    public String getFrom_phone() {
        return from_phone;
    }

    public void setFrom_phone(String from_phone) {
        this.from_phone = from_phone;
    }

    public String getTo_phone() {
        return to_phone;
    }

    public void setTo_phone(String to_phone) {
        this.to_phone = to_phone;
    }

    public String getFrom_mobilephone() {
        return from_mobilephone;
    }

    public void setFrom_mobilephone(String from_mobilephone) {
        this.from_mobilephone = from_mobilephone;
    }

    public String getTo_mobilephone() {
        return to_mobilephone;
    }

    public void setTo_mobilephone(String to_mobilephone) {
        this.to_mobilephone = to_mobilephone;
    }

    public String getFrom_chuanzhen() {
        return from_chuanzhen;
    }

    public void setFrom_chuanzhen(String from_chuanzhen) {
        this.from_chuanzhen = from_chuanzhen;
    }

    public String getTo_chuanzhen() {
        return to_chuanzhen;
    }

    public void setTo_chuanzhen(String to_chuanzhen) {
        this.to_chuanzhen = to_chuanzhen;
    }

    public String getFrom_qq() {
        return from_qq;
    }

    public void setFrom_qq(String from_qq) {
        this.from_qq = from_qq;
    }

    public String getTo_qq() {
        return to_qq;
    }

    public void setTo_qq(String to_qq) {
        this.to_qq = to_qq;
    }

    /**
     * Unset reads as "0", so comparing the result with a code such as "1" never meets null.
     */
    public String getIspromoter() {
        return TextUtils.isEmpty(ispromoter)?"0":ispromoter;
    }

    public void setIspromoter(String ispromoter) {
        this.ispromoter = ispromoter;
    }

    /**
     * Null or empty state reads as "0", the normal case in the field's comment; the setter stores
     * the raw value.
     */
    public String getState() {
        return TextUtils.isEmpty(state)?"0":state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Same "0" fallback as getState; a stored "1" is returned as "1".
     */
    public String getPx() {
        return TextUtils.isEmpty(px)?"0":px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getSpeline_time() {
        return speline_time;
    }

    public void setSpeline_time(String speline_time) {
        this.speline_time = speline_time;
    }

    public String getFachepinlv() {
        return fachepinlv;
    }

    public void setFachepinlv(String fachepinlv) {
        this.fachepinlv = fachepinlv;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSpeline_timetype() {
        return speline_timetype;
    }

    public void setSpeline_timetype(String speline_timetype) {
        this.speline_timetype = speline_timetype;
    }

    public String getZhxieyijia() {
        return zhxieyijia;
    }

    public void setZhxieyijia(String zhxieyijia) {
        this.zhxieyijia = zhxieyijia;
    }

    public String getXydanwei() {
        return xydanwei;
    }

    public void setXydanwei(String xydanwei) {
        this.xydanwei = xydanwei;
    }

    public String getZhzhekoujia() {
        return zhzhekoujia;
    }

    public void setZhzhekoujia(String zhzhekoujia) {
        this.zhzhekoujia = zhzhekoujia;
    }

    public String getZkdanwei() {
        return zkdanwei;
    }

    public void setZkdanwei(String zkdanwei) {
        this.zkdanwei = zkdanwei;
    }

    public String getZhyuanjia() {
        return zhyuanjia;
    }

    public void setZhyuanjia(String zhyuanjia) {
        this.zhyuanjia = zhyuanjia;
    }

    public String getYjdanwei() {
        return yjdanwei;
    }

    public void setYjdanwei(String yjdanwei) {
        this.yjdanwei = yjdanwei;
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

    public String getSpeline_hktype() {
        return speline_hktype;
    }

    public void setSpeline_hktype(String speline_hktype) {
        this.speline_hktype = speline_hktype;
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

    public String getXianlushuoming() {
        return xianlushuoming;
    }

    public void setXianlushuoming(String xianlushuoming) {
        this.xianlushuoming = xianlushuoming;
    }

    /**
     * Unset reads as "0", the not-preferred value in the field's comment, so an absent flag is
     * read as not preferred.
     */
    public String getIs_precedence() {
        return TextUtils.isEmpty(is_precedence)?"0":is_precedence;
    }

    public void setIs_precedence(String is_precedence) {
        this.is_precedence = is_precedence;
    }

    public String getFrom_Lng() {
        return from_Lng;
    }

    public void setFrom_Lng(String from_Lng) {
        this.from_Lng = from_Lng;
    }

    public String getFrom_Lat() {
        return from_Lat;
    }

    public void setFrom_Lat(String from_Lat) {
        this.from_Lat = from_Lat;
    }

    public String getTo_lng() {
        return to_lng;
    }

    public void setTo_lng(String to_lng) {
        this.to_lng = to_lng;
    }

    public String getTo_lat() {
        return to_lat;
    }

    public void setTo_lat(String to_lat) {
        this.to_lat = to_lat;
    }

    public int getIs_yunjia() {
        return is_yunjia;
    }

    public void setIs_yunjia(int is_yunjia) {
        this.is_yunjia = is_yunjia;
    }

    public int getCust_id() {
        return cust_id;
    }

    public void setCust_id(int cust_id) {
        this.cust_id = cust_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 when never set, the server-side case in the field comment.
     */
    public int getWxt_line() {
        return wxt_line;
    }

    public void setWxt_line(int wxt_line) {
        this.wxt_line = wxt_line;
    }

    /**
     * Returns the stored Company itself; changes made to it affect this line.
     */
    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public boolean getIsDownPX() {
        return isDownPX;
    }

    public void setIsDownPX(boolean downPX) {
        isDownPX = downPX;
    }
}
