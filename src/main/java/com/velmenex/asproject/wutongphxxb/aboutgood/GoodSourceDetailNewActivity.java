/*
 * Shows one freight listing on a detail screen and lets the viewer bookmark it, call the shipper,
 * take or cancel the order, file a complaint and open route maps. onCreate registers with EventBus
 * and binds the views. initData then reads the listing from the intent and renders it, and
 * postScanInfo logs a browse record. The listing object mGoodsSource is the shared state:
 * flushJieDanButton derives the order button and freight row from it, while the EventBus handler,
 * the bookmark callbacks and the cancel flow change it. onClick sends each view id to login
 * checks, dialogs, network calls or other activities.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.ComplaintActivity;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.view.MapMarkActivity;
import com.velmenex.asproject.wutongphxxb.bean.CheckCallStatus;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICollectionModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.ui.SearchBlacklistActivity;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps one listing for the activity's whole life. The view fields are bound once in init, and
 * that must happen before initData or any click handler uses them.
 */
public class GoodSourceDetailNewActivity extends BaseMeActivity {
    /**
     * The listing every method reads. initData sets it from the intent. The event handler and the
     * bookmark callbacks change its order and bookmark state in place, and quxiaoOrder sets it to
     * null once a cancel succeeds, which the event handler's null checks guard against.
     */
    private GoodsNewSource.ListDTO mGoodsSource;
    private TextView tv_jiedan,tv_from,tv_from_detail,tv_to,tv_to_detail,tv_look_line,tv_go_start,tv_look_map,tv_fa_name,tv_info_msg,tv_info_che,tv_info_time;
    private TextView tv_send_time;
    private TextView tv_info_qw_yf,tv_info_yf,tv_info_remark;
    private LinearLayout ll_info_che,ll_info_time,ll_qw_yf,ll_yf,ll_distance1,ll_distance2;
    private ImageView img_collect,iv_cjhy;
    private RoundedImageView iv_head;
    private FrameLayout fl_tips;
    private WebView web;
    private View v_from_space,v_to_space;

