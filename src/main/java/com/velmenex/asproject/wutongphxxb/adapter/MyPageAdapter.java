/*
 * Hands ViewPager2 the fragments of a list built by the caller. The page count is the list size,
 * and the list is kept by reference.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages backed by an already built list of fragments.
 */
public class MyPageAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public MyPageAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    public MyPageAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance, so the same fragment object is handed out again if a
        // page is recreated.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
