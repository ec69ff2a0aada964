/*
 * Holds a result code and a two-level coupon list. Each outer record is a coupon the user holds,
 * with its own status and expiry. Its nested CouponBean carries the coupon's terms. class_id
 * appears at both levels, and the holder does not say which one callers should use.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * The user's coupons.
 */
public class CouPonBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coupon held by the user, with its status and expiry.
     */
    public static class DataBean {

        private String class_id;
        private CouponBean coupon;
        /**
         * The holding's expiry is separate from the nested last_time. Both are kept as text, and
         * nothing here compares them.
         */
        private String expiration_time;
        private String id;
        /**
         * status is a String, so state checks need equals, not ==.
         */
        private String status;

        public String getClass_id() {
            return class_id;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public String getExpiration_time() {
            return expiration_time;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The coupon's own terms: amount, title, content, class.
         */
        public static class CouponBean {

            /**
             * The amount is text; a discount calculation has to parse it first.
             */
            private String amount;
            private String class_id;
            private String content;
            private String last_time;
            private String title;

            public String getAmount() {
                return amount;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getContent() {
                return content;
            }

            public String getLast_time() {
                return last_time;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