    @Subscribe
    public void event(String sysn) {
        // On the success event, the order is marked taken (state 1) by the current user, so
        // flushJieDanButton then shows the cancel button and the agreed-price row.
        if ("EVENT_FLAG_FLUSH_GOODS_ORDER_SUCCESS".equals(sysn)) {
            if (mGoodsSource != null) {
                mGoodsSource.setOrderState(1);
                mGoodsSource.setCyCustId(WTUserManager.INSTANCE.getCurrentUser().getUserId());
                flushJieDanButton();
            }
        } else if ("EVENT_FLAG_FLUSH_GOODS_ORDER_FAIL".equals(sysn)) {
            // The fail event also sets order state 1 but leaves cyCustId as it is. The refreshed
            // button therefore reads 取消订单 only if cyCustId already equals the current user's id;
            // otherwise it falls through to the other two button states.
            if (mGoodsSource != null) {
                mGoodsSource.setOrderState(1);
                flushJieDanButton();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering order events to a destroyed activity,
        // whose views would otherwise still be updated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents a double registration, which EventBus rejects, if
        // onCreate runs on an instance that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_good_source_detail_new);
        // The order matters: init binds the views that initData writes to, and initData sets
        // mGoodsSource, which postScanInfo reads right after.
        init();
        initClick();
        initData();
        postScanInfo();
    }

    private void postScanInfo() {
        // No browse record is sent when the viewer is the listing's own owner. Cust_id is parsed
        // as an int for the comparison, so it must hold a plain integer.
        if (WTUserManager.INSTANCE.getCurrentUser().getUserId()==Integer.parseInt(mGoodsSource.getCust_id())){
            return;
        }
        String id = mGoodsSource.getGoodsId();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "AddBrowseRecord");
        params.put("huo_cust_id", mGoodsSource.getCust_id());
        params.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("UserType", "4");
        // The id is prefixed with "" so a null goods id becomes the text null before
        // StringUtils.StringDeal handles it.
        params.put("huo_id", StringUtils.StringDeal(""+id));
        HttpUtil.Companion.getInstance().getService().requestPostScanInfoData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    // The response body is ignored; only a failure message is shown to the user.
                    @Override
                    protected void onSuccess(BaseResult<String> response) {
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        ToastUtils.showMainToast(message);
                    }
                });
    }

    /**
     * Time in milliseconds of the last call record that was sent. callRecord compares against it
     * to drop repeat records within two seconds. Its start value of 0 means the first call is
     * always recorded.
     */
    private long firstTime = 0;
    private void initData() {
        // These three extras drive the call and order-taking flows. showPhone decides whether
        // calling is allowed directly, and strState and strMsg choose and fill the dialog shown
        // when it is not.
        showPhone = getIntent().getBooleanExtra("showPhone", false);
        strState = getIntent().getStringExtra("strState");
        strMsg = getIntent().getStringExtra("strMsg");

        // The goods board sends the goods as Gson JSON under the same key.
        Object goodSource = getIntent().getExtras() == null ? null : getIntent().getExtras().get("good_source");
        // A String is parsed with Gson, and anything else is cast directly. With no extras, or no
        // value under the key, mGoodsSource stays null and the whole rendering block is skipped.
        mGoodsSource = goodSource instanceof String ? new Gson().fromJson((String) goodSource, GoodsNewSource.ListDTO.class)
                : (GoodsNewSource.ListDTO) goodSource;
        if (mGoodsSource != null) {
            // Any exception here, such as a failed integer parse of the destination area, stops
            // the remaining fields from being filled and is only printed.
            try {
                flushJieDanButton();

                // Collection state "1" means bookmarked and picks the white star. Any other value,
                // including null, picks the other star.
                img_collect.setImageResource("1".equals(mGoodsSource.getCollectionState())?R.drawable.icon_star_white:R.drawable.icon_star_transport);
                tv_send_time.setText(mGoodsSource.getData_time()+" 发布");

                tv_from.setText(AreaUtils.formatAreaSpace(mGoodsSource, " ", true));
                tv_to.setText(AreaUtils.formatAreaSpace(mGoodsSource, " ", false));
                tv_from_detail.setText(mGoodsSource.getInformationfrom());
                // The detail address lines collapse when empty, so the route block does not keep a
                // blank row.
                tv_from_detail.setVisibility(TextUtils.isEmpty(mGoodsSource.getInformationfrom())?View.GONE:View.VISIBLE);
                tv_to_detail.setText(mGoodsSource.getInformationto());
                tv_to_detail.setVisibility(TextUtils.isEmpty(mGoodsSource.getInformationto())?View.GONE:View.VISIBLE);

                String weightStr = StringUtils.getWeightStr(mGoodsSource);
                String volumeStr = StringUtils.volumeConvertation(mGoodsSource);
                // Quantity is left out when empty or "0"; otherwise the unit comes from
                // Tools.getString with 件 passed as the fallback. For example, quantity 10 with
                // unit 箱 gives "10箱". Tools.joinString then combines the name, weight, volume,
                // packing and quantity parts with full-width commas.
                String shuLiang = TextUtils.isEmpty(mGoodsSource.getShuliang()) || "0".equals(mGoodsSource.getShuliang()) ? "" : mGoodsSource.getShuliang() + Tools.getString(mGoodsSource.getDanwei(), "件");
                tv_info_msg.setText(Tools.joinString("，",mGoodsSource.getGoods_name(),weightStr,volumeStr,mGoodsSource.getPacking(),shuLiang));
                // A car length of "0" counts as unset. A length of "13" gives "13米", and a type of
                // "高栏,平板" becomes "高栏/平板".
                String carLengthStr = TextUtils.isEmpty(mGoodsSource.getCarLength())||"0".equals(mGoodsSource.getCarLength()) ? "" : mGoodsSource.getCarLength()+"米";
                String carTypeStr = TextUtils.isEmpty(mGoodsSource.getCarType()) ? "" : mGoodsSource.getCarType().replace(",","/");
                tv_info_che.setText(Tools.joinString("，",carLengthStr,carTypeStr));
                tv_info_time.setText(Tools.getString(mGoodsSource.getLoadingtime(),"暂无"));
                tv_info_remark.setText(TextUtils.isEmpty(mGoodsSource.getShuo_ming()) ? "暂无备注" : mGoodsSource.getShuo_ming());
                // The truck and loading-time rows show only when the transport mode is exactly
                // 整车配货; for any other mode both are hidden.
                ll_info_che.setVisibility("整车配货".equals(mGoodsSource.getTrans_mode())?View.VISIBLE:View.GONE);
                ll_info_time.setVisibility("整车配货".equals(mGoodsSource.getTrans_mode())?View.VISIBLE:View.GONE);


                String comName ="";
                if ("货源提供商".equals(mGoodsSource.getCustKind())){
                    //若是已认证个人，显示公司名称+负责人
                    boolean isAurhPerson = "2".equals(mGoodsSource.getShimingState())&&"0".equals(mGoodsSource.getRenzhengType());
                    if (isAurhPerson){
                        comName = mGoodsSource.getCompany_name();

                        String fzrName = "";
                        // The contact field takes precedence; the real-name card name is used only
                        // when the contact is empty.
                        if ((!TextUtils.isEmpty(mGoodsSource.getHuo_contact()))) fzrName = mGoodsSource.getHuo_contact();
                        else fzrName = mGoodsSource.getCard_Name();
                        tv_fa_name.setText(fzrName);
                        tv_fa_name.setVisibility(View.VISIBLE);

                    }else {
                        //其他情况，显示发布人 > 公司名称 > 实名
                        if (!TextUtils.isEmpty(mGoodsSource.getHuo_contact())){
                            comName = mGoodsSource.getHuo_contact();
                        }else if (!TextUtils.isEmpty(mGoodsSource.getCompany_name())){
                            comName = mGoodsSource.getCompany_name();
                        }else {
                            comName = mGoodsSource.getCard_Name();
                        }
                        tv_fa_name.setVisibility(View.GONE);
                    }
                }else {
                    //非货源提供商：显示公司名称>发布人
                    comName = mGoodsSource.getCompany_name();
                    String fzrName = "";
                    if ((!TextUtils.isEmpty(mGoodsSource.getHuo_contact()))) fzrName = mGoodsSource.getHuo_contact();
                    else fzrName = mGoodsSource.getCard_Name();
                    tv_fa_name.setText(fzrName);
                    tv_fa_name.setVisibility(View.VISIBLE);
                }

                // This runs after all branches, so whichever branch chose a name, an empty one
                // never leaves a visible blank label.
                if (TextUtils.isEmpty(tv_fa_name.getText().toString())){
                    tv_fa_name.setVisibility(View.GONE);
                }

                //设置头像、名字
                boolean isZHW = "物流公司".equals(mGoodsSource.getCustKind()) || "配货信息部".equals(mGoodsSource.getCustKind());
                boolean isAuth = "货源提供商".equals(mGoodsSource.getCustKind()) && "1".equals(mGoodsSource.getIs_identify());
                iv_cjhy.setVisibility("货源提供商".equals(mGoodsSource.getCustKind()) && "2".equals(mGoodsSource.getShimingState()) && "0".equals(mGoodsSource.getRenzhengType())?View.VISIBLE:View.GONE);
                boolean isVip = "1".equals(mGoodsSource.getVip());
                // A missing or "0" year is shown as one year, so "3" becomes "3年" and "" becomes
                // "1年".
                String vipTime = TextUtils.isEmpty(mGoodsSource.getYear()) || "0".equals(mGoodsSource.getYear()) ? "1" : mGoodsSource.getYear();

                vipTime = vipTime+"年";
                String icon = mGoodsSource.getHeadpic();
                // An empty head-picture URL shows the default avatar directly. Otherwise Glide
                // loads the URL with the same avatar as its placeholder.
                if (!TextUtils.isEmpty(icon)) {
                    ImgUtils.loadGlidePlace(icon, iv_head, R.mipmap.img_user);
                } else {
                    iv_head.setImageResource(R.mipmap.img_user);
                }

                // If the goods' destination coordinates pass Tools.checkLatLng against the
                // destination area's own coordinates, the destination spacer is hidden. Otherwise
                // the spacer follows whether the destination detail text is present.
                Area area = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(mGoodsSource.getTo_area()));
                if (area != null && Tools.checkLatLng(mGoodsSource.getTo_lat(),mGoodsSource.getTo_lng(),area.getLat(),area.getLng())){
                    v_to_space.setVisibility(View.GONE);
                }else {
                    v_to_space.setVisibility(TextUtils.isEmpty(mGoodsSource.getInformationto())?View.GONE:View.VISIBLE);
                }

                // The name line is built as HTML so the name and its badges can wrap together
                // inside the WebView. The company name is HTML-encoded before it is placed in the
                // markup, and the VIP block adds an icon image followed by the year text.
                String html = "<body " +
                        "style=\"width: 100%; margin: 0; padding: 0;\"" +
                        "><div><span style=\"color: #333848; font-size: 14px; \">" +
                        (comName == null ? "" : TextUtils.htmlEncode(comName)) +
                        "</span>" +
                        ((isAuth) ? ("<span style=\"display: inline-block; color: #FF8400; font-size: 11px; background-color: #FCF2E9; border-radius: 2px; margin-left: 5px; padding: 2px;\">已认证</span>") : "") +
                        ((isZHW) ? ("<span style=\"display: inline-block; color: #0D79FF; font-size: 11px; background-color: #D9E4F2; border-radius: 2px; margin-left: 5px; padding: 2px;\">" + mGoodsSource.getCustKind() + "</span>") : "") +
                        (isVip ? "<div style=\"display: inline-block;\">" +
                                "<img src=\"file:///android_res/mipmap/icon_list_wuxintong.png\" style=\"margin-left: 5px; width: 50px; height:15px; vertical-align: middle;\"/>" +
                                "<span style=\"color: #FF8400; font-size: 12px; margin-left: 2px;\">" +
                                vipTime +
                                "</span>" +
                                "</div>" :
                                "")
                        + "</div></body>";
                web.loadDataWithBaseURL("file:///android_res/", html, "text/html", "utf-8", null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks one of three states. In the first, the current user holds the order (state 1 and
     * cyCustId equal to the user's id): cancel button, agreed-price row, no bookmark star or tips.
     * In the second, an untaken order from a goods provider (state 0): a take-order button and the
     * asking-price row. In every other case there is no button and the asking-price row shows.
     */
    private void flushJieDanButton() {
        if (mGoodsSource.getOrderState() == 1 && mGoodsSource.getCyCustId() == WTUserManager.INSTANCE.getCurrentUser().getUserId()) {
            tv_jiedan.setText("取消订单");
            tv_jiedan.setBackgroundResource(R.drawable.shape_orange_5dp);
            tv_jiedan.setTextColor(getResources().getColor(R.color.white));
            tv_jiedan.setVisibility(View.VISIBLE);
            ll_yf.setVisibility(View.VISIBLE);
            ll_qw_yf.setVisibility(View.GONE);
            img_collect.setVisibility(View.GONE);
            fl_tips.setVisibility(View.GONE);
        } else if ("货源提供商".equals(mGoodsSource.getCustKind()) && mGoodsSource.getOrderState() == 0) {
            tv_jiedan.setText("立即接单");
            tv_jiedan.setBackgroundResource(R.drawable.shape_c3c4c6_5dp_x);
            tv_jiedan.setTextColor(getResources().getColor(R.color.blue0d79ff));
            tv_jiedan.setVisibility(View.VISIBLE);
            ll_yf.setVisibility(View.GONE);
            ll_qw_yf.setVisibility(View.VISIBLE);
            img_collect.setVisibility(View.VISIBLE);
            fl_tips.setVisibility(View.VISIBLE);
        } else {
            tv_jiedan.setVisibility(View.GONE);
            ll_yf.setVisibility(View.GONE);
            ll_qw_yf.setVisibility(View.VISIBLE);
            img_collect.setVisibility(View.VISIBLE);
            fl_tips.setVisibility(View.VISIBLE);
        }
        // This check reads the visibility chosen just above, so it must stay after the branch. An
        // agreed price of 1200 shows "1200元", and 0 shows "面议".
        if (ll_yf.getVisibility() == View.VISIBLE){
            tv_info_yf.setText(mGoodsSource.getBaoJia_JieDan()!=0?mGoodsSource.getBaoJia_JieDan()+"元":"面议");
        }else {
            String yunfei = mGoodsSource.getHuo_freight_rates();
            // An asking rate of "800" becomes "800元". An empty rate, or one already reading 面议,
            // shows 面议 so the unit is never appended to it.
            yunfei = !TextUtils.isEmpty(yunfei)&&!yunfei.equals("面议") ? yunfei+"元" : "面议";
            tv_info_qw_yf.setText(yunfei);
        }
    }

    private void init() {
        v_from_space = findViewById(R.id.v_from_space);
        v_to_space = findViewById(R.id.v_to_space);
        tv_jiedan = findViewById(R.id.tv_jiedan);
        img_collect = findViewById(R.id.img_collect);
        ll_info_che = findViewById(R.id.ll_info_che);
        ll_info_time = findViewById(R.id.ll_info_time);
        ll_qw_yf = findViewById(R.id.ll_qw_yf);
        ll_yf = findViewById(R.id.ll_yf);
        ll_distance1 = findViewById(R.id.ll_distance1);
        ll_distance2 = findViewById(R.id.ll_distance2);
        fl_tips = findViewById(R.id.fl_tips);
        iv_head = findViewById(R.id.iv_head);
        iv_cjhy = findViewById(R.id.iv_cjhy);
        tv_send_time = findViewById(R.id.tv_send_time);
        tv_from = findViewById(R.id.tv_from);
        tv_from_detail = findViewById(R.id.tv_from_detail);
        tv_to = findViewById(R.id.tv_to);
        tv_to_detail = findViewById(R.id.tv_to_detail);
        tv_look_line = findViewById(R.id.tv_look_line);
        tv_go_start = findViewById(R.id.tv_go_start);
        tv_look_map = findViewById(R.id.tv_look_map);
        web = findViewById(R.id.web_com_name);
        tv_fa_name = findViewById(R.id.tv_fa_name);
        tv_info_msg = findViewById(R.id.tv_info_msg);
        tv_info_che = findViewById(R.id.tv_info_che);
        tv_info_time = findViewById(R.id.tv_info_time);
        tv_info_qw_yf = findViewById(R.id.tv_info_qw_yf);
        tv_info_yf = findViewById(R.id.tv_info_yf);
        tv_info_remark = findViewById(R.id.tv_info_remark);
    }

    private boolean showPhone;
    private String strState;
    private String strMsg;

    private void initClick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case matches a view id that onClick receives from its dispatch. Cases that act
            // for the user first require ActivityUtils.toLoginActivity to return true.
            case R.id.im_back: {
                finish();
                break;
            }
            case R.id.img_collect: {
                if (ActivityUtils.toLoginActivity(this)){
                    collectionOperate();
                }
                break;
            }
            case R.id.img_complait: {
                if (ActivityUtils.toLoginActivity(this)){
                    Intent complaint = new Intent(this, ComplaintActivity.class);
                    complaint.putExtra("type","huoyuan");
                    // The complaint screen gets the goods id as lineId and the owner as userId,
                    // with type huoyuan telling it which kind of record is reported.
                    complaint.putExtra("lineId","" + mGoodsSource.getGoodsId());
                    complaint.putExtra("userId", "" + mGoodsSource.getCust_id());
                    startActivity(complaint);
                }
                break;
            }
            case R.id.ll_go_start: {
                // Routes from the user's current location area to the listing's loading point.
                Area area = new GetUserLocation().getLocationAreaAndLatLng();
                goToSearchMap(String.valueOf(area.getId()),area.getLat(),area.getLng(),mGoodsSource.getFrom_lat(),mGoodsSource.getFrom_lng());
                break;
            }
            case R.id.ll_look_line:
            case R.id.tv_look_map: {
                // The origin area id is checked against the local area database. If it is not
                // found, or has id 0, it is replaced by the 市辖区 entry for the origin's province
                // and city. Any exception, such as a parse failure or a null lookup result, keeps
                // the original id.
                String goodsSelectedAimArea = mGoodsSource.getFrom_area();
                try {
                    Area area = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(goodsSelectedAimArea));
                    if (area == null || area.getId() == 0) {
                        goodsSelectedAimArea = String.valueOf(AreaDbUtils.newInstance().queryAreaByName(mGoodsSource.getFrom().getProvince(),
                                mGoodsSource.getFrom().getCity(),
                                "市辖区").getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                goToSearchMap(goodsSelectedAimArea,mGoodsSource.getFrom_lat(),mGoodsSource.getFrom_lng(),mGoodsSource.getTo_lat(),mGoodsSource.getTo_lng());
                break;
            }
            case R.id.rl_hs: {
                startActivity(new Intent(this, SearchBlacklistActivity.class));
                break;
            }
            case R.id.tv_call: {
                if (ActivityUtils.toLoginActivity(this)){
                    // Calling is allowed directly when the intent granted showPhone, or when the
                    // button reads 取消订单, meaning the user already holds this order. Otherwise the
                    // permission dialog built from strState and strMsg is shown.
                    if (showPhone || "取消订单".equals(tv_jiedan.getText().toString())) {
                        doCall();
                    } else {
                        showDialog(strState, strMsg);
                    }
                }
                break;
            }
            case R.id.tv_jiedan: {
                if ("取消订单".equals(tv_jiedan.getText().toString())) {
                    // The dialog passes isMain false for the 取消 choice, so only that choice runs
                    // quxiaoOrder. 不取消 just closes the dialog.
                    DialogUtils.showDialog(this, "", "确定要取消订单吗？", "取消", "不取消", 4, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean isMain) {
                            if (!isMain) {
                                quxiaoOrder();
                            }
                        }
                    });
                } else {
                    // The progress dialog is dismissed in both callbacks, so it cannot stay on
                    // screen after the check returns.
                    showProgressDialog();
                    HashMap<String,String> params = new HashMap<>();
                    params.put("huoid",""+mGoodsSource.getGoodsId());
                    params.put("cust_id",""+WTUserManager.INSTANCE.getCurrentUser().getUserId());
                    params.put("jsonDataType","jsonObject");
                    HttpUtilNew.Companion.getInstance().getService().checkCallStatusData(params)
                            .enqueue(new BaseCallback<BaseResult<CheckCallStatus>>() {
                                @Override
                                protected void onSuccess(BaseResult<CheckCallStatus> response) {
                                    dismissProgressDialog();
                                    // If the server reports callstatus, the take-order dialog
                                    // opens with the listing and the phone from
                                    // PhoneUtils.getPhone. If not, users without showPhone get the
                                    // permission dialog, and those with it get the call dialog.
                                    if (response.getData().isCallstatus()){
                                        ActivityUtils.showJieDan(GoodSourceDetailNewActivity.this,mGoodsSource, true, true, true, PhoneUtils.getPhone(mGoodsSource,""));
                                    }else {
                                        if (!showPhone){
                                            showDialog(strState,strMsg);
                                        }else {
                                            ActivityUtils.showCallTel(GoodSourceDetailNewActivity.this,mGoodsSource, true, true, true, true, PhoneUtils.getPhone(mGoodsSource,""));
                                        }
                                    }
                                }

                                @Override
                                protected void onFail(int code, String message) {
                                    dismissProgressDialog();
                                    ToastUtils.showToast(message);
                                }
                            });
                }
                break;
            }
            default: {
            }
        }
    }

    /**
     * State "1" offers a button that opens AuthActivity. Any other state, including null, offers a
     * button that opens a WebActivity page whose link carries the current user's id.
     */
    public void showDialog(String state, String msg) {
        if ("1".equals(state)) {
            DialogUtils.showDialog(this, "", msg, "", "去完善资料", 1, new DialogUtils.CallBack() {
                @Override
                public void onClickListener(boolean isMain) {
                    if (isMain) {
                        startActivity(new Intent().setClass(GoodSourceDetailNewActivity.this, AuthActivity.class));
                    }
                }
            });
        } else {
            DialogUtils.showDialog(this, "", msg, "", "了解物信通", 1, new DialogUtils.CallBack() {
                @Override
                public void onClickListener(boolean isMain) {
                    if (isMain) {
                        startActivity(new Intent(GoodSourceDetailNewActivity.this, WebActivity.class)
                                .putExtra("linkUrl", "http://m.app.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                    }
                }
            });
        }
    }

    private void doCall() {
        if (mGoodsSource != null) {
            // Listings in state "4" trigger ActivityUtils.payWuLiuBi with the goods id before the
            // record is sent and the dialer starts.
            if ("4".equals(mGoodsSource.getState())) {
                //需要付物流币
                ActivityUtils.payWuLiuBi(String.valueOf(mGoodsSource.getGoodsId()));
            }
            callRecord();
            // The fourth flag is true unless the current user holds the order, which is judged
            // from the button label set by flushJieDanButton.
            PhoneUtils.callPhone(this,mGoodsSource,false, !"取消订单".equals(tv_jiedan.getText().toString()),true,false,true,"");
        }
    }

    private void callRecord() {
        // Calls within 2000 ms of the last recorded one send nothing, so a double tap at 1000 ms
        // and again at 2500 ms records only the first tap.
        if ((System.currentTimeMillis() - firstTime) > 2000) {
            firstTime = System.currentTimeMillis();
            HashMap<String, String> params = new HashMap<>();
            int userid = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            params.put("phone", "" + mGoodsSource.getHuo_phone());
            params.put("resourceID", "" + mGoodsSource.getGoodsId());//货源ID
            params.put("custID", "" + mGoodsSource.getCust_id());//货主ID
            params.put("interviewee", "" + userid);

            // These fixed values tag the record's resource type and request type and mark Android
            // as the source.
            params.put("resourceType", "1");
            params.put("type", "dataRecords");
            params.put("source", "Android");
            HttpUtil.Companion.getInstance().getService().callRecordData(params)
                    .enqueue(new BaseCallback<BaseResult<String>>() {
                        @Override
                        protected void onSuccess(BaseResult<String> response) {
                        }

                        @Override
                        protected void onFail(int code, String message) {
                            ToastUtils.showToast(message);
                        }
                    });
        }

    }

    private void quxiaoOrder() {
        showProgressDialog();
        HashMap<String,String > params = new HashMap<>();
        params.put("huoid",String.valueOf(mGoodsSource.getGoodsId()));
        params.put("source","android");
        HttpUtilNew.Companion.getInstance().getService().cancelOrderData(params).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> response) {
                dismissProgressDialog();
                ToastUtils.showToast("取消成功");
                // The listing is cleared and the screen finishes right after. The posted event
                // asks the previous screen to reload its order list.
                mGoodsSource = null;
                //刷新上页数据
                EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER");
                finish();
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Starts MapMarkActivity with the from and to coordinates as string extras, as given by each
     * caller.
     */
    private void goToSearchMap(String goodsSelectedAimArea,String fromLat,String fromLng,String toLat,String toLng) {
        startActivity(new Intent(this, MapMarkActivity.class).putExtra("fromLat", fromLat).putExtra("fromLng", fromLng)
                .putExtra("toLat", toLat).putExtra("toLng", toLng));
    }

    //收藏、取消收藏
    private void collectionOperate(){
        // The refresh event is posted only after the request succeeds.
        if ("1".equals(mGoodsSource.getCollectionState())){
            // Both branches flip the local collection state only on success, so a failed request
            // leaves the star and the state unchanged. The star image is set through runOnUiThread
            // and the dialog through the main-thread variant, so both work whichever thread the
            // listener runs on.
            showProgressDialog();
            new CollectionImpl().cancelCollectionGoodSource("" + mGoodsSource.getGoodsId(), new ICollectionModule.OnOperateCollectionListener() {
                @Override
                public void Success() {
                    mGoodsSource.setCollectionState("0");
                    //EVENT为重新获取列表
                    EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_COLLECT");
                    dismissProgressDialogInMainThead();
                    ToastUtils.showMainToast("取消收藏成功");
                    runOnUiThread(() -> img_collect.setImageResource(R.drawable.icon_star_transport));
                }

                @Override
                public void Failed() {
                    dismissProgressDialogInMainThead();
                    ToastUtils.showMainToast("取消收藏失败");
                }
            });
        }else {
            showProgressDialog();
            new CollectionImpl().confirmCollectionGoodSource("" + mGoodsSource.getGoodsId(), new ICollectionModule.OnOperateCollectionListener() {
                @Override
                public void Success() {
                    // The state is set to "1" here so the next tap takes the cancel branch, and
                    // initData would render the white star on a later render.
                    mGoodsSource.setCollectionState("1");
                    EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_COLLECT");
                    dismissProgressDialogInMainThead();
                    ToastUtils.showMainToast("收藏成功");
                    runOnUiThread(() -> img_collect.setImageResource(R.drawable.icon_star_white));
                }

                @Override
                public void Failed() {
                    dismissProgressDialogInMainThead();
                    ToastUtils.showMainToast("收藏失败");
                }
            });
        }
    }
}
