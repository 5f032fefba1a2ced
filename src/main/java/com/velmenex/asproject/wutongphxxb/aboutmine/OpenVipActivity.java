package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.alipay.WTAliPay;
import com.velmenex.asproject.wutongphxxb.alipay.WTAlipayGetOrder;
import com.velmenex.asproject.wutongphxxb.alipay.WeChatPay;
import com.velmenex.asproject.wutongphxxb.bean.VipListBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * VIP开通类
 */
public class OpenVipActivity extends BaseActivity {

    private LinearLayout llTwoStar;
    private TextView tvTwoStarCost;
    private RadioButton rbTwoStar;

    private LinearLayout llThreeStar;
    private TextView tvThreeStarCost;
    private RadioButton rbThreeStar;

    private LinearLayout llFourStar;
    private TextView tvFourStarCost;
    private RadioButton rbFourStar;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;

    private Button btnAccept;

    private TextView tvTitle;
    private ImageButton imbBack;
    private TextView tvCall400;
    private TextView tvCall010;
    private TextView tvUri;

    private CheckBox cbAli;
    private CheckBox cbWeChat;

    private int threeType = 0;
    private int twoType = 0;
    private int fourType = 0;

    private WeChatPay weChatPay;
    private WtUser user;

    private final int GET_ORDER_SUCCESS = 2;
    private final int GET_ORDER_FAILED = 3;
    private final int PAY_SUCCESS = 4;
    private final int PAY_FAILED = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        user = WTUserManager.INSTANCE.getCurrentUser();

