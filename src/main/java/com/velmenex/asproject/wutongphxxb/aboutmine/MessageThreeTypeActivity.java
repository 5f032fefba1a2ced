/*
 * Shows the user's messages as two swipeable pages, unread and read, each a NewMsgListFragment
 * told which set to load through an "isRead" argument of "0" or "1". updataUi picks the screen
 * title from the optional "message_type" intent extra. initView must run before initData, because
 * initData fills the pager and tabs and needs the bound views. A TabLayout is linked to the
 * ViewPager, and selecting a tab asks the matching fragment to request its list again; the back
 * icon closes the screen.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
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
import com.velmenex.asproject.wutongphxxb.ui.NewMsgListFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageThreeTypeActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivBack;
    private TextView tvTitle;
    private TabLayout tlMsg;
    private ViewPager vpMsg;
    /**
     * Values accepted in the "message_type" extra; updataUi maps each one to a title, and they are
     * Strings so the switch can compare them directly.
     */
    public static final String MESSAGE_GOODS = "0";
    public static final String MESSAGE_LEAVE = "1";
    public static final String MESSAGE_SYSTEM = "2";
    /**
     * Indexed by pager position: entry 0 is the unread list and entry 1 the read list. listTitle
     * uses the same order, and MiAdapter reads both lists.
     */
    private List<BaseFragment> fragmentList;
    private List<String> listTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_leave);
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) getView(R.id.im_back);
        tvTitle = (TextView) getView(R.id.tv_title);
        tlMsg = (TabLayout) getView(R.id.tab_leave_msg);
        vpMsg = (ViewPager) getView(R.id.vp_msg);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        final NewMsgListFragment fragmentNewsMsgUnread = new NewMsgListFragment();//未读
        final NewMsgListFragment fragmentNewsMsgReaded = new NewMsgListFragment();//已读
        Bundle bundleUnread = new Bundle();
        // This argument is the only difference between the two fragments: "0" here, "1" for the
        // second one.
        bundleUnread.putString("isRead", 0 + "");
        fragmentNewsMsgUnread.setArguments(bundleUnread);
        Bundle bundleReaded = new Bundle();
        bundleReaded.putString("isRead", 1 + "");
        fragmentNewsMsgReaded.setArguments(bundleReaded);
        fragmentList.add(fragmentNewsMsgUnread);
        fragmentList.add(fragmentNewsMsgReaded);

        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("message_type");
        // Checked because a switch on a null String throws NullPointerException; without the extra
        // the title keeps its layout value.
        if (stringExtra!=null){
            updataUi(stringExtra);
        }

        listTitle = new ArrayList<>();
        listTitle.add("未读消息");
        listTitle.add("已读消息");
        tlMsg.addTab(tlMsg.newTab().setText(listTitle.get(0)));
        tlMsg.addTab(tlMsg.newTab().setText(listTitle.get(1)));
        vpMsg.setAdapter(new MiAdapter(getSupportFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter, so the visible tab texts come
        // from getPageTitle, which returns the same listTitle strings.
        tlMsg.setupWithViewPager(vpMsg);
        tlMsg.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matching is by text: a tab whose text equals the first title reloads the unread
                // list, and any other tab reloads the read list.
                if (tab.getText().toString().equals(listTitle.get(0))) {
                    fragmentNewsMsgUnread.requestNewMsgListData(true);
                }else {
                    fragmentNewsMsgReaded.requestNewMsgListData(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Unknown values fall to default and leave the title unchanged, e.g. "3" does nothing.
     */
    public void updataUi(final String stringExtra){
        switch (stringExtra){
            case MESSAGE_GOODS:
                tvTitle.setText("我的最新货源");
                break;
            case MESSAGE_LEAVE:
                tvTitle.setText("我的留言");
                break;
            case MESSAGE_SYSTEM:
                tvTitle.setText("系统消息");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Serves pages and titles by position from the activity's fragmentList and listTitle.
     */
    private class MiAdapter extends FragmentPagerAdapter{


        public MiAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitle.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two fragments and two titles; a third page would also
            // need this count raised, or getItem would never be asked for it.
            return 2;
        }
    }
}
