/*
 * Builds an InsureInfo from a form and sends it either to a premium calculation or on to order
 * submission. At start the plan's category, package and conveyance tables are loaded once. Pick
 * handlers write their choices into mInfo at once, while the text fields are copied only by
 * readForm, right before each check. Areas come back from InsureAreaActivity through
 * onActivityResult, and the submit screen's OK result closes this one.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Categories;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Conveyances;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.InsureInfo;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Packages;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Plan;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Points;
import com.velmenex.asproject.wutongphxxb.aboutinsure.parse.CategoriesParse;
import com.velmenex.asproject.wutongphxxb.aboutinsure.parse.ConveyancesParse;
import com.velmenex.asproject.wutongphxxb.aboutinsure.parse.PackagesParse;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 保费试算：填写货物、包装、运输方式、起运地/目的地（InsureAreaActivity）、起运日期、保险金额和主险，
 * 试算保费；下一步把 InsureInfo 交给 SubmitOrderActivity 填写投保公司信息。阳光货运险先在服务器建单，
 * 再把订单号（extra "wtOrderId"）一并交过去。extras: "title" 险种名称，"plan" 险种。
 */
public class TrialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which pick came back: the start area, the destination
     * area, or the submit screen.
     */
    private static final int REQUEST_FROM_POINT = 1;
    private static final int REQUEST_TO_POINT = 2;
    private static final int REQUEST_SUBMIT = 3;

    private TextView tvGoodsType, tvPackType, tvTraffic, tvFromPoint, tvToPoint, tvStartDate, tvPremium;
    private EditText etGoodsName, etGoodsNumber, etInvoiceAmt, etInvoiceNo, etWaybillNo;
    private RadioButton rbRiskAll;

    private String mTitle;
    private Plan mPlan;
    /**
     * The single record all picks and fields write into; the same object is put into the intent
     * for SubmitOrderActivity.
     */
    private final InsureInfo mInfo = new InsureInfo();

    /**
     * Filled once by loadBaseInfo on the UI thread; until then they are empty and any pick shows
     * the no-data toast.
     */
    private final List<Categories> categories = new ArrayList<>();
    private final List<Packages> packages = new ArrayList<>();
    private final List<Conveyances> conveyances = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_trial);
        mTitle = getIntent().getStringExtra("title");
        // initData reads mPlan directly, so the "plan" extra is required.
        mPlan = (Plan) getIntent().getSerializableExtra("plan");
        initView();
        initData();
    }

    private void initView() {
        ImageButton imBack = getView(R.id.im_back);
        imBack.setOnClickListener(this);
        TextView tvTitle = getView(R.id.tv_title);
        tvTitle.setText(mTitle);
        etGoodsName = getView(R.id.et_goods_name);
        etGoodsNumber = getView(R.id.et_goods_number);
        etInvoiceAmt = getView(R.id.et_invoice_amt);
        etInvoiceNo = getView(R.id.et_invoice_no);
        etWaybillNo = getView(R.id.et_waybill_no);
        rbRiskAll = getView(R.id.rb_risk_all);
        tvPremium = getView(R.id.tv_premium);
        tvGoodsType = getView(R.id.tv_goods_type);
        tvPackType = getView(R.id.tv_pack_type);
        tvTraffic = getView(R.id.tv_traffic);
        tvFromPoint = getView(R.id.tv_from_point);
        tvToPoint = getView(R.id.tv_to_point);
        tvStartDate = getView(R.id.tv_start_date);
        // All clickable fields share one listener; onClick tells them apart by view id.
        for (View v : new View[]{tvGoodsType, tvPackType, tvTraffic, tvFromPoint, tvToPoint, tvStartDate,
                getView(R.id.tv_trial), getView(R.id.tv_next)}) {
            v.setOnClickListener(this);
        }
    }

    private void initData() {
        mInfo.setPlanId(mPlan.getPlanId());
        // The insurer name is chosen by comparing the title with three plan-name resources; any
        // other title becomes the insurer name itself. next() compares insComName with
        // insCompNameSun, so this choice decides which submit path is used.
        if (getString(R.string.insNameSun).equals(mTitle)) {
            mInfo.setInsComName(getString(R.string.insCompNameSun));
        } else if (getString(R.string.insNameSafe).equals(mTitle)) {
            mInfo.setInsComName(getString(R.string.insCompNameSafe));
        } else if (getString(R.string.insNameLife).equals(mTitle)) {
            mInfo.setInsComName(getString(R.string.insCompNameLife));
        } else {
            mInfo.setInsComName(mTitle);
        }
        // 起运日期默认今天
        mInfo.setStr_startDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime()));
        // The label shows the same yyyy-MM-dd string that is stored in mInfo, so the default date
        // is sent even if the user never opens the picker.
        tvStartDate.setText(mInfo.getStr_startDate());
        loadBaseInfo();
    }

    /**
     * 险种的货物类别、包装方式和运输方式
     */
    private void loadBaseInfo() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        // planId is sent as text; the response is one JSON object holding the three arrays.
        params.put("planId", "" + mPlan.getPlanId());
        HttpRequest.instance().sendGet("https://www.freight-app.example/bx/InterfaceLayer/getbaseinfo.ashx", params, TrialActivity.class, new StringCallBack() {
            @Override
            public void onResponse(String response) {
                final List<Categories> c = new ArrayList<>();
                final List<Packages> p = new ArrayList<>();
                final List<Conveyances> v = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response);
                    // Arrays are read in a fixed order; a JSONException stops at the failing
                    // point, and the lists parsed before it are still applied while the rest stay
                    // empty.
                    JSONArray array = json.getJSONArray("categories");
                    for (int i = 0; i < array.length(); i++) c.add(CategoriesParse.parseCategories(array.getJSONObject(i)));
                    array = json.getJSONArray("packages");
                    for (int i = 0; i < array.length(); i++) p.add(PackagesParse.parsePackages(array.getJSONObject(i)));
                    array = json.getJSONArray("conveyances");
                    for (int i = 0; i < array.length(); i++) v.add(ConveyancesParse.parseConveyances(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // addAll appends, which is fine only because loadBaseInfo runs once per
                        // screen, from initData.
                        categories.addAll(c);
                        packages.addAll(p);
                        conveyances.addAll(v);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                showMessage(msg);
            }

            @Override
            public void onNetError(Exception e) {
                showMessage(getString(R.string.error_network));
            }
        });
    }

    /**
     * Every error path ends here: it closes the progress dialog and shows the text only when it is
     * not empty.
     */
    private void showMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(msg)) showShortString(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_goods_type: {
                List<String[]> rows = new ArrayList<>();
                // Each row is {key, value, parentId}, the shape pickTwoLevel expects.
                for (Categories c : categories) rows.add(new String[]{c.getC_key(), c.getC_value(), c.getParentId()});
                pickTwoLevel("货物类别", rows, new OnPicked() {
                    @Override
                    public void picked(String key1, String value1, String key2, String value2) {
                        // Only the second-level key and text of the goods category are stored; the
                        // first level is shown in the label only.
                        mInfo.setKey_goodsType_2(key2);
                        mInfo.setStr_goodsType_2(value2);
                        tvGoodsType.setText(value1 + " - " + value2);
                    }
                });
                break;
            }
            case R.id.tv_pack_type: {
                List<String[]> rows = new ArrayList<>();
                for (Packages p : packages) rows.add(new String[]{p.getC_key(), p.getC_value(), p.getParentId()});
                pickTwoLevel("包装方式", rows, new OnPicked() {
                    @Override
                    public void picked(String key1, String value1, String key2, String value2) {
                        mInfo.setKey_packType_2(key2);
                        mInfo.setStr_packType_2(value2);
                        tvPackType.setText(value1 + " - " + value2);
                    }
                });
                break;
            }
            case R.id.tv_traffic: {
                List<String[]> rows = new ArrayList<>();
                for (Conveyances c : conveyances) rows.add(new String[]{c.getC_key(), c.getC_value(), c.getParentId()});
                pickTwoLevel("运输方式", rows, new OnPicked() {
                    @Override
                    public void picked(String key1, String value1, String key2, String value2) {
                        // Transport keeps both levels, since next() sends them joined as
                        // "type,tool".
                        mInfo.setKey_trafficType(key1);
                        mInfo.setStr_trafficType(value1);
                        mInfo.setKey_trafficTool(key2);
                        mInfo.setStr_trafficTool(value2);
                        tvTraffic.setText(value1 + " - " + value2);
                    }
                });
                break;
            }
            case R.id.tv_from_point:
                // Both areas use the same picker with the plan id; only the request code decides
                // which fields onActivityResult fills.
                startActivityForResult(new Intent(this, InsureAreaActivity.class).putExtra("planId", mPlan.getPlanId()), REQUEST_FROM_POINT);
                break;
            case R.id.tv_to_point:
                startActivityForResult(new Intent(this, InsureAreaActivity.class).putExtra("planId", mPlan.getPlanId()), REQUEST_TO_POINT);
                break;
            case R.id.tv_start_date:
                pickStartDate();
                break;
            case R.id.tv_trial:
                // Fields are read first so the checks see the current text; a trial needs only
                // category and amount.
                readForm();
                if (checkTrial()) trial();
                break;
            case R.id.tv_next:
                readForm();
                // checkOrder runs only after checkTrial passes, so its messages come second; a
                // prior trial is not required.
                if (checkTrial() && checkOrder()) next();
                break;
        }
    }

    /**
     * Receives the first-level key and text and the second-level key and text; when the first
     * level has no children, both pairs are the same.
     */
    private interface OnPicked {
        void picked(String key1, String value1, String key2, String value2);
    }

    /**
     * 先选一级（parentId 为 "0"），再选它的二级；没有二级时一级即二级。rows 每项为 {c_key, c_value, parentId}。
     */
    private void pickTwoLevel(final String title, final List<String[]> rows, final OnPicked onPicked) {
        final List<String[]> level1 = new ArrayList<>();
        // First-level rows are those whose parentId is "0"; an empty result means the tables are
        // not loaded or hold no roots, and no dialog opens.
        for (String[] r : rows) if ("0".equals(r[2])) level1.add(r);
        if (level1.isEmpty()) {
            showShortString("暂无" + title + "数据");
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(names(level1), (dialog, which) -> {
            final String[] first = level1.get(which);
            final List<String[]> level2 = new ArrayList<>();
            // Children are matched by parentId equal to the chosen key. Example rows
            // {"1","Food","0"}, {"11","Rice","1"}, {"2","Steel","0"}: picking Food opens a second
            // dialog and gives ("1","Food","11","Rice"); picking Steel gives
            // ("2","Steel","2","Steel") at once.
            for (String[] r : rows) if (first[0].equals(r[2])) level2.add(r);
            if (level2.isEmpty()) {
                onPicked.picked(first[0], first[1], first[0], first[1]);
                return;
            }
            new AlertDialog.Builder(this).setTitle(first[1]).setItems(names(level2), (d2, w2) ->
                    onPicked.picked(first[0], first[1], level2.get(w2)[0], level2.get(w2)[1])).show();
        }).show();
    }

    /**
     * Labels keep the order of rows, so a dialog index maps straight back to rows.get(index).
     */
    private static String[] names(List<String[]> rows) {
        String[] names = new String[rows.size()];
        for (int i = 0; i < names.length; i++) names[i] = rows.get(i)[1];
        return names;
    }

    private void pickStartDate() {
        // The dialog always opens on today, not on the date chosen before.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker gives a zero-based month and Calendar.set expects one too, so it is
                // passed through unchanged.
                calendar.set(year, month, dayOfMonth);
                mInfo.setStr_startDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
                tvStartDate.setText(mInfo.getStr_startDate());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child result changes nothing, so an earlier area pick stays.
        if (resultCode != RESULT_OK) return;
        // The submit result is handled before the data check because it needs no data.
        if (requestCode == REQUEST_SUBMIT) {
            // 投保信息已提交，SubmitOrderActivity 已打开订单列表
            finish();
            return;
        }
        if (data == null) return;
        Points pro = (Points) data.getSerializableExtra("mPointPro");
        Points city = (Points) data.getSerializableExtra("mPointCity");
        // An area result counts only when it carries both the province and the city; otherwise it
        // is ignored.
        if (pro == null || city == null) return;
        if (requestCode == REQUEST_FROM_POINT) {
            mInfo.setKey_FromPoint1(pro.getC_key());
            mInfo.setStr_pro_1(pro.getC_value());
            mInfo.setKey_FromPoint2(city.getC_key());
            mInfo.setStr_city_1(city.getC_value());
            // The label joins the province and city text with no separator; start fields use the
            // _1 setters and destination fields the _2 setters.
            tvFromPoint.setText(pro.getC_value() + city.getC_value());
        } else if (requestCode == REQUEST_TO_POINT) {
            mInfo.setKey_ToPoint1(pro.getC_key());
            mInfo.setStr_pro_2(pro.getC_value());
            mInfo.setKey_ToPoint2(city.getC_key());
            mInfo.setStr_city_2(city.getC_value());
            tvToPoint.setText(pro.getC_value() + city.getC_value());
        }
    }

    private void readForm() {
        // Every text is trimmed, so a field of only spaces counts as empty in the checks.
        mInfo.setStr_goodsName(etGoodsName.getText().toString().trim());
        mInfo.setStr_goodsNumber(etGoodsNumber.getText().toString().trim());
        mInfo.setStr_invoiceAmt(etInvoiceAmt.getText().toString().trim());
        mInfo.setStr_invoiceNo(etInvoiceNo.getText().toString().trim());
        mInfo.setStr_waybillNo(etWaybillNo.getText().toString().trim());
        // The main risk is 1 when the all-risk button is checked, otherwise 0.
        mInfo.setInt_mainRisks(rbRiskAll.isChecked() ? 1 : 0);
    }

    /**
     * 试算要有货物类别和大于 0 的保险金额
     */
    private boolean checkTrial() {
        if (TextUtils.isEmpty(mInfo.getKey_goodsType_2())) {
            showShortString("请选择货物类别！");
            return false;
        }
        double amt;
        try {
            // Text that does not parse, including empty text, becomes 0 and gets the same message
            // as zero: "abc" and "" are rejected, "0.5" passes.
            amt = Double.parseDouble(mInfo.getStr_invoiceAmt());
        } catch (NumberFormatException e) {
            amt = 0;
        }
        if (amt <= 0) {
            showShortString("请填写正确的保险金额！");
            return false;
        }
        return true;
    }

    private boolean checkOrder() {
        // Checks run in a fixed order and only the first failure is shown; level-2 keys are
        // checked because every pick sets both levels together.
        if (TextUtils.isEmpty(mInfo.getStr_goodsName())) {
            showShortString("货物名称不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mInfo.getStr_goodsNumber())) {
            showShortString("数量及包装不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(mInfo.getKey_packType_2())) {
            showShortString("请选择包装方式！");
            return false;
        }
        if (TextUtils.isEmpty(mInfo.getKey_trafficTool())) {
            showShortString("请选择运输方式！");
            return false;
        }
        if (TextUtils.isEmpty(mInfo.getKey_FromPoint2())) {
            showShortString("请选择起运地！");
            return false;
        }
        if (TextUtils.isEmpty(mInfo.getKey_ToPoint2())) {
            showShortString("请选择目的地！");
            return false;
        }
        return true;
    }

    private void trial() {
        Map<String, String> params = new HashMap<>();
        params.put("planId", "" + mInfo.getPlanId());
        // A trial sends only four fields: plan, second-level category, amount and the main-risk
        // flag.
        params.put("category", mInfo.getKey_goodsType_2());
        params.put("invoiceAmt", mInfo.getStr_invoiceAmt());
        params.put("mainRisks", "" + mInfo.getInt_mainRisks());
        showProgressDialog();
        HttpRequest.instance().sendPost("https://www.freight-app.example/bx/InterfaceLayer/wtpostTrial.ashx", params, TrialActivity.class, new StringCallBack() {
            @Override
            public void onResponse(String response) {
                String premium;
                try {
                    // A response without "premium" counts as a failed trial; the premium is only
                    // shown and is not stored in mInfo.
                    premium = new JSONObject(response).getString("premium");
                } catch (JSONException e) {
                    showMessage("试算失败");
                    return;
                }
                final String text = "保费：" + premium + "元";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        tvPremium.setText(text);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                showMessage(msg);
            }

            @Override
            public void onNetError(Exception e) {
                showMessage(getString(R.string.error_network));
            }
        });
    }

    private void next() {
        final Intent intent = new Intent(this, SubmitOrderActivity.class);
        intent.putExtra("insureInfo", mInfo);
        // Any insurer other than the one named by insCompNameSun goes straight to the submit
        // screen with no request here.
        if (!getString(R.string.insCompNameSun).equals(mInfo.getInsComName())) {
            startActivityForResult(intent, REQUEST_SUBMIT);
            return;
        }
        // 阳光货运险：先建单，SubmitOrderActivity 再按订单号补投保公司信息
        Map<String, String> params = new HashMap<>();
        params.put("description", mInfo.getStr_goodsName());
        params.put("auantityAndPackage", mInfo.getStr_goodsNumber());
        params.put("category", mInfo.getKey_goodsType_2());
        params.put("packType", mInfo.getKey_packType_2());
        params.put("invoiceNo", mInfo.getStr_invoiceNo());
        params.put("waybillNo", mInfo.getStr_waybillNo());
        // Two-level choices go as "level1,level2"; for example, type key "1" with tool key "12" is
        // sent as "1,12".
        params.put("Conveyance", mInfo.getKey_trafficType() + "," + mInfo.getKey_trafficTool());
        params.put("FromPoint", mInfo.getKey_FromPoint1() + "," + mInfo.getKey_FromPoint2());
        params.put("ToPoint", mInfo.getKey_ToPoint1() + "," + mInfo.getKey_ToPoint2());
        params.put("startDate", mInfo.getStr_startDate());
        params.put("invoiceAmt", mInfo.getStr_invoiceAmt());
        params.put("mainRisks", mInfo.getInt_mainRisks() + "");
        params.put("insComName", mInfo.getInsComName());
        params.put("category_text_2", mInfo.getStr_goodsType_2());
        params.put("packType_text_2", mInfo.getStr_packType_2());
        params.put("Conveyance_text_1", mInfo.getStr_trafficType());
        params.put("Conveyance_text_2", mInfo.getStr_trafficTool());
        params.put("FromPoint_text_1", mInfo.getStr_pro_1());
        params.put("FromPoint_text_2", mInfo.getStr_city_1());
        params.put("ToPoint_text_1", mInfo.getStr_pro_2());
        params.put("ToPoint_text_2", mInfo.getStr_city_2());
        params.put("planId", "" + mInfo.getPlanId());
        // A current user must be set; its userId is sent as cust_id.
        params.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().userId);
        params.put("type", "addOrder");
        showProgressDialog();
        HttpRequest.instance().sendPost("https://android.freight-app.example/bx_ygpay.ashx", params, TrialActivity.class, new StringCallBack() {
            @Override
            public void onResponse(String response) {
                final String wtOrderId;
                try {
                    // The order id is required; a response without it shows the order failure text
                    // and the submit screen does not open.
                    wtOrderId = new JSONObject(response).getString("wtOrderId");
                } catch (JSONException e) {
                    showMessage("下单失败");
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The id is added to the intent built before the request, which already
                        // carries insureInfo.
                        intent.putExtra("wtOrderId", wtOrderId);
                        startActivityForResult(intent, REQUEST_SUBMIT);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                showMessage(msg);
            }

            @Override
            public void onNetError(Exception e) {
                showMessage(getString(R.string.error_network));
            }
        });
    }
}
