/*
 * Puts two fragments in a ViewPager with TabLayout tabs. The adapter hands out the entries of
 * fragments by position, and each tab label comes from titles at the same index.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.ui.fragments.PublishBetterLibraryFragment;
import com.velmenex.asproject.wutongphxxb.ui.fragments.PublishGoodLibraryFragment;

/**
 * The shippers' company library: two pages, the quality members ("youzhi",
 * PublishBetterLibraryFragment) and the ordinary ones ("putong", PublishGoodLibraryFragment).
 */
public class PublishGoodLibraryActivity extends BaseActivity {

    /**
     * Both arrays are read by position, so they must keep the same length and order; getCount uses
     * fragments.length.
     */
    private final Fragment[] fragments = {new PublishBetterLibraryFragment(), new PublishGoodLibraryFragment()};
    private final String[] titles = {"优质企业", "普通企业"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_good_library);
        getView(R.id.imb_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = getView(R.id.vp_publish_library);
        // With this behaviour only the page on screen reaches the resumed state; the other stays
        // at most started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager calls getItem only when the fragment manager holds no fragment for
                // this position yet. After recreation, the fragment shown may therefore not be the
                // instance from this array.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = getView(R.id.tab_publish_library);
        // setupWithViewPager builds the tabs from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
