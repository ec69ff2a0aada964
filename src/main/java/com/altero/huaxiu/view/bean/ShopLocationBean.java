package com.altero.huaxiu.view.bean;

/**
 * Answer of a master's location: msg and the place.
 */
public class ShopLocationBean {

    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Latitude and longitude of the master.
     */
    public static class DataBean {

        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
