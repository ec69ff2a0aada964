/*
 * Centred dialog whose listened items only report to the listener; it stays open until the
 * listener or some other caller dismisses it.
 */
package com.altero.huaxiu.view.view;

import android.content.Context;
import android.view.View;

/**
 * 居中的提示框：布局和要监听的控件id由调用者给出，点击后只回调不关闭（由调用者决定是否关闭）
 */
public class MyDialog6 extends CenterDialog {

    private OnCenterItemClickListener listener;

    public MyDialog6(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(MyDialog6 dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemClick(View view) {
        // Unlike the other centred dialogs, nothing is dismissed here; the listener has to be set
        // before any click.
        listener.OnCenterItemClick(this, view);
    }
}
