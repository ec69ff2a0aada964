/*
 * Adds a hidden keypad view to the bottom of the activity's content frame and edits the bound
 * EditText directly through its Editable, at the cursor or over the selection. Tagged keys are
 * wired once at construction. attachTo picks the field and shows the pad, and a layout listener
 * hides the pad once that field stops being shown. OK and cancel hide the pad before calling their
 * optional callbacks.
 */
package com.altero.huaxiu.model.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.altero.huaxiu.R;

/**
 * 页面底部的数字键盘（0-9、小数点、删除、取消、确定），输入到 attachTo 绑定的输入框。
 * 绑定的输入框不再显示时（比如所在的面板被隐藏），键盘跟着隐藏。
 */
public class KeyboardUtil {

    private View keyboardView;
    private EditText editText;
    private OnOkClick onOkClick;
    private onCancelClick onCancelClick;

    public KeyboardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        keyboardView = LayoutInflater.from(activity).inflate(R.layout.keyboard_util, content, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.addView(keyboardView, params);
        keyboardView.setVisibility(View.GONE);
        bindKeys(keyboardView);
        // Runs after every layout pass of the content frame, so hiding a parent panel of the field
        // also hides the pad. It does nothing before attachTo or while the pad is already hidden.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (editText != null && keyboardView.getVisibility() == View.VISIBLE && !editText.isShown()) {
                    hideKeyboard();
                }
            }
        });
    }

    //每个按键的 tag 是它输入的字符，或 delete、cancel、ok
    private void bindKeys(View view) {
        // Walks the whole view tree, but only leaf views with a tag get a listener. Each tag must
        // be a String, or the cast in the listener throws ClassCastException.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindKeys(group.getChildAt(i));
            }
        } else if (view.getTag() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey((String) v.getTag());
                }
            });
        }
    }

    private void onKey(String key) {
        if (key.equals("ok")) {
            hideKeyboard();
            if (onOkClick != null) {
                onOkClick.onOkClick();
            }
            return;
        }
        if (key.equals("cancel")) {
            hideKeyboard();
            if (onCancelClick != null) {
                onCancelClick.onCancellClick();
            }
            return;
        }
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // Selection offsets are -1 when the field has no selection, so they are clamped to 0. min
        // and max handle a selection made backwards.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (key.equals("delete")) {
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                // With no selection, delete removes the character before the cursor, so 12.5 with
                // the cursor at the end becomes 12.; at position 0 nothing happens.
                editable.delete(start - 1, start);
            }
        } else {
            // A typed key replaces any selection: in 12.5 with "2." selected, key 7 gives 175.
            // Input filters set on the field, such as DecimalDigitsInputFilter, still run on this
            // replace.
            editable.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    //绑定输入框并显示键盘，系统输入法不弹出
    public void attachTo(EditText editText) {
        this.editText = editText;
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    public void setOnCancelClick(onCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    public interface OnOkClick {
        void onOkClick();
    }

    public interface onCancelClick {
        void onCancellClick();
    }
}
