/*
 * Carries a status code and the list of the user's published items. Compared with the
 * collected-item entry, each entry here adds cover, detail_image, contact and want and has no
 * thumbnail, and every entry field is a string. Unfilled, code is 0 and data null.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Second-hand items the user published.
 */
public class GoodsListByUserIdBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One published item with its counters.
     */
    public static class DataBean {

        /**
         * click, want and contact are text, so counting or sorting by them needs parsing first; a
         * null value stays null.
         */
        private String click;
        private String contact;
        private String cost_price;
        private String cover;
        private String detail_image;
        private String id;
        private String title;
        private String want;

        public String getClick() {
            return click;
        }

        public String getContact() {
            return contact;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getCover() {
            return cover;
        }

        public String getDetail_image() {
            return detail_image;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getWant() {
            return want;
        }
    }
}
