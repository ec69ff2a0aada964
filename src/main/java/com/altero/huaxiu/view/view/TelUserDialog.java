/*
 * Phone-number dialog: on each show, the number passed to setPhone fills an edit field. A call
 * button checks that number and hands it to the call listener, a toggle button switches the field
 * between locked and editable, and a close icon dismisses the dialog. Views are created in
 * onCreate during the first show, so refresh and getPhoneNummber depend on the dialog having been
 * shown.
 */
package com.altero.huaxiu.view.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.altero.huaxiu.R;

public class TelUserDialog extends Dialog {

    private EditText tel_user_dialog_phonenummber;
    private String phone;
    private Button tel_user_dialog_call;
    private ImageView tel_user_dialog_guanbi;
    private TextView tel_user_dialog_submit;

    public TelUserDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tel_user_dialog);
        initView();
    }

    private void initView() {
        tel_user_dialog_call = findViewById(R.id.tel_user_dialog_call);
        tel_user_dialog_phonenummber = findViewById(R.id.tel_user_dialog_phonenummber);
        tel_user_dialog_submit = findViewById(R.id.tel_user_dialog_submit);
        tel_user_dialog_guanbi = findViewById(R.id.tel_user_dialog_guanbi);
        tel_user_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle keeps its state in its own label: "完成" means the field is being
                // edited, and "修改" means it is locked.
                if (tel_user_dialog_submit.getText().toString().equals("完成")) {
                    // Only the length is checked: "13800000000" (11 characters) locks the field,
                    // while "1380000" shows the toast.
                    if (tel_user_dialog_phonenummber.getText().toString().length() == 11) {
                        tel_user_dialog_phonenummber.setGravity(Gravity.CENTER);
                        tel_user_dialog_phonenummber.setEnabled(false);
                        tel_user_dialog_submit.setText("修改");
                    } else {
                        Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unlocking clears the field and opens the keyboard, so a new number is typed
                    // from scratch.
                    tel_user_dialog_phonenummber.setEnabled(true);
                    showKeyboard(tel_user_dialog_phonenummber);
                    tel_user_dialog_phonenummber.setText("");
                    tel_user_dialog_phonenummber.setGravity(Gravity.LEFT);
                    tel_user_dialog_submit.setText("完成");
                }
            }
        });
        tel_user_dialog_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void refresh() {
        // String concatenation turns a phone that was never set into the text "null".
        tel_user_dialog_phonenummber.setText("" + phone);
        // The call listener is installed again on every show. It reads the field's current text,
        // not phone, so edits made in the dialog are what get passed on.
        tel_user_dialog_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tel_user_dialog_phonenummber.getText().toString().length() == 11) {
                    tel_user_dialog_phonenummber.setGravity(Gravity.CENTER);
                    // onCallClickListener must be set before the call button is tapped.
                    onCallClickListener.onItemClick("" + tel_user_dialog_phonenummber.getText().toString());
                } else {
                    Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNummber() {
        // Before the first show the field does not exist yet, so an empty string is returned.
        if (tel_user_dialog_phonenummber == null) {
            return "";
        }
        return "" + tel_user_dialog_phonenummber.getText().toString();
    }

    private OnItemClickListener onCallClickListener;

    public void setOnCallClickListener(OnItemClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    @Override
    public void show() {
        super.show();
        this.refresh();
    }

    public interface OnItemClickListener {
        void onItemClick(String username);
    }

    /**
     * 根据EditView获取焦点时，弹出软键盘
     */
    public void showKeyboard(final EditText mEtInput) {
        if (mEtInput != null) {
            // Focus is requested before showSoftInput because the input method attaches to the
            // focused view; a null field is ignored.
            mEtInput.setFocusable(true);
            mEtInput.setFocusableInTouchMode(true);
            mEtInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mEtInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEtInput, 0);
        }
    }
}
