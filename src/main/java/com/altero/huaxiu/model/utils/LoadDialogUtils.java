/*
 * Shows a message dialog in the MyDialog style. The caller keeps the returned Dialog and passes it
 * to closeDialog, which does nothing for null or already hidden dialogs.
 */
package com.altero.huaxiu.model.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altero.huaxiu.R;

/**
 * 加载中的对话框
 */
public class LoadDialogUtils {

    //创建并显示
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.load_dialog_utils, null);
        TextView tipText = view.findViewById(R.id.load_dialog_utils_tv);
        tipText.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.MyDialog);
        // The back key dismisses the dialog, but a touch outside it does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        loadingDialog.show();
        return loadingDialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
