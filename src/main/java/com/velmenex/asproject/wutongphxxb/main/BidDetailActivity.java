/*
 * Shows a bid screen where the user enters an amount of logistics coins for one of three bid
 * kinds, chosen by type. onCreate builds the views and then calls initData, which reads the
 * launching Intent in a fixed order: first a push URI containing pushKind=bidLine, then a
 * "bidJSON" extra, then a plain bundle. From these it fills type, line_id, bidState, bidPX and the
 * route, and then renders the title, route, balance and top-bid request. The asynchronous top-bid
 * reply goes to handleSuccessData, which fills the hint texts and the input, and for type 1 to
 * handlerResp, which feeds the two rank charts. Accept runs paramsIllegal, which stores finalPx,
 * and then doBid posts to the endpoint for the current type. The fromPush, hasMoreHigh and change
 * flags decide which screen the back button, the system back key and a successful bid lead to.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.BidToHighActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.ManageLineActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.CustomFragmentPagerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.bean.BidRankBean;
import com.velmenex.asproject.wutongphxxb.bean.CarManageSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsManageSource;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineMaxBidPushBean;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.LineChartFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.ImageSpanCenter;
import com.velmenex.asproject.wutongphxxb.view.ModifyTabLayout;
import com.velmenex.asproject.wutongphxxb.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every network call shows a progress dialog first, and each callback path must dismiss it, either
 * directly or through handleSuccessData.
 */
public class BidDetailActivity extends BaseActivity {

    private ImageButton imbBack;
    private TextView tvTitle;
    private TextView tvFrom;
    private TextView tvTotalPx;
    private TextView tvTopPx;
    private TextView tv_tips;
    private TextView tvAdvicePx;
    private EditText etPx;
    private TextView tvBuyPx;
    private Button btnAccept;

    /**
     * 0：车源线路竞价；1：专线竞价；2：货源竞价
     */
    private int type;
    /**
     * Set only for type 0 from the bundle's CAR_DATA; initTopPx reads its route fields directly,
     * so it must be present whenever type is 0.
     */
    private CarManageSource.PHChelineNewsDTO carManageSource;
    /**
     * Set only for type 2 from GOODS_DATA; initTopPx dismisses the dialog and returns early when
     * it is null.
     */
    private GoodsManageSource goodsManageSource;
    /**
     * Preformatted route text from the bundle; when non-empty, initAreaInfo uses it instead of the
     * Area lookups and draws the route icon over its "[IMG]" marker.
     */
    private String areaData;
    //fromArea、toArea只有type == 1才有用
    private String fromArea;
    private String toArea;
    /**
     * Line id sent as lineid (type 0) or uid (type 1), and sent as goodsid for type 2 bids.
     */
    private String line_id;
    /**
     * A value of 3 marks a grab-order bid: setEtPx then forces bidPX into the input, and doBid
     * sends operating "1" instead of "0".
     */
    private int bidState;
    /**
     * Price carried in by the launch source; setEtPx uses it only when bidState is 3.
     */
    private int bidPX;
    private IAreaModule areaModule;
    private Area areaFrom;
    private Area areaTo;
    /**
     * For type 1, selects the top-bid request that adds source=notification; set by both push
     * sources and by the bundle flag isDownPX.
     */
    private boolean isPush = false;
    /**
     * Updated by handlerResp from the top-bid reply and read by the navigation checks and by the
     * Accept handler before broadcasting.
     */
    private boolean hasMoreHigh = false;//是否有其他线路首发通知需要处理
    private boolean fromPush = false;   //是否是从推送跳转过来的
    /**
     * Set to true only by the Accept button before doBid runs.
     */
    private boolean change = false;     //是否改过


    /**
     * Written by paramsIllegal and read by doBid and doBidSuccess, so validation must run before a
     * bid is sent.
     */
    private int finalPx;

