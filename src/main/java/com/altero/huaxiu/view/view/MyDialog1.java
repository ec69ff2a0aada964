/*
 * Centred dialog that also closes on a tap outside it; a tap on any listened item closes it and
 * then reports that item to the listener.
 */
package com.altero.huaxiu.view.view;

import android.content.Context;
import android.view.View;

/**
 * 居中的提示框：布局和要监听的控件id由调用者给出，点击其中任一控件后关闭并回调
 */
public class MyDialog1 extends CenterDialog {

    private OnCenterItemClickListener listener;

    public MyDialog1(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems);
        setCanceledOnTouchOutside(true);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(MyDialog1 dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemClick(View view) {
        // The dialog is dismissed before the callback, so the listener receives a closed dialog. A
        // listener has to be set before any click, because it is called without a check.
        dismiss();
        listener.OnCenterItemClick(this, view);
    }
}
