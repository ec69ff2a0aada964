/*
 * Holds a result code and one nested address record, read only through getters. Unlike
 * AddressDefaultBean, the record carries the default flag but no id.
 */
package com.altero.huaxiu.view.bean;

/**
 * One address, for editing.
 */
public class AddressInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Contact, place and default flag ("1" or "0") of the address.
     */
    public static class DataBean {

        private String address;
        private String area;
        private String detail_address;
        /**
         * A String, so compare it with equals("1"); == compares references and can be false for
         * equal text.
         */
        private String is_default;
        /**
         * The coordinates are held as text and must be parsed before any numeric use.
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

        public String getIs_default() {
            return is_default;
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
