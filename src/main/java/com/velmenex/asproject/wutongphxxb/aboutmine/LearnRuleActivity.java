/*
 * Shows two join-information pages, an advantages fragment and a conditions fragment, in a
 * ViewPager driven by a FragmentPagerAdapter and linked to a TabLayout. onCreate calls initView to
 * find the views and set the back button and title, and then initData to build the fragment and
 * title lists. Both lists are passed to the adapter, and the tab strip is bound to the pager.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LearnRuleActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView tvTitle;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private AdvantageFragment advantageFragment;
    private ConditionFragment conditionFragment;

    private List<BaseFragment> list;
    private List<String> listTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_rule);
        initView();
        initData();
    }

    private void initView() {
        imgBack = (ImageView) getView(R.id.im_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("了解加盟");

        tabLayout = (TabLayout) getView(R.id.tab_learn_rule);

        viewPager = (ViewPager) getView(R.id.vp_learn_rule);

    }

    private void initData() {
        advantageFragment = new AdvantageFragment();
        conditionFragment = new ConditionFragment();

        list = new ArrayList<>();
        list.add(advantageFragment);
        list.add(conditionFragment);

        listTitle = new ArrayList<>();
        listTitle.add("物通优势");
        listTitle.add("加盟条件");

        // Tabs are added here by hand, but the labels on screen come from the adapter's
        // getPageTitle once setupWithViewPager runs below.
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(1)));


        // The adapter keeps these same list instances rather than copies, so index i in list must
        // match index i in listTitle.
        LearnRuleTabAdapter adapter = new LearnRuleTabAdapter(getSupportFragmentManager(), list, listTitle);

        viewPager.setAdapter(adapter);
        // Keeps pages up to two positions away alive, which covers both pages here, so neither
        // fragment is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Pages come from fragmentList by position, and titles come from titleList at the same index.
     * A title list shorter than the fragment list would throw in getPageTitle.
     */
    class LearnRuleTabAdapter extends FragmentPagerAdapter {


        private List<BaseFragment> fragmentList;
        private List<String> titleList;

        public LearnRuleTabAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
