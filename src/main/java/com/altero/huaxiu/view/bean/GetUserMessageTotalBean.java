/*
 * Carries a status code, a message and one object with three unread counts. No member assigns
 * them, so an unfilled object reports code 0 and data null.
 */
package com.altero.huaxiu.view.bean;

/**
 * Unread message totals of the second-hand trade.
 */
public class GetUserMessageTotalBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Unread totals: all, bought and sold.
     */
    public static class DataBean {

        /**
         * The counts are ints that default to 0. Nothing here ties total to buy_total plus
         * sell_total, so each count is read as given.
         */
        private int buy_total;
        private int sell_total;
        private int total;

        public int getBuy_total() {
            return buy_total;
        }

        public int getSell_total() {
            return sell_total;
        }

        public int getTotal() {
            return total;
        }
    }
}
