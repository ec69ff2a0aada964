/*
 * Input filter that blocks an edit when the resulting text would hold a second dot or too many
 * decimals.
 */
package com.altero.huaxiu.model.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制小数点后的位数，只允许一个小数点
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest.length() == 0 && source.toString().equals(".")) {
            return "0.";
        }
        // Builds the text as it would look after the edit. With decimalDigits 2, typing 5 at the
        // end of 12.34 gives 12.345, which has three decimals, so "" is returned and the edit is
        // dropped; returning null keeps the edit.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf(".");
        if (dot == -1) {
            return null;
        }
        // 第二个小数点或者小数位数过多时，本次输入不生效
        if (result.indexOf(".", dot + 1) != -1 || result.length() - dot - 1 > decimalDigits) {
            return "";
        }
        return null;
    }
}
