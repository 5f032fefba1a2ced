/*
 * Shows one goods source in detail and lets the current user take it: by quoting or a direct
 * request, confirming loading with a code, abandoning it with a reason, calling the shipper, or
 * editing a quote. checkOrigin decides how the data arrives. It can fetch by id from a push URI or
 * notification extra, or decode a JSON GoodsSource from the extras and render it at once.
 * NewsGoodsOrderPresenter drives quoting and the empty-page recommendations, while
 * GoodsOrdeDetailPresenter handles fetching, calls, confirming and abandoning. The userState flag
 * gates every call and take-order action behind a tips dialog that leads to AuthActivity. Dialog
 * content views are inflated once and reused, so dismiss handlers detach them for the next dialog.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.detail;

import com.velmenex.asproject.wutongphxxb.bean.MyNotification;
import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.SearchGoodSourceActivity;
import com.velmenex.asproject.wutongphxxb.adapter.GoodsEmptyAdapter;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.fragment.goods.EtDialog;
import com.velmenex.asproject.wutongphxxb.fragment.goods.GoodsOrderModleImpl;
import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderModle;
import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderView;
import com.velmenex.asproject.wutongphxxb.fragment.goods.presenter.NewsGoodsOrderPresenter;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.GoodCompletePopWindow;
import com.velmenex.asproject.wutongphxxb.view.InfoTipsDialog;
import com.velmenex.asproject.wutongphxxb.view.InfoTipsHighDialog;
import com.velmenex.asproject.wutongphxxb.view.showAlterPriceDialog;

import java.util.List;
import java.util.Map;

/**
 * 功能描述 : 货源详情（接单）
 */
public class GoodsOrdeDetailActivity extends BaseActivity implements View.OnClickListener, GoodsOrderDetailView, IGoodsOrderView {

    private int pagePosition; //换到第几个界面
    LinearLayout llButnNom; //普通页面，按钮布局

    /**
     * A new EtDialog is built on each showRobOrderQuoteDialog call and hosts the shared
     * rowQuoteView.
     */
    private EtDialog quoteDialog;
    private TextView txtFromArea, txtToArea, tvGoodsName, tvGoodsWeight, tvGoodsBulk, tvCharge, tvGoodsRemark;
    private View rowQuoteView;
    private EditText etDialogOrderOffer;
    private Button btnDialogOfferSure;
    private Button btnDialogOfferCancel;
    /**
     * Inflated by initDialogView; btnShowOrderDetail and btnFreeCall are found inside it, and
     * showRobOrderSuccess wires them each time it runs.
     */
    private View robOrderSuccessView;
    private Button btnShowOrderDetail;
    private Button btnFreeCall;
    /**
     * Computed once in onCreate from the current user. The call button, the rob buttons and goRob
     * all read it before doing anything.
     */
    private boolean userState = false;//用户状态（true:认证用户 false:非认证用户）
    /**
     * The goods currently on screen. initData, initLocalData, the MyGoosOrder branch of
     * checkOrigin and the empty-list item click each replace it, and the rob, quote and price-edit
     * paths read it.
     */
    private GoodsSource goodsSource;
    /**
     * Assigned only inside initData and initLocalData, so editBaoJia can send its request only
     * after one of them has run.
     */
    private HttpRequest httpRequest;
    TextView txtFromArea1, txtToArea1;
    Button btnConfimOrder; //确认装货
    Button btnConfirmOrder;
    Button btnRob;    //抢单
    Button btnThrowOrder;  //抛弃订单

    /**
     * Bound to the same btn_throw_order view as btnThrowOrder. This reference receives the click
     * listener, while btnThrowOrder is the one enabled or disabled by the order state.
     */
    Button btnThrowOrrder;
    ImageButton imBack;
    private ImageView ivOrderDetailCall;
    private TextView btnRobPush;
    Handler handler;
    TextView tvOrderDetailContact; //联系人
    TextView tvOrderDetailPhone; //电话
    TextView tvOrderDetailGoodsName; //货物
    TextView tvOrderDetailPrice; //运费
    TextView tvBaoJia;
    LinearLayout ll_layout;
    TextView tvEditBaoJia;
    TextView tvOrderDetailWeight; //重量
    TextView tvOrderDetailBulk; //体积
    TextView tvOrderDetailGoodsType; //货物类型
    TextView tvOrderDetailTransType; //拉货类型
    TextView tvOrderDetailAttention; //注意事项
    TextView tvOrderDetailRemark; //其他说明
    TextView tvOrderDetailValidityTime; //有效期
    TextView tvOrderCallTime; //通话时长
    TextView tvTitle;//详情
    ImageView imageView1,imageView2;

    private ScrollView svView;

    private RadioButton rbDialogThrowReason1, rbDialogThrowReason2, rbDialogThrowReason3, rbDialogThrowReason4, rbDialogThrowReason5;//（抛单）原因1-5
    /**
     * The initializer copies the five reason fields while they are still null. initThrowDialog
     * then writes the found RadioButtons straight into these slots, so only the array holds them
     * and the separate fields stay null.
     */
    RadioButton[] radioButtons = {rbDialogThrowReason1, rbDialogThrowReason2, rbDialogThrowReason3, rbDialogThrowReason4, rbDialogThrowReason5};
    private RadioGroup rgDialogOrderThrow;//（抛单）原因分组
    private AlertDialog throwReasonDialog;
    /**
     * Reason code passed to throwOrder, from 1 to 5. Radio slot i maps to code i + 1, and it
     * defaults to 1 when the dialog is built.
     */
    private int throwReasonType; //抛单原因类型

    private EtDialog confirmOrderDialog; //确认订单dialog
    private View dialogConfirmOrderView; //确认订单View
    private EditText etDialogCode; //确认订单，交易码输入框

    /**
     * Inflated once in initThrowDialog. The same view and its radio selection are reused every
     * time the abandon dialog opens.
     */
    private View throwDoalogView;

    private LinearLayout llEmpty;
    private RecyclerView recEmpty;   //空页面补缺推荐
    private GoodsEmptyAdapter goodsEmptyAdapter; //空页面缺推荐的适配器
    private GoodsOrdeDetailPresenter goodsOrdeDetailPresenter;//详情的presenter
    private NewsGoodsOrderPresenter goodsOrderPresenter; //抢单的presenter
    private AlertDialog callDialog; //电话dialog
    private View callDialogView;

