/*
 * Keeps open activities in a static list in the order they were added. The last entry counts as
 * the top page, both here in getActivity and in SearchUtils.
 */
package com.altero.huaxiu.model.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的Activity
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // remove drops the first matching entry and does nothing if the activity was never added.
        activities.remove(activity);
    }

    /**
     * 当前最上层页面的名字，例如 "view.activity.TheorderdetailsActivity"：调用方都以
     * "view.activity." 加类名来比较和注册（WXPayEntryActivity 也是）；没有打开的页面时为 ""。
     */
    public static String getActivity() {
        if (activities.isEmpty()) {
            return "";
        }
        return "view.activity." + activities.get(activities.size() - 1).getClass().getSimpleName();
    }
}
