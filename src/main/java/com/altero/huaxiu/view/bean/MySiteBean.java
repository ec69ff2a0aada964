/*
 * Holds the user's address list from a parsed answer, with the status in code and msg. Fields are
 * set only by reflection since no setters exist; getData returns the stored list itself, or null
 * when the answer has none.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the address list: code, msg and the addresses.
 */
public class MySiteBean {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One address of the user.
     */
    public static class DataBean {

        private String address;
        private String area;
        private String detail_address;
        private String id;
        /**
         * An int, unlike the other DataBean fields, which are Strings, so a missing key reads as
         * 0, the same as an explicit 0.
         */
        private int is_default;
        /**
         * Coordinates are text; a caller needs Double.parseDouble before using them, which throws
         * NullPointerException on null.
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

        public int getIs_default() {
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
