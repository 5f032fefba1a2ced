/*
 * Shows a filterable, paged list of cargo listings in two tabs ("goods" and "firstGoods"), with
 * origin, destination and vehicle filters and voice search. onCreate binds the views, wires the
 * adapter and refresh callbacks, reads the intent extras into AreaUtils' shared origin and
 * destination, and then lets initData choose between the passed areas and a fresh location lookup.
 * Each filter change updates the tab label, AreaUtils and the presenter, then calls RefreshList,
 * which uses goodsType to pick the presenter method. The presenter reports back through the
 * IGoodSourceListView callbacks. fromCity and toCity keep the tab labels used by the
 * recommendation hint, and isPush sends the user to the main screen when a pushed launch ends.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.SearchGoodSourcePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceListView;
import com.velmenex.asproject.wutongphxxb.adapter.GoodSourceRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.VoiceBean;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog;
import com.velmenex.asproject.wutongphxxb.view.AreaPopUpWindow;
import com.velmenex.asproject.wutongphxxb.view.InfoTipsHighDialog;
import com.velmenex.asproject.wutongphxxb.view.SourceInfoPopWindow;
import com.velmenex.asproject.wutongphxxb.view.dialog.FangpianDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.PushRequestDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchGoodSourceActivity extends WTBaseActivity<IGoodSourceListView, SearchGoodSourcePresenter> implements IGoodSourceListView, View.OnClickListener {
    /**
     * The three filter tabs are CheckBoxes whose text shows the current choice, always set through
     * setChooseText. Each area dialog's click callback unchecks its tab again.
     */
    @BindView(R.id.cb_good_source_list_from)
    CheckBox cbFrom;
    @BindView(R.id.cb_good_source_list_to)
    CheckBox cbTo;
    @BindView(R.id.cb_good_source_list_car_length)
    CheckBox cbCarLength;
    @BindView(R.id.rv_good_source_list)
    RecyclerView rvGoodSourceList;
    @BindView(R.id.rb_search_good_list)
    RadioButton rbSearchGoodList;
    @BindView(R.id.rb_search_good_list_first)
    RadioButton rbSearchGoodListFirst;
    @BindView(R.id.rg_search_good_navigation)
    RadioGroup rgSearchGoodNavigation;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_head)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.tv_tuijian)
    TextView tv_tuijian;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_contact_customer_service)
    ImageView tvContactCustomerService;
    // 省份名称弹出popupWindow
    private Area3LSelectionDialog areaPopUpWindowFrom;
    /**
     * Both area dialogs are built together in initAreaPopWindow on the first tap of either tab, so
     * one null check covers both.
     */
    private Area3LSelectionDialog areaPopUpWindowTo;
    /**
     * Created lazily on the first tap of the vehicle tab and reused after that.
     */
    private SourceInfoPopWindow sourceInfoPopWindow;
    private GoodSourceRecyclerAdapter mAdapter;
    /**
     * Labels shown on the origin and destination tabs, or "全国" when no area is chosen. showTuiJian
     * compares the first listing against them.
     */
    private String fromCity;
    private String toCity;

    /**
     * Only "goods" or "firstGoods" are acted on. The value chooses the presenter methods in
     * RefreshList, LoadMoreList and the network-error retry, and the radio group changes it.
     */
    private String goodsType = "goods";// default
    private InfoTipsHighDialog dialog;
    /**
     * Created on the first voice search and reused for later ones. onDestroy releases it.
     */
    private Iat iat;
    @BindView(R.id.img_voice)
    ImageView imgVoice;//按住说话

    /**
     * True when the intent carries begin and end areas, and also set true after a voice search
     * fills the filters. initData reads it to decide whether to locate.
     */
    public boolean withLocation;


    private Unbinder unbinder;

    /**
     * Caches the presenter in the field so repeated calls return the same instance. The activity
     * is passed as both the context and the view.
     */
    @Override
    protected SearchGoodSourcePresenter createPresenter() {
        if (presenter == null) {
            presenter = new SearchGoodSourcePresenter(this, this);
        }
        return presenter;
    }

    private SearchGoodSourcePresenter presenter;


    /**
     * EventBus delivers every posted String here. Only "EVENT_FLAG_FLUSH_GOODS_ORDER" has an
     * effect: a non-forced refresh of the active tab. Registration is in onCreate and removal is
     * in onDestroy.
     */
    @Subscribe
    public void event(String event) {
        if ("EVENT_FLAG_FLUSH_GOODS_ORDER".equals(event)) {
            //刷新货源列表
            RefreshList(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window format is set before super.onCreate and setContentView, so the window is
        // translucent before any content exists.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_search_good_source);
        // Binding must follow setContentView and come before initView, because initView uses the
        // bound fields straight away.
        unbinder = ButterKnife.bind(this);

        // Confirming the push dialog stores 1 under "regist_push_state" in the "regist_push"
        // preferences.
        requestDialog = new PushRequestDialog(this);
        requestDialog.setOnClickListener(new PushRequestDialog.onClickListener() {
            @Override
            public void onSure() {
                //设置已请求状态
                PreferenceUtils.setPrefInt(SearchGoodSourceActivity.this, "regist_push", "regist_push_state", 1);
            }
        });

        // Missing extras default to false, so a normal launch never redirects to the main screen.
        isPush = getIntent().getBooleanExtra("isPush", false);
        initView();
        // Starts the voice-icon cycle, so the first GIF swap happens 3 seconds after creation.
        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 3 * 1000);
        // Must be read before initData. When it is true, the serialized extras replace AreaUtils'
        // shared areas. A missing extra becomes null, and initData treats null as no area.
        withLocation = getIntent().getBooleanExtra("withLocation", false);
        if (withLocation) {
            AreaUtils.setFromArea((Area) getIntent().getSerializableExtra("beginLocation"));
            AreaUtils.setToArea((Area) getIntent().getSerializableExtra("endLocation"));
        }
        initData();

        updateLoginTime();
        initDialog();
    }

    private void initDialog() {

        // The callback ignores the permission result. FangpianDialog appears at most once, because
        // "isFirst" in the "DialogFp" preferences is set false right after the first show.
        PermissionUtils.getInstance().checkNotify(this, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean result) {
                //只弹一次
                boolean isFirst = PreferenceUtils.getPrefBoolean(SearchGoodSourceActivity.this, "DialogFp", "isFirst", true);
                if (isFirst) {
                    FangpianDialog fangpianDialog = new FangpianDialog(SearchGoodSourceActivity.this);
                    fangpianDialog.show();
                    PreferenceUtils.setPrefBoolean(SearchGoodSourceActivity.this, "DialogFp", "isFirst", false);
                }
            }
        });

    }

    private void initView() {
        // Pull-to-refresh and load-more are both enabled. Each listener closes its spinner at
        // once, before the request, and the data comes back later through showData or loadMore.
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        mAdapter = new GoodSourceRecyclerAdapter(this);
        // Item taps go through ActivityUtils.checkHuoState. The call button passes 3 and true plus
        // a callback, and the recordBody it receives is sent to callRecord as the phone number.
        mAdapter.setOnGoodSourceItemClickListener(new GoodSourceRecyclerAdapter.OnGoodSourceItemClickListener() {
            @Override
            public void Click(GoodsNewSource.ListDTO listDTO) {
                ActivityUtils.checkHuoState(SearchGoodSourceActivity.this, listDTO);
            }

            @Override
            public void Call(GoodsNewSource.ListDTO listDTO) {
                ActivityUtils.checkHuoState(SearchGoodSourceActivity.this, 3, true, listDTO, recordBody -> {
                    //联系货主
                    callRecord(listDTO, recordBody);
                });
            }
        });
        rvGoodSourceList.setLayoutManager(new LinearLayoutManager(this));
        rvGoodSourceList.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener((refreshLayout6) -> {
            smartRefreshLayout.finishRefresh();
            RefreshList(false);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout6 -> {
            smartRefreshLayout.finishLoadMore();
            LoadMoreList();
        });
        // The default tab is checked before the change listener is attached, so the first
        // selection does not start an extra refresh.
        rbSearchGoodList.setChecked(true);
        // Switching tabs hides the recommendation hint, shows the customer-service icon only on
        // "firstGoods", records goodsType and reloads with the presenter's no-argument refresh.
        rgSearchGoodNavigation.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_search_good_list:
                    tv_tuijian.setVisibility(View.GONE);
                    tvContactCustomerService.setVisibility(View.GONE);
                    goodsType = "goods";
                    mPresenter.refreshData();
                    break;
                case R.id.rb_search_good_list_first:
                    tv_tuijian.setVisibility(View.GONE);
                    goodsType = "firstGoods";
                    tvContactCustomerService.setVisibility(View.VISIBLE);
                    mPresenter.firstGoodsrefreshData();
                    break;
                default:
                    break;
            }

        });

    }


    /**
     * 从首页过来的时候，判断是否传进来了位置信息，加载数据逻辑，根据home有没有传过来的位置信息，
     * 进行处理，如果没有位置信息，那么获取一个位置信息
     */
    private void initData() {
        // An area counts only when it is non-null with a non-zero id. The same id-0 rule makes
        // setFromArea and setToArea show "全国".
        boolean hasFrom = AreaUtils.getFromArea() != null && AreaUtils.getFromArea().getId() != 0;//首页有没有传进来出发地
        boolean hasTo = AreaUtils.getToArea() != null && AreaUtils.getToArea().getId() != 0;//首页有没有传进来目的地

        // Both areas present: they go to the presenter as they are. Only the origin: an empty Area
        // is passed for the destination and the tab shows "到达地". Only the destination: the
        // presenter's stored location is tried, and locate() runs if its id is 0. Neither area, or
        // no location extras: locate() runs.
        if (withLocation) {
            if (hasFrom && hasTo) {
                mPresenter.fromHomeLocation(AreaUtils.getFromArea(), AreaUtils.getToArea());
                setFromArea(AreaUtils.getFromArea());
                setToArea(AreaUtils.getToArea());
            } else if (hasFrom && !hasTo) {
                mPresenter.fromHomeLocation(AreaUtils.getFromArea(), new Area());
                setFromArea(AreaUtils.getFromArea());
                cbTo.setText("到达地");
            } else if (!hasFrom && hasTo) {
                Area from = mPresenter.getLocation();
                if (from.getId() != 0) {
                    mPresenter.fromHomeLocation(from, AreaUtils.getToArea());
                    setFromArea(from);
                    setToArea(AreaUtils.getToArea());
                } else {
                    mPresenter.locate();
                }
            } else {
                mPresenter.locate();
            }
        } else {
            mPresenter.locate();
        }

        dialog = new InfoTipsHighDialog(SearchGoodSourceActivity.this, R.style.base_dialog);

    }

    //更新用户的活跃时间
    private void updateLoginTime() {
        // TimeUtils decides whether an update is due. When it is, the BDLocation cached on
        // MyApplication is sent along with the update.
        TimeUtils timeUtils = new TimeUtils(getApplicationContext());
        boolean isNow = timeUtils.ifShouldUpdateLoginTime();//判断是否需要更新时间
        if (isNow) {
            BDLocation bdLocation = ((MyApplication) getApplicationContext()).bdLocation;
            new WtUserImpl(getApplicationContext()).updateLoginTime(bdLocation);
        }
    }

    @Override
    @OnClick({R.id.cb_good_source_list_from, R.id.cb_good_source_list_to, R.id.cb_good_source_list_car_length, R.id.im_back, R.id.img_voice, R.id.tv_contact_customer_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                // A pushed launch opens the main screen first. toPhxxbMainActivity also clears
                // isPush, so onDestroy does not open it a second time.
                if (isPush) {
                    toPhxxbMainActivity();
                }
                finish();
                break;
            case R.id.cb_good_source_list_from:
                // Before each show, the dialog is preselected from AreaUtils' current origin. This
                // lets it reflect later changes such as a voice search result.
                if (areaPopUpWindowFrom == null) {
                    initAreaPopWindow(view);
                }
                areaPopUpWindowFrom.setSelectedArea(AreaUtils.getFromArea());
                areaPopUpWindowFrom.showPopWindow(view);
                break;
            case R.id.cb_good_source_list_to:
                if (areaPopUpWindowTo == null) {
                    initAreaPopWindow(view);
                }
                areaPopUpWindowTo.setSelectedArea(AreaUtils.getToArea());
                areaPopUpWindowTo.showPopWindow(view);
                break;
            case R.id.cb_good_source_list_car_length:
                if (sourceInfoPopWindow == null) {
                    initCarLengthPopWindow();
                }
                sourceInfoPopWindow.show(view);
                break;
            case R.id.img_voice:
                doVoice();
                break;
            case R.id.tv_contact_customer_service:
                showTipDialog();
                break;
            default:
                break;
        }
    }

    //调用语音识别弹窗
    public void doVoice() {
        // The recognition dialog opens only when the audio permission is granted. A denial does
        // nothing.
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean result) {
                if (result) {
                    getVoice();
                }
            }
        });
    }

    private void getVoice() {
        //弹窗
        if (iat == null) {
            iat = new Iat(this);
        }
        // The dialog is shown first and then the result listener is set. Each search sets the
        // listener again on the reused Iat.
        iat.iatDialog();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String s) {
                //调用接口解析语音
                if (TextUtilsWT.isEmpty(s)) {
                    return;
                }
                // "货源" is added to the spoken text, so "上海到北京" is sent as "上海到北京货源" for
                // server-side parsing.
                String s1 = s + "货源";
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("text", TextUtilsWT.getStringEmpty(s1));
                paramsMap.put("type", "voiceSearch");
                paramsMap.put("jsonDataType", "jsonObject");
                HttpUtil.Companion.getInstance().getService().requestVoiceBeanData(paramsMap).enqueue(new BaseCallback<BaseResult<VoiceBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<VoiceBean> result) {
                        // A response without data closes the dialog and asks the user to retry.
                        VoiceBean data = result.getData();
                        if (data == null) {
                            if (iat != null) {
                                iat.disMissDialog();
                            }
                            showShortString("请重试！");
                            return;
                        }
                        // The response is acted on only when it carries a search type. From there
                        // on, getPlace() is dereferenced without a null check.
                        if (!TextUtilsWT.isEmpty(data.getSearchType())) {
                            Area fromAreas = new Area();
                            VoiceBean.PlaceBean.FromBean from = data.getPlace().getFrom();
                            VoiceBean.PlaceBean.ToBean tos = data.getPlace().getTo();
                            boolean hasFrom = from != null && from.getId() != 0;
                            boolean hasTo = tos != null && tos.getId() != 0;
                            // When neither place resolves to a non-zero id, the dialog switches to
                            // its failed state and the filters stay unchanged.
                            if (!hasFrom && !hasTo) {
                                if (iat != null) {
                                    iat.failedDialog();
                                }
                                return;
                            }
                            if (iat != null) {
                                iat.disMissDialog();
                            }
                            // The server place is copied into an Area. Latitude and longitude are
                            // turned into strings by appending "".
                            if (hasFrom) {
                                fromAreas.setId(from.getId());
                                fromAreas.setSheng(from.getProvince());
                                fromAreas.setShi(from.getCity());
                                fromAreas.setXian(from.getArea());
                                fromAreas.setLat(from.getLat() + "");
                                fromAreas.setLng(from.getLng() + "");
                            }
                            // An unmatched side is passed on as a fresh Area, which replaces that
                            // side's previous selection.
                            Area toAreas = new Area();
                            if (hasTo) {
                                toAreas.setId(tos.getId());
                                toAreas.setSheng(tos.getProvince());
                                toAreas.setShi(tos.getCity());
                                toAreas.setXian(tos.getArea());
                                toAreas.setLat(tos.getLat() + "");
                                toAreas.setLng(tos.getLng() + "");
                            }
                            // The tabs, AreaUtils and the presenter are all updated before the
                            // forced refresh, so the request uses the spoken route.
                            withLocation = true;
                            setFromArea(fromAreas);
                            setToArea(toAreas);
                            mPresenter.setAreaFrom(fromAreas);
                            mPresenter.setAreaTo(toAreas);
                            RefreshList(true);
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        if (iat != null) {
                            iat.disMissDialog();
                        }
                        showShortString(msg);
                    }
                });
            }

            @Override
            public void failed(String s) {
                if (iat != null) {
                    iat.disMissDialog();
                }
                showShortString(s);
            }
        });
    }

    /**
     * The icon alternates between the two images: GIF for 3 seconds, then PNG for 30 seconds,
     * repeating. Starting 3 seconds after creation, that gives GIF at 3 s, PNG at 6 s, GIF at 36 s
     * and PNG at 39 s.
     */
    private static final int CHANGE_IMG_GIF = 103;
    private static final int CHANGE_IMG_PNG = 104;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_IMG_GIF:
                    // If the activity is destroyed, the handler returns without reposting, which
                    // stops the cycle.
                    if ((ActivityUtils.isDestroy(SearchGoodSourceActivity.this))) {
                        return;
                    }
                    Glide.with(SearchGoodSourceActivity.this).load(R.drawable.icon_voice_home_gif).into(imgVoice);
                    handler.sendEmptyMessageDelayed(CHANGE_IMG_PNG, 3000);
                    break;
                case CHANGE_IMG_PNG:
                    if ((ActivityUtils.isDestroy(SearchGoodSourceActivity.this))) {
                        return;
                    }
                    imgVoice.setImageResource(R.drawable.icon_voice_list);
                    handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 30 * 1000);
                    break;
                default:
                    break;
            }
        }
    };

    private void initCarLengthPopWindow() {

        // Empty values become "不限". Only a real length gets the "米" suffix, so "9.6" and "厢式" show
        // "9.6米/厢式" and an empty length with "平板" shows "不限/平板". The presenter gets the values
        // without the suffix.
        sourceInfoPopWindow = new SourceInfoPopWindow(this);
        sourceInfoPopWindow.setOnFilterListener((carLength, carType) -> {
            if (TextUtilWT.isEmpty(carLength)) carLength = "不限";
            if (TextUtilWT.isEmpty(carType)) carType = "不限";
            String str = carLength;
            if (!TextUtils.isEmpty(carLength) && !carLength.equals("不限")) {
                str = carLength + "米";
            }
            setChooseText(cbCarLength, str + "/" + carType);

            mPresenter.setCarLength(carLength);
            mPresenter.setCarType(carType);
            RefreshList(true);
        });
    }

    private void initAreaPopWindow(final View view) {
        // Both dialogs use the view of the first tapped tab as their anchor and share one
        // selection listener. That listener tells origin from destination by the id of the view it
        // receives.
        areaPopUpWindowFrom = new Area3LSelectionDialog(this, view, true, true);
        areaPopUpWindowFrom.setActivity(this);
        areaPopUpWindowFrom.setOnClickListener(() -> cbFrom.setChecked(false));
        areaPopUpWindowTo = new Area3LSelectionDialog(this, view, true, true);
        areaPopUpWindowTo.setActivity(this);
        areaPopUpWindowTo.setOnClickListener(() -> cbTo.setChecked(false));
        areaPopUpWindowFrom.setSelectAreaListener(listener);
        areaPopUpWindowTo.setSelectAreaListener(listener);
    }

    /**
     * Any selection, including one from an unrecognised view id, ends in a forced refresh of the
     * active tab.
     */
    AreaPopUpWindow.SelectAreaListener listener = (area, v) -> {
        switch (v.getId()) {
            case R.id.cb_good_source_list_from:
                setFromArea(area);
                mPresenter.setAreaFrom(area);
                break;
            case R.id.cb_good_source_list_to:
                setToArea(area);
                mPresenter.setAreaTo(area);
                break;
            default:
                break;
        }
        RefreshList(true);
    };

    @Override
    public void setViewBack() {

    }

    public void showTipDialog() {
        Intent intent = new Intent(this, TipActivity.class);
        startActivity(intent);
    }


    private PushRequestDialog requestDialog;

    @Override
    public void showData(List<GoodsNewSource.ListDTO> goodsSourceArrayList) {
        try {
            mAdapter.setGoodsSourceArrayList(goodsSourceArrayList);
            mAdapter.notifyDataSetChanged();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setNoMoreData(false);
            }
            showTuiJian(goodsSourceArrayList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 如果过来的是苏州市，那位置里面出现苏州本地或江苏本站，不提示。否则提示
     *
     * */
    private void showTuiJian(List<GoodsNewSource.ListDTO> goodsSourceArrayList) {
        try {
            // The null check covers calls that arrive after onDestroy, because ButterKnife's
            // unbind clears the bound views.
            if (tv_tuijian == null) return;
            if (TextUtils.isEmpty(fromCity)) {
                tv_tuijian.setVisibility(View.GONE);
                return;
            }
            GoodsNewSource.ListDTO listDTO = null;
            if (goodsSourceArrayList != null && goodsSourceArrayList.size() > 0) {
                listDTO = goodsSourceArrayList.get(0);
            } else {
                tv_tuijian.setVisibility(View.GONE);
                return;
            }
            // Only the first listing is checked. Its area ids are parsed as ints, so a non-numeric
            // id throws, and the catch below hides the hint.
            Area startArea = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(listDTO.getFrom_area()));
            Area endArea = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(listDTO.getTo_area()));
            // The hint appears when a specific origin matches the first listing's start area
            // neither by city nor by province (in either containment direction) nor by exact
            // district. If the origin matches, the same test runs on the destination.
            if (!"全国".equals(fromCity) && startArea != null && startArea.getId() != 0
                    && !fromCity.contains(AreaUtils.resetShi(startArea.getShi()))
                    && !fromCity.contains(AreaUtils.resetSheng(startArea.getSheng()))
                    && !startArea.getShi().contains(fromCity)
                    && !startArea.getSheng().contains(fromCity)
                    && !fromCity.equals(startArea.getXian())) {
                tv_tuijian.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(toCity) && !"全国".equals(toCity) && endArea != null && endArea.getId() != 0
                    && !toCity.contains(AreaUtils.resetShi(endArea.getShi()))
                    && !toCity.contains(AreaUtils.resetSheng(endArea.getSheng()))
                    && !endArea.getShi().contains(toCity)
                    && !endArea.getSheng().contains(toCity)
                    && !toCity.equals(endArea.getXian())) {
                tv_tuijian.setVisibility(View.VISIBLE);
            } else {
                tv_tuijian.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (tv_tuijian != null) {
                tv_tuijian.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }

    }

    @Override
    public void setFromArea(com.velmenex.asproject.wutongphxxb.db.Area areaFrom) {
        try {
            // No area, or id 0, shows "全国" and leaves AreaUtils' stored origin unchanged.
            if (areaFrom == null || areaFrom.getId() == 0) {
                fromCity = "全国";
                setChooseText(cbFrom, "全国");
                return;
            }
            // Without a district, AreaUtils stores the province's first city from the database.
            // With "全市", it stores the city's first district. The label still comes from the area
            // as passed in. An empty query makes get(0) throw, and the catch leaves both label and
            // fromCity unchanged.
            if (TextUtils.isEmpty(areaFrom.getXian())) {
                AreaUtils.setFromArea(AreaDbUtils.newInstance().queryCityByProName(areaFrom.getSheng()).get(0));
            } else if ("全市".equals(areaFrom.getXian())) {
                AreaUtils.setFromArea(AreaDbUtils.newInstance().queryDistrictByProAndCityName(areaFrom.getSheng(), areaFrom.getShi()).get(0));
            } else {
                AreaUtils.setFromArea(areaFrom);
            }
            fromCity = AreaUtils.lastAreaCity(areaFrom);
            setChooseText(cbFrom, fromCity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Time of the last call record sent, used to drop calls that come less than 2 seconds apart.
     */
    private long firstTime = 0;

    private void callRecord(GoodsNewSource.ListDTO listDTO, String phoneNum) {
        // Starting from 0, the first tap always passes. A second tap 1500 ms later is ignored,
        // while one 2100 ms later is recorded.
        if (System.currentTimeMillis() - firstTime > (2 * 1000)) {
            firstTime = System.currentTimeMillis();
            HashMap<String, Object> paramsMap = new HashMap<>();
            int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            // The number from checkHuoState is used. If it is empty, the listing's huo_phone is
            // used instead, and interviewee is the current user's id.
            paramsMap.put("phone", TextUtils.isEmpty(phoneNum) ? (listDTO.getHuo_phone() + "") : phoneNum);
            paramsMap.put("resourceID", listDTO.getGoodsId() + "");
            paramsMap.put("custID", listDTO.getCust_id() + "");
            paramsMap.put("interviewee", userId + "");
            paramsMap.put("resourceType", "1");
            paramsMap.put("type", "dataRecords");
            paramsMap.put("source", "Android");
            // The success result is ignored. Only a failure gives visible feedback, as a toast.
            HttpUtil.Companion.getInstance().getService().callRecordData(paramsMap).enqueue(new BaseCallback<BaseResult<String>>() {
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

    @Override
    public void loadMore(List<GoodsNewSource.ListDTO> goodsSourceArrayList) {
        if (mAdapter != null) {
            mAdapter.setGoodsSourceArrayList(goodsSourceArrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void firstLoadMore(List<GoodsNewSource.ListDTO> goodsSourceArrayList) {
        if (mAdapter != null) {
            mAdapter.setGoodsSourceArrayList(goodsSourceArrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoMoreData() {
        // The footer stays in its end state until showData calls setNoMoreData(false).
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showInternetErr() {
        // The retry action reloads the list of the active tab.
        showInternetErr(flContent, () -> {
            if ("firstGoods".equals(goodsType)) {
                mPresenter.firstGoodsrefreshData();
            } else {
                mPresenter.refreshData();
            }
        });
    }

    /**
     * Mirrors setFromArea for the destination tab, toCity and AreaUtils' stored destination,
     * including the same fallbacks for an empty district and "全市".
     */
    private void setToArea(com.velmenex.asproject.wutongphxxb.db.Area areaTo) {
        try {
            if (areaTo == null || areaTo.getId() == 0) {
                toCity = "全国";
                setChooseText(cbTo, "全国");
                return;
            }
            if (TextUtils.isEmpty(areaTo.getXian())) {
                AreaUtils.setToArea(AreaDbUtils.newInstance().queryCityByProName(areaTo.getSheng()).get(0));
            } else if ("全市".equals(areaTo.getXian())) {
                AreaUtils.setToArea(AreaDbUtils.newInstance().queryDistrictByProAndCityName(areaTo.getSheng(), areaTo.getShi()).get(0));
            } else {
                AreaUtils.setToArea(areaTo);
            }
            toCity = AreaUtils.lastAreaCity(areaTo);
            setChooseText(cbTo, toCity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setChooseText(CheckBox tab, String text) {
        tab.setText(StringUtils.StringDeal(text));
    }

    @Override
    public void showNoDataHint() {
        // The empty-result message is drawn inside flContent, the same container used for network
        // errors.
        super.showNoDataHint(flContent, "抱歉，没有找到符合条件的信息", null, null);
    }

    @Override
    public void dismissNoDataHint() {
        super.dismissNoDataHint();
    }


    private boolean isPush = false;
    private String phoneNum = "";

    @Override
    protected void onDestroy() {
        // Pending icon messages are removed so the handler no longer touches imgVoice after
        // unbind. A pushed launch also reopens the main screen here if it was not opened already.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Unbinding clears the bound views, which is why showTuiJian and showData check them for
        // null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (iat != null) {
            iat.onDestroyCall();
        }
        if (handler != null) {
            handler.removeMessages(CHANGE_IMG_GIF);
            handler.removeMessages(CHANGE_IMG_PNG);
        }
        if (isPush) {
            toPhxxbMainActivity();
        }

    }

    /**
     * Filter changes and voice results pass true, while pull-to-refresh and the flush event pass
     * false. An unknown goodsType does nothing.
     */
    private void RefreshList(boolean isRefresh) {
        switch (goodsType) {
            case "goods":
                mPresenter.refreshData(isRefresh);
                break;
            case "firstGoods":
                mPresenter.firstGoodsrefreshData(isRefresh);
                break;
            default:
                break;

        }
    }

    /**
     * Pagination follows the active tab. The tab switch itself reloads through the presenter's
     * no-argument refresh methods.
     */
    private void LoadMoreList() {
        switch (goodsType) {
            case "goods":
                mPresenter.loadMoreData();
                break;
            case "firstGoods":
                mPresenter.firstGoodsLoadMoreData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first. A pushed launch then opens the main screen
        // instead of leaving the app.
        super.onBackPressed();
        if (isPush) {
            toPhxxbMainActivity();
        }
    }

    private void toPhxxbMainActivity() {
        startActivity(new Intent(this, PhxxbMainViewActivity.class));
        // isPush is cleared so onDestroy and back handling do not start the main screen again.
        isPush = false;
        finish();
    }
}
