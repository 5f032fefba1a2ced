/*
 * Shows the goods orders as three swipeable pages, held in newFragment, orderFragment and
 * cancelFragment, under a three-tab header. The first page shown comes from the "ITEM_POS" intent
 * extra. Tab taps and swipes both end in onPageSelected, which recolours the header through
 * flushTop. The activity is registered on the default EventBus from onCreate to onDestroy. While
 * registered, the "EVENT_FLAG_FLUSH_GOODS_ORDER" string makes all three pages reload.
 */
package com.velmenex.asproject.wutongphxxb.newgoodsorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutmine.GoodsCallRecordActivity;
import com.velmenex.asproject.wutongphxxb.adapter.MyPageAdapter;
import com.velmenex.asproject.wutongphxxb.base.BaseWTNewActivity;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityMyGoodsOrderBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGoodsOrderActivity extends BaseWTNewActivity<ActivityMyGoodsOrderBinding> implements View.OnClickListener {

    /**
     * The page fragments are also kept in fields so that event() can call them directly; they must
     * be the same instances the adapter holds.
     */
    private GoodsOrderNewFragment newFragment; // 待确认
    private GoodsOrderFragment orderFragment; // 已接单
    private GoodsOrderCancelFragment cancelFragment; // 已取消
    private MyPageAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an already registered subscriber registers again, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewPager();
        initClick();
    }


    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        list.add(newFragment = new GoodsOrderNewFragment());
        list.add(orderFragment = new GoodsOrderFragment());
        list.add(cancelFragment = new GoodsOrderCancelFragment());
        pageAdapter = new MyPageAdapter(this, list);
        binding.vp.setAdapter(pageAdapter);
        // All three pages are kept, since the refresh event reloads each of them.
        binding.vp.setOffscreenPageLimit(2);
        // setCurrentItem from a tab tap also triggers onPageSelected, so header highlighting is
        // done only here.
        binding.vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                flushTop(position);
            }
        });
        // Posting delays the jump until the pager has been laid out. A missing extra gives page 0,
        // and ViewPager2 clamps out-of-range values into 0..2.
        binding.vp.post(() -> {
            binding.vp.setCurrentItem(getIntent().getIntExtra("ITEM_POS", 0));
        });

    }

    private void initClick() {
        binding.fl1.setOnClickListener(this);
        binding.fl2.setOnClickListener(this);
        binding.fl3.setOnClickListener(this);
        binding.tvRight.setOnClickListener(this);
        binding.imBack.setOnClickListener(this);
    }

    /**
     * A tab's label turns blue and its underline shows only when its index equals position; the
     * others turn grey and hide. For example, position 1 gives tv2 blue with v2 visible, while
     * tv1/tv3 are grey with v1/v3 gone. A value outside 0..2 highlights no tab.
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
    protected int getLayoutId() {
        return R.layout.activity_my_goods_order;
    }

    @Override
    public void onClick(View v) {
        // The three tab frames map to pages 0, 1 and 2; tv_right opens the call record screen and
        // im_back closes this screen.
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
                startActivity(new Intent(this, GoodsCallRecordActivity.class));
                break;
            case R.id.im_back:
                finish();
                break;


        }
    }

    /**
     * This receives every String posted to the default bus, but it acts only on the refresh tag.
     * It needs the fields set by initViewPager, which onCreate runs right after registering.
     */
    @Subscribe
    public void event(String eventTag) {
        if ("EVENT_FLAG_FLUSH_GOODS_ORDER".equals(eventTag)) {
            newFragment.requestNewOrderData(true);
            orderFragment.requestReceiveOrderData(true);
            cancelFragment.requestCancelOrderData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is balanced by the registration in onCreate, so the subscriber is never left on the
        // bus after the screen is gone.
        EventBus.getDefault().unregister(this);
    }
}
