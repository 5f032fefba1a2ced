/*
 * Feeds a ViewPager from a fragment list given at construction, with tab titles taken from a
 * second list at the same index.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; titles[i] is the tab text of fragments[i].
 */
public class TabAdapter extends FragmentPagerAdapter {

    /**
     * fragments and titles are index-aligned, and getCount uses only fragments.size(), so titles
     * needs at least as many entries as fragments.
     */
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public TabAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one. FragmentPagerAdapter asks for it
        // only when it holds no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
