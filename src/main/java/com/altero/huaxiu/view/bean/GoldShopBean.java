package com.altero.huaxiu.view.bean;

/**
 * Nearby gold shops; only its entry type is used, by the shop adapter.
 */
public class GoldShopBean {

    /**
     * One shop.
     */
    public static class DataBean {

        private String class_info;
        private String cover;
        private String score;
        private String true_name;

        public String getClass_info() {
            return class_info;
        }

        public String getCover() {
            return cover;
        }

        public String getScore() {
            return score;
        }

        public String getTrue_name() {
            return true_name;
        }
    }
}
