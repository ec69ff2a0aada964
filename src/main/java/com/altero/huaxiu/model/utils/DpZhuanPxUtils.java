/*
 * Converts dp to pixels, rounding by adding 0.5: 10 dp at density 2.75 gives 27.5 + 0.5, which
 * becomes 28 px.
 */
package com.altero.huaxiu.model.utils;

import android.content.Context;

/**
 * dp转px
 */
public class DpZhuanPxUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
