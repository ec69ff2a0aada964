package com.altero.huaxiu.view.bean;

/**
 * Answer of paying a VIP order by Alipay: code, msg and the order string.
 */
public class VIP_PayOrder_ZFBBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Holds the Alipay order string.
     */
    public static class DataBean {

        private String order_str;

        public String getOrder_str() {
            return order_str;
        }
    }
}
