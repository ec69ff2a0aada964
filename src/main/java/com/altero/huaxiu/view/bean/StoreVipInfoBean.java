package com.altero.huaxiu.view.bean;

/**
 * Answer of the store VIP info. Declares no fields, since no caller reads it.
 */
public class StoreVipInfoBean {
}
