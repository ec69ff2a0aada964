/*
 * Wraps a status code and a list of collected items. The entry has the same five fields as the
 * entry in GetRecommendGoodsBean, but the two are separate classes and can't stand in for each
 * other. No member writes the fields, so code defaults to 0 and data to null.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Second-hand items the user collected.
 */
public class GetCollectByUserIdBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One collected item.
     */
    public static class DataBean {

        private String click;
        /**
         * cost_price and click are strings, so comparing or summing them needs parsing first.
         */
        private String cost_price;
        private String id;
        private String thumbnail;
        private String title;

        public String getClick() {
            return click;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getId() {
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }
    }
}
