/*
 * Shows the user's coupon-issuing panel: whether issuing is switched on, the count of linked
 * lines, and a paged list of issued coupons with pull-to-refresh and load-more. Each GetCouponList
 * request returns both the header state and one page of rows. isClear decides whether the page
 * replaces or extends the adapter data, and page holds the page number, which is stepped back when
 * a load-more fails. Switching issuing on goes through a popup; switching it off needs a
 * confirmation and a 24-hour wait after the last change. editOpen then posts the change and
 * reloads. onResume reloads only while isUpdate is set, which starts true and is set again before
 * the linked-line screen opens.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTActivityManager;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyCouponAdapter;
import com.velmenex.asproject.wutongphxxb.bean.CouponResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.popup.BasePopup;
import com.velmenex.asproject.wutongphxxb.popup.PopupCoupon;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的优惠券
 */

public class CouponActivity extends BaseActivity {


    private LinearLayout ll_line, ll_empty;
    private ImageView iv_open;
    private LinearLayout ll_coupon;
    private TextView tv_gl_line, tv_line, tv_coupon1, tv_coupon2;
    private RecyclerView rl;
    private MyCouponAdapter adapter;
    private SmartRefreshLayout srl;
    /**
     * True when the server reports couponstate 1; it drives the styling in flushData and the
     * choice made when iv_open is tapped.
     */
    private boolean isOpen;
    /**
     * Milliseconds parsed from the server's update_time, used to block switching issuing off
     * within 24 hours of that time.
     */
    private long updateTime;
    /**
     * True means the next response replaces the rows; only load-more sets it false, and every
     * response resets it to true.
     */
    private boolean isClear = true;
    /**
     * Starts true so the first onResume loads the data; later resumes reload only after it is set
     * again.
     */
    private boolean isUpdate = true;
    private int page = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means returning from a dialog or another screen does not reload
        // unless something set it again.
        if (isUpdate) {
            isUpdate = false;
            page = 1;
            initData(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        init();
        initClick();
    }

    private void initClick() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFail steps it back because isClear is
                // false.
                isClear = false;
                page++;
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh does not show the progress dialog, since the pull indicator is already
                // visible; isClear is already true here, so the rows are replaced.
                page = 1;
                initData(false);
            }
        });
    }

    private void initData(boolean isShow) {
        if (isShow) {
            showProgressDialog();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "GetCouponList");
        map.put("pid", String.valueOf(page));
        map.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService()
                .requestCouponData(map)
                .enqueue(new BaseCallback<BaseResult<CouponResult>>() {
                    @Override
                    protected void onSuccess(BaseResult<CouponResult> result) {
                        if (isShow) {
                            dismissProgressDialog();
                        }
                        // The refresh and load-more indicators are stopped before any early
                        // return, so a null result cannot leave them spinning.
                        srl.finishRefresh().finishLoadMore();
                        if (result == null) {
                            return;
                        }
                        CouponResult data = result.getData();
                        ll_line.setVisibility(data.isRelationline() ? View.VISIBLE : View.GONE);
                        // The server time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into
                        // epoch milliseconds for the 24-hour check in onClick.
                        updateTime = Tools.getLongTime(data.getUpdate_time(), "yyyy-MM-dd HH:mm:ss");
                        isOpen = data.getCouponstate() == 1;
                        flushData();
                        tv_line.setText("/" + data.getCouponallcount());
                        tv_gl_line.setText(String.valueOf(data.getLinecount()));
                        // The linked-line count is blue when positive and gray when zero.
                        tv_gl_line.setTextColor(getResources().getColor(data.getLinecount() > 0 ? R.color.blue0D79FF : R.color.gray7e7e88));
                        // A non-empty page re-enables load-more. An empty page disables it and
                        // clears the rows only when it replaces the list.
                        if (data.getListdata() != null && data.getListdata().size() > 0) {
                            srl.setEnableLoadMore(true);
                            if (isClear) {
                                adapter.setNewData(data.getListdata());
                            } else {
                                adapter.addData(data.getListdata());
                            }
                        } else {
                            srl.setEnableLoadMore(false);
                            if (isClear) {
                                adapter.setNewData(new ArrayList<>());
                            }
                        }
                        // The empty view depends on all rows in the adapter, so an empty load-more
                        // page still keeps the earlier rows visible.
                        ll_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        rl.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                        isClear = true;
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        if (isShow) {
                            dismissProgressDialog();
                        }
                        srl.finishRefresh().finishLoadMore();
                        // Only a failed load-more is rolled back: if page 3 fails, page returns to
                        // 2, so the next load-more asks for 3 again.
                        if (!isClear) {
                            page--;
                        }
                        isClear = true;
                        showShortString(msg);
                    }
                });
        // The listener is set again on each load; it reads the row at the tapped position from the
        // current adapter data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_phone:
                        // A coupon with no cell number only shows a toast; otherwise the number is
                        // dialed and operType 4 is reported for that coupon id, with only failures
                        // shown.
                        if (TextUtils.isEmpty(CouponActivity.this.adapter.getData().get(position).getCell())) {
                            ToastUtils.showToast("未获取到手机号");
                        } else {
                            PhoneUtils.callPhone(CouponActivity.this, CouponActivity.this.adapter.getData().get(position).getCell());
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("operObj", "ManageCoupon");
                            params.put("operType", "4");
                            params.put("id", String.valueOf(CouponActivity.this.adapter.getData().get(position).getId()));
                            params.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                            HttpUtil.Companion.getInstance().getService().editOpenCouponData(params)
                                    .enqueue(new BaseCallback<BaseResult<String>>() {
                                        @Override
                                        protected void onSuccess(BaseResult<String> result) {

                                        }

                                        @Override
                                        protected void onFail(int code, String msg) {
                                            ToastUtils.showToast(msg);
                                        }
                                    });
                        }

                        break;
                    default:
                        break;

                }
            }
        });
    }

    private void flushData() {
        // Every issuing-dependent style switches together on isOpen, so call this again whenever
        // isOpen changes.
        iv_open.setImageResource(isOpen ? R.mipmap.s_kai : R.mipmap.s_guan);
        ll_coupon.setBackgroundResource(isOpen ? R.mipmap.bg_red : R.mipmap.bg_gray);
        tv_coupon1.setTextColor(getResources().getColor(isOpen ? R.color.jinhuang : R.color.grayA1A1A1));
        tv_coupon2.setTextColor(getResources().getColor(isOpen ? R.color.jinhuang : R.color.grayA1A1A1));
    }

    private void init() {
        ll_line = findViewById(R.id.ll_line);
        ll_empty = findViewById(R.id.ll_empty);
        srl = findViewById(R.id.srl);
        iv_open = findViewById(R.id.iv_open);
        ll_coupon = findViewById(R.id.ll_coupon);
        tv_line = findViewById(R.id.tv_line);
        tv_gl_line = findViewById(R.id.tv_gl_line);
        tv_coupon1 = findViewById(R.id.tv_coupon1);
        tv_coupon2 = findViewById(R.id.tv_coupon2);
        rl = findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCouponAdapter();
        adapter.bindToRecyclerView(rl);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_title_back:
                ifFinish();
                break;
            case R.id.ll_line:
                // The linked-line screen opens only while issuing is on; isUpdate makes the return
                // trip reload the counts.
                if (isOpen) {
                    isUpdate = true;
                    startActivity(new Intent(this, RelateLineActivity.class));
                } else {
                    ToastUtils.showToast("请先开启发放优惠券功能");
                }
                break;
            case R.id.ll_add:
                // This popup is created without a callback, so it only shows information.
                PopupCoupon.getInstance().create(this, false).show();
                break;
            case R.id.iv_open:
                if (!isOpen) {
                    // Switching on happens only through the popup's callback, which then calls
                    // editOpen.
                    PopupCoupon.getInstance().create(this, true).setCallBack(new BasePopup.CallBack() {
                        @Override
                        public void clickListener(View view) {
                            editOpen();
                        }
                    }).show();
                } else {
                    // Elapsed time is cut to whole hours: 5.5 hours is 19,800,000 ms, which
                    // becomes 19800 s, then 330 min, then 5 h, so the toast says 19 hours remain.
                    long time = System.currentTimeMillis() - updateTime;
                    if (time > 24 * 60 * 60 * 1000) {
                        DialogUtils.showDialog(CouponActivity.this, "确定不再发放优惠券？", "已领取过的优惠券，可以在有效期内正常使用", "确定", "取消", 0, new DialogUtils.CallBack() {
                            @Override
                            public void onClickListener(boolean cancel) {
                                if (!cancel) {
                                    editOpen();
                                }
                            }
                        });
                    } else {
                        time /= 1000;
                        time /= 60;
                        time /= 60;
                        ToastUtils.showToast("发放优惠券一天内不支持关闭，请在" + (24 - time) + "小时后再尝试哦");
                    }

                }
                break;
        }
    }

    private void editOpen() {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("operObj", "ManageCoupon");
        // Sends "0" while issuing is on and "1" while it is off, so each call asks for the
        // opposite of the current state.
        map.put("operType", isOpen ? "0" : "1");
        map.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        HttpUtil.Companion.getInstance().getService()
                .editOpenCouponData(map)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        // On success the progress dialog is not dismissed here; the reload shows
                        // its own dialog and its callbacks dismiss it, and the reload also
                        // refreshes isOpen and updateTime.
                        initData(true);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // On failure, isOpen and the UI stay as they were and the message is shown.
                        dismissProgressDialog();
                        showShortString(msg);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        ifFinish();
    }

    private void ifFinish() {
        // When the main screen is not running, it is started before this screen finishes, so
        // leaving does not close the app's last screen.
        if (!WTActivityManager.INSTANCE.existMain()) {
            startActivity(new Intent(this, PhxxbMainViewActivity.class));
        }
        finish();
    }


}
