package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of a service's price list: code and the prices.
 */
public class PriceListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One price line: item, price and unit.
     */
    public static class DataBean {

        private String price;
        private String title;
        private String unit;

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }
    }
}
