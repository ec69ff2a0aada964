package com.altero.huaxiu.view.bean;

/**
 * Preferred services list; no screen reads its content.
 */
public class ExquisiteServiceBean {
}
