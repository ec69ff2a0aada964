/*
 * Keeps up to ten search terms as a JSON array string under one preferences key, newest first.
 * Reading and saving both reach the preferences through the top activity. With no open activity,
 * reads return an empty list and saves do nothing.
 */
package com.altero.huaxiu.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，保存在 SharedPreferences "superservice_ly" 中，最近的在前
 */
public class SearchUtils {

    private static final String KEY = "search_history";
    private static final int MAX_SIZE = 10;

    public static List<String> getSearchHistory() {
        List<String> list = new ArrayList<>();
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return list;
        }
        try {
            // If parsing fails, the error is logged and the list read so far, usually empty, is
            // returned.
            JSONArray array = new JSONArray(sp.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveSearchHistory(String text) {
        SharedPreferences sp = getPreferences();
        if (sp == null || text.length() == 0) {
            return;
        }
        List<String> list = getSearchHistory();
        // Removing first moves a repeated term to the front: [a, b, c] saved with b becomes [b, a,
        // c]. With ten terms stored, a new term drops the oldest.
        list.remove(text);
        list.add(0, text);
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size() && i < MAX_SIZE; i++) {
            array.put(list.get(i));
        }
        sp.edit().putString(KEY, array.toString()).commit();
    }

    //调用者都是打开着的页面，用当前页面取得 SharedPreferences
    private static SharedPreferences getPreferences() {
        if (ActivityCollector.activities.isEmpty()) {
            return null;
        }
        return ActivityCollector.activities.get(ActivityCollector.activities.size() - 1)
                .getSharedPreferences("superservice_ly", Context.MODE_PRIVATE);
    }
}
