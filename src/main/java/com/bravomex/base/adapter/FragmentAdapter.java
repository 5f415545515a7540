/*
 * Feeds a ViewPager a list of fragments, with an optional title list for tabs. setData swaps the
 * fragments and notifies the pager. setTitles does not notify, so new titles appear only after the
 * next refresh.
 */
package com.bravomex.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, with optional tab titles.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<? extends Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, null, fragments);
    }

    public FragmentAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setData(List<? extends Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or one shorter than the fragments, gives null: three fragments
        // with two titles leave the third tab untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
