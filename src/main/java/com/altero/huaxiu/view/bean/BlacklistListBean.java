package com.altero.huaxiu.view.bean;

/**
 * Cover and label blacklist; no screen reads its content.
 */
public class BlacklistListBean {
}