    /**
     * 物流币排名图表相关
     */
    private ModifyTabLayout tabLayout;
    private WrapContentHeightViewPager vp;
    /**
     * fragment draws the pxData series and fragment1 draws the allPxData series, both fed by
     * setBidRank.
     */
    private LineChartFragment fragment;
    private LineChartFragment fragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_detail);
        // areaModule must exist before initData, because every launch source resolves area ids
        // through it.
        areaModule = new AreaImpl();
        // initView runs before initData because initTitle toggles tabLayout and vp, and the reply
        // handlers write into the text views.
        initView();
        initData();
    }

    private void initView() {
        tvTitle = getView(R.id.tv_title);
        imbBack = getView(R.id.im_back);
        // The activity is finished first, and then a follow-up screen may be started; launches
        // that did not come from a push just close.
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到另一个超过最高竞价界面
                finish();
                // This condition is equivalent to fromPush && (hasMoreHigh || !change). For
                // example, a push launch where the user never pressed Accept goes to
                // BidToHighActivity, while a changed bid with no other unread notices goes to
                // ManageLineActivity.
                if ((hasMoreHigh && fromPush) || (fromPush && !change)) {
                    Intent intent = new Intent(BidDetailActivity.this, BidToHighActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (fromPush) {
                    Intent intent = new Intent(BidDetailActivity.this, ManageLineActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fromType", "bidTooHigh");
                    startActivity(intent);
                }
            }
        });
        tvFrom = getView(R.id.tv_bid_detail_from);
        tvTotalPx = getView(R.id.tv_bid_detail_total_px);
        tv_tips = getView(R.id.tv_tips);
        tvTopPx = getView(R.id.tv_bid_detail_top_px);
        tvAdvicePx = getView(R.id.tv_bid_detail_advice_px);
        etPx = getView(R.id.et_bid_detail_px);
        tvBuyPx = getView(R.id.tv_bid_detail_buy_px);
        tvBuyPx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a short message; no purchase or recharge screen is started from here.
                showShortString("购买物流币接口");
            }
        });
        btnAccept = getView(R.id.btn_bid_detail_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paramsIllegal()) {
                    // change is set before doBid so that doBidSuccess sees it as true. The
                    // broadcast goes out before the request, whatever the bid's outcome turns out
                    // to be.
                    change = true;
                    if (!hasMoreHigh) {
                        //抢单或者修改 发送取消监听超过最高竞价推送的广播
                        sendFinishBidToHighActivityBroadcast(BidDetailActivity.this);
                    }
                    doBid();
                }
            }
        });


        tabLayout = (ModifyTabLayout) getView(R.id.tabLayout);
        // Tab height and bottom line height are converted from dp to pixels for the current screen
        // density.
        tabLayout.setViewHeight(DensityUtil.dp2px(this, 40));
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setBottomLineHeightBgResId(R.drawable.select);
        tabLayout.setBottomLineHeight(DensityUtil.dp2px(BidDetailActivity.this, 5));
        tabLayout.setmTextColorSelectId(R.color.color_title_bg);
        tabLayout.setmTextColorUnSelectId(R.color.text_second);
        vp = (WrapContentHeightViewPager) getView(R.id.viewPager);
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        fragment = new LineChartFragment();
        adapter.addFrag(fragment, "配货专线竞价排名");
        fragment1 = new LineChartFragment();
        adapter.addFrag(fragment1, "全部专线竞价排名");
        vp.setAdapter(adapter);
        // The offscreen limit equals the page count (two), so both chart pages stay created while
        // the user switches tabs.
        vp.setOffscreenPageLimit(adapter.getCount());
        //默认选择全部专线竞价排名
        vp.setCurrentItem(1);
        tabLayout.setupWithViewPager(vp);
        // Runs after setupWithViewPager, because it iterates over the tabs that call creates.
        refreshView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        String dataJSON = getIntent().getStringExtra("bidJSON");
        // The whole Intent is serialised to an intent: URI so the push parameters can be found as
        // plain text in it.
        String str = getIntent().toUri(Intent.URI_INTENT_SCHEME);
        LogUtils.LogEInfo("devtag_huawei_bid", "pushUri = " + str);
        // Push branch: the text from "lineID" up to "#Intent" is split on "&" and then on "=",
        // keeping each value in order. For example, "lineID=12&x=30&y=3&z=110&w=120" gives [12,
        // 30, 3, 110, 120], read as line id, price, state, from area and to area.
        if (str.contains("pushKind=bidLine")) {//物流派推送
            isPush = true;
            fromPush = true;
            int staIndex = str.indexOf("lineID");
            int endIndex = str.indexOf("#Intent");
            String substring = str.substring(staIndex, endIndex);
            LogUtils.LogEInfo("devtag_huawei_bid", "info = " + substring);
            String[] split = substring.split("&");
            List<String> updateArray = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                updateArray.add(split[i].split("=")[1]);
            }
            type = 1;
            // The area values at indices 3 and 4 are read only when at least five values were
            // parsed; otherwise fromArea and toArea stay null and no Area is looked up.
            if (updateArray.size() > 4) {
                fromArea = updateArray.get(3);
            }
            if (!TextUtilsWT.isEmpty(fromArea)) {
                areaFrom = areaModule.getAreaById(Integer.valueOf(fromArea));
            }
            if (updateArray.size() > 4) {
                toArea = updateArray.get(4);
            }
            if (!TextUtilsWT.isEmpty(toArea)) {
                areaTo = areaModule.getAreaById(Integer.valueOf(toArea));
            }
            line_id = updateArray.get(0);
            // The state comes from the third value and the price from the second, matching the
            // order in the example above.
            bidState = TextUtilsWT.isEmptyInt(updateArray.get(2));
            bidPX = TextUtilsWT.isEmptyInt(updateArray.get(1));
        } else if (!TextUtilsWT.isEmpty(dataJSON)) {//自有线路首发
            isPush = true;
            fromPush = true;
            BidNotifyBean bidNotifyBean = new Gson().fromJson(dataJSON, BidNotifyBean.class);
            type = 1;
            fromArea = bidNotifyBean.getFromArea();
            if (!TextUtilsWT.isEmpty(fromArea)) {
                areaFrom = areaModule.getAreaById(Integer.valueOf(fromArea));
            }
            toArea = bidNotifyBean.getToArea();
            if (!TextUtilsWT.isEmpty(toArea)) {
                areaTo = areaModule.getAreaById(Integer.valueOf(toArea));
            }
            // The numeric line id is turned into a String by concatenation, as line_id is sent as
            // text.
            line_id = bidNotifyBean.getLineID() + "";
            bidState = bidNotifyBean.getLineState();
            bidPX = bidNotifyBean.getCurrentPX();
        } else if (bundle != null) {//从竞价界面点击进入
            fromPush = false;
            // A bundle without bid_type is handled as type 0.
            type = bundle.getInt("bid_type", 0);//若为空默认按车源竞价处理
            boolean isDownPX = bundle.getBoolean("isDownPX", false);
            if (isDownPX) {//仅推送时使用
                isPush = true;
            } else {
                isPush = false;
            }
            areaData = bundle.getString("AREA_DATA");
            if (type == 0) {
                carManageSource = (CarManageSource.PHChelineNewsDTO) bundle.getSerializable("CAR_DATA");
            } else if (type == 2) {
                goodsManageSource = (GoodsManageSource) bundle.getSerializable("GOODS_DATA");
            } else {
                // Any type other than 0 or 2 takes this branch, and Integer.valueOf then requires
                // from_area and to_area to be numeric strings.
                fromArea = bundle.getString("from_area");
                toArea = bundle.getString("to_area");
                areaFrom = areaModule.getAreaById(Integer.valueOf(fromArea));
                areaTo = areaModule.getAreaById(Integer.valueOf(toArea));
            }
            line_id = bundle.getString("line_id");
            bidState = bundle.getInt("bidState");
            bidPX = bundle.getInt("bidPX");

        }

        // initTopPx goes last because it starts an asynchronous request whose reply writes into
        // views already set up by the earlier calls.
        initTitle();
        initAreaInfo();
        initTotalPx();
        initTopPx();
    }

    /**
     * Only type 1 makes the rank tabs and charts visible; other types keep the layout's own
     * visibility, and an unknown type leaves the title unchanged.
     */
    private void initTitle() {
        switch (type) {
            case 0:
                tvTitle.setText("车源线路竞价");
                break;
            case 1:
                tvTitle.setText("修改线路竞价");
                tabLayout.setVisibility(View.VISIBLE);
                vp.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTitle.setText("货源竞价");
                break;
        }
    }

    /**
     * Removes the first pair of braces and colours the text between them. For example, "Top {25}
     * coins" gives st=4 and ed=7-1=6, so the span [4,6) covers "25" in "Top 25 coins". Without
     * both braces it returns an empty string.
     */
    private SpannableString formatStr(String string) {
        if (TextUtils.isEmpty(string) || !string.contains("{") || !string.contains("}")) {
            return new SpannableString("");
        }
        int st = string.indexOf("{");
        // The minus one accounts for the "{" that is removed before the "}".
        int ed = string.indexOf("}") - 1;
        String s = string.replace("{", "").replace("}", "");
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan fcsA = new ForegroundColorSpan(Color.parseColor("#fe6c00"));
        spannableString.setSpan(fcsA, st, ed, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds the route line: the five characters of "[IMG]" are covered by the route icon span, so
     * "A    [IMG]    B" shows A, the icon, then B.
     */
    private void initAreaInfo() {
        String str;
        if (!TextUtils.isEmpty(areaData)) {
            str = areaData;
        } else {
            String area_from = AreaUtils.formatAreaSpace(areaFrom);
            String area_to = AreaUtils.formatAreaSpace(areaTo);
            str = area_from + "    [IMG]    " + area_to;
        }
        ImageSpanCenter imageSpanCenter = new ImageSpanCenter(BidDetailActivity.this, R.drawable.icon_address_line, 2);
        SpannableString spannableString = new SpannableString(str);
        int img_index = str.indexOf("[IMG]");
        spannableString.setSpan(imageSpanCenter, img_index, img_index + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFrom.setText(spannableString);
    }

    /**
     * 调整界面宽度
     */
    private void refreshView() {
        Display dis2 = getWindowManager().getDefaultDisplay();
        int width = dis2.getWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabLayout.getLayContent().getLayoutParams();
        layoutParams.width = width - DensityUtil.dp2px(BidDetailActivity.this, 40);
        tabLayout.setBottomLineWidth(layoutParams.width / 2);//更改布局的时候 需要修改底部滑动线段的长度
        tabLayout.getLayContent().setLayoutParams(layoutParams);
        int count = tabLayout.getTabCount();
        // Weight 1 with no padding makes each tab label take an equal share of the strip and
        // centres its text.
        for (int i = 0; i < count; i++) {
            TextView textView = tabLayout.getTextView(i);
            textView.setPadding(0, 0, 0, 0);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.weight = 1;
            textView.setLayoutParams(params);
        }
        // The bottom line is initialised last, after its width and the tab widths are final.
        tabLayout.initBottomLine();
    }

    /**
     * Both charts get the same currentPx, which is drawn against each one's own series.
     */
    public void setBidRank(List<String> pxData1, List<String> pxData2, int currentPx) {
        fragment.setLineData(pxData1, currentPx);
        fragment1.setLineData(pxData2, currentPx);
    }

    /**
     * Requests the current top bid for the route. Types 0 and 2 send province, city and county
     * fields with size 12; type 1 sends getSpeLineTopPx with the line and area ids. An unknown
     * type leaves the progress dialog showing.
     */
    private void initTopPx() {
        showProgressDialog();
        switch (type) {
            case 0:
                HashMap<String, String> data = new HashMap<>();
                data.put("fromPro", carManageSource.getFrompro());
                data.put("fromCity", carManageSource.getFromcity());
                data.put("fromCountry", carManageSource.getFromcounty());
                data.put("toPro", carManageSource.getTopro());
                data.put("toCity", carManageSource.getTocity());
                data.put("toCountry", carManageSource.getTocounty());
                data.put("size", "12");
                data.put("jsonDataType", "jsonObject");
                HttpUtilNew.Companion.getInstance().getService().requestAppBinddingCarLineData(data).enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {

                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> data) {
                        dismissProgressDialog();
                        SpeLineMaxBidPushBean result = data.getData();
                        // The dialog is already dismissed above, so a null payload simply leaves
                        // the hints and input empty.
                        if (result == null) {
                            return;
                        }
                        String topPx = result.getToppx();
                        String currentPx = result.getCurrentPx();
                        String tishi = result.getTishi();
                        handleSuccessData(topPx, currentPx, tishi);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(msg);
                    }
                });
                break;
            case 1:
                // The two type 1 requests differ only in the extra source=notification field.
                if (isPush) {
                    /**
                     * 物流派推送
                     * 请求服务器获取最高竞价，获取失败时提示消息
                     */
                    HashMap<String, String> data2 = new HashMap<>();
                    data2.put("type", "getSpeLineTopPx");
                    data2.put("UserType", "4");
                    data2.put("source", "notification");
                    data2.put("lineID", line_id);
                    data2.put("custID", WTUserManager.INSTANCE.getCurrentUser().userId + "");
                    data2.put("fromArea", fromArea);
                    data2.put("toArea", toArea);
                    data2.put("jsonDataType", "jsonObject");
                    HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData(data2).
                            enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {

                                @Override
                                protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> data) {
                                    SpeLineMaxBidPushBean result = data.getData();
                                    if (result != null) {
                                        String topPx = result.getToppx();
                                        String currentPx = result.getCurrentPx();
                                        String tishi = result.getTishi();
                                        handleSuccessData(topPx, currentPx, tishi);
                                        // The reply is turned back into JSON and parsed as
                                        // BidRankBean, so the rank data comes from the same
                                        // payload through matching field names.
                                        handlerResp(new Gson().toJson(result));
                                    } else {
                                        // On success with data, handleSuccessData dismisses the
                                        // dialog; this branch covers the empty case.
                                        dismissProgressDialog();
                                    }
                                }

                                @Override
                                protected void onFail(int code, String msg) {
                                    dismissProgressDialog();
                                    showShortString("没有获取到最高竞价");
                                }
                            });
                } else {
                    HashMap<String, String> data2 = new HashMap<>();
                    data2.put("type", "getSpeLineTopPx");
                    data2.put("UserType", "4");
                    data2.put("lineID", line_id);
                    data2.put("custID", WTUserManager.INSTANCE.getCurrentUser().userId + "");
                    data2.put("fromArea", fromArea);
                    data2.put("toArea", toArea);
                    data2.put("jsonDataType", "jsonObject");
                    HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData(data2).
                            enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {

                                @Override
                                protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> data) {
                                    SpeLineMaxBidPushBean result = data.getData();
                                    if (result != null) {
                                        String topPx = result.getToppx();
                                        String currentPx = result.getCurrentPx();
                                        String tishi = result.getTishi();
                                        handleSuccessData(topPx, currentPx, tishi);
                                        handlerResp(new Gson().toJson(result));
                                    } else {
                                        dismissProgressDialog();
                                    }
                                }

                                @Override
                                protected void onFail(int code, String msg) {
                                    dismissProgressDialog();
                                    showShortString("没有获取到最高竞价");
                                }
                            });
                }
                break;
            case 2:
                // Returns before any request is made, so the hint texts and input keep their
                // layout defaults.
                if (goodsManageSource == null) {
                    dismissProgressDialog();
                    return;
                }
                HashMap<String, String> data3 = new HashMap<>();
                data3.put("fromPro", goodsManageSource.getFrompro());
                data3.put("fromCity", goodsManageSource.getFromcity());
                data3.put("fromCountry", goodsManageSource.getFromcounty());
                data3.put("toPro", goodsManageSource.getTopro());
                data3.put("toCity", goodsManageSource.getTocity());
                data3.put("toCountry", goodsManageSource.getTocounty());
                data3.put("size", "12");
                data3.put("jsonDataType", "jsonObject");
                HttpUtilNew.Companion.getInstance().getService().requestAppBinddingGoodsData(data3).enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {

                    @Override
                    protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> data) {
                        dismissProgressDialog();
                        SpeLineMaxBidPushBean result = data.getData();
                        if (result == null) {
                            return;
                        }
                        // This call returns at once because type is 2 here; only type 1 feeds the
                        // charts.
                        handlerResp(new Gson().toJson(result));
                        String topPx = result.getToppx();
                        String currentPx = result.getCurrentPx();
                        String tishi = result.getTishi();
                        handleSuccessData(topPx, currentPx, tishi);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(msg);
                    }
                });
                break;
        }
    }

    // 只有type == 1的时候才刷新物流币排名
    private void handlerResp(String json) {
        if (type != 1) {
            return;
        }
        // hasMoreHigh is overwritten on each reply, so it reflects the latest top-bid response
        // before any navigation check.
        BidRankBean bidRankBean = new Gson().fromJson(json, BidRankBean.class);
        hasMoreHigh = bidRankBean.isHasMultipleUnread();

        List<String> pxData = bidRankBean.getPxData();
        List<String> allPxData = bidRankBean.getAllPXdata();
        // Posted to the looper of the calling thread, so the fragments are fed after the current
        // callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isPush) {
                    setBidRank(pxData, allPxData, bidRankBean.getCurrentPx());
                } else {
                    setBidRank(pxData, allPxData, bidRankBean.getCurrentPx());
                }
            }
        });
    }

    //发送取消超过最高竞价线路弹框通知
    public static void sendFinishBidToHighActivityBroadcast(Context context) {
        Intent intent = new Intent("BidToHigh");
        context.sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the coin balance each time the screen returns to the foreground, so a balance
        // changed on another screen is shown.
        initTotalPx();
    }

    private void initTotalPx() {
        String totalPx = WtPxImpl.getInstance().getUserTotalPxString();
        tvTotalPx.setText(totalPx);
    }

    /**
     * Receives the highlighted first hint segment from handleSuccessData.
     */
    private void setTopPx(SpannableString spannableString) {
        tvTopPx.setText(spannableString);
    }

    /**
     * Receives the highlighted second hint segment from handleSuccessData.
     */
    private void setAdvicePx(SpannableString spannableString) {
        tvAdvicePx.setText(spannableString);
    }

    /**
     * Prefills the bid input and puts the caret at its end. For example, bidState 3 with bidPX 30
     * shows "30" with the selection at 2, whatever px is passed.
     */
    private void setEtPx(String px) {
        if (bidState == 3) {//判断是否是抢单  抢单强制带上原本价格
            etPx.setText(bidPX + "");
            if (bidPX + "" != null && !(bidPX + "").equals("")) {
                etPx.setSelection((bidPX + "").length());
            }//设置输入框的文字到达末尾。
        } else {
            etPx.setText(px);
            if (!TextUtils.isEmpty(px)) {
                etPx.setSelection(px.length());
            }
        }
    }

    /**
     * Returns true and shows a message when the input must not be sent, and otherwise leaves the
     * parsed amount in finalPx. The checks run in order: empty, balance, positive, then the type 2
     * minimum.
     */
    private boolean paramsIllegal() {
        String sPx = etPx.getText().toString().trim();
        if (sPx.equals("")) {
            showShortString("请输入物流币个数");
            return true;
        }
        try {
            finalPx = Integer.valueOf(etPx.getText().toString().trim());
        } catch (Exception e) {
            showShortString("请检查竞价物流币数量");
            e.printStackTrace();
            finalPx = 0;
        }
        // The amount must be strictly below the balance; with a balance of 50, an input of 50 is
        // rejected and 49 passes this check.
        if (finalPx >= WtPxImpl.getInstance().getUserTotalPx()) {
            showShortString("您没有足够的物流币");
            return true;
        }
        if (finalPx <= 0) {
            showShortString("输入的物流币个数不正确");
            return true;
        }
        // Matches handleSuccessData, which prefills "10" for type 2 when the top bid is 10 or
        // lower.
        if (type == 2 && finalPx < 10) {
            showShortString("货源竞价最少需要10个物流币");
            return true;
        }

        return false;
    }

    /**
     * Sends the validated finalPx to the endpoint for the current type. Types 0 and 2 use
     * HttpUtilNew and close the screen themselves, while type 1 uses HttpUtil and delegates to
     * doBidSuccess.
     */
    private void doBid() {
        showProgressDialog();
        switch (type) {
            case 0:
                HashMap<String, String> data = new HashMap<>();
                data.put("lineid", line_id);
                data.put("px", String.valueOf(finalPx));


                HttpUtilNew.Companion.getInstance().getService().requestCheLineJingJiaData(data).enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> response) {
                        dismissProgressDialog();
                        ToastUtils.showToast("竞价成功");
                        // Type 0 finishes without setting a result, so the caller gets the default
                        // result.
                        finish();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(msg);
                    }
                });
                break;
            case 1:
                // The two type 1 requests differ only in operating: "1" for state 3 and "0"
                // otherwise.
                if (bidState == 3) {
                    HashMap<String, Object> dataLine = new HashMap<>();
                    dataLine.put("type", "updateSpeLine");
                    dataLine.put("operating", "1");
                    dataLine.put("uid", line_id);
                    dataLine.put("px", String.valueOf(finalPx));
                    dataLine.put("cust_id", WTUserManager.INSTANCE.getCurrentUser().userId + "");
                    dataLine.put("jsonDataType", "jsonObject");

                    HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData2(dataLine).enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {

                        @Override
                        protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> data) {
                            dismissProgressDialog();
                            doBidSuccess();
                        }

                        @Override
                        protected void onFail(int code, String msg) {
                            dismissProgressDialog();
                            showShortString(msg);

                        }
                    });
                } else {
                    HashMap<String, Object> dataLine = new HashMap<>();
                    dataLine.put("type", "updateSpeLine");
                    dataLine.put("operating", "0");
                    dataLine.put("uid", line_id);
                    dataLine.put("px", String.valueOf(finalPx));
                    dataLine.put("cust_id", WTUserManager.INSTANCE.getCurrentUser().userId + "");
                    dataLine.put("jsonDataType", "jsonObject");
                    HttpUtil.Companion.getInstance().getService().requestSpeLineMaxBidPushData2(dataLine).enqueue(new BaseCallback<BaseResult<SpeLineMaxBidPushBean>>() {

                        @Override
                        protected void onSuccess(BaseResult<SpeLineMaxBidPushBean> data) {
                            dismissProgressDialog();
                            doBidSuccess();
                        }

                        @Override
                        protected void onFail(int code, String msg) {
                            dismissProgressDialog();
                            showShortString(msg);
                        }

                    });
                }
                break;
            case 2:
                HashMap<String, String> data1 = new HashMap<>();
                data1.put("goodsid", line_id);
                data1.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                data1.put("px", String.valueOf(finalPx));

                HttpUtilNew.Companion.getInstance().getService().requestBiddingGoodsData(data1).enqueue(new BaseCallback<BaseResult<String>>() {

                    @Override
                    protected void onSuccess(BaseResult<String> response) {
                        dismissProgressDialog();

                        ToastUtils.showToast("竞价成功");
                        // Type 2 reports RESULT_OK with no data Intent.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(msg);
                    }

                });
                break;
        }
    }

    /**
     * Reports success to the caller with the amount as "num" and isBidSuccess=true before choosing
     * where to go. Because change is always true by the time doBid runs, the first condition here
     * reduces to fromPush && hasMoreHigh.
     */
    private void doBidSuccess() {
        Intent intent1 = new Intent();
        intent1.putExtra("num", finalPx);
        intent1.putExtra("isBidSuccess", true);
        setResult(RESULT_OK, intent1);

        if ((hasMoreHigh && fromPush) || (fromPush && !change)) {
            Intent intent = new Intent(BidDetailActivity.this, BidToHighActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // A push launch with no other unread notices returns to ManageLineActivity marked
            // fromType bidTooHigh; other launches just close.
            if (fromPush) {
                Intent intent = new Intent(BidDetailActivity.this, ManageLineActivity.class);
                intent.putExtra("fromType", "bidTooHigh");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Opens the recharge screen; the View parameter is not used.
     */
    public void buyPx(View view) {
        startActivity(new Intent(this, RechargeNewActivity.class));
    }

    /**
     * Fills the hint lines and the input from the top-bid reply; topPx must be a numeric string
     * for Integer.valueOf. tishi is split on "$": "Top {25}$Suggest {30}" fills both lines, while
     * "Top {25}$" yields one element because trailing empty strings are dropped, so the advice
     * line is hidden.
     */
    private void handleSuccessData(String topPx, String currentPx, String tishi) {
        dismissProgressDialog();
        int topPxNum = Integer.valueOf(topPx);
        String[] strings = null;
        if (tishi != null)
            strings = tishi.split("\\$");
        if (strings != null && strings.length > 1) {
            String minPX = strings[0];
            String maxPx = strings[1];
            setTopPx(formatStr(minPX));
            setAdvicePx(formatStr(maxPx));
            // Two empty segments, such as tishi equal to "$x" with an empty first part, still hide
            // the tips only when both parts are empty.
            if (TextUtils.isEmpty(minPX) && TextUtils.isEmpty(maxPx)) {
                tv_tips.setVisibility(View.GONE);
            } else {
                tv_tips.setVisibility(View.VISIBLE);
            }
        } else if (strings != null && strings.length == 1 && !TextUtils.isEmpty(strings[0])) {
            setTopPx(formatStr(strings[0]));
            tvAdvicePx.setVisibility(View.GONE);
            tv_tips.setVisibility(View.VISIBLE);
        } else {
            tv_tips.setVisibility(View.GONE);
        }
        // For type 2 a top bid of 10 or lower prefills the minimum of 10; otherwise the server's
        // currentPx is used.
        if (type == 2) {
            if (topPxNum <= 10) {
                setEtPx("10");
            } else {
                setEtPx(currentPx);
            }
        } else {
            setEtPx(currentPx);
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the same routing as the toolbar back button then
        // starts any follow-up screen.
        super.onBackPressed();
        if ((hasMoreHigh && fromPush) || (fromPush && !change)) {
            Intent intent = new Intent(BidDetailActivity.this, BidToHighActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if (fromPush) {
                Intent intent = new Intent(BidDetailActivity.this, ManageLineActivity.class);
                intent.putExtra("fromType", "bidTooHigh");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    /**
     * Only delegates to the base class; the screen keeps no resources that need releasing here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
