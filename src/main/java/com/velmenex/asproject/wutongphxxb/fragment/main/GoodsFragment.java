/*
 * Hosts a tabbed pager of four goods-order list pages inside this fragment. onCreateView inflates
 * the layout. initView then finds the tab strip and the pager. initFragment builds the child pages
 * and their titles and attaches them through a TabAdapter. initData installs a page listener. This
 * order matters because each step uses fields set by the one before it. The four child pages are
 * also kept in their own fields, so the listener can tell the page that has just become visible.
 */
package com.velmenex.asproject.wutongphxxb.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.TabAdapter;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.fragment.goods.fragment.BaseGoodsFragment;
import com.velmenex.asproject.wutongphxxb.fragment.goods.fragment.DoneGoodsFragment;
import com.velmenex.asproject.wutongphxxb.fragment.goods.fragment.NewsGoodsFragment;
import com.velmenex.asproject.wutongphxxb.fragment.goods.fragment.RobGoodsFragment;
import com.velmenex.asproject.wutongphxxb.fragment.goods.fragment.ThrowGoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment {
    private List<BaseGoodsFragment> list;
    private List<String> listTitle;

    private NewsGoodsFragment newsGoodsFragment;
    private RobGoodsFragment robGoodsFragment;
    private DoneGoodsFragment doneGoodsFragment;
    private ThrowGoodsFragment throwGoodsFragment;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root gets no layout params from the container; the
        // result is kept in rootView for initView to search.
        rootView = inflater.inflate(R.layout.fragment_goods, null);
        initView();
        initFragment();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        tabLayout = getChildView(rootView, R.id.tab_goods);
        viewPager = getChildView(rootView, R.id.vp_goods);
    }

    private void initFragment() {
        newsGoodsFragment = new NewsGoodsFragment();
        doneGoodsFragment = new DoneGoodsFragment();
        robGoodsFragment = new RobGoodsFragment();
        throwGoodsFragment = new ThrowGoodsFragment();
        // Pages and titles are matched by index: the page at list position i is shown under
        // listTitle position i. Both lists must be appended in the same order, which is also the
        // order the page listener's switch assumes.
        list = new ArrayList<>();
        list.add(newsGoodsFragment);
        list.add(robGoodsFragment);
        list.add(doneGoodsFragment);
        list.add(throwGoodsFragment);
        listTitle = new ArrayList<>();
        listTitle.add("最新货单");
        listTitle.add("已抢单");
        listTitle.add("已承运");
        listTitle.add("已抛单");
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(3)));
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), list, listTitle);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps the other three pages alive beside the current one, so none of the
        // four pages is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is the pager position, so case 2 notifies doneGoodsFragment, which sits third
                // in list even though it is created second. Positions outside 0 to 3 fall through
                // with no call.
                switch (i) {
                    case 0:
                        newsGoodsFragment.onPageSelected();
                        break;
                    case 1:
                        robGoodsFragment.onPageSelected();
                        break;
                    case 2:
                        doneGoodsFragment.onPageSelected();
                        break;
                    case 3:
                        throwGoodsFragment.onPageSelected();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
}
