/*
 * Shows one bid record's details and lets the user toggle whether that record's IP is on a
 * blacklist. onCreate reads the record id from the intent, binds the views, then requests the
 * details for the current user; the success callback fills the views and keeps the result in
 * detailResult. Tapping tv_join sends either a remove or an add request, chosen by the stored
 * ismsd flag. On success, handleBiddingPriceBlack flips that flag locally and redraws the button
 * through flushJoin, so the details are not fetched again.
 */
package com.velmenex.asproject.wutongphxxb.bidding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.BidRecordDetailResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class BidRecordDetailActivity extends BaseMeActivity {
    /**
     * Stays null until the detail request succeeds, so anything that reads it outside that
     * callback has to check for null first.
     */
    private BidRecordDetailResult detailResult;
    private TextView tv_num, tv_msg, tv_ip, tv_join, tv_time, tv_msg_title;
    /**
     * Record id taken from the intent; it is sent as "id" when loading details and as "log_id"
     * when adding to the blacklist.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_record_detail);
        // Falls back to 0 when the intent carries no "RECORD_ID" extra.
        id = getIntent().getIntExtra("RECORD_ID", 0);
        // Views must be bound before the request is sent, because the success callback writes
        // straight into them.
        init();
        initData();
    }

    private void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        param.put("id", String.valueOf(id));
        param.put("jsonDataType", "jsonObject");
        // Both callbacks dismiss this dialog, so it never stays up after a reply.
        showProgressDialog();
        HttpUtilNew.Companion.getInstance().getService().requestBidRecordDetailData(param).enqueue(new BaseCallback<BaseResult<BidRecordDetailResult>>() {
            @Override
            protected void onSuccess(BaseResult<BidRecordDetailResult> response) {
                dismissProgressDialog();
                detailResult = response.getData();
                // The price is always shown with a leading minus sign.
                tv_num.setText("-" + detailResult.getPx());
                // Splits on the full-width colon: "A：B" gives title "A" and message "B". Text with
                // no colon puts everything in the title and leaves the message empty, and "A：B：C"
                // drops "C".
                String[] msg = detailResult.getText().split("：");
                tv_msg_title.setText(msg[0]);
                tv_msg.setText(msg.length > 1 ? msg[1] : "");
                tv_ip.setText(Tools.getIpHide(detailResult.getIp()));
                tv_time.setText(detailResult.getTime());
                flushJoin();
            }

            @Override
            protected void onFail(int errorCode, String error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * An ismsd of 1 is treated as already blacklisted and gets the cancel label in orange; any
     * other value gets the add label in blue. This needs detailResult to be set.
     */
    private void flushJoin() {
        tv_join.setText(detailResult.getIsmsd()==1?"取消黑名单":"加入黑名单");
        tv_join.setTextColor(getResources().getColor(detailResult.getIsmsd()==1?R.color.orangeFF8400:R.color.blue0d79ff));
        tv_join.setBackgroundResource(detailResult.getIsmsd()==1?R.drawable.shape_ff8400_2dp:R.drawable.shape_blue_2dp_x);
    }

    private void init() {
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_ip = (TextView) findViewById(R.id.tv_ip);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_msg_title = (TextView) findViewById(R.id.tv_msg_title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_join:
                // Taps that arrive before the details have loaded do nothing.
                if(detailResult!=null){
                    Map<String, String> param = new HashMap<>();
                    showProgressDialog();
                    // Removal sends only cust_id and ip; adding also sends the record id as
                    // log_id.
                    if(detailResult.getIsmsd()==1){
                        param.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                        param.put("ip", detailResult.getIp());
                        HttpUtilNew.Companion.getInstance().getService().deleteBiddingPriceBlackData(param).enqueue(new BaseCallback<BaseResult<String>>() {
                            @Override
                            protected void onSuccess(BaseResult<String> response) {
                                handleBiddingPriceBlack();
                            }

                            @Override
                            protected void onFail(int errorCode, String error) {
                                dismissProgressDialog();
                                ToastUtils.showToast(error);
                            }
                        });
                    }else{
                        param.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                        param.put("log_id", String.valueOf(id));
                        param.put("ip", detailResult.getIp());
                        HttpUtilNew.Companion.getInstance().getService().addBiddingPriceBlackData(param).enqueue(new BaseCallback<BaseResult<String>>() {
                            @Override
                            protected void onSuccess(BaseResult<String> response) {
                                handleBiddingPriceBlack();
                            }

                            @Override
                            protected void onFail(int errorCode, String error) {
                                dismissProgressDialog();
                                ToastUtils.showToast(error);
                            }
                        });
                    }
                }
            default:
                break;
        }
    }

    /**
     * The toast is built from the old ismsd before the flag is flipped, so its wording matches the
     * action just done. For example, 1 reads "取消" and then becomes 0. Any value other than 1
     * becomes 1, and flushJoin then redraws the button from the new value.
     */
    private void handleBiddingPriceBlack() {
        dismissProgressDialog();
        ToastUtils.showToast("IP地址" + Tools.getIpHide(detailResult.getIp()) + "已" + (detailResult.getIsmsd()==1?"取消":"加入") + "黑名单");
        detailResult.setIsmsd(detailResult.getIsmsd()==1?0:1);
        flushJoin();
    }
}
