/*
 * Shows a centered dialog whose layout and clickable child ids are given to the constructor.
 * onCreate inflates the layout, sets the window width to four fifths of the screen and registers
 * this dialog as click listener on each listed id, and onClick hands every click to the subclass
 * through onItemClick.
 */
package com.altero.huaxiu.view.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.altero.huaxiu.R;

/**
 * 居中的提示框：布局和要监听的控件id由调用者给出，点击其中的控件时交给 onItemClick
 */
abstract class CenterDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;      //布局文件id
    private int[] listenedItems;  //要监听点击的控件id

    CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is changed; for example a 1080 pixel wide screen gives 1080 * 4 / 5 = 864
        // pixels.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        for (int id : listenedItems) {
            // Runs after setContentView, so each id must exist in that layout, otherwise
            // findViewById returns null and this throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        onItemClick(view);
    }

    abstract void onItemClick(View view);
}
