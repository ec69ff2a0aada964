/*
 * Carries a WeChat payment request for an order in the same shape as VIP_PayOrder_WXBean. data
 * holds order_str, which holds appid, noncestr, packageX, partnerid, prepayid, sign and timestamp.
 * Unfilled, code reads 0 and data null, so both levels need a null check before the fields are
 * read.
 */
package com.altero.huaxiu.view.bean;

/**
 * Answer of paying a second-hand order by WeChat: code, msg and the payment request.
 */
public class WXPayUserOrderByIdBean {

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
     * Holds the WeChat payment request.
     */
    public static class DataBean {

        /**
         * An object, not a String as in PayUserOrderByIdBean, so it cannot be passed where an
         * order string is expected.
         */
        private Order_strBean order_str;

        public Order_strBean getOrder_str() {
            return order_str;
        }

        /**
         * The fields of a WeChat payment request.
         */
        public static class Order_strBean {

            private String appid;
            private String noncestr;
            private String packageX;
            private String partnerid;
            private String prepayid;
            private String sign;
            /**
             * An int that reads 0 when unset and holds at most 2147483647; the other six fields
             * are Strings.
             */
            private int timestamp;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getSign() {
                return sign;
            }

            public int getTimestamp() {
                return timestamp;
            }
        }
    }
}
