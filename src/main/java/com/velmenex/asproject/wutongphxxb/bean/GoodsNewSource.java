/*
 * Serializable page of the newer goods list: an int totalCount stored apart from the list of
 * ListDTO entries, so it is not derived from list.size() and the two can differ. Each ListDTO
 * holds one goods entry: the route as nested FromDTO and ToDTO objects alongside flat area and
 * coordinate strings, then cargo details, order and quote numbers, shipper contact fields and
 * publisher credentials. Most flags are strings compared against literal codes, while orderState,
 * baoJia_JieDan and cyCustId are ints. FromDTO and ToDTO have the same fields but are separate
 * classes, so neither can be passed where the other is expected.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新版货源列表的一页（/203/api/HuoList…）。
 */
public class GoodsNewSource implements Serializable {
    /**
     * Primitive, so a missing count reads as 0.
     */
    private int totalCount;
    /**
     * Null until set; check it before iterating.
     */
    private List<ListDTO> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * 一条货源。state "4" = 推荐货源；vip "1" = 会员；is_identify "1" = 已认证；shimingState "2" = 已实名。
     */
    public static class ListDTO implements Serializable {
        /**
         * Text here, while GoodsCallRecordResult.ListDTO uses int huoId and custId, so matching
         * entries across the two needs Integer.parseInt or String.valueOf.
         */
        private String goodsId;
        private String cust_id;
        /**
         * Nested objects are null when absent, so from.getCity() needs a null check on from first,
         * and likewise for to.
         */
        private FromDTO from;
        private ToDTO to;
        /**
         * Flat strings kept alongside the nested from and to objects; nothing here keeps the two
         * forms consistent.
         */
        private String from_area;
        private String to_area;
        /**
         * All four coordinates are strings, and Double.parseDouble("") throws
         * NumberFormatException, so an empty value must be handled before parsing.
         */
        private String from_lat;
        private String from_lng;
        private String to_lat;
        private String to_lng;
        private String informationfrom; //出发地补充
        private String informationto; //目的地补充
        /**
         * Every cargo figure is a string, so arithmetic needs parsing, and a null or empty value
         * makes the parse throw.
         */
        private String goods_name;
        private String zaizhong;
        private String huounit;
        private String tiji;
        private String shuliang;
        private String danwei;
        private String packing;
        private String carLength;
        private String carType;
        private String loadingtime; //装货时间
        private String trans_mode;
        private String shuo_ming;
        private String data_time;
        /**
         * Test it with "4".equals(state), which also treats null as false; state == "4" compares
         * references and can fail even for equal text.
         */
        private String state;
        /**
         * Both ints read 0 when unset, so 0 also stands for a missing value.
         */
        private int orderState;
        private int baoJia_JieDan; //接单报价
        /**
         * Kept as text, so it can be shown as is, but any total needs parsing.
         */
        private String huo_freight_rates;
        /**
         * huo_phone and huo_fixed_phone are independent fields, so either one can be null or empty
         * while the other is set.
         */
        private String huo_contact;
        private String huo_phone;
        private String huo_fixed_phone;
        /**
         * A string flag, whereas CheckCallStatus carries a boolean callstatus, so the two are
         * checked differently.
         */
        private String isCallTrue;
        /**
         * Reads 0 when unset, which cannot be told apart from a real id of 0.
         */
        private int cyCustId; //承运人ID
        /**
         * Check it with "1".equals(collectionState) so that a null value counts as not collected.
         */
        private String collectionState; //"1" 已收藏
        /**
         * The publisher fields are plain text stored without checks.
         */
        private String company_name;
        private String card_Name;
        private String custKind;
        private String headpic;
        /**
         * Checks such as "1".equals(vip) or "2".equals(shimingState) treat null, like any other
         * value, as not matching.
         */
        private String vip;
        private String year;
        /**
         * The same literal-compare rule applies here, so an empty string counts the same as null.
         */
        private String is_identify;
        private String shimingState;
        private String renzhengType;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getCust_id() {
            return cust_id;
        }

        public void setCust_id(String cust_id) {
            this.cust_id = cust_id;
        }

        public FromDTO getFrom() {
            return from;
        }

        public void setFrom(FromDTO from) {
            this.from = from;
        }

        public ToDTO getTo() {
            return to;
        }

        public void setTo(ToDTO to) {
            this.to = to;
        }

        public String getFrom_area() {
            return from_area;
        }

        public void setFrom_area(String from_area) {
            this.from_area = from_area;
        }

