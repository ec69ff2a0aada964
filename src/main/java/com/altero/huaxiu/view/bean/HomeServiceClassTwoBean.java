/*
 * Carries a status code and a list of second-level categories, each holding its own services.
 * Unlike the read-only answers beside it, the nested types have public setters, so code elsewhere
 * can build or fill a category and its services by hand as well as read them. Only some fields
 * have getters: a category exposes id, title and service, and a service exposes class_id, cover,
 * id and title. The other fields, such as price, score and order_number, can be set but are never
 * read back through this class.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Second-level categories with their services.
 */
public class HomeServiceClassTwoBean {

    /**
     * The outer code and data have getters only, so a hand-built list of categories can't be put
     * into this wrapper; only the nested types can be built.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category; the screen also builds a "hot" one itself.
     */
    public static class DataBean {

        private String class_id;
        private String content;
        private String cover;
        private String create_time;
        private String home;
        private String hot;
        private String icon;
        private String id;
        private String last_time;
        /**
         * service is the one list a category owns. setService stores the reference it is given, so
         * later changes to the passed list show up through getService.
         */
        private List<ServiceBean> service;
        private String sort;
        private String status;
        private String title;

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public void setService(List<ServiceBean> service) {
            this.service = service;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One service of the category.
         */
        public static class ServiceBean {

            /**
             * Every service field is a string, price and score included, so a value set here is
             * kept exactly as given, with no parsing or checks.
             */
            private String class_id;
            private String cover;
            private String id;
            private String order_number;
            private String price;
            private String score;
            private String thumb_pic;
            private String title;

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getId() {
                return id;
            }

            /**
             * setId stores the string as passed, null included, and nothing checks for duplicate
             * ids among services.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setThumb_pic(String thumb_pic) {
                this.thumb_pic = thumb_pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
