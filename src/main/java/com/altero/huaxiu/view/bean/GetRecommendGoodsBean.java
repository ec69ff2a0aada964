/*
 * Carries a status code, a message and the recommended items. The entry type has the same five
 * fields as the collected-item entry in GetCollectByUserIdBean but is its own class. Unfilled,
 * code reads 0 and msg and data read null.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Recommended second-hand items on the market home.
 */
public class GetRecommendGoodsBean {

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
     * One recommended item.
     */
    public static class DataBean {

        /**
         * Every item field is a string, click and cost_price included.
         */
        private String click;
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
