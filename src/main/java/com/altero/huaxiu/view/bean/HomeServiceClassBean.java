package com.altero.huaxiu.view.bean;

/**
 * Second-level service info; no screen reads its content.
 */
public class HomeServiceClassBean {
}
