/*
 * Collects company and contact details for an insurance order, checks them, and posts them
 * together with the order data passed in by the previous screen. The submit button routes to one
 * of two requests based on the insurer name. Every request outcome is sent to mHandler as message
 * 0, which closes the progress dialog and shows a toast. On success the activity returns
 * RESULT_OK, finishes and opens the order list. The title menu icon calls the service phone,
 * asking for CALL_PHONE first when it is not yet granted.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.InsureInfo;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:保险，信息填写页面
 */

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used to tag the log line written for each submitted field.
     */
    private final String TAG = "----" + this.getClass().getSimpleName();
    /**
     * Sent with the permission request and checked in onRequestPermissionsResult, so the phone
     * call is placed only for this request.
     */
    private static final int REQUEST_CALL_PERMISSION = 0x21;


    ImageButton imBack;
    TextView tvTitle;
    ImageView img_menu_title_menu;

    /**
     * Read from the "insureInfo" extra, and onClick dereferences it when submitting, so the
     * launching intent must supply it.
     */
    private InsureInfo mInsureInfo;
    /**
     * Set only when the intent carries "wtOrderId"; otherwise it stays null and submitOrderSun
     * puts null under that key.
     */
    private String mWtOrderId;

    EditText et_compName;       //公司名称
    EditText et_orgNo;          //组织机构代码编号
    EditText et_contactName;    //联系人姓名
    EditText et_email;          //邮箱
    EditText et_address;        //地址
    EditText et_mobile;         //联系手机号

    /**
     * Filled by isCompleteInfo with spaces stripped; the submit methods read these fields, so
     * validation must run before either request is built.
     */
    private String str_compName;
    private String str_orgNo;       //组织机构代码编号
    private String str_name;        //联系人姓名
    private String str_email;       //邮箱
    private String str_address;
    private String str_mobile;
    /**
     * Loaded in initData and sent only by submitOrder.
     */
    private String cust_sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_insure_order_submit);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mInsureInfo = (InsureInfo) intent.getSerializableExtra("insureInfo");
        if (intent.hasExtra("wtOrderId"))
            mWtOrderId = intent.getStringExtra("wtOrderId");

        // Reads the "pushService" preference under the current user id as key, with an empty
        // string as default; it needs a current user, because getCurrentUser() is dereferenced.
        cust_sid = PreferenceUtils.getPrefString(this, "pushService", "" + WTUserManager.INSTANCE.getCurrentUser().userId, "");

    }

    private void initView() {
        imBack = (ImageButton) this.getView(R.id.im_back);
        imBack.setOnClickListener(this);
        tvTitle = (TextView) this.getView(R.id.tv_title);
        tvTitle.setText(R.string.toInsure);
        img_menu_title_menu = (ImageView) this.getView(R.id.img_menu_title_menu);
        // The shared title bar's menu icon is repurposed as the service phone button.
        img_menu_title_menu.setImageResource(R.drawable.ins_icon_service_tel);
        img_menu_title_menu.setOnClickListener(this);
        this.getView(R.id.submit_insure).setOnClickListener(this);

        et_compName = (EditText) this.getView(R.id.et_compName);
        et_orgNo = (EditText) this.getView(R.id.et_orgNo);
        et_contactName = (EditText) this.getView(R.id.et_contact_name);
        et_email = (EditText) this.getView(R.id.et_email);
        et_address = (EditText) this.getView(R.id.et_address);
        et_mobile = (EditText) this.getView(R.id.et_mobile);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.img_menu_title_menu:
                // With the permission already held the call is made at once; otherwise the request
                // is made and the call is left to onRequestPermissionsResult.
                if (PhoneUtils.checkPermissionCall(this)) {
                    PhoneUtils.callPhone(this, getString(R.string.servicePhone));
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                }
                break;
            case R.id.submit_insure:

                // Validation also stores the cleaned field values, so the insurer check runs only
                // on complete input.
                if (isCompleteInfo()) {
                    // Only an exact match with the insCompNameSun string takes the short
                    // company-info request; any other insurer name takes the full order request.
                    if (mInsureInfo.getInsComName().equals(getString(R.string.insCompNameSun)))
                        submitOrderSun();
                    else submitOrder();
                }
                break;
        }
    }

    /**
     * Builds the full order from mInsureInfo plus the validated contact fields, with "type" set to
     * "0", and posts it; each callback reports through mHandler.
     */
    private void submitOrder() {
        Map<String, String> map = new HashMap();
        map.put("description", mInsureInfo.getStr_goodsName());
        map.put("auantityAndPackage", mInsureInfo.getStr_goodsNumber());
        map.put("category", mInsureInfo.getKey_goodsType_2());
        map.put("packType", mInsureInfo.getKey_packType_2());
        map.put("invoiceNo", mInsureInfo.getStr_invoiceNo());
        map.put("waybillNo", mInsureInfo.getStr_waybillNo());
        // Paired keys are joined with a comma, so a traffic type key "1" and tool key "3" are sent
        // as "1,3"; FromPoint and ToPoint follow the same pattern.
        map.put("Conveyance", mInsureInfo.getKey_trafficType() + "," + mInsureInfo.getKey_trafficTool());
        map.put("FromPoint", mInsureInfo.getKey_FromPoint1() + "," + mInsureInfo.getKey_FromPoint2());
        map.put("ToPoint", mInsureInfo.getKey_ToPoint1() + "," + mInsureInfo.getKey_ToPoint2());
        map.put("startDate", mInsureInfo.getStr_startDate());
        map.put("invoiceAmt", mInsureInfo.getStr_invoiceAmt());
        // mainRisks is sent as a number; only 0 and 1 also get a text label, and any other value
        // sends no mainRisks_text.
        map.put("mainRisks", mInsureInfo.getInt_mainRisks() + "");
        if (mInsureInfo.getInt_mainRisks() == 0)
            map.put("mainRisks_text", "基本险");
        else if (mInsureInfo.getInt_mainRisks() == 1)
            map.put("mainRisks_text", "综合险");

        map.put("insComName", mInsureInfo.getInsComName());
        map.put("comName", str_compName);
        map.put("orgNo", str_orgNo);
        map.put("name", str_name);
        map.put("email", str_email);
        map.put("address", str_address);
        map.put("mobile", str_mobile);

        // The display texts travel alongside the keys sent above.
        map.put("category_text_2", mInsureInfo.getStr_goodsType_2());
        map.put("packType_text_2", mInsureInfo.getStr_packType_2());
        map.put("Conveyance_text_1", mInsureInfo.getStr_trafficType());
        map.put("Conveyance_text_2", mInsureInfo.getStr_trafficTool());
        map.put("FromPoint_text_1", mInsureInfo.getStr_pro_1());
        map.put("FromPoint_text_2", mInsureInfo.getStr_city_1());
        map.put("ToPoint_text_1", mInsureInfo.getStr_pro_2());
        map.put("ToPoint_text_2", mInsureInfo.getStr_city_2());

        map.put("planId", "" + mInsureInfo.getPlanId());
        map.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        map.put("cust_sid", cust_sid);

        map.put("type", "0");
        // Iteration order follows the HashMap, not insertion order.
        for (Map.Entry<String, String> entry : map.entrySet()
        )
            LogUtils.LogEInfo(TAG, "submitOrder: " + entry.getKey() + "\t" + entry.getValue());

        // Shown before the request; every callback sends message 0, which dismisses it.
        showProgressDialog();
        HttpRequest.instance().sendPost("https://www.freight-app.example/bx/InterfaceLayer/wtpostAddOrder.ashx", map, TrialActivity.class, new StringCallBack() {
            @Override
            public void onError(int statusCode, String error) {
                // Results go through mHandler, whose handleMessage runs on the thread that built
                // the activity, where UI calls are allowed.
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = error;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response) {
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = "投保成功";
                mHandler.sendMessage(msg);
                // The success toast is queued before the activity finishes and the order list
                // opens.
                toIntentOrderList();
            }

            @Override
            public void onNetError(Exception e) {
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = getString(R.string.error_network);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends only the contact fields, a fixed plan id, the user id and the order id, with type
     * "orderComInfo", to a separate endpoint; unlike submitOrder it sends no cust_sid and no cargo
     * or route data.
     */
    private void submitOrderSun() {

        Map<String, String> map = new HashMap();

        map.put("comName", str_compName);
        map.put("orgNo", str_orgNo);
        map.put("name", str_name);
        map.put("email", str_email);
        map.put("address", str_address);
        map.put("mobile", str_mobile);
        // No landline field exists on this form, so an empty value is sent.
        map.put("phone", "");
        map.put("planId", "550");
        map.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);

        map.put("type", "orderComInfo");
        // Links this company information to an order created earlier.
        map.put("wtOrderId", mWtOrderId);

        for (Map.Entry<String, String> entry : map.entrySet()
        )
            LogUtils.LogEInfo(TAG, "submitOrder: " + entry.getKey() + "\t" + entry.getValue());

        showProgressDialog();
        HttpRequest.instance().sendPost("https://android.freight-app.example/bx_ygpay.ashx", map, TrialActivity.class, new StringCallBack() {
            @Override
            public void onError(int statusCode, String error) {
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = error;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response) {
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = "投保成功";
                mHandler.sendMessage(msg);
                toIntentOrderList();
            }

            @Override
            public void onNetError(Exception e) {
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = getString(R.string.error_network);
                mHandler.sendMessage(msg);
            }
        });

    }

    /*判断信息填写是否完整*/
    private boolean isCompleteInfo() {
        // Every space is removed, including from company name and address, so "Acme Trading Co" is
        // stored as "AcmeTradingCo".
        str_compName = et_compName.getText().toString().replace(" ", "");
        str_orgNo = et_orgNo.getText().toString().replace(" ", "");
        str_name = et_contactName.getText().toString().replace(" ", "");
        str_email = et_email.getText().toString().replace(" ", "");
        str_address = et_address.getText().toString().replace(" ", "");
        str_mobile = et_mobile.getText().toString().replace(" ", "");

        // Checks run in order and stop at the first failure, so only one toast shows; emptiness is
        // checked before format, so a blank email gets the empty message, not the format one.
        if (TextUtils.isEmpty(str_compName)) {
            showShortString("公司名称不能为空！");
            return false;
        }

        if (TextUtils.isEmpty(str_orgNo)) {
            showShortString("组织机构代码编号不能为空！");
            return false;
        }

        if (TextUtils.isEmpty(str_name)) {
            showShortString("姓名不能为空！");
            return false;
        }

        if (TextUtils.isEmpty(str_email)) {
            showShortString("邮箱不能为空！");
            return false;
        }

        if (TextUtils.isEmpty(str_mobile)) {
            showShortString("联系手机不能为空！");
            return false;
        }

        if (TextUtils.isEmpty(str_address)) {
            showShortString("公司地址不能为空！");
            return false;
        }

        // Format checks run only after all six fields are known to be non-empty.
        if (!REUtils.isEmail(str_email)) {
            showShortString("请填写正确的邮箱！");
            return false;
        }

        if (!REUtils.isMobilePhoneNum(str_mobile)) {
            showShortString("请填写正确的联系手机！");
            return false;
        }

        return true;
    }

    /*跳转到订单列表*/
    private void toIntentOrderList() {
        // The result must be set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        // The order list is started from this finishing activity's context.
        Intent intent = new Intent();
        intent.setClass(this, OrderListActivity.class);
        startActivity(intent);
    }


    /**
     * Only message 0 is handled; a null obj still dismisses the dialog but shows no toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    if (msg.obj != null) {
                        showShortString(msg.obj.toString() + "");
                    }
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The call is placed only for this request code when every requested permission was
        // granted; a denial does nothing.
        if (requestCode == REQUEST_CALL_PERMISSION && hasAllPermissionGranted(grantResults)) {
            PhoneUtils.callPhone(this, getString(R.string.servicePhone));
        }
    }
}
