/*
 * Centred dialog that neither the back key nor an outside tap can close, so it ends only through a
 * listened item, which dismisses it and then reports to the listener.
 */
package com.altero.huaxiu.view.view;

import android.content.Context;
import android.view.View;

/**
 * 居中的审核提示框：布局和要监听的控件id由调用者给出，只能点按钮关闭，点击后关闭并回调
 */
public class MyDialog5 extends CenterDialog {

    private OnCenterItemClickListener listener;

    public MyDialog5(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems);
        // 需要用户在按钮中做出选择，返回键和点外面都不关闭
        setCancelable(false);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(MyDialog5 dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemClick(View view) {
        // The listener has to be set before any click, since it is called unchecked.
        dismiss();
        listener.OnCenterItemClick(this, view);
    }
}
