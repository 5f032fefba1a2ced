/*
 * Shows one freight order passed in as JSON, lets the user phone either contact and lets the user
 * mark the goods as arrived. onCreate binds the widgets, then parses the "data" extra into a
 * GoodsSource that initData renders and that the click handlers, the call logger and the arrival
 * request later read. A call goes through a permission check, with the chosen number parked in
 * phoneNum so the permission result can dial it. The arrival request posts to the server; when the
 * reply reports the delivered state it broadcasts a refresh and closes, and network failures are
 * routed through a Handler that shows a dialog.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.detail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.RvImageAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderDoneDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed order; stays null when the intent has no "data" extra or it is empty, in which case
     * the views keep their layout defaults.
     */
    private GoodsSource goods;
    TextView tvOrderNum;         //订单号
    Button goodsOver;            //货已到达
    TextView tv_shipper;        //发货合同人
    TextView tv_shipper_phone;          //发货联系电话
    TextView tv_shipper_address;        //发货详细地址
    TextView tv_goods_receive;          //收货合同人
    TextView tv_receive_phone;                //收货联系电话
    TextView tv_receive_address;        //收货详细地址
    TextView tv_car_type;               //所需车型
    TextView tv_run_mileage;            //运行里程
    TextView tv_privilege_info;            //优惠信息
    TextView tv_pay_type;               // 支付类型
    TextView tv_receipt_num;            //回单份数
    TextView tv_dai_num;                //代收款
    TextView tv_bao_pay;
    TextView tv_state;                  //订单状态
    Button btn_print;
    TextView tv_pay;
    TextView tv_return_type;
    ImageView iv_call;
    TextView tv_call;
    ImageView im_back;
    TextView tvGoodTranOK;

    /**
     * Number picked by the most recent call click, kept across the permission request so
     * onRequestPermissionsResult dials the same number.
     */
    private String phoneNum = "";

    /**
     * Message code the arrival request's network-error callback posts to the handler below.
     */
    private static final int INTERNET_ERROR = 1;

    /**
     * Runs handleMessage on the main looper, so a network failure reported from the request
     * callback can dismiss the spinner and open a dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            if (msg.what == INTERNET_ERROR) {
                dismissProgressDialog();
                // The single button only closes the dialog; the user stays on the screen and can
                // retry.
                showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                    @Override
                    public void click() {
                        dismissDialog();
                    }
                });
            }
        }
    };

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 0x21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_done_detail);
        // Must run before initData, which writes into the fields initView fills.
        initView();

        String str = getIntent().getStringExtra("data");
        if (str != null && !"".equals(str)) {
            Gson gson = new Gson();
            // Gson maps the JSON onto GoodsSource; only a successfully parsed order is rendered.
            goods = gson.fromJson(str, GoodsSource.class);
            initData(goods);
        }

    }

    /**
     * Binds the widget fields and registers this activity as click listener for five controls, so
     * onClick dispatches by view id.
     */
    private void initView() {
        tvOrderNum = getView(R.id.tv_order_num);

        goodsOver = getView(R.id.btn_goods_over);
        tv_shipper = getView(R.id.tv_shipper);

        tv_shipper_phone = getView(R.id.tv_shipper_phone);
        tv_shipper_address = getView(R.id.tv_shipper_address);

        tv_goods_receive = getView(R.id.tv_goods_receive);
        tv_receive_phone = getView(R.id.tv_receive_phone);
        tv_receive_address = getView(R.id.tv_receive_address);

        tv_car_type = getView(R.id.tv_car_type);
        tv_run_mileage = getView(R.id.tv_run_mileage);
        tv_privilege_info = getView(R.id.tv_privilege_info);
        tv_pay_type = getView(R.id.tv_pay_type);

        tv_receipt_num = getView(R.id.tv_receipt_num);
        tv_dai_num = getView(R.id.tv_dai_num);
        tv_bao_pay = getView(R.id.tv_bao_pay);

        tv_state = getView(R.id.tv_state);
        tv_pay = getView(R.id.tv_pay);

        iv_call = getView(R.id.iv_call);
        im_back = getView(R.id.im_back);
        btn_print = getView(R.id.btn_print);
        tv_call = getView(R.id.tv_call);
        tv_return_type = getView(R.id.tv_return_type);
        tvGoodTranOK = getView(R.id.tv_good_tran_ok);

        im_back.setOnClickListener(this);
        goodsOver.setOnClickListener(this);
        btn_print.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        tv_call.setOnClickListener(this);
    }

    private void initData(GoodsSource goods) {
        LinearLayout ll_return = getView(R.id.ll_return);
        //如果订单状态为已送到,隐藏货已到达按钮
        if ("3".equals(goods.getDdState())) {
            goodsOver.setVisibility(View.GONE);
            btn_print.setText("补打订单");
        } else {
            goodsOver.setVisibility(View.VISIBLE);
            btn_print.setText("打印订单");
        }

        // Null, empty, "0", "0.0" and "0.00" all count as no collection-on-delivery and show "无";
        // any other text gets the yuan suffix, e.g. "12.5" shows "12.5元".
        if (goods.getDaishou_Money() == null || "".equals(goods.getDaishou_Money()) ||
                goods.getDaishou_Money().equals("0") || goods.getDaishou_Money().equals("0.0") || goods.getDaishou_Money().equals("0.00")) {
            tv_dai_num.setText("无");
        } else {
            tv_dai_num.setText(goods.getDaishou_Money() + "元");
        }

        // Receipt count follows the same pattern with the copies suffix: "2" shows "2份", while
        // null, empty or "0" shows "无".
        if (goods.getReceipt_Num() == null || "".equals(goods.getReceipt_Num()) || "0".equals(goods.getReceipt_Num())) {
            tv_receipt_num.setText("无");
        } else {
            tv_receipt_num.setText(goods.getReceipt_Num() + "份");
        }

        // Insured value uses the same zero spellings as the collection amount.
        if (goods.getBaoJia() == null || "".equals(goods.getBaoJia()) || goods.getBaoJia().equals("0") || goods.getBaoJia().equals("0.0") || goods.getBaoJia().equals("0.00")) {
            tv_bao_pay.setText("无");
        } else {
            tv_bao_pay.setText(goods.getBaoJia() + "元");
        }

        // Receipt type "0" hides the return section, "1" shows original copy and "2" fax copy; any
        // other value leaves the text and section visibility as the layout had them.
        if (goods.getReceipt_Type().equals("0")) {          //支持回单类型
            tv_return_type.setText("不支持回单");
            ll_return.setVisibility(View.GONE);

        } else if (goods.getReceipt_Type().equals("1")) {
            tv_return_type.setText("支持回单:原件");
            ll_return.setVisibility(View.VISIBLE);
        } else if (goods.getReceipt_Type().equals("2")) {
            tv_return_type.setText("支持回单:传真件");
            ll_return.setVisibility(View.VISIBLE);
        }

        if (goods.getDdNumber() != null) {
            tvOrderNum.setText(goods.getDdNumber());
        }

        if (goods.getDdState() != null) {
            tv_state.setText(goods.getDdState());
        }
        // The state code is written above but the view is hidden whatever its value.
        tv_state.setVisibility(View.GONE);

        if (goods.getCarType() != null) {
            tv_car_type.setText(goods.getCarType());
        }

        if (goods.getHuo_contact() != null) {
            tv_shipper.setText(goods.getHuo_contact());
        }

        if (goods.getHuo_phone() != null) {
            tv_shipper_phone.setText(goods.getHuo_phone());
        }

        if (goods.getFrom_detail_address() != null) {
            tv_shipper_address.setText(goods.getFrom_detail_address());
        }

        if (goods.getDaoHuo_contact() != null) {
            tv_goods_receive.setText(goods.getDaoHuo_contact());
        }

        if (goods.getDaoHuo_phone() != null) {
            tv_receive_phone.setText(goods.getDaoHuo_phone());
        }

        if (goods.getTo_detail_address() != null) {
            tv_receive_address.setText(goods.getTo_detail_address());
        }

        if (goods.getLiCheng() != null) {
            // The kilometre unit is appended only to non-empty text, so an empty mileage does not
            // show a bare unit.
            if (!"".equals(goods.getLiCheng())) {
                tv_run_mileage.setText(goods.getLiCheng() + " 公里");
            } else {
                tv_run_mileage.setText(goods.getLiCheng());
            }

        }

        if (goods.getYhjState() != null) {
            tv_privilege_info.setText(goods.getYhjState());

        }

        if (goods.getZfType() != null) {
            tv_pay_type.setText(goods.getZfType());
        }

        if (goods.getSfJia() != null) {
            // priceFormat is used only to detect the negotiable case "面议"; otherwise the raw SfJia
            // string is shown with "元", not the formatted one.
            String priceStr = StringUtils.priceFormat(goods.getSfJia());
            if (priceStr.equals("面议")) {
                tv_pay.setText(priceStr);
            } else {
                tv_pay.setText(goods.getSfJia() + "元");
            }
        }

        LinearLayout llInfo = getView(R.id.linear_evaluate);
        // The evaluation block is filled only when IsPingJia is 1; any other value hides
        // linear_evaluate entirely.
        if (goods.getIsPingJia() == 1) {
            TextView tvRelax = getView(R.id.tv_evaluate_1);
            TextView tvTimeSave = getView(R.id.tv_evaluate_2);
            TextView tvMyCar = getView(R.id.tv_evaluate_3);
            TextView tvPingYu = getView(R.id.tv_pingYu);
            RecyclerView recyclerView = getView(R.id.recyclerView);
            // Photos are laid out in a vertical three-column grid.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));

            // Ratings are 1-based indexes into string arrays: HuoSun 2 picks evaluate_1[1]. Zero
            // or below leaves the text untouched, and a rating must not exceed its array's length.
            if (goods.getHuoSun() > 0) {
                tvRelax.setText("货物安全" + getResources().getStringArray(R.array.evaluate_1)[goods.getHuoSun() - 1]);
            }
            if (goods.getYunShu() > 0) {
                tvTimeSave.setText("运输时效" + getResources().getStringArray(R.array.evaluate_2)[goods.getYunShu() - 1]);
            }
            if (goods.getFuWu() > 0) {
                tvMyCar.setText("服务态度" + getResources().getStringArray(R.array.evaluate_3)[goods.getFuWu() - 1]);
            }
            if (TextUtils.isEmpty(goods.getPingYu())) {
                tvPingYu.setVisibility(View.GONE);
            } else {
                tvPingYu.setText(goods.getPingYu());
            }

            // PicPath is a comma-separated list; "a.jpg,b.jpg" gives the adapter two entries,
            // while an empty value hides the grid.
            if (TextUtils.isEmpty(goods.getPicPath())) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setAdapter(new RvImageAdapter(this, goods.getPicPath().split(",")));
            }
        } else {
            llInfo.setVisibility(View.GONE);
        }
        // Delivered orders get the title colour on the arrival label.
        if ("3".equals(goods.getDdState())) {
            tvGoodTranOK.setTextColor(ContextCompat.getColor(this, R.color.color_title_bg));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_goods_over:
                // The arrival branch checks for a missing order and shows an error toast instead
                // of sending.
                if (goods != null) {
                    goodsOver(goods);
                } else {
                    showShortString("发生错误");
                }
                break;
            case R.id.btn_print:
                // Printing only shows a toast here.
                showShortString("打印订单");
                break;
            // Receiver phone: empty numbers are rejected, otherwise it dials directly or asks for
            // CALL_PHONE first.
            case R.id.iv_call:      //收货联系电话
                if (goods.getDaoHuo_phone() == null || "".equals(goods.getDaoHuo_phone())) {
                    ToastUtils.showToast("没有找到联系号码");
                } else {
                    // Stored before requesting permission so the result callback knows which
                    // number to dial.
                    phoneNum = goods.getDaoHuo_phone();
                    if (PhoneUtils.checkPermissionCall(this)) {
                        call(phoneNum);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CALL_PERMISSION);
                    }
                }
                break;
            // Shipper phone, handled the same way as the receiver phone.
            case R.id.tv_call:      //发货联系电话
                if (goods.getHuo_phone() == null || "".equals(goods.getHuo_phone())) {
                    ToastUtils.showToast("没有找到联系号码");
                } else {
                    phoneNum = goods.getHuo_phone();
                    if (PhoneUtils.checkPermissionCall(this)) {
                        call(phoneNum);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CALL_PERMISSION);
                    }
                }
                break;
        }
    }

    /**
     * Empty numbers are ignored; otherwise the call is logged to the server and then dialled.
     */
    public void call(String num) {
        if(!TextUtilsWT.isEmpty(num)){
            callRecord();
            PhoneUtils.callPhone(GoodsOrderDoneDetailActivity.this, num);
        }
    }

    /**
     * Time of the last logged call; starting at 0 means the first call is always logged.
     */
    private long firstTime = 0;
    private void callRecord() {
        // Logs at most once per 2000 ms: clicks at t and t+1500 log once, a click at t+2500 logs
        // again. firstTime moves only when a record is sent.
        if(System.currentTimeMillis() - firstTime > 2000 ) {
            firstTime = System.currentTimeMillis();
            Map<String, String> param = new HashMap<>();
            int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            // The phone field is filled from the shipper's number; each value is concatenated with
            // "", so a null becomes the text "null".
            param.put("phone", "" + goods.getHuo_phone());
            param.put("resourceID", "" + goods.getGoodsId());
            param.put("custID", "" + goods.getCust_id());
            param.put("interviewee", "" + userId);
            param.put("resourceType", "" + 1);
            param.put("type", "dataRecords");
            param.put("source", "Android");

            // The response is only logged, so its outcome has no effect on this screen or on the
            // dialling that follows in call().
            HttpRequest.instance()
                    .sendPost("https://app.example/addData.ashx", param, CarSourceImpl.class, new StringCallBack() {
                        @Override
                        public void onError(int code, String msg) {
                            LogUtils.LogEInfo("zhefuing", msg);
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtils.LogEInfo("zhefuing", response);
                        }

                        @Override
                        public void onNetError(Exception msg) {
                            LogUtils.LogEInfo("zhefuing", msg.getMessage());
                        }
                    });
        }

    }

    /**
     * 货已到达
     */
    private void goodsOver(GoodsSource goodsSource) {
        // The spinner is shown first, so every branch that returns without sending dismisses it.
        showProgressDialog();
        // Null, empty or the literal text "null" counts as no state, and the arrival cannot be
        // submitted.
        if (goodsSource.getDdState() == null || goodsSource.getDdState().equals("null") || "".equals(goodsSource.getDdState())) {
            dismissProgressDialog();
            ToastUtils.showToast("暂不能够提交【货已到达】");
        } else {

            // State "-2" is blocked with a message that customer service has stepped in, and "3"
            // (already delivered) is blocked too.
            if ("-2".equals(goodsSource.getDdState())) {
                ToastUtils.showToast("承运中出现问题客服介入，不能提交【货已到达】");
                dismissProgressDialog();
            } else if ("3".equals(goodsSource.getDdState())) {
                ToastUtils.showToast("暂时不能提交【货已到达】");
                dismissProgressDialog();
            } else {
                // Any other state sends the arrival request with the current user id, goods id and
                // both areas, each turned into text with String.valueOf.
                Map<String, String> param = new HashMap<String, String>();
                param.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                param.put("type", "huoArrive");
                param.put("goodsId", String.valueOf(goodsSource.getGoodsId()));
                param.put("authCode", "confirmDan");
                param.put("from_area", String.valueOf(goodsSource.getFrom_area()));
                param.put("to_area", String.valueOf(goodsSource.getTo_area()));

                HttpRequest.instance()
                        .sendPost("https://app.example/OrderForm.ashx", param, "HUOOVER", new StringCallBack() {
                            @Override
                            public void onError(int code, String msg) {
                                // Wrapped in runOnUiThread so the toast and spinner are touched on
                                // the main thread whichever thread delivers the callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast("错误:" + msg);
                                        dismissProgressDialog();
                                    }
                                });

                            }

                            @Override
                            public void onResponse(String response) {
                                // A malformed reply or one without ddState leaves this null, which
                                // takes the failure branch.
                                String ddState = null;
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    ddState = obj.getString("ddState");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only a returned state of "3" counts as success; any other value,
                                // e.g. "2", shows the failure toast and keeps the screen open.
                                if (ddState != null && "3".equals(ddState)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast("确认货已送达成功");
                                            dismissProgressDialog();
                                            // Broadcasts REFRESH_DATA so registered listeners can
                                            // reload, then closes this screen.
                                            Intent in = new Intent("REFRESH_DATA");
                                            sendBroadcast(in);
                                            finish();
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast("提交【货已到达】失败");
                                            dismissProgressDialog();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNetError(Exception msg) {
                                // Routed through the handler, which dismisses the spinner and
                                // shows the network dialog on the main thread.
                                Message message = handler.obtainMessage();
                                message.what = INTERNET_ERROR;
                                handler.sendMessage(message);
                            }
                        });
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                if (hasAllPermissionGranted(grantResults)) {
                    call(phoneNum);
                }
                break;

        }
    }
}
