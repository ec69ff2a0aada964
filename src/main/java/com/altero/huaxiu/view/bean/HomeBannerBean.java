package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Home banners: each opens its banner page (title, picture; for id "7" content is the number to dial).
 */
public class HomeBannerBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String picture;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getContent() {
            return content;
        }
    }
}