        initView();
        initData();
    }

    private void initView() {
        tv_1 = getView(R.id.tv_1);
        tv_2 = getView(R.id.tv_2);
        tv_3 = getView(R.id.tv_3);
        tvCall400 = getView(R.id.tv_open_vip_call_400);
        tvCall400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNum="4001234567";
                PhoneUtils.callPhone(OpenVipActivity.this, phoneNum);
            }
        });
        tvCall010 = getView(R.id.tv_open_vip_call_010);
        tvCall010.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNum="01012345678";
                PhoneUtils.callPhone(OpenVipActivity.this, phoneNum);
            }
        });
        tvUri = getView(R.id.tv_open_vip_uri);
        tvUri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser();
            }
        });
        //主标题
        tvTitle = getView(R.id.tv_title);
        //返回
        imbBack = getView(R.id.im_back);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //两星的线性布局
        llTwoStar = getView(R.id.ll_open_vip_two_star);
        twoClick();
        //两星的费用
        tvTwoStarCost = getView(R.id.tv_open_vip_two_star);
        //两星的单选按钮
        rbTwoStar = getView(R.id.rb_open_vip_two_star);
        //无法勾选
        rbTwoStar.setClickable(false);

        //三星的线性布局
        llThreeStar = getView(R.id.ll_open_vip_three_star);
        threeClick();
        //三星的费用
        tvThreeStarCost = getView(R.id.tv_open_vip_three_star);
        //三星的单选按钮
        rbThreeStar = getView(R.id.rb_open_vip_three_star);
        //无法勾选
        rbThreeStar.setClickable(false);

        //四星的线性布局
        llFourStar = getView(R.id.ll_open_vip_four_star);
        fourClick();
        //四星的费用
        tvFourStarCost = getView(R.id.tv_open_vip_four_star);
        //四星的单选按钮
        rbFourStar = getView(R.id.rb_open_vip_four_star);
        //无法勾选
        rbFourStar.setClickable(false);
        //确认开通按钮
        btnAccept = getView(R.id.btn_open_vip_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder();
            }
        });

        //支付宝选择框
        cbAli = getView(R.id.cb_open_vip_ali);
        //微信支付选择框
        cbWeChat = getView(R.id.cb_open_vip_wx);

        checkAli();
        checkWeChat();
        weChatPay = new WeChatPay(this);
    }

    private void initData() {
        //主标题设置值
        tvTitle.setText("开通物信通服务");
        requestVipListData();
    }

    /**
     * 两星的设置
     */
    private void twoClick() {
        llTwoStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbTwoStar.setChecked(true);
                rbThreeStar.setChecked(false);
                rbFourStar.setChecked(false);
            }
        });
    }

    /**
     * 三星的设置
     */
    private void threeClick() {
        llThreeStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbTwoStar.setChecked(false);
                rbThreeStar.setChecked(true);
                rbFourStar.setChecked(false);
            }
        });
    }

    /**
     * 四星的设置
     */
    private void fourClick() {
        llFourStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbTwoStar.setChecked(false);
                rbThreeStar.setChecked(false);
                rbFourStar.setChecked(true);
            }
        });
    }

    /**
     * 支付宝选中
     */
    private void checkAli() {
        LinearLayout llAli = getView(R.id.ll_open_vip_alipay);
        llAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAli.setChecked(true);
                cbWeChat.setChecked(false);
            }
        });
    }

    /**
     * 微信支付选中
     */
    private void checkWeChat() {
        LinearLayout llWeChat = getView(R.id.ll_open_vip_wechat_pay);
        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAli.setChecked(false);
                cbWeChat.setChecked(true);
            }
        });
    }

    private void requestVipListData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("custKind", user.getUserType()+"");
        maps.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService().requestVipListData(maps)
                .enqueue(new BaseCallback<BaseResult<ArrayList<VipListBean>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<VipListBean>> result) {
                List<VipListBean> data = result.getData();
                if (!Utils.isListEmpty(data)) {
                    if (data.size() > 0) {
                        VipListBean vipListBean = data.get(0);
                        twoType = vipListBean.getVipType();
                        tv_1.setText(vipListBean.getName());
                        tvTwoStarCost.setText("￥"+vipListBean.getPrice().replace(".00元", ""));
                    }
                    if (data.size() > 1) {
                        VipListBean vipListBean = data.get(1);
                        threeType = vipListBean.getVipType();
                        tv_2.setText(vipListBean.getName());
                        tvThreeStarCost.setText("￥"+vipListBean.getPrice().replace(".00元", ""));
                    }
                    if (data.size() > 2) {
                        VipListBean vipListBean = data.get(2);
                        fourType = vipListBean.getVipType();
                        tv_3.setText(vipListBean.getName());
                        tvFourStarCost.setText("￥"+vipListBean.getPrice().replace(".00元", ""));
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                showShortString("没有获取到VIP列表");
            }
        });
    }

    private void getWeChatOrder() {
        //检查用户的选择
        if (!rbTwoStar.isChecked() && !rbThreeStar.isChecked() && !rbFourStar.isChecked()) {
            showShortString("请选择一种服务");
        } else {
            int vipType = 0;
            if (rbTwoStar.isChecked())
                vipType = twoType;
            if (rbThreeStar.isChecked())
                vipType = threeType;
            if (rbFourStar.isChecked())
                vipType = fourType;

            showProgressDialog();

            weChatPay.setGetOrderListener(new WeChatPay.GetOrderListener() {
                @Override
                public void success(WeChatPay.WXOrder wxOrder) {
                    dismissProgressDialog();
                    weChatPay.doWeChatPay(wxOrder);
                }

                @Override
                public void failed(String failedReason) {
                    dismissProgressDialog();
                    showShortString(failedReason);
                }
            });
            weChatPay.buyVip(vipType + "");
        }
    }

    private void getOrder() {
        if (cbWeChat.isChecked()) {
            getWeChatOrder();
            return;
        }

        //检查用户的选择
        if (!cbAli.isChecked()) {
            showShortString("请选择一种支付方式");
            return;
        }
        //检查用户的选择
        if (!rbTwoStar.isChecked() && !rbThreeStar.isChecked() && !rbFourStar.isChecked()) {
            showShortString("请选择一种服务");
        } else {
            WTAlipayGetOrder getOrder = new WTAlipayGetOrder(this, user.userId + "");
            //获取订单的监听
            getOrder.setOnWTGetOrderListener(new WTAlipayGetOrder.OnWTGetOrderListener() {
                @Override
                public void OnParamsIllegal() {
                    Message message = new Message();
                    message.what = GET_ORDER_FAILED;
                    mHandler.sendMessage(message);
                }

                @Override
                public void OnGetOrderSuccess(String param) {
                    Message message = new Message();
                    message.what = GET_ORDER_SUCCESS;
                    message.obj = param;
                    mHandler.sendMessage(message);
                }

                @Override
                public void OnGetOrderFailed() {
                    Message message = new Message();
                    message.what = GET_ORDER_FAILED;
                    mHandler.sendMessage(message);
                }
            });
            int  vipType=0;
            if (rbTwoStar.isChecked())
                vipType=twoType;
            if (rbThreeStar.isChecked())
                vipType=threeType;
            if (rbFourStar.isChecked())
                vipType=fourType;
            getOrder.WTGetVipOrder(vipType+"");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDER_SUCCESS:
                    pay((String) msg.obj);
                    break;
                case GET_ORDER_FAILED:
                    showShortString("没有获取到订单信息，请重试");
                    break;
                case PAY_SUCCESS:
                    showShortString("支付成功");
                    break;
                case PAY_FAILED:
                    showShortString("支付失败，请重试");
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     *
     * @param param 订单信息
     */
    private void pay(String param) {
        WTAliPay aliPay = new WTAliPay(this, param);
        aliPay.setOnWtPayListener(new WTAliPay.OnWtPayListener() {
            @Override
            public void onWtPaySuccess() {
                Message message = new Message();
                message.what = PAY_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void onWtPayFailed() {
                Message message = new Message();
                message.what = PAY_FAILED;
                mHandler.sendMessage(message);
            }

            @Override
            public void onWtPayIsChecked() {
                Message message = new Message();
                message.what = PAY_SUCCESS;
                mHandler.sendMessage(message);
            }
        });
        aliPay.Pay();
    }

    private String phoneNum="";

    /**
     * 在应用内网页打开VIP介绍页面
     */
    private void openBrowser() {
        Intent kindIntent = new Intent(this, WebActivity.class);
        kindIntent.putExtra("linkUrl", "http://m.vipinfo.example/LunBo/VipIntroduce?custID="+WTUserManager.INSTANCE.getCurrentUser().getUserId());
        startActivity(kindIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cbWeChat.isChecked()) {
            if (weChatPay == null) {
                return;
            }
            weChatPay.payResult(new WeChatPay.PayResultListener() {
                @Override
                public void success() {
                    showShortString("付款成功");
                }

                @Override
                public void failed() {
                    showShortString("支付失败");
                }
            });
        }
    }
}
