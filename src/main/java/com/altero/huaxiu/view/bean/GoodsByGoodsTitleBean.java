/*
 * Carries a status code, a message and the matching items. Compared with the collected and
 * recommended item entries, each entry here holds buy_years as an int in place of the click
 * string. Unset, code is 0 and msg and data are null.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Second-hand items matching a search title.
 */
public class GoodsByGoodsTitleBean {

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
     * One matching item.
     */
    public static class DataBean {

        /**
         * buy_years reads 0 when not filled, which can't be told apart from a real zero.
         */
        private int buy_years;
        private String cost_price;
        private String id;
        private String thumbnail;
        private String title;

        public int getBuy_years() {
            return buy_years;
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