        public String getTo_area() {
            return to_area;
        }

        public void setTo_area(String to_area) {
            this.to_area = to_area;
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

        public String getInformationfrom() {
            return informationfrom;
        }

        public void setInformationfrom(String informationfrom) {
            this.informationfrom = informationfrom;
        }

        public String getInformationto() {
            return informationto;
        }

        public void setInformationto(String informationto) {
            this.informationto = informationto;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getZaizhong() {
            return zaizhong;
        }

        public void setZaizhong(String zaizhong) {
            this.zaizhong = zaizhong;
        }

        public String getHuounit() {
            return huounit;
        }

        public void setHuounit(String huounit) {
            this.huounit = huounit;
        }

        public String getTiji() {
            return tiji;
        }

        public void setTiji(String tiji) {
            this.tiji = tiji;
        }

        public String getShuliang() {
            return shuliang;
        }

        public void setShuliang(String shuliang) {
            this.shuliang = shuliang;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public String getCarLength() {
            return carLength;
        }

        public void setCarLength(String carLength) {
            this.carLength = carLength;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getLoadingtime() {
            return loadingtime;
        }

        public void setLoadingtime(String loadingtime) {
            this.loadingtime = loadingtime;
        }

        public String getTrans_mode() {
            return trans_mode;
        }

        public void setTrans_mode(String trans_mode) {
            this.trans_mode = trans_mode;
        }

        public String getShuo_ming() {
            return shuo_ming;
        }

        public void setShuo_ming(String shuo_ming) {
            this.shuo_ming = shuo_ming;
        }

        public String getData_time() {
            return data_time;
        }

        public void setData_time(String data_time) {
            this.data_time = data_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getBaoJia_JieDan() {
            return baoJia_JieDan;
        }

        public void setBaoJia_JieDan(int baoJia_JieDan) {
            this.baoJia_JieDan = baoJia_JieDan;
        }

        public String getHuo_freight_rates() {
            return huo_freight_rates;
        }

        public void setHuo_freight_rates(String huo_freight_rates) {
            this.huo_freight_rates = huo_freight_rates;
        }

        public String getHuo_contact() {
            return huo_contact;
        }

        public void setHuo_contact(String huo_contact) {
            this.huo_contact = huo_contact;
        }

        public String getHuo_phone() {
            return huo_phone;
        }

        public void setHuo_phone(String huo_phone) {
            this.huo_phone = huo_phone;
        }

        public String getHuo_fixed_phone() {
            return huo_fixed_phone;
        }

        public void setHuo_fixed_phone(String huo_fixed_phone) {
            this.huo_fixed_phone = huo_fixed_phone;
        }

        public String getIsCallTrue() {
            return isCallTrue;
        }

        public void setIsCallTrue(String isCallTrue) {
            this.isCallTrue = isCallTrue;
        }

        public int getCyCustId() {
            return cyCustId;
        }

        public void setCyCustId(int cyCustId) {
            this.cyCustId = cyCustId;
        }

        public String getCollectionState() {
            return collectionState;
        }

        public void setCollectionState(String collectionState) {
            this.collectionState = collectionState;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCard_Name() {
            return card_Name;
        }

        public void setCard_Name(String card_Name) {
            this.card_Name = card_Name;
        }

        public String getCustKind() {
            return custKind;
        }

        public void setCustKind(String custKind) {
            this.custKind = custKind;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getIs_identify() {
            return is_identify;
        }

        public void setIs_identify(String is_identify) {
            this.is_identify = is_identify;
        }

        public String getShimingState() {
            return shimingState;
        }

        public void setShimingState(String shimingState) {
            this.shimingState = shimingState;
        }

        public String getRenzhengType() {
            return renzhengType;
        }

        public void setRenzhengType(String renzhengType) {
            this.renzhengType = renzhengType;
        }

        /**
         * 出发地省、市、县。
         */
        public static class FromDTO implements Serializable {
            /**
             * The three parts are separate strings; concatenating them prints "null" for any unset
             * part, e.g. "A" + null gives "Anull".
             */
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

            /**
             * Stored apart from ListDTO's flat from_area, and nothing here keeps the two in step.
             */
            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
        }

        /**
         * 目的地省、市、县。
         */
        public static class ToDTO implements Serializable {
            /**
             * The same three fields as FromDTO, but a change to one class does not carry over to
             * the other.
             */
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

            /**
             * Like ToDTO's other parts, this is null until set, so guard it before display.
             */
            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
        }
    }
}
