/*
 * Shows one receipt to the unloading party and lets them act on it. The receipt arrives as the
 * "Receipt" intent extra, and initData copies its fields into the text views. initState turns the
 * status number into a lit step bar, an action button and the carrier and evaluation panels.
 * Confirming receipt, or an evaluation that returns RESULT_OK, reloads the order through getOrder,
 * which replaces the receipt field and runs initData again. The two phone buttons dial the shipper
 * or the vehicle contact, and each logs a call record at most once per 2000 ms.
 */
package com.velmenex.asproject.wutongphxxb.consignee.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.RvImageAdapter;
import com.velmenex.asproject.wutongphxxb.bean.Receipt;
import com.velmenex.asproject.wutongphxxb.consignee.evaluation.EvaluationActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 卸货方
 * 货单详情界面
 */
public class MaterialDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvOrderNumber;
    private TextView tvFrom;
    private TextView tvFahuoren;
    private TextView tvGoodsInfo;
    private TextView tvPayType;
    private TextView tvExplain;
    private TextView tvTo;
    private TextView tvReceive;
    private TextView tvChengYunShang;
    private TextView tvSuichedianhua;
    private TextView tvSuichelianxiren;
    private TextView tvCustKind;
    private TextView tvCarNumberTitle;
    private TextView tvCarNumber;
    /**
     * Taken from the intent in initView and replaced by the first result of getOrder; every fill,
     * request and phone action reads this field.
     */
    private Receipt receipt;
    /**
     * Log tag built from the runtime class name, used when getOrder rejects an empty order number.
     */
    private final String TAG = "----"+getClass().getSimpleName();
    private boolean phoneType = false;//拨打电话的类型，false 代表承运商；true 代表发货方

    /**
     * initView must run before initData, because initData writes into the view fields that
     * initView assigns and reads the receipt it loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail);

        initView();
        initData();
    }

    private void initView(){
        // If the extra is absent this stays null and initData returns at once, leaving the
        // layout's default texts.
        receipt = (Receipt) getIntent().getSerializableExtra("Receipt");
        ((TextView)getView(R.id.tv_title)).setText("货单详情");
        getView(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getView(R.id.linear_track).setOnClickListener(this);//订单跟踪
        //头部订单号
        tvOrderNumber = getView(R.id.tv_order_number);
        //货源信息
        tvFrom = getView(R.id.tv_from);
        tvFahuoren = getView(R.id.tv_fahuoren);
        tvGoodsInfo = getView(R.id.tv_goods_info);
        tvPayType = getView(R.id.tv_pay_type);
        tvExplain = getView(R.id.tv_explain);
        //提货信息
        tvTo = getView(R.id.tv_to);
        tvReceive = getView(R.id.tv_receive);
        //承运商信息
        tvChengYunShang = getView(R.id.tv_chengYunShang);
        tvCustKind = getView(R.id.tv_cust_kind);
        tvSuichelianxiren = getView(R.id.tv_suichelianxiren);
        tvSuichedianhua = getView(R.id.tv_suichedianhua);
        tvCarNumber = getView(R.id.tv_car_number);
        tvCarNumberTitle = getView(R.id.tv_car_number_title);

    }

    /**
     * Can run more than once: after a reload it overwrites every text and re-runs initState with
     * the new status.
     */
    private void initData(){
        if (receipt == null) return;
        //初始化状态
        initState(receipt.getZhuangTai());
        tvOrderNumber.setText("订单号："+receipt.getOrderNumber());
        tvFrom.setText(receipt.getFrom_sheng()+receipt.getFrom_shi()+receipt.getFrom_xian());
        tvFahuoren.setText(receipt.getFaHuoRen()+"\t\t"+receipt.getFaHuoRenShouJi());
        // Negotiated price ("面议") is dropped; any other price is appended after a comma. With
        // huoLei A, zhongLiang 10, tiJi 20 and prize 500 the line reads "A，10吨，20立方米，500", and
        // with "面议" it reads "A，10吨，20立方米".
        String prize = receipt.getPrize();
        if (prize.equals("面议")){
            prize = "";
        }else {
            prize ="，" +prize;
        }
        tvGoodsInfo.setText(receipt.getHuoLei() + "，" + receipt.getZhongLiang() + "吨，" +
                receipt.getTiJi()+"立方米"+ prize);
        tvExplain.setText(receipt.getShuoMing());
        tvPayType.setText(receipt.getPayType());
        tvTo.setText(receipt.getTo_sheng()+receipt.getTo_shi()+receipt.getTo_xian());
        tvReceive.setText(receipt.getReceiveName()+"\t\t"+receipt.getReceiveTell());
        tvChengYunShang.setText(receipt.getChengYunShang());
        tvSuichelianxiren.setText(receipt.getSuiCheLianXiRen());
        tvSuichedianhua.setText(receipt.getSuiCheDianHua());

        // A kind outside 1 to 4 leaves the label empty.
        String custType = "";
        int custKind = receipt.getCustKind();//1车主，2货主， 3物流公司，4经纪人
        if (custKind == 1){
            custType = "(车主)";
        }else if(custKind == 2){
            custType = "(货主)";
        }else if(custKind == 3){
            custType = "(物流公司)";
        }else if(custKind == 4){
            custType = "(经纪人)";
        }
        tvCustKind.setText(custType);
        // The car number appears only for kinds 1 and 2; every other kind hides both its title and
        // its value.
        if (custKind == 1 || custKind == 2){
            //车主或货主车号显示
            tvCarNumber.setText(receipt.getCheHao());
        }else {
            tvCarNumberTitle.setVisibility(View.GONE);
            tvCarNumber.setVisibility(View.GONE);
        }

    }

    /**
     * Only the tracking row is handled here; other views given this listener do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_track://订单跟踪
                // Tracking loads the steps of this receipt's order number.
                startActivity(new Intent(this,MaterialTrackActivity.class).putExtra("orderNumber", receipt.getOrderNumber()));//订单跟踪页面
                break;
        }
    }

    /**
     * Request code 1 is the evaluation screen started from initState; a RESULT_OK return reloads
     * the order so the status and evaluation panel update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新界面
        if (resultCode == RESULT_OK){
            if (requestCode == 1){
                getOrder(receipt.getOrderNumber());
            }
        }
    }

    /**
     * 初始化状态
     */
    private void initState(int state){
        // The step bar lights up cumulatively. State 2 lights step 2, state 3 lights steps 2 and
        // 3, and state 4 or 5 lights steps 2 to 4. Any other state, such as 1, leaves the layout's
        // unlit look.
        ImageView ivState2 = getView(R.id.iv_state_2);
        ImageView ivState3 = getView(R.id.iv_state_3);
        ImageView ivState4 = getView(R.id.iv_state_4);
        TextView tvState2 = getView(R.id.tv_state_2);
        TextView tvState3 = getView(R.id.tv_state_3);
        TextView tvState4 = getView(R.id.tv_state_4);
        TextView tvPoints_1 = getView(R.id.tv_points_1);//第1个点
        TextView tvPoints_2 = getView(R.id.tv_points_2);//第2个点
        TextView tvPoints_3 = getView(R.id.tv_points_3);//第3个点

        if (state == 2){
            //已接单
            tvPoints_1.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            ivState2.setImageResource(R.drawable.icon_goods_state_2_light);
            tvState2.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
        }else if(state == 3){
            //运输中
            tvPoints_1.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            ivState2.setImageResource(R.drawable.icon_goods_state_2_light);
            tvState2.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            tvPoints_2.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            ivState3.setImageResource(R.drawable.icon_goods_state_3_light);
            tvState3.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
        }else if(state == 4 || state == 5){
            //已签收
            tvPoints_1.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            ivState2.setImageResource(R.drawable.icon_goods_state_2_light);
            tvState2.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            tvPoints_2.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            ivState3.setImageResource(R.drawable.icon_goods_state_3_light);
            tvState3.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            tvPoints_3.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
            ivState4.setImageResource(R.drawable.icon_goods_state_4_light);
            tvState4.setTextColor(ContextCompat.getColor(this,R.color.color_title_bg));
        }

        // 提交按钮
        TextView tvSubmit = getView(R.id.tv_submit);
        // The button matches the status: 3 confirms receipt, 4 opens the evaluation for result,
        // and any other state hides it. That includes 5, whose evaluation is shown below instead.
        if (state == 3){
            //运输中,确认签收
            tvSubmit.setText("确认签收");
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmReceipt(receipt);//确认签收
                }
            });
        }else if(state == 4){
            //已签收，评价承运商
            tvSubmit.setText("评价承运商");
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MaterialDetailActivity.this,EvaluationActivity.class);
                    intent.putExtra("Receipt",receipt);
                    startActivityForResult(intent,1);
                }
            });
        }else {
            tvSubmit.setVisibility(View.GONE);
        }
        //承运商信息，接单后才显示
        LinearLayout linearCarriage = getView(R.id.linear_carriage);
        // The carrier panel is shown for every state above 1, which is the state the code treats
        // as taken.
        if (state > 1){
            linearCarriage.setVisibility(View.VISIBLE);
        }else {
            linearCarriage.setVisibility(View.GONE);
        }
        //评价信息
        LinearLayout linearEvaluate = getView(R.id.linear_evaluate);
        // The evaluation panel is shown only at state 5; every other state hides it.
        if (state == 5){
            linearEvaluate.setVisibility(View.VISIBLE);
            TextView tvEvaluate_1 = getView(R.id.tv_evaluate_1);
            TextView tvEvaluate_2 = getView(R.id.tv_evaluate_2);
            TextView tvEvaluate_3 = getView(R.id.tv_evaluate_3);
            TextView tvPingYu = getView(R.id.tv_pingYu);//评语
            RecyclerView recyclerView = getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this,3,RecyclerView.VERTICAL,false));
            // Ratings are 1-based indexes into the string arrays, so a rating of 2 shows
            // strings[1]. A rating of 0 or below leaves the text unchanged.
            if (receipt.getHuoSun()>0){
                String[] strings = getResources().getStringArray(R.array.evaluate_1);//货物安全
                tvEvaluate_1.setText("货物安全"+strings[receipt.getHuoSun()-1]);
            }
            if (receipt.getYunShu()>0){
                String[] strings = getResources().getStringArray(R.array.evaluate_2);//运输时效
                tvEvaluate_2.setText("运输时效"+strings[receipt.getYunShu()-1]);
            }
            if (receipt.getFuWu()>0){
                String[] strings = getResources().getStringArray(R.array.evaluate_3);//服务态度
                tvEvaluate_3.setText("服务态度"+strings[receipt.getFuWu()-1]);
            }
            if (TextUtils.isEmpty(receipt.getPingYu())){
                tvPingYu.setVisibility(View.GONE);
            }else {
                tvPingYu.setText(receipt.getPingYu());
            }
            if (TextUtils.isEmpty(receipt.getPicPath())){
                recyclerView.setVisibility(View.GONE);
            }else {
                // picPath holds comma-separated image paths; "a.jpg,b.jpg" gives two cells in the
                // 3-column grid.
                String[] pictureList = receipt.getPicPath().split(",");
                RvImageAdapter adapter = new RvImageAdapter(this,pictureList);
                recyclerView.setAdapter(adapter);
            }
        }else {
            linearEvaluate.setVisibility(View.GONE);
        }
    }

    /**
     * 确认签收
     */
    private void confirmReceipt(Receipt receipt){
        // The progress dialog is dismissed in both callbacks. On success the order is fetched
        // again, so the status bar and button move on from state 3.
        showProgressDialog();
        Map<String,String > paramsMap = new HashMap<>();
        paramsMap.put("type","queRenQianShou");
        paramsMap.put("huoId",receipt.getHuoId());
        paramsMap.put("huoOrderId",receipt.getHuoOrderId());
        paramsMap.put("chengYunId",receipt.getChengYunId());
        HttpUtil.Companion.getInstance().getService().confirmReceiptData(paramsMap).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                dismissProgressDialog();
                showShortString("签收成功");
                //刷新界面
                getOrder(receipt.getOrderNumber());
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                showShortString(msg);
            }
        });
    }

    private void getOrder(String orderNumber){
        // An empty or null order number is only logged; no request is sent and the screen keeps
        // its current receipt.
        if(TextUtils.isEmpty(orderNumber)){
            LogUtils.LogEInfo(TAG,"运单号不能为空");
            return;
        }
        // The query is keyed by order number plus the current user's id, and asks for the data as
        // a JSON array.
        Map paraMap = new HashMap<>();
        paraMap.put("type","GetReceipt");
        paraMap.put("operating","1");
        paraMap.put("orderNumber",orderNumber);
        paraMap.put("huiyuan_id",WTUserManager.INSTANCE.getCurrentUser().userId+"");
        paraMap.put("jsonDataType", "jsonArray");//返回数据转为jsonArray
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().requestReceiptListData(paraMap).enqueue(new BaseCallback<BaseResult<ArrayList<Receipt>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<Receipt>> result) {
                dismissProgressDialog();
                // A null result or an empty list shows a toast and keeps the receipt already
                // shown.
                if (result == null || Utils.isListEmpty(result.getData())){
                    showShortString("没有查到此单号信息");
                    return;
                }
                // Only the first receipt returned is used, and initData redraws the screen from
                // it.
                receipt = result.getData().get(0);
                initData();
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                showShortString(msg);
            }
        });

    }

    /**
     * Marks the call as going to the shipper and then dials.
     */
    public void clickDeliveryCall(View view) {
        phoneType = true;
        callPhoneDelivery();
    }

    public void callPhoneDelivery() {
        // An empty shipper phone shows a toast, and neither a call record nor a dial happens.
        if (!TextUtilsWT.isEmpty(receipt.getFaHuoRenShouJi())) {
            //调用拨打电话统计接口
            callPhone();
            PhoneUtils.callPhone(this, receipt.getFaHuoRenShouJi());
        } else {
            showShortString("暂无联系方式");
        }
    }

    /**
     * Time of the last logged shipper call. Starting at 0 lets the first tap pass the 2000 ms
     * check.
     */
    private long firstTime = 0;
    /**
     * 拨打电话统计
     */
    private void callPhone() {
        // Taps closer than 2000 ms apart skip only the record; the caller still dials afterwards.
        // With taps at t and t+1500, one record is sent and two dials are made.
        if (System.currentTimeMillis() - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
        } else return;

        // Logs the shipper's phone against the carrier's ids, with the current user as
        // interviewee.
        HashMap params = new HashMap();
        int huiyuan_id = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        params.put("phone", receipt.getFaHuoRenShouJi()+"");
        params.put("resourceID",receipt.getChengYunId()+"");
        params.put("custID",receipt.getChengYunCustId()+"");
        params.put("interviewee", huiyuan_id + "");
        params.put("resourceType", "1");
        params.put("type", "dataRecords");
        params.put("source", "Android");

        // Success is ignored; a failure only shows the server message.
        HttpUtil.Companion.getInstance().getService().callRecordData(params).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            protected void onSuccess(BaseResult<String> result) {

            }
        });
    }

    /**
     * Marks the call as going to the carrier side and then dials the vehicle contact.
     */
    public void clickAcceptCall(View view) {
        phoneType = false;
        callPhoneAccept();
    }

    private void callPhoneAccept() {
        // Unlike the shipper path, an empty vehicle phone does nothing at all, with no toast.
        if (!TextUtilsWT.isEmpty(receipt.getSuiCheDianHua())) {
            callRecord();
            PhoneUtils.callPhone(this, receipt.getSuiCheDianHua());
        }
    }

    /**
     * A separate timer, so the vehicle-call throttle runs independently of the shipper-call
     * throttle.
     */
    private long firstTimes = 0;
    /**
     * 拨打电话统计
     */
    private void callRecord() {
        if (System.currentTimeMillis() - firstTimes > 2000) {
            firstTimes = System.currentTimeMillis();
        } else return;
        // Same record as callPhone, except that the phone is the vehicle contact's number.
        HashMap params = new HashMap();
        int huiyuan_id = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        params.put("phone", receipt.getSuiCheDianHua()+"");
        params.put("resourceID",receipt.getChengYunId()+"");
        params.put("custID",receipt.getChengYunCustId()+"");
        params.put("interviewee", huiyuan_id + "");
        params.put("resourceType", "1");
        params.put("type", "dataRecords");
        params.put("source", "Android");
        HttpUtil.Companion.getInstance().getService().callRecordData(params).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            protected void onSuccess(BaseResult<String> result) {

            }
        });
    }

}
