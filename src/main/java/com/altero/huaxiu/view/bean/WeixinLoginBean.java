package com.altero.huaxiu.view.bean;

/**
 * Answer of the WeChat log-in call. Declares no fields, since no caller reads it.
 */
public class WeixinLoginBean {
}
