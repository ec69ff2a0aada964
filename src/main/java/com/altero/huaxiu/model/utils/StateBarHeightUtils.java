/*
 * Reads the platform's status_bar_height dimension in pixels, returning 0 when the resource
 * identifier is not found.
 */
package com.altero.huaxiu.model.utils;

import android.content.Context;

/**
 * 获取状态栏高度
 */
public class StateBarHeightUtils {

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
