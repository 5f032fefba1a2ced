/*
 * Holds the parsed voice-search result, made of a search type string and a place with start and
 * end points, and converts either point into the database Area type. The two static converters
 * take the nested FromBean or ToBean, which declare the same six fields. Both funnel into one
 * private toArea helper, so the field mapping is written only once. Each call builds a new Area
 * and only reads the input bean.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.velmenex.asproject.wutongphxxb.db.Area;
import java.io.Serializable;

/**
 * 语音搜索的解析结果：searchType（"unknown" = 没听懂）和起止地点。
 */
public class VoiceBean implements Serializable {
    /**
     * A plain String that is null when never set, so comparing it against the text in the class
     * comment should be null-safe.
     */
    private String searchType;
    /**
     * Null until set; the converters below need its from and to parts to be non-null.
     */
    private PlaceBean place;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public PlaceBean getPlace() {
        return place;
    }

    public void setPlace(PlaceBean place) {
        this.place = place;
    }

    /**
     * Converts the start point; a null argument throws NullPointerException at the first getter
     * call.
     */
    public static Area FromBean2Area(PlaceBean.FromBean from) {
        return toArea(from.getId(), from.getProvince(), from.getCity(), from.getArea(), from.getLat(), from.getLng());
    }

    /**
     * Applies the same mapping to the end point through the same helper, so both directions stay
     * identical.
     */
    public static Area ToBean2Area(PlaceBean.ToBean to) {
        return toArea(to.getId(), to.getProvince(), to.getCity(), to.getArea(), to.getLat(), to.getLng());
    }

    /**
     * Builds a new Area from six values in a fixed order: id, province, city, county, lat, lng.
     * Both callers pass the bean's area field in the county position, which is then stored through
     * setXian, so mixing up the string arguments would put the wrong level into a field without
     * any error.
     */
    private static Area toArea(int id, String province, String city, String county, String lat, String lng) {
        Area area = new Area();
        // The int id passes straight through, so an unset bean id arrives as 0.
        area.setId(id);
        area.setSheng(province);
        area.setShi(city);
        area.setXian(county);
        // Coordinates stay Strings end to end with no parsing here, so malformed text is passed on
        // unchanged.
        area.setLat(lat);
        area.setLng(lng);
        return area;
    }

    /**
     * 起点和终点。
     */
    public static class PlaceBean implements Serializable {
        private FromBean from;
        private ToBean to;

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

        /**
         * 起点（地区库ID与省市县）。
         */
        public static class FromBean implements Serializable {
            /**
             * Same six fields as ToBean, and the converters depend on that match; a new field has
             * to be added to both classes and to toArea before it can reach Area.
             */
            private int id;
            private String province;
            private String city;
            private String area;
            private String lat;
            private String lng;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
        }

        /**
         * 终点（地区库ID与省市县）。
         */
        public static class ToBean implements Serializable {
            private int id;
            private String province;
            private String city;
            private String area;
            private String lat;
            private String lng;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
        }
    }
}
