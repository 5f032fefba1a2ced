package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.AboutResult;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 说明: 关于我们界面
 */
public class AboutActivity extends BaseMeActivity {

    private TextView tv_version;
    private TextView tv_bottom;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    /**
     * Null until the about request succeeds, and onClick checks it before opening either link.
     */
    private AboutResult aboutResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The immersion bar is set up before super.onCreate, with a fully transparent status bar.
        ImmersionBar.with(this).statusBarAlpha(0.0f).init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        init();
        initData();
    }

    private void initData() {
        // Every visit sends the same three fixed values: an android source, kind 1 and a JSON
        // object data type.
        HashMap<String, String> params = new HashMap<>();
        params.put("source", "android");
        params.put("kind", "1");
        params.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestAboutResultData(params).enqueue(new BaseCallback<BaseResult<AboutResult>>() {

            @Override
            protected void onSuccess(BaseResult<AboutResult> result) {
                // The result is stored before the text views are filled so the click handlers can
                // use it. The views already exist here because onCreate calls init before
                // initData.
                aboutResult = result.getData();
                tv_1.setText(aboutResult.getOfficialwebsite());
                tv_2.setText(aboutResult.getCustomerservicenumber());
                // The record number gets a trailing arrow marker, and tv_4 always holds a fixed
                // prompt rather than server data.
                tv_3.setText(aboutResult.getIcPrecordnumber() + " >");
                tv_4.setText("点击查看");
            }

            @Override
            protected void onFail(int errorNo, String error) {
                // On failure the error is shown as a toast and aboutResult keeps its null value,
                // so both link rows keep refusing.
                ToastUtils.showToast(error);
            }
        });
    }

    private void init() {
        remeasureBar(this);
        tv_version = findViewById(R.id.tv_version);
        tv_bottom = findViewById(R.id.tv_bottom);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);

        String versionName = "V4.1.6";
        tv_version.setText(versionName);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        String bottomTmp = "Copyright 2013-" + year + " All rights reserved";

        tv_bottom.setText(bottomTmp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_beian:
                // Both link rows need the fetched record, and until it arrives a network-error
                // toast is shown and nothing opens.
                if (aboutResult == null) {
                    ToastUtils.showToast("网络异常，请重试");
                    return;
                }
                ActivityUtils.startAdPage(this, "ICP备案", aboutResult.getIcprecordurl());
                break;
            case R.id.ll_zhengjian:
                if (aboutResult == null) {
                    ToastUtils.showToast("网络异常，请重试");
                    return;
                }
                // The two certificate image addresses are passed as IMAGE1 and IMAGE2, the keys
                // AboutImgActivity reads.
                startActivity(new Intent(this, AboutImgActivity.class).putExtra("IMAGE1", aboutResult.getWutongyyzz()).putExtra("IMAGE2", aboutResult.getWutongdxjyxkz()));
                break;
        }
    }
}
