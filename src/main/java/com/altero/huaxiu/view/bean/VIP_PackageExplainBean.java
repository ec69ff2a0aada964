/*
 * Carries the VIP package explanations as a list. Each DataBean has its own price, unit, title and
 * content, plus a nested Half_yearBean with a second content and price. No code field is declared,
 * and nothing here assigns data, so it is null until filled.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the VIP package explanations: the packages.
 */
public class VIP_PackageExplainBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One package with its yearly and half-year terms.
     */
    public static class DataBean {

        private String content;
        /**
         * May be null, so check it before calling getContent or getPrice on it.
         */
        private Half_yearBean half_year;
        private String price;
        private String title;
        private String unit;

        public String getContent() {
            return content;
        }

        public Half_yearBean getHalf_year() {
            return half_year;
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

        /**
         * The half-year term of the package.
         */
        public static class Half_yearBean {

            private String content;
            private String price;

            public String getContent() {
                return content;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
