package com.altero.huaxiu.view.bean;

/**
 * Answer of the latest messages of a user: code, msg and the newest trade and system message.
 */
public class LatestMessageByUserIdBean {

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
     * The newest second-hand trade message and the newest system message.
     */
    public static class DataBean {

        private GoodsBean goods;
        private SystemBean system;

        public GoodsBean getGoods() {
            return goods;
        }

        public SystemBean getSystem() {
            return system;
        }

        /**
         * Newest trade message with the count of unread ones (total).
         */
        public static class GoodsBean {

            private String create_time;
            private String title;
            private int total;

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public int getTotal() {
                return total;
            }
        }

        /**
         * Newest system message with the count of unread ones (total).
         */
        public static class SystemBean {

            private String create_time;
            private String title;
            private int total;

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public int getTotal() {
                return total;
            }
        }
    }
}
