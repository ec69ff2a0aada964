/*
 * Masks phone numbers with one anchored regex; null input throws NullPointerException.
 */
package com.altero.huaxiu.model.utils;

/**
 * 数字相关的处理
 */
public class DigitUtil {

    //手机号中间四位用*代替，例如 13812345678 -> 138****5678；不是11位手机号的原样返回
    public static String phoneHide(String phone) {
        return phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }
}
