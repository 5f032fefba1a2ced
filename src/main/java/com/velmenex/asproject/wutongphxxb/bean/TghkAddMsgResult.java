/*
 * Carries two integer counts and one nested area record (comArea) from a JSON reply. The field
 * names match the keys of the sample JSON, so a name-based mapper fills them, and renaming a field
 * loses its value unless a name annotation is added. Every accessor passes its value through
 * unchanged, with no checks.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class TghkAddMsgResult {

    /**
     * linecount : 6
     * publishcounts : 6
     * comArea : {"id":100127,"pro_Py":null,"city_Py":null,"area_Py":null,"town_Py":null,"province":"上海市","city":"上海市","area":"松江区","town":"紧随","region_division":0,"area_id":291895}
     */

    private int linecount;
    /**
     * Both counts are ints, so a missing key leaves 0, which looks the same as a real count of
     * zero.
     */
    private int publishcounts;
    /**
     * Null when the reply has no comArea object, so callers check it before reading the province
     * or city.
     */
    private ComAreaDTO comArea;

    public int getLinecount() {
        return linecount;
    }

    public void setLinecount(int linecount) {
        this.linecount = linecount;
    }

    public int getPublishcounts() {
        return publishcounts;
    }

    public void setPublishcounts(int publishcounts) {
        this.publishcounts = publishcounts;
    }

    public ComAreaDTO getComArea() {
        return comArea;
    }

    public void setComArea(ComAreaDTO comArea) {
        this.comArea = comArea;
    }

    /**
     * Static nested type, so an area record can be built without an enclosing result, as a
     * reflective mapper does.
     */
    public static class ComAreaDTO {
        /**
         * id : 100127
         * pro_Py : null
         * city_Py : null
         * area_Py : null
         * town_Py : null
         * province : 上海市
         * city : 上海市
         * area : 松江区
         * town : 紧随
         * region_division : 0
         * area_id : 291895
         */

        private int id;
        /**
         * The four *_Py fields are Object because the sample shows only null for them; whatever
         * JSON type arrives is kept as the mapper builds it, and callers must cast it.
         */
        private Object pro_Py;
        private Object city_Py;
        private Object area_Py;
        private Object town_Py;
        private String province;
        private String city;
        private String area;
        private String town;
        /**
         * Defaults to 0, the same as the sample value, so a missing key can't be told apart from a
         * real 0.
         */
        private int region_division;
        /**
         * Separate from id: in the sample id is 100127 and area_id is 291895, so the two must not
         * be swapped.
         */
        private int area_id;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getPro_Py() {
            return pro_Py;
        }

        public void setPro_Py(Object pro_Py) {
            this.pro_Py = pro_Py;
        }

        public Object getCity_Py() {
            return city_Py;
        }

        public void setCity_Py(Object city_Py) {
            this.city_Py = city_Py;
        }

        public Object getArea_Py() {
            return area_Py;
        }

        public void setArea_Py(Object area_Py) {
            this.area_Py = area_Py;
        }

        public Object getTown_Py() {
            return town_Py;
        }

        public void setTown_Py(Object town_Py) {
            this.town_Py = town_Py;
        }

        public int getRegion_division() {
            return region_division;
        }

        public void setRegion_division(int region_division) {
            this.region_division = region_division;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }
    }
}
