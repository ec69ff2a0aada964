package com.altero.huaxiu.view.bean;

/**
 * Real customer service number after taking an order; no screen reads its content.
 */
public class CallGetInfoBean {
}
