/*
 * Two-button permission prompt whose message comes from setContent; each button only calls back to
 * a listener set by the caller, and neither dismisses the dialog itself. refresh runs in onCreate
 * and again after each show, so content changed between shows appears the next time the dialog
 * opens.
 */
package com.altero.huaxiu.view.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.altero.huaxiu.R;

public class PermissionDialog extends Dialog {
    private TextView tv_hint;
    private Button btn_diss, btn_add;
    /**
     * May be set before the dialog is created; it is read only in refresh, once views exist.
     */
    private String content;
    private OnItemClickListener startListener;
    private OnItemClickListener canelListener;

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        initView();
        refresh();
    }

    private void refresh() {
        tv_hint.setText(content);
    }

    private void initView() {
        tv_hint = findViewById(R.id.tv_hint);
        btn_diss = findViewById(R.id.btn_diss);
        btn_add = findViewById(R.id.btn_add);
        btn_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel listener must be set before this button is tapped.
                canelListener.onItemClick();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start listener follows the same rule.
                startListener.onItemClick();
            }
        });
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStartListener(OnItemClickListener startListener) {
        this.startListener = startListener;
    }

    public void setCanelListener(OnItemClickListener canelListener) {
        this.canelListener = canelListener;
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show() has already run onCreate, so the text is set twice; on
        // later shows this is the only refresh.
        this.refresh();
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

}
