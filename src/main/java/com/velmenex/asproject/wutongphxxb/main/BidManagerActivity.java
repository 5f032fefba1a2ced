/*
 * Hosts the bidding screen: a title bar whose right-hand menu opens BidMaxSetupActivity, and a
 * tabbed ViewPager filled from a list of fragments with matching titles. On creation it may also
 * send the user's last location to record a login time, if TimeUtils reports that one is due. Each
 * time the screen resumes, a one-off guide overlay appears while the stored NavigationConfig flag
 * is set. Dismissing the overlay clears that flag and saves it, so the guide stops appearing.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.google.android.material.tabs.TabLayout;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.ui.NavigationView;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：货源竞价
 */
public class BidManagerActivity extends BaseActivity {

    private ImageButton imgBack;//返回
    private TextView tvTitle;//标题
    private TextView tvMenu;
    private View viewPoint;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CarSourceBidFragment carSourceBidFragment;
    private SplineBidFragment splineBidFragment;
    private GoodSourceBidFragment goodSourceBidFragment;
    /**
     * Pages shown by the adapter; a fragment's index in this list is its pager position.
     */
    private List<BaseFragment> list;
    /**
     * Tab titles, read at the same index as the page in list.
     */
    private List<String> listTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置透明界面
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_manager);//货源竞价

        initView();

        updateLoginTime();
    }

    private void initView() {
        //设置界面标题
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("货源竞价");
        //返回主界面单击事件
        imgBack = (ImageButton) getView(R.id.im_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置标题右侧
        tvMenu = (TextView) getView(R.id.tv_menu_title_menu);
        viewPoint = getView(R.id.view_point);
        tvMenu.setText(R.string.max_setup);
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setClickable(false);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(BidManagerActivity.this, BidMaxSetupActivity.class));
            }
        });
        //初始化viewpager
        viewPager = (ViewPager) getView(R.id.vp_bid_manager);
        //初始化tab
        tabLayout = (TabLayout) getView(R.id.tab_bid_manager);

        carSourceBidFragment = new CarSourceBidFragment();
        splineBidFragment = new SplineBidFragment();
        goodSourceBidFragment = new GoodSourceBidFragment();
        list = new ArrayList<>();
        list.add(goodSourceBidFragment);
        listTitle = new ArrayList<>();
        listTitle.add("专线竞价");
        // setupWithViewPager later clears the tabs and rebuilds them from the adapter, so the
        // visible label comes from listTitle through getPageTitle.
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(0)));

        BidTabAdapter adapter = new BidTabAdapter(getSupportFragmentManager(), list, listTitle);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive as the user swipes.
        viewPager.setOffscreenPageLimit(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The menu shows only while page 0 is selected; every other position hides it.
                switch (position) {
                    case 0:
                        tvMenu.setVisibility(View.VISIBLE);
                        tvMenu.setClickable(false);
                        break;
                    case 1:
                        tvMenu.setVisibility(View.GONE);
                        tvMenu.setClickable(true);
                        break;
                    case 2:
                        tvMenu.setVisibility(View.GONE);
                        tvMenu.setClickable(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Links tab taps to pages in both directions; it must run after setAdapter so it has pages
        // to build tabs from.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 更新登录时间
     */
    private void updateLoginTime() {

        TimeUtils timeUtils = new TimeUtils(getApplicationContext());
        // The upload happens only when TimeUtils decides an update is due, so most launches send
        // nothing.
        boolean need = timeUtils.ifShouldUpdateLoginTime();
        if (need) {
            // Uses the last location kept on MyApplication rather than asking for a new fix.
            BDLocation bdLocation = ((MyApplication) getApplicationContext()).bdLocation;
            WtUserImpl wtUserImpl = new WtUserImpl(getApplicationContext());
            wtUserImpl.updateLoginTime(bdLocation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the guide comes back each time the screen returns until the
        // flag is cleared.
        NavigationConfig config = NavigationConfig.getNavigationConfig(getApplicationContext());
        if (null != config && config.isBidSetup()) {
            showNavigation();
        }

    }

    /**
     * 显示引导页
     */
    private void showNavigation() {
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        float[] positions = {display.getWidth(), display.getHeight(), display.getWidth(), 30};
        final NavigationView navigationView = new NavigationView(this);
        navigationView.show(this, R.style.Navigation, R.drawable.tip_bid_setup, "知道了", positions);
        navigationView.setListener(new NavigationView.NavigationClickListener() {
            @Override
            public void navigationClick() {
                // The overlay is removed first; the flag is then written back so later onResume
                // calls find isBidSetup false and skip the guide.
                navigationView.removeSelf();

                NavigationConfig navigationConfig = NavigationConfig.getNavigationConfig(getApplicationContext());
                if (null != navigationConfig) {
                    navigationConfig.setBidSetup(false);
                }
                NavigationConfig.updateNavigationConfig(getApplicationContext(), navigationConfig);
            }
        });
    }

    /**
     * Serves fragments and titles straight from the two lists given to it, so getCount and the
     * title index both follow the fragment list.
     */
    class BidTabAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;
        private List<String> titleList;

        public BidTabAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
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
