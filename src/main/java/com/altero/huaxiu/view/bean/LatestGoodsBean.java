/*
 * Holds the parsed answer listing the newest second-hand goods; a caller checks getCode, reads
 * getMsg, then walks getData. With no setters or constructors, fields get values only by
 * reflection, so a key absent from the answer leaves a String or the list null and code at 0.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the newest second-hand goods: code, msg and the goods.
 */
public class LatestGoodsBean {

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
     * One newly listed second-hand item.
     */
    public static class DataBean {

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
