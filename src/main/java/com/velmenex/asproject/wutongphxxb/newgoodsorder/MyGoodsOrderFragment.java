/*
 * Embeds the same three-page order view as a fragment of another screen, using the BaseWTFragment
 * hooks. init registers on EventBus, initView builds the pages, and initClick wires the tabs and
 * the page callback. Unlike the standalone screen, it has no back button and no start-page extra,
 * so it opens on page 0. When it is hidden, it dismisses the PopupLianXi singleton.
 */
package com.velmenex.asproject.wutongphxxb.newgoodsorder;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutmine.GoodsCallRecordActivity;
import com.velmenex.asproject.wutongphxxb.adapter.MyPageAdapter;
import com.velmenex.asproject.wutongphxxb.base.BaseWTFragment;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentMyGoodsOrderBinding;
import com.velmenex.asproject.wutongphxxb.popup.PopupLianXi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGoodsOrderFragment extends BaseWTFragment<FragmentMyGoodsOrderBinding> implements View.OnClickListener {


    /**
     * These are kept so event() can reach the same page instances that the adapter holds.
     */
    private GoodsOrderNewFragment newFragment; // 待确认
    private GoodsOrderFragment orderFragment; // 已接单
    private GoodsOrderCancelFragment cancelFragment; // 已取消
    private MyPageAdapter pageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_goods_order;
    }

    @Override
    protected void init() {
        // The check prevents the duplicate-registration exception if init runs again on the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void initView() {
        List<Fragment> list = new ArrayList<>();
        list.add(newFragment = new GoodsOrderNewFragment());
        list.add(orderFragment = new GoodsOrderFragment());
        list.add(cancelFragment = new GoodsOrderCancelFragment());
        // The adapter receives this fragment, not an activity, as its owner.
        pageAdapter = new MyPageAdapter(this, list);
        binding.vp.setAdapter(pageAdapter);
        // All three pages are kept, since the refresh event reloads each of them.
        binding.vp.setOffscreenPageLimit(2);
    }

    /**
     * Nothing is loaded here; within this class, the only reload path is event().
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {
        binding.tvRight.setOnClickListener(this);
        binding.fl1.setOnClickListener(this);
        binding.fl2.setOnClickListener(this);
        binding.fl3.setOnClickListener(this);
        // Swipes and tab taps both arrive here, so flushTop is the single place that sets the
        // header state.
        binding.vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                flushTop(position);
            }
        });
    }

    /**
     * Only the tab whose index matches is blue and underlined. For example, position 2 gives tv3
     * blue with v3 visible and the rest grey and hidden.
     */
    private void flushTop(int position) {
        binding.tv1.setTextColor(getResources().getColor(position == 0 ? R.color.blue0d79ff : R.color.black333848));
        binding.tv2.setTextColor(getResources().getColor(position == 1 ? R.color.blue0d79ff : R.color.black333848));
        binding.tv3.setTextColor(getResources().getColor(position == 2 ? R.color.blue0d79ff : R.color.black333848));
        binding.v1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.v2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        binding.v3.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_1:
                binding.vp.setCurrentItem(0);
                break;
            case R.id.fl_2:
                binding.vp.setCurrentItem(1);
                break;
            case R.id.fl_3:
                binding.vp.setCurrentItem(2);
                break;
            case R.id.tv_right:
                // mActivity is the Context for the Intent, since a fragment is not a Context
                // itself.
                startActivity(new Intent(mActivity, GoodsCallRecordActivity.class));
                break;

        }
    }

    /**
     * Only the refresh tag triggers a reload, and then all three pages reload regardless of which
     * one is visible.
     */
    @Subscribe
    public void event(String eventTag) {
        if ("EVENT_FLAG_FLUSH_GOODS_ORDER".equals(eventTag)) {
            newFragment.requestNewOrderData(true);
            orderFragment.requestReceiveOrderData(true);
            cancelFragment.requestCancelOrderData(true);
        }
    }

    /**
     * This runs when the fragment is hidden or shown through a fragment transaction. Hiding
     * dismisses the contact popup singleton so it does not stay over the next screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            PopupLianXi.getInstance().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only if init actually registered this instance.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
