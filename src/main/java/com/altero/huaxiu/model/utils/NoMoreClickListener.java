/*
 * Wraps View.OnClickListener so subclasses handle clicks in OnMoreClick; the timing state belongs
 * to each listener instance.
 */
package com.altero.huaxiu.model.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：同一个监听在1秒内的再次点击不处理
 */
public abstract class NoMoreClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime;
    private boolean clicked;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // The clicked flag lets the first click through even when elapsed time is under a second.
        // Dropped clicks do not move lastClickTime, so of clicks at 5000, 5600 and 6000 ms, the
        // first and third run.
        if (!clicked || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            clicked = true;
            lastClickTime = currentTime;
            OnMoreClick(v);
        }
    }

    protected abstract void OnMoreClick(View view);
}
