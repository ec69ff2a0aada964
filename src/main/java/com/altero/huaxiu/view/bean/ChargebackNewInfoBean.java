package com.altero.huaxiu.view.bean;

/**
 * Latest price appeal; no screen reads its content.
 */
public class ChargebackNewInfoBean {
}
