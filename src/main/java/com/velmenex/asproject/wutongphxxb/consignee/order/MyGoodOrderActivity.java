/*
 * Hosts three OrderListFragment pages in a ViewPager linked to a TabLayout. Each fragment gets a
 * "tag" argument of "0", "1" or "2". The same position gives the tab titles 全部, 运输中 and 已签收, so
 * each tag lines up with its title.
 */
package com.velmenex.asproject.wutongphxxb.consignee.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 卸货方
 * 货单界面
 */
public class MyGoodOrderActivity extends BaseActivity {

    private OrderListFragment first;
    private OrderListFragment second;
    private OrderListFragment third;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_good_order);
        initTitle();
        initView();
    }


    private void initTitle() {
        ((TextView) getView(R.id.tv_title)).setText("我的货单");
        ImageView imBack = getView(R.id.im_back);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //ViewPager
        ViewPager vpContent = getView(R.id.vp_content);
        //3个Fragment
        first = new OrderListFragment();
        // The fragment reads the "tag" string to tell which list this page shows; the values
        // follow the page positions.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "0");
        first.setArguments(bundle);
        second = new OrderListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("tag", "1");
        second.setArguments(bundle1);
        third = new OrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("tag", "2");
        third.setArguments(bundle2);

        // The list order fixes each page's position, and getPageTitle relies on that same order
        // for its titles.
        List<Fragment> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        list.add(third);
        // FragmentPagerAdapter serves the prebuilt fragments by position through the support
        // fragment manager.
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                switch (position) {
                    case 0:
                        return "全部";
                    case 1:
                        return "运输中";
                    case 2:
                        return "已签收";
                }
                // Positions outside 0 to 2 get an empty title; with three fragments none occur.
                return "";
            }
        });

        // Tab与ViewPager联动
        TabLayout tabHead = getView(R.id.tab_head);
        // Linking builds one tab for each adapter page, titled from getPageTitle, and keeps swipes
        // and tab taps in step.
        tabHead.setupWithViewPager(vpContent);

    }

}
