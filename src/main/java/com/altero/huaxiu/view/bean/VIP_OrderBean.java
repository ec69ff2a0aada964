package com.altero.huaxiu.view.bean;

/**
 * Answer of ordering a VIP package: code, msg and the order.
 */
public class VIP_OrderBean {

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
     * The VIP order's id and status, and for a member the membership's begin and expiry (seconds).
     */
    public static class DataBean {

        private String id;
        private int status;
        private String begin_time;
        private String expire_time;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }
}
