package com.altero.huaxiu.view.bean;

/**
 * Answer of the poster list. Declares no fields, since no caller reads it.
 */
public class PosterListBean {
}
