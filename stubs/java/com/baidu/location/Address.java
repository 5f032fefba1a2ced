// Stand-in for the Baidu location SDK's Address: the parts of a located address.
package com.baidu.location;

public final class Address {

    public final String country;
    public final String countryCode;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    /**
     * No Builder method sets streetNumber, so it stays null on every Address built here, whereas
     * the Baidu SDK's Address.Builder has a streetNumber setter.
     */
    public final String streetNumber;

    private Address(Builder b) {
        country = b.country;
        countryCode = b.countryCode;
        province = b.province;
        city = b.city;
        district = b.district;
        street = b.street;
        streetNumber = b.streetNumber;
    }

    public static class Builder {
        private String country;
        private String countryCode;
        private String province;
        private String city;
        private String district;
        private String street;
        private String streetNumber;

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
