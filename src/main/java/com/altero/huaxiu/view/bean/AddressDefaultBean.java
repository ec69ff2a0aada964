/*
 * Holds a result code and a nested address record, read only through getters; there are no
 * setters. The order form builds its address string from the nested fields.
 */
package com.altero.huaxiu.view.bean;

/**
 * The user's default address.
 */
public class AddressDefaultBean {

    private int code;
    /**
     * Holds null until something fills it, so callers reading the nested fields need it present.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Address fields joined into the order form's address string.
     */
    public static class DataBean {

        /**
         * The location is split across address, area and detail_address; nothing here joins them.
         */
        private String address;
        private String area;
        private String detail_address;
        private String id;
        /**
         * The coordinates are kept as text, not numbers; a caller must parse them before doing
         * arithmetic.
         */
        private String latitude;
        private String longitude;
        private String name;
        private String phone;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getId() {
            return id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
