/*
 * Carries one service's details: the counts and score as Strings, the text in content, and the
 * video as a nested VideoBean. Nothing here assigns a field, so an unfilled instance reads code 0
 * and null for data and for every field below it.
 */
package com.altero.huaxiu.view.bean;

/**
 * Answer of a service's details: code and the service.
 */
public class ServiceInfoBean {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * One service with its counts, score, text and video.
     */
    public static class DataBean {

        private String order_number;
        private String received_number;
        private String sales;
        private String score;
        private String title;
        /**
         * A nested object rather than a String, so getVideo may return null. Check it before
         * calling getCover or getUrl, or that call throws a NullPointerException.
         */
        private VideoBean video;
        private String content;

        public String getOrder_number() {
            return order_number;
        }

        public String getReceived_number() {
            return received_number;
        }

        public String getSales() {
            return sales;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public VideoBean getVideo() {
            return video;
        }

        public String getContent() {
            return content;
        }

        /**
         * The service's video and its cover picture.
         */
        public static class VideoBean {

            private String cover;
            private String url;

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
