package com.altero.huaxiu.view.bean;

/**
 * Home banners; no screen reads its content.
 */
public class HomeBannerBean {
}
