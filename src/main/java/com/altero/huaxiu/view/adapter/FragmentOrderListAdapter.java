/*
 * Backs a pager whose pages are the given fragments. Each page's title comes from the array entry
 * at the same index. Both collections are indexed by the same position, so they need matching
 * length and order.
 */
package com.altero.huaxiu.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: one fragment per tab, titled from the array in the same order.
 */
public class FragmentOrderListAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;
    private String[] titles;

    public FragmentOrderListAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED; the
        // other pages stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If titles is shorter than list, a page with no title entry throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
