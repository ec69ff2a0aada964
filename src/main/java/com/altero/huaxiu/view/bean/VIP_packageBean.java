/*
 * Carries the VIP packages as a list of DataBean, each with id, price, title and unit as Strings.
 * Unfilled, code reads 0 and data null.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the VIP packages: code and the packages.
 */
public class VIP_packageBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One VIP package.
     */
    public static class DataBean {

        private String id;
        /**
         * price holds no unit, since unit is a separate field. Parse price before computing with
         * it.
         */
        private String price;
        private String title;
        private String unit;

        public String getId() {
            return id;
        }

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
