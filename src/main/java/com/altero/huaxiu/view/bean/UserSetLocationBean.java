package com.altero.huaxiu.view.bean;

/**
 * Answer of saving the user's location. Declares no fields, since no caller reads it.
 */
public class UserSetLocationBean {
}
