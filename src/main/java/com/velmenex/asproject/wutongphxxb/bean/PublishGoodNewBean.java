/*
 * Holds the form values for publishing a cargo order as public fields with matching accessors, and
 * fills a given instance from other listing and source types. Each convert method writes only into
 * the bean passed as its second argument and returns that same object, so any instance can act as
 * the converter. Fields a converter does not set keep whatever the passed bean already held. Area
 * ids and coordinates come either straight from the source or from a name lookup through
 * AreaDbUtils. Most converters turn "|" into "-" in car lengths, and the goods-source converters
 * map a transport mode to the int lineType.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;

public class PublishGoodNewBean {

    /**
     * 是否再来一单
     */
    public boolean oneMoreAgain = false;

    /**
     * Defaults to false. It is read and written only through isDataInput()/setDataInput(), whose
     * names drop the field's "is" prefix on the setter side.
     */
    public boolean isDataInput;

    public boolean isOneMoreAgain() {
        return oneMoreAgain;
    }

    public void setOneMoreAgain(boolean oneMoreAgain) {
        this.oneMoreAgain = oneMoreAgain;
    }

    public boolean isDataInput() {
        return isDataInput;
    }

    public void setDataInput(boolean dataInput) {
        isDataInput = dataInput;
    }

    public String fu_wu_type;//服务类型

    public String goods_type;//货物类型

    public String cust_id;//货主id

    public String from_area;//起始地址id

    public String from_address;//起始地址

    public String from_default_address;//起始地址单选框值"0/1"

    public String from_address_remark;//具体地址备注

    public String to_area;//目的地址id

    public String to_address;//目的地址

    public String to_default_address;//目的地址单选框值"0/1"

    public String to_address_remark;//具体地址备注

    public String chelineId;//车辆id

    public String car_length;//车辆长度 以"-"分割

    public String car_type;//车辆类型

    public String goods_name;//货物名称

    public String huounit;//货物单位:件、个等

    public String zai_zhong;//载重

    public String ti_ji;//体积

    public String shuliang;//数量

    public String huo_freight_rates;//货物运费

    public String from_phone;//装货电话

    public String from_contact;//联系人

    public String to_phone;//卸货电话

    public String to_contact;//联系人

    public String flat;//纬度

    public String flng;//经度

    public String tlat;//纬度

    public String tlng;//经度

    public String shuo_ming;//货物说明

    public String wuliuLineId;//物流线路id

    public String fromNative;// 出发地省份

    public String fromCity;// 出发地城市

    public String toNative;// 目的地省份

    public String toCity;// 目的地城市

    public String inlType;//配货运输类型

    /**
     * No converter in this class writes the two contact id fields, so they hold only what a caller
     * set directly.
     */
    public String from_contact_id;

    public String to_contact_id;

    /**
     * Defaults to 0. The two goods-source converters set it from the transport mode: 1 for the
     * unrestricted, logistics-company or less-than-truckload modes and for any unknown value, 0
     * for full-truckload modes, and 2 for same-city pickup.
     */
    public int lineType;

    /**
     * These six province/city/area fields are separate from fromNative, fromCity, toNative and
     * toCity. No converter here writes them, so they change only through the accessors below.
     */
    public String fPro;
    public String tPro;
    public String fCity;
    public String tCity;
    public String fArea;
    public String tArea;

    public String getfPro() {
        return fPro;
    }

    public void setfPro(String fPro) {
        this.fPro = fPro;
    }

    public String gettPro() {
        return tPro;
    }

    public void settPro(String tPro) {
        this.tPro = tPro;
    }

    public String getfCity() {
        return fCity;
    }

    public void setfCity(String fCity) {
        this.fCity = fCity;
    }

    public String gettCity() {
        return tCity;
    }

    public void settCity(String tCity) {
        this.tCity = tCity;
    }

    public String getfArea() {
        return fArea;
    }

    public void setfArea(String fArea) {
        this.fArea = fArea;
    }

    public String gettArea() {
        return tArea;
    }

    public void settArea(String tArea) {
        this.tArea = tArea;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    /**
     * Leaves every String field null, both booleans false and lineType 0. Converters that set only
     * a few fields therefore leave the rest null unless the passed bean was filled earlier.
     */
    public PublishGoodNewBean() {
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getFu_wu_type() {
        return fu_wu_type;
    }

    public void setFu_wu_type(String fu_wu_type) {
        this.fu_wu_type = fu_wu_type;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getFrom_area() {
        return from_area;
    }

    public void setFrom_area(String from_area) {
        this.from_area = from_area;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getFlng() {
        return flng;
    }

    public void setFlng(String flng) {
        this.flng = flng;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getFrom_default_address() {
        return from_default_address;
    }

    public void setFrom_default_address(String from_default_address) {
        this.from_default_address = from_default_address;
    }

    public String getFrom_address_remark() {
        return from_address_remark;
    }

    public void setFrom_address_remark(String from_address_remark) {
        this.from_address_remark = from_address_remark;
    }

    public String getTo_area() {
        return to_area;
    }

    public void setTo_area(String to_area) {
        this.to_area = to_area;
    }

    public String getTlat() {
        return tlat;
    }

    public void setTlat(String tlat) {
        this.tlat = tlat;
    }

    public String getTlng() {
        return tlng;
    }

    public void setTlng(String tlng) {
        this.tlng = tlng;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getTo_default_address() {
        return to_default_address;
    }

    public void setTo_default_address(String to_default_address) {
        this.to_default_address = to_default_address;
    }

    public String getTo_address_remark() {
        return to_address_remark;
    }

    public void setTo_address_remark(String to_address_remark) {
        this.to_address_remark = to_address_remark;
    }

    public String getChelineId() {
        return chelineId;
    }

    public void setChelineId(String chelineId) {
        this.chelineId = chelineId;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getHuounit() {
        return huounit;
    }

    public void setHuounit(String huounit) {
        this.huounit = huounit;
    }

    public String getZai_zhong() {
        return zai_zhong;
    }

    public void setZai_zhong(String zai_zhong) {
        this.zai_zhong = zai_zhong;
    }

    public String getTi_ji() {
        return ti_ji;
    }

    public void setTi_ji(String ti_ji) {
        this.ti_ji = ti_ji;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getHuo_freight_rates() {
        return huo_freight_rates;
    }

    public void setHuo_freight_rates(String huo_freight_rates) {
        this.huo_freight_rates = huo_freight_rates;
    }

    public String getFrom_phone() {
        return from_phone;
    }

    public void setFrom_phone(String from_phone) {
        this.from_phone = from_phone;
    }

    public String getFrom_contact() {
        return from_contact;
    }

    public void setFrom_contact(String from_contact) {
        this.from_contact = from_contact;
    }

    public String getFrom_contact_id() {
        return from_contact_id;
    }

    public void setFrom_contact_id(String from_contact_id) {
        this.from_contact_id = from_contact_id;
    }

    public String getTo_phone() {
        return to_phone;
    }

    public void setTo_phone(String to_phone) {
        this.to_phone = to_phone;
    }

    public String getTo_contact() {
        return to_contact;
    }

    public void setTo_contact(String to_contact) {
        this.to_contact = to_contact;
    }

    public String getTo_contact_id() {
        return to_contact_id;
    }

    public void setTo_contact_id(String to_contact_id) {
        this.to_contact_id = to_contact_id;
    }

    public String getShuo_ming() {
        return shuo_ming;
    }

    public void setShuo_ming(String shuo_ming) {
        this.shuo_ming = shuo_ming;
    }

    public String getWuliuLineId() {
        return wuliuLineId;
    }

    public void setWuliuLineId(String wuliuLineId) {
        this.wuliuLineId = wuliuLineId;
    }


    /**
     * 将searchCar转换为PublishGoodNewBean
     */
    public PublishGoodNewBean convertSearchCar2PublishGoodNewBean(SearchCar searchCar, PublishGoodNewBean publishGoodNewBean) {
        // Writes just owner id, car length and car type. getCarLength() is dereferenced, so a null
        // length throws NullPointerException before car type is set.
        publishGoodNewBean.setCust_id(searchCar.getOwnerId());
        // The stored format separates length choices with "-". For example, "4.2|6.8" becomes
        // "4.2-6.8".
        publishGoodNewBean.setCar_length(searchCar.getCarLength().replace("|", "-"));
        publishGoodNewBean.setCar_type(searchCar.getCarType());
        return publishGoodNewBean;
    }

    /**
     * 将车源转化成发布货源实体类
     */
    public PublishGoodNewBean convertCarSourceSearch2PublishGoodNewBean(CarNewSource.ItemsBean itemsBean, PublishGoodNewBean publishGoodNewBean) {
        // Appending "" turns the numeric ids and length into their string forms, for example
        // custId 123 becomes "123". Unlike the other converters, chechang is copied without any
        // "|" replacement.
        publishGoodNewBean.setCust_id(itemsBean.getCustId() + "");
        publishGoodNewBean.setChelineId(itemsBean.getChelineId() + "");
        publishGoodNewBean.setCar_length(itemsBean.getChechang() + "");
        publishGoodNewBean.setCar_type(itemsBean.getChexing());
        // 查询起始地的ID
        if (itemsBean.getFromareaId() <= 0) {
            itemsBean.setFromareaId(AreaDbUtils.newInstance().queryAreaByName(itemsBean.getFrompro(), itemsBean.getFromcity(), itemsBean.getFromcounty()).getId());
        }
        publishGoodNewBean.setFrom_area(itemsBean.getFromareaId() + "");
        // The address, remark, contact, phone and coordinates are overwritten with "" and the
        // default-address flag with "0". Any earlier values in the passed bean are discarded, and
        // only the area id comes from the car source.
        publishGoodNewBean.setFrom_address("");
        publishGoodNewBean.setFrom_address_remark("");
        publishGoodNewBean.setFrom_contact("");
        publishGoodNewBean.setFrom_phone("");
        publishGoodNewBean.setFrom_default_address("0");
        publishGoodNewBean.setFlat("");
        publishGoodNewBean.setFlng("");
        // 查询目的地的ID
        if (itemsBean.getToareaId() <= 0) {
            itemsBean.setToareaId(AreaDbUtils.newInstance().queryAreaByName(itemsBean.getTopro(), itemsBean.getTocity(), itemsBean.getTocounty()).getId());
        }
        publishGoodNewBean.setTo_area(itemsBean.getToareaId() + "");
        publishGoodNewBean.setTo_address("");
        publishGoodNewBean.setTo_address_remark("");
        publishGoodNewBean.setTo_contact("");
        publishGoodNewBean.setTo_phone("");
        publishGoodNewBean.setTo_default_address("0");
        publishGoodNewBean.setTlat("");
        publishGoodNewBean.setTlng("");
        return publishGoodNewBean;
    }

    /**
     * 将地图找车的车源转换为发布货源的实体类
     */
    public PublishGoodNewBean convertDituCheyuan2PublishGoodNewBean(DiTuNewCheYuan diTuNewCheYuan, PublishGoodNewBean publishGoodNewBean) {
        publishGoodNewBean.setCust_id("" + diTuNewCheYuan.getCustId());
        publishGoodNewBean.setChelineId("" + diTuNewCheYuan.getId());
        // Same "|" to "-" rewrite as the other converters. A null chechang throws
        // NullPointerException here, after cust id and cheline id have already been written.
        publishGoodNewBean.setCar_length(diTuNewCheYuan.getChechang().replace("|", "-"));
        publishGoodNewBean.setCar_type(diTuNewCheYuan.getChexing());
        // The area ids are copied as-is, with no name lookup when they are zero, unlike the
        // car-source converter above.
        publishGoodNewBean.setFrom_area(diTuNewCheYuan.getFromareaId()+"");
        publishGoodNewBean.setTo_area(diTuNewCheYuan.getToareaId()+"");
        return publishGoodNewBean;
    }

    /**
     * 将招车信息转化成发布货源中的部分实体
     */
    public PublishGoodNewBean convertInterTransInfo2PublishGoodNewBean(InterTransInfo interTransInfo, PublishGoodNewBean publishGoodNewBean) {

        // The area text is split on single spaces. Token 0 becomes the province and token 1 the
        // city, and later tokens are ignored. For example, "A B C" gives province "A" and city
        // "B"; a single token sets only the province. Two spaces in a row give an empty token, so
        // "A  B" sets city "".
        if (!TextUtilWT.isEmpty(interTransInfo.getFromArea())) {
            String[] fromArea = interTransInfo.getFromArea().split(" ");
            if (fromArea != null && fromArea.length > 0) {
                for (int i = 0; i < fromArea.length; i++) {
                    if (i == 0) {
                        publishGoodNewBean.fromNative = fromArea[i];
                    } else if (i == 1) {
                        publishGoodNewBean.setFromCity(fromArea[i]);
                    }
                }
            }
        }
        // Same token rule for the destination. Empty or missing text leaves toNative and toCity as
        // they were.
        if (!TextUtilWT.isEmpty(interTransInfo.getToArea())) {
            String[] toArea = interTransInfo.getToArea().split(" ");
            if (toArea != null && toArea.length > 0) {
                for (int i = 0; i < toArea.length; i++) {
                    if (i == 0) {
                        publishGoodNewBean.toNative = toArea[i];
                    } else if (i == 1) {
                        publishGoodNewBean.toCity = toArea[i];
                    }
                }
            }
        }
        // The transit info's goods type goes into inlType, not into goods_type.
        publishGoodNewBean.inlType = interTransInfo.getGoodsType();
        return publishGoodNewBean;
    }

    /**
     * 将SpeLine转换为发布货源所要求的实体类
     */
    public PublishGoodNewBean convertSpeLine2PublishGoodNewBean(SpeLine speLine, PublishGoodNewBean publishGoodNewBean) {
        // This overload and the SpeLine2 one below are chosen at compile time by the static type
        // of the first argument.
        publishGoodNewBean.setCust_id(speLine.getCust_id() + "");
        publishGoodNewBean.setWuliuLineId(speLine.getLineId() + "");
        publishGoodNewBean.setFrom_area(speLine.getFrom_area() + "");
        publishGoodNewBean.setFrom_address(speLine.getFrom_address());
        publishGoodNewBean.setFrom_contact(speLine.getFrom_contact());
        publishGoodNewBean.setFrom_phone(speLine.getFrom_mobilephone());
        publishGoodNewBean.setFlat(speLine.getFrom_lat());
        publishGoodNewBean.setFlng(speLine.getFrom_lng());
        publishGoodNewBean.setTo_area(speLine.getTo_area() + "");
        publishGoodNewBean.setTo_address(speLine.getTo_address());
        publishGoodNewBean.setTo_contact(speLine.getTo_contact());
        publishGoodNewBean.setTo_phone(speLine.getTo_mobilephone());
        publishGoodNewBean.setTlat(speLine.getTo_lat());
        publishGoodNewBean.setTlng(speLine.getTo_lng());
        return publishGoodNewBean;
    }

    /**
     * 将SpeLine2转换为发布货源所要求的实体类，起止地坐标取自本地地区库
     */
    public PublishGoodNewBean convertSpeLine2PublishGoodNewBean(SpeLine2 speLine, PublishGoodNewBean publishGoodNewBean) {
        // Both areas are looked up by province, city and area name before any field is written.
        // The returned records supply the area ids and the coordinates, which replace anything the
        // line itself carries.
        Area froma = AreaDbUtils.newInstance().queryAreaByName(speLine.getFrom().getProvince(), speLine.getFrom().getCity(), speLine.getFrom().getArea());
        Area toa = AreaDbUtils.newInstance().queryAreaByName(speLine.getTo().getProvince(), speLine.getTo().getCity(), speLine.getTo().getArea());
        // The owner id comes from the line's company. Address, contact and phone fields are
        // cleared to "" rather than left untouched.
        publishGoodNewBean.setCust_id(speLine.getCompany().getCustID() + "");
        publishGoodNewBean.setWuliuLineId(speLine.getLineID() + "");
        publishGoodNewBean.setFrom_area(froma.getId() + "");
        publishGoodNewBean.setFrom_address("");
        publishGoodNewBean.setFrom_contact("");
        publishGoodNewBean.setFrom_phone("");
        publishGoodNewBean.setFlat(froma.getLat());
        publishGoodNewBean.setFlng(froma.getLng());
        publishGoodNewBean.setTo_area(toa.getId() + "");
        publishGoodNewBean.setTo_address("");
        publishGoodNewBean.setTo_contact("");
        publishGoodNewBean.setTo_phone("");
        publishGoodNewBean.setTlat(toa.getLat());
        publishGoodNewBean.setTlng(toa.getLng());
        return publishGoodNewBean;
    }

    /**
     * 将GoodsSource转化为PublishGoodNewBean
     */
    public PublishGoodNewBean convertGoodsSource2PublishGoodNewBean(GoodsSource goodsSource, PublishGoodNewBean publishGoodNewBean) {
        // Copies nearly every form field from the goods source. Area ids come directly from the
        // source's numeric fields, and both default-address flags are forced to "0".
        publishGoodNewBean.setFrom_area(goodsSource.getFrom_area() + "");
        publishGoodNewBean
                .setFrom_address(goodsSource.getFrom_detail_address());
        publishGoodNewBean.setFrom_contact(goodsSource.getHuo_contact());

        publishGoodNewBean.setFrom_phone(goodsSource.getHuo_phone());

        publishGoodNewBean.setFlat(goodsSource.getFrom_lat());
        publishGoodNewBean.setFlng(goodsSource.getFrom_lng());
        publishGoodNewBean.setFrom_default_address("0");

        publishGoodNewBean.setFrom_address_remark(goodsSource.getAddressRemark());

        // 到达地点
        publishGoodNewBean.setTo_area(goodsSource.getTo_area() + "");
        publishGoodNewBean
                .setTo_address(goodsSource.getTo_detail_address());
        publishGoodNewBean
                .setTo_contact(goodsSource.getDaoHuo_contact());
        publishGoodNewBean.setTo_phone(goodsSource.getDaoHuo_phone());
        publishGoodNewBean.setTlat(goodsSource.getTo_lat());
        publishGoodNewBean.setTlng(goodsSource.getTo_lng());

        publishGoodNewBean.setTo_default_address("0");

        // 货物信息
        publishGoodNewBean
                .setGoods_name(goodsSource.getGoods_name());

        // The string form of the goods type is copied unchanged, whereas the GoodsManageSource
        // overload maps type names to "0", "1" or "2".
        publishGoodNewBean
                .setGoods_type(goodsSource.getGoods_type_str());

        publishGoodNewBean
                .setHuounit(goodsSource.getHuounit());
        publishGoodNewBean.setZai_zhong(goodsSource.getZaizhong());
        publishGoodNewBean.setTi_ji(goodsSource.getTiji());

        publishGoodNewBean.setShuliang(goodsSource.getShuliang());

        publishGoodNewBean.setCar_type(goodsSource.getCarType());

        // Rewrites "|" to "-" as elsewhere, so "3.8|4.2" becomes "3.8-4.2". A null car length
        // throws NullPointerException here.
        publishGoodNewBean.setCar_length(goodsSource.getCarLength().replace("|", "-"));

        // 运输信息
        publishGoodNewBean.setShuo_ming(goodsSource.getShuo_ming());

        // 货源类型
        publishGoodNewBean.setFu_wu_type(goodsSource.getFuWuType());
        publishGoodNewBean.setHuo_freight_rates(goodsSource.getHuo_freight_rates());

        // 运输方式代码映射为线路类型
        String nttype = goodsSource.getTrans_mode_str();
        // A switch on a String throws NullPointerException when nttype is null. Codes "0", "1" and
        // "3" give lineType 1, "2" and "5" give 0, and "4" gives 2. Any other code falls back to
        // 1, so for example "5" yields 0 and "9" yields 1.
        switch (nttype) {
            case "0":
            case "1":
            case "3":
                publishGoodNewBean.setLineType(1);
                break;
            case "5":
            case "2":

                publishGoodNewBean.setLineType(0);

                break;
            case "4":

                publishGoodNewBean.setLineType(2);
                break;
            default:
                publishGoodNewBean.setLineType(1);
                break;
        }

        return publishGoodNewBean;
    }

    /**
     * 将GoodsManageSource转化成PublishGoodNewBean
     */
    public PublishGoodNewBean convertGoodsSource2PublishGoodNewBean(GoodsManageSource goodsManageSource,
                                                                    PublishGoodNewBean publishGoodNewBean) {
        // Unlike the GoodsSource overload, the area ids come from a name lookup on province, city
        // and county, while the coordinates are still taken from the source's own
        // flat/flng/tlat/tlng.
        Area froma = AreaDbUtils.newInstance().queryAreaByName(goodsManageSource.getFrompro(), goodsManageSource.getFromcity(), goodsManageSource.getFromcounty());
        Area toa = AreaDbUtils.newInstance().queryAreaByName(goodsManageSource.getTopro(), goodsManageSource.getTocity(), goodsManageSource.getTocounty());
        publishGoodNewBean.setFrom_area(froma.getId() + "");
        publishGoodNewBean
                .setFrom_address(goodsManageSource.getFrom_detail_address());
        publishGoodNewBean.setFrom_contact(goodsManageSource.getHuo_contact());

        publishGoodNewBean.setFrom_phone(goodsManageSource.getHuo_phone());

        publishGoodNewBean.setFlat(goodsManageSource.getFlat());
        publishGoodNewBean.setFlng(goodsManageSource.getFlng());
        publishGoodNewBean.setFrom_default_address("0");

        publishGoodNewBean.setFrom_address_remark(goodsManageSource.getAddress_remark());

        // 到达地点
        publishGoodNewBean.setTo_area(toa.getId() + "");
        publishGoodNewBean
                .setTo_address(goodsManageSource.getTo_detail_address());
        publishGoodNewBean
                .setTo_contact(goodsManageSource.getDaoHuo_contact());
        publishGoodNewBean.setTo_phone(goodsManageSource.getDaoHuo_phone());
        publishGoodNewBean.setTlat(goodsManageSource.getTlat());
        publishGoodNewBean.setTlng(goodsManageSource.getTlng());

        publishGoodNewBean.setTo_default_address("0");

        // 货物信息
        publishGoodNewBean
                .setGoods_name(goodsManageSource.getGoods_name());

        // The type name is turned into a code: "货" gives "0", "重货" gives "1" and "轻货" gives "2".
        // Because the constant is the receiver of equals, a null or unknown name falls to the else
        // branch and also gives "0".
        if ("货".equals(goodsManageSource.getGoods_type())) {
            publishGoodNewBean
                    .setGoods_type("0");
        } else if ("重货".equals(goodsManageSource.getGoods_type())) {
            publishGoodNewBean
                    .setGoods_type("1");
        } else if ("轻货".equals(goodsManageSource.getGoods_type())) {
            publishGoodNewBean
                    .setGoods_type("2");
        } else {
            publishGoodNewBean
                    .setGoods_type("0");
        }

        publishGoodNewBean
                .setHuounit(goodsManageSource.getHuounit());
        publishGoodNewBean.setZai_zhong(goodsManageSource.getZaizhong());
        publishGoodNewBean.setTi_ji(goodsManageSource.getTiji());

        publishGoodNewBean.setShuliang(goodsManageSource.getShuliang());

        publishGoodNewBean.setCar_type(goodsManageSource.getCarType());

        // Same "|" to "-" rewrite. This is the one dereference in this overload that a null car
        // length would break.
        publishGoodNewBean.setCar_length(goodsManageSource.getCarLength().replace("|", "-"));

        // 运输信息
        publishGoodNewBean.setShuo_ming(goodsManageSource.getShuo_ming());

        // 货源类型
        publishGoodNewBean.setFu_wu_type(goodsManageSource.getFuWuType());
        publishGoodNewBean.setHuo_freight_rates(goodsManageSource.getHuo_freight_rates());

        String nttype = goodsManageSource.getTrans_mode();
        // The mode names here map to the same lineType values as the numeric codes in the
        // GoodsSource overload: "同城接送" gives 2, and "整车配货" or "长途整车" give 0. Since the constants
        // call equals, a null mode reaches the else branch and gives 1, with no exception.
        if ("不限".equals(nttype) || "物流公司".equals(nttype) || "零担配货".equals(nttype)) {

            publishGoodNewBean.setLineType(1);
        } else if ("整车配货".equals(nttype) || "长途整车".equals(nttype)) {

            publishGoodNewBean.setLineType(0);
        } else if ("同城接送".equals(nttype)) {

            publishGoodNewBean.setLineType(2);
        } else {
            publishGoodNewBean.setLineType(1);
        }

        return publishGoodNewBean;
    }

}
