package com.altero.huaxiu.view.bean;

/**
 * Answer to calling the shop or master of an order (also used for closing the account).
 */
public class CallShopBean {

    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The number to dial.
     */
    public static class DataBean {

        private String tel_x;

        public String getTel_x() {
            return tel_x;
        }
    }
}
