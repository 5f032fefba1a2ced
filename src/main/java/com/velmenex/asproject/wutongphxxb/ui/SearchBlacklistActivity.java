/*
 * Looks up one phone number. onClick reads and trims the field, and search() rejects an empty
 * value and clears the old result. It then sends the query through HttpUtil and writes either the
 * record or a not-found line into tvResult. A progress dialog covers the request and is dismissed
 * in both callbacks.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.BlackListBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import java.util.HashMap;

/**
 * 黑名单查询：按手机号查该号码是否被举报进黑名单，有则显示姓名、原因和时间。
 */
public class SearchBlacklistActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_blacklist);
        etPhone = getView(R.id.et_blacklist_phone);
        tvResult = getView(R.id.tv_blacklist_result);
        getView(R.id.iv_tool_back).setOnClickListener(this);
        getView(R.id.btn_blacklist_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tool_back:
                finish();
                break;
            case R.id.btn_blacklist_search:
                search(etPhone.getText().toString().trim());
                break;
        }
    }

    private void search(String phone) {
        // Only emptiness is checked; no format check is done before sending.
        if (phone.isEmpty()) {
            showShortString("请输入要查询的手机号");
            return;
        }
        // Cleared first so a previous result is not shown while a new query runs.
        tvResult.setText("");
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        // The request map holds a fixed type, the number and a fixed jsonDataType.
        map.put("type", "BlackList");
        map.put("phone", phone);
        map.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().requestBlackListBeanData(map).enqueue(new BaseCallback<BaseResult<BlackListBean>>() {
            @Override
            protected void onSuccess(BaseResult<BlackListBean> data) {
                dismissProgressDialog();
                BlackListBean bean = data.getData();
                // A successful response with no data counts as not found rather than as an error.
                if (bean == null) {
                    tvResult.setText("未查到该号码的黑名单记录");
                } else {
                    tvResult.setText("该号码已被列入黑名单\n号码：" + bean.getPhone() + "\n姓名：" + bean.getName()
                            + "\n原因：" + bean.getContent() + "\n时间：" + bean.getTime());
                }
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                // Failures show the server message as a toast and leave tvResult empty.
                showShortString(message);
            }
        });
    }
}
