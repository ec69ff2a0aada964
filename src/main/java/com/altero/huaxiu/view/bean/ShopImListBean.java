package com.altero.huaxiu.view.bean;

/**
 * Answer of the shop chat list. Declares no fields, since no caller reads it.
 */
public class ShopImListBean {
}
