/*
 * Suggests full email addresses made from the part typed before the @ plus a fixed list of domain
 * suffixes. Each filtering pass rebuilds the adapter's list, then the default filter keeps only
 * entries matching what was typed.
 */
package com.altero.huaxiu.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * 邮箱输入框：输入用户名后提示常用邮箱后缀
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final String[] EMAIL_SUFFIXES = {
            "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "yeah.net",
            "foxmail.com", "aliyun.com", "139.com", "gmail.com", "outlook.com", "hotmail.com"
    };

    private ArrayAdapter<String> adapter;

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.autoCompleteTextViewStyle);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line);
        setAdapter(adapter);
        // Suggestions start after the first character.
        setThreshold(1);
    }

    //按 @ 前面的用户名生成候选，再由适配器按已输入的内容筛选
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String s = text.toString();
        int at = s.indexOf("@");
        String name = at == -1 ? s : s.substring(0, at);
        // Turned off so clear and each add don't notify one by one; a single notify follows the
        // loop.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        // Empty text or text starting with @ gives an empty name, so nothing is suggested.
        if (name.length() > 0) {
            for (String suffix : EMAIL_SUFFIXES) {
                adapter.add(name + "@" + suffix);
            }
        }
        adapter.notifyDataSetChanged();
        super.performFiltering(text, keyCode);
    }
}
