/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package com.altero.huaxiu.view.bean;

public class DenyRefundBean {
}
