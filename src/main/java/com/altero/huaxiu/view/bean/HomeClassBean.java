/*
 * Carries a status code and a two-level tree: each category holds a list of sub-categories, each
 * with just an id and a title. Ids on both levels are strings. No member writes the fields, so an
 * unfilled category returns null from every getter.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Service categories with their sub-categories.
 */
public class HomeClassBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category.
     */
    public static class DataBean {

        /**
         * classes is null when it has not been filled, which is different from an empty list, so
         * code walking the tree meets either case.
         */
        private List<ClassesBean> classes;
        private String id;
        private String image_link;
        private String odds;
        private String title;

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public String getId() {
            return id;
        }

        public String getImage_link() {
            return image_link;
        }

        public String getOdds() {
            return odds;
        }

        public String getTitle() {
            return title;
        }

        /**
         * One sub-category.
         */
        public static class ClassesBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
