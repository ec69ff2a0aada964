/*
 * Carries a status code, a message and the hot services. Each entry has the fields of a category
 * service in HomeServiceClassTwoBean plus poster, but here every field has a getter and none has a
 * setter. Unfilled, code is 0 and msg and data are null.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Hot recommended services.
 */
public class HotListBean {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One hot service.
     */
    public static class DataBean {

        private String class_id;
        private String cover;
        private String id;
        /**
         * order_number, price and score are all strings, so sorting or adding them needs parsing
         * first, and null or non-numeric text fails that parse.
         */
        private String order_number;
        private String poster;
        private String price;
        private String score;
        private String thumb_pic;
        private String title;

        public String getClass_id() {
            return class_id;
        }

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getPoster() {
            return poster;
        }

        public String getPrice() {
            return price;
        }

        public String getScore() {
            return score;
        }

        public String getThumb_pic() {
            return thumb_pic;
        }

        public String getTitle() {
            return title;
        }
    }
}
