/*
 * Describes one nearby line. It reuses the company and freight-rate types nested in
 * SearchLineResponse and adds its own origin and destination areas plus a distance. Because those
 * nested types are shared, a change to CompanyDTO or FreightRateDTO also changes this bean's data,
 * and both must stay Serializable for this bean to serialize.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 附近的专线（/api/AppWshiMainLine/GetNearLine）。
 */
public class SpeLine2 implements Serializable {
    /**
     * Primitive int, 0 when never set.
     */
    private int lineID;
    private SearchLineResponse.CompanyDTO company;
    /**
     * Origin and destination share the AreaDTO type, and each is null until set.
     */
    private AreaDTO from;
    private AreaDTO to;
    private SearchLineResponse.FreightRateDTO freightRate;
    /**
     * The distance arrives as text, not as a number, so sorting or comparing by distance needs
     * parsing first.
     */
    private String distance;

    public int getLineID() {
        return lineID;
    }

    public void setLineID(int lineID) {
        this.lineID = lineID;
    }

    public SearchLineResponse.CompanyDTO getCompany() {
        return company;
    }

    public void setCompany(SearchLineResponse.CompanyDTO company) {
        this.company = company;
    }

    public AreaDTO getFrom() {
        return from;
    }

    public void setFrom(AreaDTO from) {
        this.from = from;
    }

    public AreaDTO getTo() {
        return to;
    }

    public void setTo(AreaDTO to) {
        this.to = to;
    }

    public SearchLineResponse.FreightRateDTO getFreightRate() {
        return freightRate;
    }

    public void setFreightRate(SearchLineResponse.FreightRateDTO freightRate) {
        this.freightRate = freightRate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * 省、市、县及坐标。
     */
    public static class AreaDTO implements Serializable {
        private String province;
        private String city;
        private String area;
        /**
         * Coordinates are Strings here, as in CompanyDTO, while the SpeLineDetailRP branches hold
         * them as double.
         */
        private String lat;
        private String lng;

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
