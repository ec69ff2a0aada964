/*
 * Glide request options that show white for both loading and failed images.
 */
package com.altero.huaxiu.view.view;

import android.annotation.SuppressLint;

import com.bumptech.glide.request.RequestOptions;
import com.altero.huaxiu.R;

public class RequestOptionsStrategy extends RequestOptions {
    /**
     * The return values are ignored because the calls modify this instance.
     */
    @SuppressLint("CheckResult")
    public RequestOptionsStrategy() {
        // 错误时显示的图片
        error(R.color.white);
        // loading时显示的图片
        placeholder(R.color.white);
    }
}
