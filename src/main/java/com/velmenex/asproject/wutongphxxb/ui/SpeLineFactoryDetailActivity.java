/*
 * Shows the details of one Picking handed over in the launching Intent, lets the user toggle
 * whether it is collected, and dials its phone numbers while logging each call to the server.
 * onCreate looks up the views in initView, then initData reads the "picking" extra and fills those
 * views through notifyUi. The picking field is shared state: collect() changes its collection
 * state only after a successful server call, and both the title back button and the hardware back
 * key return that same object with RESULT_OK, so the caller sees the latest state.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICollectionModule;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 货运公司详情
 */

public class SpeLineFactoryDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageButton imbBack;
    private ImageButton imbStar;
    private TextView tvFacName;
    private TextView tvFacType;
    private TextView tvPerson;
    private TextView tvTime;
    private TextView tvIsCharge;
    private TextView tvPhone;
    private TextView tvMobilePhone;
    private TextView tvFax;
    private TextView tvEmail;
    private TextView tvAddress;
    private TextView tvForm;

    /**
     * Set once in initData and may stay null; collect() updates its collection state, and it is
     * handed back as the activity result.
     */
    private Picking picking;
    private String phoneNum = "";
    /**
     * Time in milliseconds of the last logged call; starting at 0 makes the first call always pass
     * the 2000 ms check in callRecord.
     */
    private long firstTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spe_line_factory_detail);
        // initView must run first because initData and notifyUi write into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        tvTitle = (TextView) getView(R.id.tv_title);
        imbBack = (ImageButton) getView(R.id.imb_title_back);
        imbBack.setOnClickListener(this);
        imbStar = (ImageButton) getView(R.id.imb_title_star);
        imbStar.setOnClickListener(this);
        tvFacName = (TextView) getView(R.id.tv_speline_detail_fac_name);
        tvFacType = (TextView) getView(R.id.tv_speline_detail_fac_type);
        tvPerson = (TextView) getView(R.id.tv_speline_detail_fac_person);
        tvTime = (TextView) getView(R.id.tv_speline_detail_fac_create_time);
        tvIsCharge = (TextView) getView(R.id.tv_speline_detail_fac_charge_money);
        tvPhone = (TextView) getView(R.id.tv_speline_detail_fac_phone);
        tvPhone.setOnClickListener(this);
        tvMobilePhone = (TextView) getView(R.id.tv_speline_detail_fac_mobile_phone);
        tvMobilePhone.setOnClickListener(this);
        tvFax = (TextView) getView(R.id.tv_speline_detail_fac_fax);
        tvEmail = (TextView) getView(R.id.tv_speline_detail_fac_email);
        tvAddress = (TextView) getView(R.id.tv_speline_detail_fac_address);
        tvForm = (TextView) getView(R.id.tv_speline_detail_fac_from);
    }

    private void initData() {
        tvTitle.setText("公司详情");
        picking = (Picking) getIntent().getSerializableExtra("picking");
        // With no extra the views keep their layout text, collect() returns at once, and the back
        // paths return a null picking.
        if (picking != null) {
            notifyUi(picking);
        }
        // Opened from ManagerActivity, the star is hidden so collection cannot be toggled;
        // INVISIBLE keeps its space in the title bar.
        if ("ManagerActivity".equals(getIntent().getExtras().getString("from_activity"))) {
            imbStar.setVisibility(View.INVISIBLE);
        }
    }

    //初始化UI
    private void notifyUi(Picking data) {
        // Each optional field only overwrites its view when non-empty, so missing values leave the
        // layout's placeholder text.
        if (!TextUtils.isEmpty(data.getPickingName())) tvFacName.setText(data.getPickingName());

        if (!TextUtils.isEmpty(data.getPickingKind())) tvFacType.setText(data.getPickingKind());

        if (!TextUtils.isEmpty(data.getManager())) tvPerson.setText(data.getManager());

        // Keeps only the part before the first space, so a value like "A B" shows "A"; a value
        // with no space is not shown at all.
        if (!TextUtils.isEmpty(data.getFoundTime()) && data.getFoundTime().trim().contains(" ")) {
            String[] array = data.getFoundTime().trim().split(" ");
            if (array != null && array.length >= 0) {
                tvTime.setText(array[0]);
            }
        }
        // Unlike the other fields, this view is always set, to yes or no.
        if (data.isDaishou()) {
            tvIsCharge.setText("是");
        } else {
            tvIsCharge.setText("否");
        }
        if (!TextUtils.isEmpty(data.getPhone())) tvPhone.setText(data.getPhone());

        if (!TextUtils.isEmpty(data.getMobilePhone())) {
            tvMobilePhone.setText(data.getMobilePhone());
        }

        if (!TextUtils.isEmpty(data.getChuanzhen())) tvFax.setText(data.getChuanzhen());

        if (!TextUtils.isEmpty(data.getEmail())) tvEmail.setText(data.getEmail());

        //收藏状态
        if (data.getCollectionState().equals("1")) {
            // Used when the state is "1"; "0" picks the other icon, and any other value leaves the
            // layout's icon as it is.
            imbStar.setBackgroundResource(R.drawable.icon_star_white);
        } else if (data.getCollectionState().equals("0")) {
            imbStar.setBackgroundResource(R.drawable.icon_star_transport);
        }

        // The address view joins the area, formatted by the two-argument overload with an empty
        // second argument, with the street address, and is set only when an address exists.
        tvForm.setText(AreaUtils.formatAreaSpace(data.getArea()));
        if (!TextUtils.isEmpty(data.getAddress()))
            tvAddress.setText(AreaUtils.formatAreaSpace(data.getArea(), "") + data.getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_title_back: {
                // Returns the possibly updated picking to the caller, matching what onKeyDown does
                // for the hardware back key.
                Intent intent = new Intent(this, SpeLineDetailActivity.class);
                intent.putExtra("picking", picking);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.imb_title_star: {
                collect();
                break;
            }
            case R.id.tv_speline_detail_fac_phone: {
                // The number comes from the view's text, so it is whatever notifyUi set or the
                // layout's default.
                phoneNum = tvPhone.getText().toString();
                makeCall(phoneNum);
                break;
            }
            case R.id.tv_speline_detail_fac_mobile_phone: {
                phoneNum = tvMobilePhone.getText().toString();
                makeCall(phoneNum);
                break;
            }
        }
    }

    private void collect() {
        if (picking == null) return;
        CollectionImpl collectionImpl = new CollectionImpl();
        // The current state picks the request: "0" sends a collect request, "1" a cancel request,
        // and any other value does nothing.
        if ("0".equals(picking.getCollectionState())) {
            showProgressDialog("正在努力收藏...");
            collectionImpl.confirmCollectionCompany("" + picking.getPickingId(), new ICollectionModule.OnOperateCollectionListener() {
                @Override
                public void Success() {
                    // View changes are posted to the main thread with runOnUiThread, since Android
                    // views must be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imbStar.setBackgroundResource(R.drawable.icon_star_white);
                            dismissProgressDialog();
                            showShortString("收藏成功");
                            // The state changes only on success, so the next tap sends the
                            // opposite request; on failure the dialog closes with no message and
                            // the state stays.
                            picking.setCollectionState("1");
                        }
                    });
                }

                @Override
                public void Failed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });

        } else if ("1".equals(picking.getCollectionState())) {
            showProgressDialog("正在取消收藏...");
            collectionImpl.cancelCollectionCompany("" + picking.getPickingId(), new ICollectionModule.OnOperateCollectionListener() {
                @Override
                public void Success() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Mirrors the collect path: the icon changes back and the state
                            // becomes "0" only after the server confirms.
                            imbStar.setBackgroundResource(R.drawable.icon_star_transport);
                            dismissProgressDialog();
                            showShortString("取消成功");
                            picking.setCollectionState("0");
                        }
                    });
                }

                @Override
                public void Failed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * 拨打电话
     *
     * @param phone 拨打的电话号码
     */
    private void makeCall(String phone) {
        // The number must be non-empty and also pass TextUtilsWT; if it fails that check the user
        // sees a toast and no call is made.
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtilsWT.isEmpty(phone)) {
                // The call is logged before dialing; the log request runs in the background and
                // does not block the dial.
                callRecord(phone);
                PhoneUtils.callPhone(this, phone);
            } else {
                showShortString("号码不可用");
            }
        }
    }

    /**
     * 通话记录
     *
     * @param phone 拨打的电话号码
     */
    private void callRecord(String phone) {
        // Throttle: a call within 2000 ms of the last logged one is not logged, though makeCall
        // still dials. For example, taps at 10000, 11500 and 12500 ms log the first and third.
        if ((System.currentTimeMillis() - firstTime) > 2000) {
            firstTime = System.currentTimeMillis();
        } else {
            return;
        }

        Map<String, String> params = new HashMap<>();

        // Assumes a logged-in user; the current user's id is sent as the interviewee.
        int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        params.put("phone", "" + phone);
        // Concatenating with "" turns each id into a string, and a null value becomes the text
        // "null".
        params.put("resourceID", "" + picking.getHuiyuanId());
        params.put("custID", "" + picking.getPickingId());
        params.put("interviewee", "" + userId);
        params.put("resourceType", "4");
        params.put("type", "dataRecords");
        params.put("source", "Android");

        // The log request is queued without waiting for it; success is ignored and a failure only
        // shows the server's message.
        HttpUtil.Companion.getInstance().getService().callRecordData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> data) {
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the same result as the title back button, then super handles the key, which
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, SpeLineDetailActivity.class);
            intent.putExtra("picking", picking);
            setResult(Activity.RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
