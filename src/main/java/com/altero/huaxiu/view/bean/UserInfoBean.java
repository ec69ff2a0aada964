package com.altero.huaxiu.view.bean;

/**
 * Answer of the user's info: code and the user.
 */
public class UserInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The user's picture and wallet sums.
     */
    public static class DataBean {

        private String balance;
        private String income;
        private String cover;

        public String getBalance() {
            return balance;
        }

        public String getIncome() {
            return income;
        }

        public String getCover() {
            return cover;
        }
    }
}
