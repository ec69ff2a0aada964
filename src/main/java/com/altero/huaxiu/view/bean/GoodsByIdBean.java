/*
 * Holds one item's full record under data, with a message but no status code field. The record
 * mixes int and text fields: id, uid, collect, status, purchase_id and buy_years are ints, while
 * prices, coordinates and the other ids are strings. Nothing here assigns any field, so unfilled
 * ints read 0 and strings read null.
 */
package com.altero.huaxiu.view.bean;

/**
 * One second-hand item's details.
 */
public class GoodsByIdBean {

    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The item, its seller, place, state and collect flag.
     */
    public static class DataBean {

        private String address_id;
        private String area;
        private int buy_years;
        private String city;
        /**
         * collect is an int, so the collect state is read as a number; unfilled, it is 0.
         */
        private int collect;
        private String cost_price;
        private String cover;
        private String description;
        private String detail_image;
        private String district;
        /**
         * goods_id (text) and id (int) are kept as two separate fields, and nothing here links
         * them.
         */
        private String goods_id;
        private int id;
        /**
         * latitude and longitude are strings, so map or distance code has to parse them, and a
         * null or non-numeric value fails that parse.
         */
        private String latitude;
        private String location;
        private String longitude;
        private String name;
        private String phone;
        private String price;
        private int purchase_id;
        private int status;
        private String title;
        private int uid;

        public String getAddress_id() {
            return address_id;
        }

        public String getArea() {
            return area;
        }

        public int getBuy_years() {
            return buy_years;
        }

        public String getCity() {
            return city;
        }

        public int getCollect() {
            return collect;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getDetail_image() {
            return detail_image;
        }

        public String getDistrict() {
            return district;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public int getId() {
            return id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLocation() {
            return location;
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

        public String getPrice() {
            return price;
        }

        public int getPurchase_id() {
            return purchase_id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            return uid;
        }
    }
}
