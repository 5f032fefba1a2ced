/*
 * Looks up tracking information for a number the user types, with an optional carrier chosen on
 * SelectGodNameActivity. The "which" extra picks express or transport labels and is forwarded as
 * the "type" for the carrier picker. search validates the input and calls sendRequest. A status of
 * "0" with a non-empty trace opens QueryOrderDetailActivity with that trace, and every other
 * status maps to a toast.
 */
package com.velmenex.asproject.wutongphxxb.consignee.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.LogisticsInfoBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryWlKdActivity extends BaseActivity {

    /**
     * Holds the number from the most recent search that passed input reading.
     */
    private String postid;
    private String type;
    TextView tvGodName;
    /**
     * Carrier name returned by the picker; search copies it into type only while the carrier label
     * is non-empty.
     */
    String goqCompany;
    EditText etOrderNum;
    /**
     * Expected to be "express" or "transport". Any other value leaves the default labels and sends
     * the picker no "type" extra.
     */
    private String which;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v1_query_wlkd);
        getView(R.id.im_back).setOnClickListener(v -> finish());
        TextView tvTitle = getView(R.id.tv_title);
        TextView tv_name_type = getView(R.id.tv_name_type);
        tvGodName = getView(R.id.tv_god_name);

        which = getIntent().getStringExtra("which");
        // There is no default branch, so an unmatched value keeps the layout's own title and label
        // text.
        switch (which) {
            case "express":
                tvTitle.setText(getString(R.string.title_express));
                tv_name_type.setText(getString(R.string.express_name));
                break;
            case "transport":
                tvTitle.setText(getString(R.string.title_transport));
                tv_name_type.setText(getString(R.string.transport_name));
                break;
        }
        tvGodName.setOnClickListener(v -> {
            Intent it = new Intent();
            switch (which) {
                case "express":
                    it.putExtra("type", "express");
                    break;
                case "transport":
                    it.putExtra("type", "transport");
                    break;
            }
            it.setClass(this, SelectGodNameActivity.class);
            // Request code 3 is the one onActivityResult checks before reading the picked name.
            startActivityForResult(it, 3);
        });
        etOrderNum = getView(R.id.et_order_num);
    }

    //选择快递公司返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Reads "goqName" from the result extras and shows it in the label, which search later
            // tests for emptiness.
            goqCompany = data.getExtras().getString("goqName");
            tvGodName.setText(goqCompany);
        }
    }

    /*
     * 搜索
     * */
    public void search(View view) {
        String godName = tvGodName.getText().toString();
        // No visible carrier name gives an empty type; otherwise type is the name returned by the
        // picker.
        if (TextUtils.isEmpty(godName)) {
            type = "";
        } else {
            type = goqCompany;
        }
        String orderNum = etOrderNum.getText().toString();
        postid = orderNum;
        // The number is checked after type is computed. An empty number shows a toast and sends no
        // request.
        if (TextUtils.isEmpty(orderNum)) {
            showShortString("请输入查询的单号");
            return;
        }
        sendRequest(postid, type);
    }

    /**
     * The request map carries the tracking number as logisticCode, a fixed "Express" type and a
     * jsonObject response format.
     */
    private void sendRequest(String orderNum, String type) {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("logisticCode", orderNum );
        map.put("type", "Express");
        map.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().requestLogisticsInfoData(map).enqueue(new BaseCallback<BaseResult<LogisticsInfoBean>>() {
            @Override
            protected void onSuccess(BaseResult<LogisticsInfoBean> result) {
                dismissProgressDialog();
                LogisticsInfoBean data = result.getData();
                if (data == null) {
                    showShortString("没有查到相关数据");
                    return;
                }
                String logisticsStatus = data.getLogisticsStatus();
                // Statuses are compared as strings. Under "0", an empty trace does nothing at all,
                // with neither navigation nor toast.
                if ("0".equals(logisticsStatus)) {
                    if (!Utils.isListEmpty(data.getFullTraceDetail())) {
                        // The trace is copied into an ArrayList so it can go into the intent as a
                        // Serializable extra, which QueryOrderDetailActivity casts back to a List.
                        ArrayList list = new ArrayList();
                        list.addAll(data.getFullTraceDetail());
                        Intent intent = new Intent(QueryWlKdActivity.this, QueryOrderDetailActivity.class);
                        intent.putExtra("huodan", list);
                        startActivity(intent);
                    }
                } else if ("201".equals(logisticsStatus)) {
                    showShortString("快递单号错误");
                } else if ("203".equals(logisticsStatus)) {
                    showShortString("快递公司不存在");
                } else if ("204".equals(logisticsStatus)) {
                    showShortString("快递公司识别失败");
                } else if ("205".equals(logisticsStatus)) {
                    showShortString("没有信息");
                } else {
                    showShortString("该单号被限制，错误单号");
                }
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                // Failure code 10 gets a fixed message; any other code shows the message from the
                // callback.
                if (10 == code) {
                    ToastUtils.showToast("单号异常");
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }
}