    private GoodCompletePopWindow completePopWindow;//资料完善
    private Drawable singleChecked;
    private Drawable singleNormal;
    private boolean hasDeal = false; //是否进行抢单
    private Dialog robSuccessDialog;
    /**
     * Input to checkOrigin's routing. Read in onCreate, replaced in onNewIntent, and rebuilt as a
     * MyGoosOrder bundle when the rob-success dialog is dismissed.
     */
    private Bundle extras;
    /**
     * Null means the pending call is the plain presenter call(). Non-null means callOut with this
     * goods. onRequestPermissionsResult uses it to resume the right call after the permission
     * prompt.
     */
    private GoodsSource dataCall;
    private TextView tvFindGoods; //找货

    private Map<String, String> params;

    private RelativeLayout rlNormal;
    private RelativeLayout rlPush;

    private IGoodsOrderModle goodsOrderModle;
    private boolean isPush;
    private LinearLayout linearLayout;

    private InfoTipsHighDialog tipDialog;
    private showAlterPriceDialog alterPriceDialog;
    /**
     * Raw text last entered in the quote dialog. It is passed to quoteAnalyze untrimmed.
     */
    private String text = "";

    private static final String ORIGIN_PUSH_SERIVER = "origin_push_seriver";
    /**
     * Request code for the CALL_PHONE prompt. onRequestPermissionsResult only reacts to results
     * carrying this code.
     */
    private static final int REQUEST_CALL_PERMISSION = 0x21;
    /**
     * Order matters here. Views are bound and both presenters are initialized before checkOrigin,
     * because every branch of checkOrigin touches views and may call the detail presenter. The
     * abandon dialog, quote views and completion popup are built afterwards, since checkOrigin's
     * local branch needs none of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail);
        initView();
        WtUser wtUser = WTUserManager.INSTANCE.getCurrentUser();
        // The user counts as certified when their state is exactly "5" or their VIP display flag
        // is 1. For example, state "3" with VIP 1 gives true; an empty state with VIP 0 gives
        // false. The emptiness check keeps equals from running on a null state.
        if ((!TextUtilWT.isEmpty(wtUser.getState()) && wtUser.getState().equals("5")) || wtUser.getUserVipDisplay() == 1) {
            userState = true;
        }
        goodsOrderPresenter = new NewsGoodsOrderPresenter(this, this);
        goodsOrderPresenter.initialize();
        goodsOrdeDetailPresenter = new GoodsOrdeDetailPresenter(this);
        goodsOrdeDetailPresenter.initialize();
        extras = getIntent().getExtras();
        // Read once here. goRob uses it only to decide whether to log a statistics event.
        isPush = getIntent().getBooleanExtra("isPush",false);
        tipDialog = new InfoTipsHighDialog(this, R.style.base_dialog);
        checkOrigin();
        initThrowDialog();
        initDialogView();
        completePopWindow = new GoodCompletePopWindow(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the launching one, so checkOrigin reads its URI and extras.
        setIntent(intent);
        extras = intent.getExtras();
        checkOrigin();
    }

    /**
     * Binds the detail layout's views and sends clicks from the rob, push-rob, back, abandon,
     * confirm, call and edit-quote controls to onClick. The find-goods link opens
     * SearchGoodSourceActivity on its own listener.
     */
    private void initView() {
        btnConfimOrder = getView(R.id.btn_confirm_order);
        btnThrowOrrder = getView(R.id.btn_throw_order);
        ivOrderDetailCall = getView(R.id.iv_order_detail_call);
        ll_layout = getView(R.id.ll_layout);
        llEmpty = findViewById(R.id.ll_empty);
        tvFindGoods = findViewById(R.id.tv_find_goods);
        tvFindGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SearchGoodSourceActivity.class);
                startActivity(intent);
            }
        });
        recEmpty = findViewById(R.id.rec_empty_goods);
        tvOrderDetailContact = getView(R.id.tv_order_detail_contact);
        tvOrderDetailPhone = getView(R.id.tv_order_detail_phone);

        txtFromArea1 = getView(R.id.txt_from_area);
        txtToArea1 = getView(R.id.txt_to_area);

        tvOrderDetailGoodsName = getView(R.id.tv_order_detail_goods_name);
        tvOrderDetailPrice = getView(R.id.tv_order_detail_price);
        tvOrderDetailWeight = getView(R.id.tv_order_detail_weight);
        tvOrderDetailBulk = getView(R.id.tv_order_detail_bulk);
        tvOrderDetailGoodsType = getView(R.id.tv_order_detail_goods_type);
        tvOrderDetailTransType = getView(R.id.tv_order_detail_trans_type);
        tvOrderDetailAttention = getView(R.id.tv_order_detail_attention);
        tvOrderDetailRemark = getView(R.id.tv_order_detail_remark);
        tvOrderDetailValidityTime = getView(R.id.tv_order_detail_validity_time);
        tvOrderCallTime = getView(R.id.tv_order_call_time);
        btnConfimOrder = getView(R.id.btn_confirm_order);
        btnThrowOrder = getView(R.id.btn_throw_order);
        imBack = getView(R.id.im_back);
        llButnNom = getView(R.id.ll_goods_nom);
        btnRob = getView(R.id.btn_goods_rob);
        tvBaoJia = getView(R.id.tv_baojia);
        tvEditBaoJia = getView(R.id.tv_edit_baojia);
        rlNormal = getView(R.id.rl_normal);
        rlPush = getView(R.id.rl_push);
        svView = getView(R.id.sv_view);
        btnRobPush = getView(R.id.btn_goods_rob_push);

        btnRob.setOnClickListener(this);
        btnRobPush.setOnClickListener(this);
        imBack.setOnClickListener(this);
        btnThrowOrrder.setOnClickListener(this);
        btnConfimOrder.setOnClickListener(this);
        ivOrderDetailCall.setOnClickListener(this);
        tvEditBaoJia.setOnClickListener(this);
    }

    /**
     * Renders goods decoded locally, from the MyGoosOrder extras. Unlike initData, it always shows
     * the full phone number and takes the goods type from getGoods_type_str. It also stores the
     * goods and grabs the HttpRequest instance that editBaoJia later needs. A null goods leaves
     * the screen untouched.
     */
    public void initLocalData(GoodsSource goodsSource) {
        this.goodsSource = goodsSource;
        httpRequest = HttpRequest.instance();
        if (this.goodsSource != null) {
            if (this.goodsSource.getHuo_contact() != null) {
                tvOrderDetailContact.setText(this.goodsSource.getHuo_contact());
            }
            if (this.goodsSource.getHuo_phone() != null) {
                tvOrderDetailPhone.setText(this.goodsSource.getHuo_phone());
            }
            txtFromArea1.setText(AreaUtils.formatAreaSpace(goodsSource, " ", true));
            txtToArea1.setText(AreaUtils.formatAreaSpace(goodsSource, " ", false));

            // Freight shows "" when null or empty and keeps "面议" as is. Any other value gets "元"
            // appended, so "1500" becomes "1500元".
            if (this.goodsSource.getHuo_freight_rates() != null) {
                if (!TextUtils.isEmpty(this.goodsSource.getHuo_freight_rates())) {
                    if (this.goodsSource.getHuo_freight_rates().equals("面议")) {
                        tvOrderDetailPrice.setText(this.goodsSource.getHuo_freight_rates());
                    } else {
                        tvOrderDetailPrice.setText(this.goodsSource.getHuo_freight_rates() + "元");
                    }
                } else {
                    tvOrderDetailPrice.setText("");
                }
            } else {
                tvOrderDetailPrice.setText("");
            }

            LinearLayout linearLayout = getView(R.id.ll_bao_jia);

            // The quote row is shown only if a take-order quote exists, for example "800" shown as
            // "800元". The trans-mode check below can still hide it.
            if (TextUtils.isEmpty(goodsSource.getBaoJia_JieDan())) {
                tvBaoJia.setText("");
                linearLayout.setVisibility(View.GONE);
            } else {
                tvBaoJia.setText(goodsSource.getBaoJia_JieDan() + "元");
                linearLayout.setVisibility(View.VISIBLE);
            }

            // This runs after the quote check, so for any mode other than "整车配货" the row ends up
            // hidden even when a quote text was set.
            if (!"整车配货".equals(goodsSource.getTrans_mode())) {
                linearLayout.setVisibility(View.GONE);
            }

            tvOrderDetailWeight.setText(StringUtils.getWeightStr(goodsSource));

            // When volumeFormat yields "" the field shows "不详"; otherwise the raw Tiji value plus
            // "立方米" is shown. A null Tiji leaves the view's current text.
            if (this.goodsSource.getTiji() != null) {
                if (StringUtils.volumeFormat(this.goodsSource.getTiji()).equals("")) {
                    tvOrderDetailBulk.setText("不详");
                } else {
                    tvOrderDetailBulk.setText(this.goodsSource.getTiji() + "立方米");
                }

            }
            String validityTime = this.goodsSource.getDaoqi_time();
            // Both a real null and the literal text "null" leave the validity field unchanged.
            if (validityTime != null && !validityTime.equals("null")) {
                tvOrderDetailValidityTime.setText(validityTime); //有效期
            }

            if (this.goodsSource.getTrans_mode() != null) {
                tvOrderDetailTransType.setText(this.goodsSource.getTrans_mode());
            }
            if (this.goodsSource.getGoods_type_str() != null) {
                tvOrderDetailGoodsType.setText(this.goodsSource.getGoods_type_str());
            }

            if (this.goodsSource.getGoods_name() != null) {
                tvOrderDetailGoodsName.setText(this.goodsSource.getGoods_name());
            }

            // Each of the first three flags equal to "1" appends its label plus "、", and flag 4
            // appends its label with no separator. Without flag 4, the trailing "、" is cut. So
            // flags 1 and 3 give "L1、L3", flags 1 and 4 give "L1、L4", and no flags give "".
            String remark = "";
            if (this.goodsSource.getItslong1().equals("1"))
                remark = getResources().getString(R.string.islong1) + "、";
            if (this.goodsSource.getItslong2().equals("1"))
                remark += getResources().getString(R.string.islong2) + "、";
            if (this.goodsSource.getItslong3().equals("1"))
                remark += getResources().getString(R.string.islong3) + "、";
            if (this.goodsSource.getItslong4().equals("1"))
                remark += getResources().getString(R.string.islong4);
            else //去除remark字符串中的“、”
                if (remark.length() > 0) {
                    remark = remark.substring(0, remark.length() - 1);
                }
            tvOrderDetailAttention.setText(remark);

            if (this.goodsSource.getShuo_ming() != null) {
                tvOrderDetailRemark.setText(this.goodsSource.getShuo_ming());
            }

            // State "0" disables the abandon button and "2" disables the confirm button. Other
            // states change neither, and nothing here re-enables a button, so a disabled state
            // stays until showRobOrderSuccess re-enables abandoning.
            if ("0".equals(this.goodsSource.getDdState())) {
                btnThrowOrder.setEnabled(false);
            } else if ("2".equals(this.goodsSource.getDdState())) {
                btnConfimOrder.setEnabled(false);
            }
        }
    }

    /**
     * View callback that renders goods into the detail layout, storing them and grabbing
     * HttpRequest like initLocalData. It differs in masking the phone for uncertified users and
     * reading the goods type from getGoods_type. A null goods changes nothing.
     */
    @Override
    public void initData(GoodsSource goodsSource) {
        this.goodsSource = goodsSource;
        httpRequest = HttpRequest.instance();
        if (this.goodsSource != null) {
            if (this.goodsSource.getHuo_contact() != null) {
                tvOrderDetailContact.setText(this.goodsSource.getHuo_contact());
            }
            if (this.goodsSource.getHuo_phone() != null) {
                // Certified users see the full number. For others, a number longer than 6
                // characters has characters 3 to 6 replaced, so "12345678901" becomes
                // "123****8901" and "1234567" becomes "123****". Shorter or empty numbers leave
                // the field's current text.
                if (userState) {
                    tvOrderDetailPhone.setText(this.goodsSource.getHuo_phone());
                } else {
                    if (!TextUtils.isEmpty(goodsSource.getHuo_phone()) && goodsSource.getHuo_phone().length() > 6) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < goodsSource.getHuo_phone().length(); i++) {
                            char c = goodsSource.getHuo_phone().charAt(i);
                            if (i >= 3 && i <= 6) { // 注意看这里的下标是0-based的
                                builder.append('*');
                            } else {
                                builder.append(c);
                            }
                        }
                        tvOrderDetailPhone.setText(builder.toString());
                    }
                }

            }
            txtFromArea1.setText(AreaUtils.formatAreaSpace(goodsSource, " ", true));
            txtToArea1.setText(AreaUtils.formatAreaSpace(goodsSource, " ", false));

            if (this.goodsSource.getHuo_freight_rates() != null) {
                if (!TextUtils.isEmpty(this.goodsSource.getHuo_freight_rates())) {
                    if (this.goodsSource.getHuo_freight_rates().equals("面议")) {
                        tvOrderDetailPrice.setText(this.goodsSource.getHuo_freight_rates());
                    } else {
                        tvOrderDetailPrice.setText(this.goodsSource.getHuo_freight_rates() + "元");
                    }
                } else {
                    tvOrderDetailPrice.setText("");
                }
            } else {
                tvOrderDetailPrice.setText("");
            }

            // This assignment is the only one to the linearLayout field.
            linearLayout = getView(R.id.ll_bao_jia);
            if (TextUtils.isEmpty(goodsSource.getBaoJia_JieDan())) {
                tvBaoJia.setText("");
                linearLayout.setVisibility(View.GONE);
            } else {
                tvBaoJia.setText(goodsSource.getBaoJia_JieDan() + "元");
                linearLayout.setVisibility(View.VISIBLE);
            }

            if (!"整车配货".equals(goodsSource.getTrans_mode())) {
                linearLayout.setVisibility(View.GONE);
            }

            tvOrderDetailWeight.setText(StringUtils.getWeightStr(goodsSource));

            if (this.goodsSource.getTiji() != null) {
                if (StringUtils.volumeFormat(this.goodsSource.getTiji()).equals("")) {
                    tvOrderDetailBulk.setText("不详");
                } else {
                    tvOrderDetailBulk.setText(this.goodsSource.getTiji() + "立方米");
                }

            }
            String validityTime = this.goodsSource.getDaoqi_time();
            if (validityTime != null && !validityTime.equals("null")) {
                tvOrderDetailValidityTime.setText(validityTime); //有效期
            }

            // Uses getGoods_type here, whereas initLocalData shows getGoods_type_str.
            if (this.goodsSource.getGoods_type() != null) {
                tvOrderDetailGoodsType.setText(this.goodsSource.getGoods_type());
            }
            if (this.goodsSource.getTrans_mode() != null) {
                tvOrderDetailTransType.setText(this.goodsSource.getTrans_mode());
            }

            if (this.goodsSource.getGoods_name() != null) {
                tvOrderDetailGoodsName.setText(this.goodsSource.getGoods_name());
            }

            String remark = "";
            if (this.goodsSource.getItslong1().equals("1"))
                remark = getResources().getString(R.string.islong1) + "、";
            if (this.goodsSource.getItslong2().equals("1"))
                remark += getResources().getString(R.string.islong2) + "、";
            if (this.goodsSource.getItslong3().equals("1"))
                remark += getResources().getString(R.string.islong3) + "、";
            if (this.goodsSource.getItslong4().equals("1"))
                remark += getResources().getString(R.string.islong4);
            else //去除remark字符串中的“、”
                if (remark.length() > 0) {
                    remark = remark.substring(0, remark.length() - 1);
                }
            tvOrderDetailAttention.setText(remark);

            if (this.goodsSource.getShuo_ming() != null) {
                tvOrderDetailRemark.setText(this.goodsSource.getShuo_ming());
            }

            if ("0".equals(this.goodsSource.getDdState())) {
                btnThrowOrder.setEnabled(false);
            } else if ("2".equals(this.goodsSource.getDdState())) {
                btnConfimOrder.setEnabled(false);
            }
        }
    }

    /**
     * 区分页面来源处理
     */
    private void checkOrigin() {
        // Three routes are checked in order: a push URI containing "pushKind", an extras origin of
        // "pushServive", or an extras origin of "MyGoosOrder". The two push routes switch to the
        // push layout, show progress and ask the presenter for the goods by id. The local route
        // renders at once. With no match, or null extras, the screen is left as inflated.
        String orign;
        // The intent is serialized in the intent: URI scheme, so any data URI it carries sits
        // before the "#Intent" marker. The goods id is read from that part.
        String uri = getIntent().toUri(Intent.URI_INTENT_SCHEME);
        if (uri != null && uri.contains("pushKind")) { //推送通过uri携带goodsID跳转
            // The id is the text between "goodsID=" (8 characters skipped) and "#Intent". For
            // example, "…goodsID=4711#Intent;…" yields "4711". Both markers must be present and in
            // that order.
            String goodId = uri.substring(uri.indexOf("goodsID=") + 8, uri.indexOf("#Intent"));
            showProgressDialog();
            ivOrderDetailCall.setImageResource(R.drawable.icon_call_circle_green);
            ivOrderDetailCall.setEnabled(true);
            rlPush.setVisibility(View.VISIBLE);
            rlNormal.setVisibility(View.GONE);
            goodsOrdeDetailPresenter.getNewGoodFromServiceAccordId(goodId);
            LogUtils.LogEInfo("zhefu_huawei_msg = ", "goodsID = " + goodId + " uri = " + uri);
            PushUtils.tj("1", "3", goodId);
        } else {
            if (extras != null) {
                orign = extras.getString("origin");
                if ("pushServive".equals(orign)) {//推送进入详情
                    // The notification extra is JSON parsed by Gson into MyNotification, and only
                    // its goods id is used.
                    String id = new Gson().fromJson(extras.getString("notification"), MyNotification.class).getGoodsId();
                    showProgressDialog();
                    ivOrderDetailCall.setImageResource(R.drawable.icon_call_circle_green);
                    ivOrderDetailCall.setEnabled(true);
                    rlPush.setVisibility(View.VISIBLE);
                    rlNormal.setVisibility(View.GONE);
                    goodsOrdeDetailPresenter.getNewGoodFromServiceAccordId(id);
                } else if ("MyGoosOrder".equals(orign)) {//抢单之后
                    // This route renders locally with no request. The JSON "data" extra is decoded
                    // into the goodsSource field and handed to the detail presenter. The normal
                    // layout is then shown with the call button enabled, and the rest is filled
                    // via initLocalData.
                    String jsonGoods = extras.getString("data");
                    goodsSource = new Gson().fromJson(jsonGoods, GoodsSource.class);
                    goodsOrdeDetailPresenter.setGoodsSource(goodsSource);
                    rlPush.setVisibility(View.GONE);
                    rlNormal.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    ivOrderDetailCall.setImageResource(R.drawable.icon_call_circle_green);
                    ivOrderDetailCall.setEnabled(true);
                    initLocalData(goodsSource);
                }
            }
        }
    }

    /**
     * Keeps only the text before the first space, with slashes turned into dashes; for example
     * "a/b/c d" gives "a-b-c". Without a space, slashes are replaced only when a dash already
     * exists, so "x/y-z" gives "x-y-z" but "x/y" gives "".
     */
    private String changeDateType(String data) {
        if (data.contains(" ")) {
            return data.split(" ")[0].replace("/", "-");
        }
        if (data.contains("-")) {
            return data.replace("/", "-");
        }
        return "";
    }

    /**
     * Shows the selection as a right-hand drawable: slot index gets singleChecked and every other
     * slot gets singleNormal. An index outside 0 to 4 marks none. It needs initThrowDialog to have
     * filled radioButtons and loaded both drawables.
     */
    public void checkedReason(int index) {
        for (int i = 0; i < radioButtons.length; i++) {
            if (index == i) {
                radioButtons[i].setCompoundDrawablesWithIntrinsicBounds(null, null, singleChecked, null);
            } else {
                radioButtons[i].setCompoundDrawablesWithIntrinsicBounds(null, null, singleNormal, null);
            }
        }
    }

    /**
     * Central click handler for the detail screen. Certified users act directly; others get a
     * statistics event and the tips dialog, whose confirm button opens AuthActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_detail_call: //拨打电话
                if (userState) {
                    // Clearing dataCall marks this as a plain call, so a granted permission prompt
                    // resumes with call() rather than callOut.
                    dataCall = null;
                    if (PhoneUtils.checkPermissionCall(this))
                        goodsOrdeDetailPresenter.call();
                    else ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                } else {
                    StatService.onEvent(this, "goods_detial_call", "货源详情拨打电话", 1);
                    tipDialog.show();
                    tipDialog.setBtnText("认证通过后，即可联系货主", "去完善资料");
                    tipDialog.setOnSureListener(new InfoTipsDialog.onSureListener() {
                        @Override
                        public void onSureListener() {
                            tipDialog.dismiss();
                            startActivity(new Intent().setClass(GoodsOrdeDetailActivity.this, AuthActivity.class));
                        }
                    });
                }
                break;
            case R.id.btn_confirm_order: //确认装货
                showDialogConfirmOrder();
                break;
            case R.id.btn_throw_order: //抛单
                showThrowOrderDialog();
                break;
            case R.id.btn_goods_rob:
            case R.id.btn_goods_rob_push:
                if (userState) {
                    // Whole-vehicle goods ("整车配货") need a price, so the quote dialog opens. Any
                    // other mode goes straight to quoteAnalyze with an empty quote.
                    if (goodsSource.getTrans_mode().equals("整车配货")){
                        showRobOrderQuoteDialog(goodsSource);
                    }else {
                        goodsOrderPresenter.quoteAnalyze(goodsSource,"");
                    }

                } else {
                    StatService.onEvent(this, "goods_detial_take", "货源详情接单按钮", 1);
                    tipDialog.show();
                    tipDialog.setBtnText("认证通过后，即可联系货主", "去完善资料");
                    tipDialog.setOnSureListener(new InfoTipsDialog.onSureListener() {
                        @Override
                        public void onSureListener() {
                            tipDialog.dismiss();
                            startActivity(new Intent().setClass(GoodsOrdeDetailActivity.this, AuthActivity.class));
                        }
                    });
                }
                break;
            case R.id.im_back:
                iFinish();
                break;
            case R.id.tv_edit_baojia:
                editBaoJia();
                break;
            default: break;
        }
    }

    /**
     * Opens the price dialog. On confirm it parses the input, posts the new quote for the current
     * goods, and updates tvBaoJia when the server answers. Cancel just closes the dialog.
     */
    private void editBaoJia() {
        showAlterPriceDialog(0, "取消", "确定", new showAlterPriceDialog.OnClickListener() {
            @Override
            public void onPositive(String editTest) {
                float price;

                try {
                     // Non-numeric input shows a toast and returns before the dismiss below, so
                     // the dialog stays open for correction. Because the catch returns, price is
                     // definitely assigned and can be captured by the callbacks.
                     price = Float.parseFloat(editTest);
                }catch (NumberFormatException e){
                    showShortString("请输入正确的价格");
                    return;
                }

                goodsOrderModle = new GoodsOrderModleImpl();
                String url = "https://api.freight-app.example/OrderForm.ashx";
                // Needs httpRequest and goodsSource, both set by initData or initLocalData. The
                // params come from GoodsOrderModleImpl with the goods id and the parsed price.
                httpRequest.sendPost(url, goodsOrderModle.getEditRobOrderParams(goodsSource.getGoodsId(),price), "TAG", new StringCallBack() {
                    @Override
                    public void onError(int error, String msg) {

                        // Posting to the main looper makes the toast, and the text update below,
                        // run on the UI thread whichever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("抢单失败");
                            }
                        });

                    }

                    @Override
                    public void onResponse(String response) {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the parsed float rather than the typed text, so an input
                                // of "800" appears as "800.0元".
                                tvBaoJia.setText(String.valueOf(price) + "元");
                                showShortString("修改报价成功");
                            }
                        });
                    }

                    @Override
                    public void onNetError(Exception e) {

                    }

                });
                // Closes the dialog right after sending, without waiting for the response; the
                // result arrives later through the callbacks.
                alterPriceDialog.dismiss();
            }

            @Override
            public void onNegative() {
                alterPriceDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new price dialog each time and keeps it in alterPriceDialog so the listener's
     * buttons can dismiss it. A RuntimeException from show() is only logged. The button texts are
     * set after show() either way.
     */
    public void showAlterPriceDialog(int editType, String negativeBtText, String positiveBtnTest, showAlterPriceDialog.OnClickListener onClickListener) {

        alterPriceDialog = new showAlterPriceDialog(this,editType);
        alterPriceDialog.setOnClickListener(onClickListener);
        try {
            alterPriceDialog.show();
        } catch (RuntimeException e) {
            Log.d("debug_msg", "Dialog没有有效的引用");
        }
        alterPriceDialog.setButtonText(negativeBtText, positiveBtnTest);

    }



    /**
     * 描述：确认装货码
     */
    private void showDialogConfirmOrder() {
        //确认装货按钮
        confirmOrderDialog = new EtDialog(this);
        // A fresh dialog and view are built on every call. The cancel button closes the dialog,
        // and confirm sends the trimmed code.
        dialogConfirmOrderView = View.inflate(this, R.layout.dialog_order_confirm, null); //确认装货dialog
        Button btnCancel = (Button) dialogConfirmOrderView.findViewById(R.id.btn_dialog_cancel_code);
        Button btnSure = (Button) dialogConfirmOrderView.findViewById(R.id.btn_dialog_confirm_code);
        etDialogCode = (EditText) dialogConfirmOrderView.findViewById(R.id.et_dialog_code);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOrderDialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etDialogCode.getText().toString().trim();
                // A blank or all-space code only shows a toast and keeps the dialog open.
                // Otherwise the presenter receives the code and the dialog closes.
                if (code == null || "".equals(code)) {
                    ToastUtils.showToast("交易码为空");
                } else {
                    goodsOrdeDetailPresenter.confirmOrder(code);
                    confirmOrderDialog.dismiss();
                }
            }
        });
        confirmOrderDialog.show();
        confirmOrderDialog.setContentView(dialogConfirmOrderView);
        // Clears the code field whenever the dialog closes, whether by cancel, confirm or back.
        confirmOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                etDialogCode.setText("");
            }
        });
    }

    /**
     * Built once from onCreate. It loads the two selection drawables, creates the reusable dialog
     * and content view, fills radioButtons, and defaults to reason 1. It then maps each radio
     * change to a code and marker and sends the chosen code on confirm.
     */
    private void initThrowDialog() {//抛单dialog
        singleChecked = getResources().getDrawable(R.drawable.icon_single_checked);
        singleNormal = getResources().getDrawable(R.drawable.icon_single_normal);
        throwReasonDialog = new AlertDialog.Builder(this).create();
        throwDoalogView = View.inflate(this, R.layout.dialog_order_throw, null); //抛单dialog
        Button btnCancel = (Button) throwDoalogView.findViewById(R.id.btn_dialog_wait_call);
        Button btnSure = (Button) throwDoalogView.findViewById(R.id.btn_dialog_throw_sure);
        // Fills the array slots directly; checkedReason and the change listener work only through
        // these slots.
        radioButtons[0] = (RadioButton) throwDoalogView.findViewById(R.id.rb_dialog_throw_reason_1);
        radioButtons[1] = (RadioButton) throwDoalogView.findViewById(R.id.rb_dialog_throw_reason_2);
        radioButtons[2] = (RadioButton) throwDoalogView.findViewById(R.id.rb_dialog_throw_reason_3);
        radioButtons[3] = (RadioButton) throwDoalogView.findViewById(R.id.rb_dialog_throw_reason_4);
        radioButtons[4] = (RadioButton) throwDoalogView.findViewById(R.id.rb_dialog_throw_reason_5);
        radioButtons[0].setChecked(true);
        checkedReason(0);
        throwReasonType = 1;
        rgDialogOrderThrow = (RadioGroup) throwDoalogView.findViewById(R.id.rg_dialog_order_throw);
        rgDialogOrderThrow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case checks its button, redraws the markers with its 0-based slot and
                // stores the 1-based code. For example, reason 3 is slot 2 and code 3.
                switch (checkedId) {
                    case R.id.rb_dialog_throw_reason_1:
                        throwReasonType = 1;
                        radioButtons[0].setChecked(true);
                        checkedReason(0);
                        break;
                    case R.id.rb_dialog_throw_reason_2:
                        throwReasonType = 2;

                        radioButtons[1].setChecked(true);
                        checkedReason(1);
                        break;
                    case R.id.rb_dialog_throw_reason_3:
                        radioButtons[2].setChecked(true);
                        checkedReason(2);
                        throwReasonType = 3;
                        break;
                    case R.id.rb_dialog_throw_reason_4:
                        throwReasonType = 4;
                        radioButtons[3].setChecked(true);
                        checkedReason(3);
                        break;
                    case R.id.rb_dialog_throw_reason_5:
                        radioButtons[4].setChecked(true);
                        checkedReason(4);
                        throwReasonType = 5;
                        break;
                    default:
                        break;
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throwReasonDialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever code is current, 1 by default. The selection is not reset after
                // sending, so the next opening starts from the last choice.
                goodsOrdeDetailPresenter.throwOrder(throwReasonType);
                throwReasonDialog.dismiss();
            }
        });

    }

    /**
     * 抛弃订单dialog
     */
    public void showThrowOrderDialog() {
        // Reuses the dialog and view built in initThrowDialog. The content view is set after
        // show(), as elsewhere in this class.
        throwReasonDialog.show();
        throwReasonDialog.setContentView(throwDoalogView);
    }



    /**
     * Builds a new dialog that shows the user's own link phone. "Wait" just closes it, while "free
     * call" starts the plain call (or requests permission), closes the dialog and shows the answer
     * hint.
     */
    private void showDialogCall() {
        callDialog = new AlertDialog.Builder(this).create();
        callDialogView = View.inflate(this, R.layout.dialog_order_detail_call, null);
        Button btnWaitCall = callDialogView.findViewById(R.id.btn_dialog_wait_call); //待会儿再打
        Button btnFreeCall = callDialogView.findViewById(R.id.btn_dialog_free_call);//免费电话
        TextView tvPhone = callDialogView.findViewById(R.id.tv_own_phone);
        WtUser wtUser = WTUserManager.INSTANCE.getCurrentUser();
        String ownPhone = wtUser.getLinkPhone();
        tvPhone.setText(ownPhone);

        btnWaitCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
            }
        });
        btnFreeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing dataCall makes a granted permission resume with call() rather than
                // callOut.
                dataCall = null;
                if (PhoneUtils.checkPermissionCall(GoodsOrdeDetailActivity.this))
                    goodsOrdeDetailPresenter.call();
                else ActivityCompat.requestPermissions(GoodsOrdeDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                callDialog.dismiss();
                // The hint appears whether the call started or the permission prompt is still
                // pending.
                showDialogHint();
            }
        });
        callDialog.show();
        callDialog.setContentView(callDialogView);
    }

    /**
     * Shows a transparent dialog containing a single built-in label asking the user to pick up.
     * The layout is built in code, so no layout resource is involved.
     */
    private void showDialogHint() {
        EtDialog hintDialog = new EtDialog(this, R.style.DialogTransparentStyle);
        hintDialog.show();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundResource(R.drawable.shape_semicircle_hint);
        TextView tvHint = new TextView(this);
        tvHint.setText("请注意接听");
        tvHint.setTextSize(20);
        tvHint.setTextColor(Color.WHITE);
        // setPadding takes pixels, so this padding does not scale with screen density.
        tvHint.setPadding(60, 20, 60, 20);
        linearLayout.addView(tvHint);
        hintDialog.setContentView(linearLayout);
    }

    @Override
    public void setOrderCallTimeText(String time) {
        tvOrderCallTime.setText(time);
    }

    @Override
    public void setOrderCallTimeShow(boolean isShow) {
        if (isShow) {
            tvOrderCallTime.setVisibility(View.VISIBLE);
        } else {
            tvOrderCallTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the quote and rob-success views and caches their children in fields. Calling it
     * again, as the empty-list click does, swaps in fresh views, so the fields stop pointing at
     * views from an earlier dialog.
     */
    private void initDialogView() {
        rowQuoteView = View.inflate(this, R.layout.dialog_rob_order_offer, null); //报价dialog
        txtFromArea = rowQuoteView.findViewById(R.id.txt_from_area);//始发地
        txtToArea = rowQuoteView.findViewById(R.id.txt_to_area); //目的地
        tvGoodsName = rowQuoteView.findViewById(R.id.tv_goods_name); //货物名称
        tvGoodsWeight = rowQuoteView.findViewById(R.id.tv_goods_weight); //重量
        tvGoodsBulk = rowQuoteView.findViewById(R.id.tv_goods_bulk); //体积
        tvCharge = rowQuoteView.findViewById(R.id.tv_charge); //运费
        btnDialogOfferSure = rowQuoteView.findViewById(R.id.btn_dialog_offer_sure); //报价确定按钮
        btnDialogOfferCancel = rowQuoteView.findViewById(R.id.btn_dialog_offer_cancel); //报价取消按钮
        etDialogOrderOffer = rowQuoteView.findViewById(R.id.et_dialog_order_offer); //报价输入框
        tvGoodsRemark = rowQuoteView.findViewById(R.id.tv_goods_remark);

        robOrderSuccessView = View.inflate(this, R.layout.dialog_rob_order_success, null); //抢单成功dialog
        btnShowOrderDetail = robOrderSuccessView.findViewById(R.id.btn_dialog_show_order_detail); //查看订单详情
        btnFreeCall = robOrderSuccessView.findViewById(R.id.btn_dialog_free_call); //免费电话
    }


    /**
     * Appends the recommended goods to the empty-page adapter; pagePosition is ignored. The
     * adapter exists only after initviews has handled a "-1" result.
     */
    @Override
    public void setAdapter(List<GoodsSource> list, int pagePosition) {
        goodsEmptyAdapter.AddList(list);
    }

    /**
     * Fills the shared quote view from data and shows it in a new EtDialog. Confirming with a
     * non-empty quote starts quoteAnalyze. Any exception while building or showing it is caught
     * and printed, so the screen stays up without a dialog.
     */
    @Override
    public void showRobOrderQuoteDialog(final GoodsSource data) {

        try {

            quoteDialog = new EtDialog(this);
            txtFromArea.setText(AreaUtils.formatAreaSpace(data, " ", true));
            txtToArea.setText(AreaUtils.formatAreaSpace(data, " ", false));
            tvGoodsName.setText(data.getGoods_name()); //货物名称

            tvGoodsWeight.setText(StringUtils.getWeightStr(data)); //重量
            // Volume is written only when present and not "0"; otherwise the reused view keeps
            // whatever text it had.
            if (!TextUtils.isEmpty(data.getTiji()) && !"0".equals(data.getTiji()))
                tvGoodsBulk.setText(data.getTiji() + "立方米"); //体积

            // Empty, "0" and "面议" all show "面议"; any other value shows with "元", so "2000" becomes
            // "2000元".
            if (TextUtils.isEmpty(data.getHuo_freight_rates()) || data.getHuo_freight_rates().equals("0")
                    || data.getHuo_freight_rates().equals("面议")) {
                StringBuilder builder = new StringBuilder("面议");
                tvCharge.setText(builder);
            } else { //运费
                StringBuilder builder = new StringBuilder(data.getHuo_freight_rates()).append("元");
                tvCharge.setText(builder);
            }

            tvGoodsRemark.setText(data.getShuo_ming());

            btnDialogOfferCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quoteDialog.dismiss();
                }
            });
            btnDialogOfferSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Editable editable = etDialogOrderOffer.getText();
                            text = editable.toString();

                            // Only an empty entry is refused; the text is not trimmed, so spaces
                            // pass.
                            if (text == null || "".equals(text)) {
                                ToastUtils.showToast("报价不能为空");
                            } else {
                                showProgressDialog();
                                goodsOrderPresenter.quoteAnalyze(data, text);
                                // The quote row is updated and made visible before quoteAnalyze
                                // reports back. An entry of "1200" shows "1200元" at once.
                                tvBaoJia.setText(text + "元");
                                findViewById(R.id.ll_bao_jia).setVisibility(View.VISIBLE);
                                quoteDialog.dismiss();
                            }
                        }
                    }
            );
            quoteDialog.show();
            quoteDialog.setContentView(rowQuoteView);
            // Clearing the input keeps the next quote from starting with old text. Removing the
            // shared view from its parent is needed because Android throws if a view that still
            // has a parent is set on another dialog.
            quoteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    etDialogOrderOffer.setText("");
                    ViewParent parent = rowQuoteView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(rowQuoteView);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns to PhxxbMainViewActivity with pagePosition "11" as a string extra, sets RESULT_OK
     * and closes this screen.
     */
    @Override
    public void iFinish() {
        Intent intent = new Intent(this, PhxxbMainViewActivity.class);
        intent.putExtra("pagePosition", "11");
        setResult(RESULT_OK);
        startActivity(intent);
        finish();
    }

    /**
     * Required by the implemented view interfaces; these callbacks do nothing on this screen.
     */
    @Override
    public void refreshData(int index, List<GoodsSource> list) {

    }

    @Override
    public void loadMore(List<GoodsSource> list, int index) {

    }

    @Override
    public void setViewBack() {

    }

    @Override
    public void showNoData(String message) {

    }


    @Override
    public void setRecycleViewHeight() {

    }

    /**
     * Switches to the taken-order layout: rob button hidden, call and abandon enabled. It wires
     * the two buttons of the shared success view and shows it. On dismiss it detaches the view and
     * re-renders the page from the taken goods through checkOrigin's local route. The parameter
     * shadows the goodsSource field inside this method.
     */
    @Override
    public void showRobOrderSuccess(final GoodsSource goodsSource) {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();

        llButnNom.setVisibility(View.VISIBLE);
        rlNormal.setVisibility(View.VISIBLE);
        btnRob.setVisibility(View.GONE);
        rlPush.setVisibility(View.GONE);
        ivOrderDetailCall.setImageResource(R.drawable.icon_call_circle_green);
        ivOrderDetailCall.setEnabled(true);
        btnThrowOrder.setEnabled(true);
        btnShowOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                robSuccessDialog.dismiss();
            }
        });
        btnFreeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the goods lets a granted permission prompt resume with callOut for this
                // order instead of the plain call.
                dataCall = goodsSource;
                robSuccessDialog.dismiss();
                if (PhoneUtils.checkPermissionCall(GoodsOrdeDetailActivity.this))
                    goodsOrdeDetailPresenter.callOut(goodsSource);
                else ActivityCompat.requestPermissions(GoodsOrdeDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            }
        });

        robSuccessDialog = new AlertDialog.Builder(this).create();
        // robOrderSuccessView is shared, so the dismiss handler below detaches it from this
        // dialog. As in NewsGoodsFragment, the view is set after show(), which builds the
        // AlertDialog's own layout.
        robSuccessDialog.show();
        robSuccessDialog.setContentView(robOrderSuccessView);
        robSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewParent parent = robOrderSuccessView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(robOrderSuccessView);
                }
                // The goods are round-tripped through Gson into a fresh MyGoosOrder bundle.
                // checkOrigin then decodes them into the goodsSource field and renders them with
                // initLocalData.
                extras = new Bundle();
                String jsonGoods = new Gson().toJson(goodsSource);
                extras.putString("data", jsonGoods);
                extras.putString("origin", "MyGoosOrder");
                checkOrigin();
                // The qualified name reads the field, which checkOrigin just replaced with the
                // decoded copy, not the method parameter.
                goodsOrdeDetailPresenter.setGoodsSource(GoodsOrdeDetailActivity.this.goodsSource);
            }
        });
    }


    /**
     * Shows only the empty page: the detail scroll view, both button bars, the quote row and the
     * rob button are hidden, and calling is disabled.
     */
    @Override
    public void getGoodSourceFailed() {//获取货源失败
        llEmpty.setVisibility(View.VISIBLE);
        svView.setVisibility(View.GONE);
        rlNormal.setVisibility(View.GONE);
        rlPush.setVisibility(View.GONE);
        ivOrderDetailCall.setEnabled(false);
        llButnNom.setVisibility(View.GONE);
        btnRob.setVisibility(View.GONE);
        findViewById(R.id.ll_bao_jia).setVisibility(View.GONE);

    }

    /**
     * Relabels the success dialog's first button to "稍后再打" and switches to the taken-order layout
     * with calling enabled.
     */
    @Override
    public void robSuccessState() {
        btnShowOrderDetail.setText("稍后再打");
        llButnNom.setVisibility(View.VISIBLE);
        rlNormal.setVisibility(View.VISIBLE);
        btnRob.setVisibility(View.GONE);
        ivOrderDetailCall.setImageResource(R.drawable.icon_call_circle_green);
        ivOrderDetailCall.setEnabled(true);
    }

    /**
     * "-1" means no goods to show. The empty page is built with a recommendations list and its
     * data is requested. Any other value keeps the detail page and, for uncertified users, shows
     * the completion popup under ll_layout once the layout has run.
     */
    @Override
    public void initviews(String jsonFromNet) { //页面缺失推荐的处理
        if (jsonFromNet.equals("-1")) {//如果是-1，那么就是完全的空页面
            llEmpty.setVisibility(View.VISIBLE);
            svView.setVisibility(View.GONE);
            rlNormal.setVisibility(View.GONE);
            rlPush.setVisibility(View.GONE);
            goodsEmptyAdapter = new GoodsEmptyAdapter(this);
            goodsEmptyAdapter.setOnClickListener(new GoodsEmptyAdapter.onClickListener() {
                @Override
                public void onClick(GoodsSource data) {
                    // Picking a recommendation makes it the current goods, rebuilds the dialog
                    // views, and takes it through goRob as if it were the detail goods.
                    goodsSource = data;
                    hasDeal = true;
                    initDialogView();
                    goRob();
                }
            });
            recEmpty.setLayoutManager(new LinearLayoutManager(this));
            recEmpty.setAdapter(goodsEmptyAdapter);

            // The presenter is initialized again before requesting the empty-page list, which
            // arrives through setAdapter.
            goodsOrderPresenter.initialize();
            goodsOrderPresenter.getDataEmpty();
        } else {
            //不是空页面
            if (!userState) {
                // The popup waits for a layout pass so that ll_layout has a position to anchor to;
                // it is offset 20dp below the anchor.
                ll_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        completePopWindow.showAsDropDown(ll_layout, 0, DensityUtil.dp2px(getApplicationContext(), 20), Gravity.CENTER_HORIZONTAL);
                    }
                });
            }
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Take-order path used by the empty-page list. Uncertified users get the tips dialog.
     * Whole-vehicle goods open the quote dialog, and other goods show progress and call robOrder
     * directly instead of quoteAnalyze.
     */
    private void goRob() {
        // The two branches differ only in the statistics event logged when the screen came from a
        // push.
        if (isPush) {
            StatService.onEvent(this, "goods_detail_take", "货源详情接单", 1);
            if (!userState) {
                tipDialog.show();
                tipDialog.setBtnText("认证通过后，即可联系货主", "去完善资料");
                tipDialog.setOnSureListener(new InfoTipsDialog.onSureListener() {
                    @Override
                    public void onSureListener() {
                        tipDialog.dismiss();
                        startActivity(new Intent().setClass(GoodsOrdeDetailActivity.this, AuthActivity.class));
                    }
                });
            } else {
                if (goodsSource.getTrans_mode().equals("整车配货")){
                    showRobOrderQuoteDialog(goodsSource);
                }else {
                    showProgressDialog();
                    goodsOrdeDetailPresenter.robOrder(goodsSource);
                }
            }
        } else {
            if (!userState) {
                tipDialog.show();
                tipDialog.setBtnText("认证通过后，即可联系货主", "去完善资料");
                tipDialog.setOnSureListener(new InfoTipsDialog.onSureListener() {
                    @Override
                    public void onSureListener() {
                        tipDialog.dismiss();
                        startActivity(new Intent().setClass(GoodsOrdeDetailActivity.this, AuthActivity.class));
                    }
                });
            } else {
                if (goodsSource.getTrans_mode().equals("整车配货")){
                    showRobOrderQuoteDialog(goodsSource);
                }else {
                    showProgressDialog();
                    goodsOrdeDetailPresenter.robOrder(goodsSource);
                }
            }
        }

    }

    /**
     * Only results for REQUEST_CALL_PERMISSION, and only when hasAllPermissionGranted accepts
     * them, resume the call. A null dataCall resumes the plain call(); otherwise callOut runs with
     * the stored goods. Denial does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CALL_PERMISSION && hasAllPermissionGranted(grantResults)) {
            if (dataCall == null)
                goodsOrdeDetailPresenter.call();
            else
                goodsOrdeDetailPresenter.callOut(dataCall);
        }
    }

    /**
     * After the default back handling, iFinish also opens the main screen on page "11" and sets
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        iFinish();
    }
}
