package com.altero.huaxiu.view.bean;

/**
 * Answer of ordering a VIP renewal: code, msg and the order.
 */
public class vip_orderAddRenewBean {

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
     * The renewal order's id.
     */
    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
