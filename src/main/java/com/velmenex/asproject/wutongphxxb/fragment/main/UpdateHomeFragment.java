/*
 * Runs the home screen of a logistics app: a banner carousel, a news marquee, a recommended-goods
 * list, a horizontal tool strip, and from/to area pickers that open goods, vehicle or line
 * searches. The from and to areas live in AreaUtils. locate, the city-picker results and voice
 * search all write them there, and then flushStartArea, flushEndArea and ToSearchActivity read
 * them back. The three FIND_ flags choose which search screen ToSearchActivity opens. onResume
 * updates everything that depends on login state: the draggable login guide image, the one-time
 * login dialog, the sign-in popup, the note bar and the message dot. String events from EventBus
 * re-run locate or reload the goods list, and a Handler loop swaps the voice icon between an
 * animated image and a static one.
 */
package com.velmenex.asproject.wutongphxxb.fragment.main;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceInfoNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceManageNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.SearchCarActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceManagerActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.SearchGoodSourceActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.WtInformationActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.ManageLineActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.PublishLineActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.aboutmine.NewMessageActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.WTServiceActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.HomeRecommendGoodsAdapter;
import com.velmenex.asproject.wutongphxxb.adapter.HomeToolAdapter;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.base.BaseWTFragment;
import com.velmenex.asproject.wutongphxxb.bean.BannerNewBean;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNoteResult;
import com.velmenex.asproject.wutongphxxb.bean.HomeNews;
import com.velmenex.asproject.wutongphxxb.bean.HomeToolsBean;
import com.velmenex.asproject.wutongphxxb.bean.LoginQianDao;
import com.velmenex.asproject.wutongphxxb.bean.MineCollectBean;
import com.velmenex.asproject.wutongphxxb.bean.UpdateHomeIconBean;
import com.velmenex.asproject.wutongphxxb.bean.VertifyBean;
import com.velmenex.asproject.wutongphxxb.bean.VoiceBean;
import com.velmenex.asproject.wutongphxxb.bean.WdZxCountResult;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.bidding.BidManageNewActivity;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.consignee.ConsigneeManagementActivity;
import com.velmenex.asproject.wutongphxxb.consignee.search.QueryWlKdActivity;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentUpdateHomeLayoutBinding;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.main.BidManagerActivity;
import com.velmenex.asproject.wutongphxxb.main.ToolsActivity;
import com.velmenex.asproject.wutongphxxb.popup.PopupAuth;
import com.velmenex.asproject.wutongphxxb.popup.PopupSign;
import com.velmenex.asproject.wutongphxxb.popup.PopupZhuanXian;
import com.velmenex.asproject.wutongphxxb.ui.PublishGoodLibraryActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchBlacklistActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchMileageActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchNewFactoryActivity;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.ClickUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.MyHttpUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.DragFloatActionButton;
import com.velmenex.asproject.wutongphxxb.view.HomeFindTypePopWindow;
import com.velmenex.asproject.wutongphxxb.view.MySmartRefreshLayout;
import com.velmenex.asproject.wutongphxxb.view.PicturesAutoRun;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.SamplePicDialog;
import com.velmenex.asproject.wutongphxxb.view.ToFinishInformationDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.HomeUserLoginDialog;
import com.yanzhenjie.permission.AndPermission;

import io.dcloud.uniplugin.utils.FileUtils;
import io.dcloud.uniplugin.utils.LuBanUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements three listener roles: onClick handles the view ids wired in initClick, itemClick
 * handles the tool strip adapter, and leftClick/rightClick handle the buttons of
 * toFinishInformationDialog.
 */
public class UpdateHomeFragment extends BaseWTFragment<FragmentUpdateHomeLayoutBinding>
        implements View.OnClickListener, HomeToolAdapter.itemClickListener, ToFinishInformationDialog.ClickLinstener {

    /**
     * Passed as "show_what" to SearchNewFactoryActivity. The find-lines button sends 13, while
     * line-mode searches and the 找配货站 tool send SHOW_ALLOT (15).
     */
    public static final int SHOW_COMPANY = 13;
    public static final int SHOW_ALLOT = 15;

    //找货源 等view显示控制类型
    private boolean FIND_GOODS = true;
    /**
     * The _SAVE copies hold the user's chosen search mode while a voice search switches mode for
     * one jump. getVoice copies the flags in, runs ToSearchActivity, then copies them back, so the
     * picker's mode is unchanged afterwards.
     */
    private boolean FIND_GOODS_SAVE = true;
    private boolean FIND_CARS = false;
    private boolean FIND_CARS_SAVE = false;
    private boolean FIND_LINE = false;
    private boolean FIND_LINE_SAVE = false;

    private HomeRecommendGoodsAdapter homeRecommendGoodsAdapter;
    private ArrayList<BannerNewBean> webInfos = new ArrayList<>();
    private HomeFindTypePopWindow homeFindTypePopWindow;
    /**
     * Message codes for handler. After a GIF message the animated icon shows for 3000 ms, then the
     * static icon shows for 30000 ms, and the cycle repeats.
     */
    private static final int CHANGE_IMG_GIF = 103;
    private static final int CHANGE_IMG_PNG = 104;
    /**
     * Posts banner results and toasts onto the looper of the thread that built the fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * Horizontal distance in pixels the guide image slides toward the edge when tucked away.
     * onScrollStop resets it to the image width minus 60, so a 200 px wide image moves 140 px.
     */
    private int animationLength = 180;
    private Vibrator mVibrator;
    /**
     * True when the last drag snapped the guide image to the left edge; hideLoginImg and
     * showLoginImg use it to choose the slide direction.
     */
    private boolean isGuideImgSetLeft = false;
    /**
     * Edge code given to setImgLayout: 0 shown at left, 1 shown at right, 2 tucked at left, 3
     * tucked at right.
     */
    private int guideImgLocationType = -1;
    /**
     * True while the guide image is fully shown (codes 0 and 1), false while tucked (codes 2 and
     * 3). hideLoginImg runs only when it is true and showLoginImg only when it is false, so the
     * two alternate instead of stacking offsets.
     */
    private boolean isShouldAnimation = true;

    /**
     * Set once the login dialog has been shown, so present shows it at most once per fragment
     * instance.
     */
    private boolean dialogHasShow = false;
    /**
     * Blocks a second TranslateAnimation from starting before setImgLayout has applied the final
     * position of the first.
     */
    private boolean animatorStart = false;
    /**
     * Counts onScrolling calls since the last stop. The first three calls only increment it
     * (0→1→2→3), and the fourth call sees 3 > 2 and hides the guide image, so short scroll jitter
     * does not tuck it away.
     */
    private int fixScrollingCount = 0;
    private List<HomeToolsBean> homeToolsBeans = new ArrayList<>();
    private HomeUserLoginDialog loginDialog;
    private WtUser wtUser;
    private ToFinishInformationDialog toFinishInformationDialog;
    private SamplePicDialog samplePicDialog;
    private MyApplication myApplication;

    public static boolean isNoteClosed = false;
    /**
     * Latest non-empty note result; the ll_note click reads its goods id.
     */
    private GoodsNoteResult note;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_home_layout;
    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice.
     * The first voice-icon message is queued here, and onDestroy removes both message codes again.
     */
    @Override
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myApplication = (MyApplication) mActivity.getApplicationContext();
        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 3000);
        // The carousel fragment is looked up in its layout container and committed there;
        // setPicturesAutoRun later gives it images and a click listener.
        picturesAutoRun = (PicturesAutoRun) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_cycle_viewpager_content, picturesAutoRun).commit();
        // Cached user used by the publish-lines check and by ifSubmit; onResume reloads it before
        // calling present.
        wtUser = WTUserManager.INSTANCE.getCurrentUser();

        // Builds the tool strip before initView and onResume touch binding.rcTool's adapter.
        initToolList();
    }

    private PicturesAutoRun picturesAutoRun;

    private Iat iat;

    @Override
    protected void initView() {
        // Built here with this fragment as its click listener, so leftClick and rightClick handle
        // its buttons; the publish-lines check may replace its title with a server message.
        toFinishInformationDialog = new ToFinishInformationDialog(getContext());
        toFinishInformationDialog.setClickLinstener(this);
        toFinishInformationDialog.setTitleString("通过认证,即可发布更多线路,也可设置优先和竞价,让更多发货客户第一时间找到你!");
        initHomeFindTypeWindow(binding.llHead);
        binding.classicsHead.getTitleText().setTextColor(getResources().getColor(R.color.white));
        binding.classicsHead.getLastUpdateText().setTextColor(getResources().getColor(R.color.white));
        binding.smartLayout.setRefreshHeader(binding.classicsHead);
        binding.smartLayout.setEnableRefresh(true);
        // Pull-to-refresh reloads the note bar and the goods for currentProvince with false, so no
        // progress dialog appears; both goods callbacks call finishRefresh to close the header.
        binding.smartLayout.setOnRefreshListener(refreshLayout -> {
            initNote();
            requestGoodsSourceRecommendData(currentProvince, false);
        });
        // Scrolling tucks the guide image toward its edge, and stopping slides it back. This pair,
        // with isShouldAnimation, keeps the image from moving twice in the same direction.
        binding.smartLayout.setOnScrollStatusListener(new MySmartRefreshLayout.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                // animationLength is taken from the current width at each stop, so the slide
                // distance follows the image size.
                if (binding.imgGuideLogin.getVisibility() == View.VISIBLE) {
                    animationLength = binding.imgGuideLogin.getWidth() - 60;
                    showLoginImg();
                }
                fixScrollingCount = 0;
            }

            @Override
            public void onScrolling() {
                // The counter passes only after three callbacks, so a scroll must last at least
                // four callbacks before the image is hidden.
                if (fixScrollingCount > 2) {
                    if (binding.imgGuideLogin.getVisibility() == View.VISIBLE) hideLoginImg();
                } else fixScrollingCount++;
            }
        });
        /*
         * 找货源    推荐货源
         */
        binding.rcyHome.setHasFixedSize(true);
        // The list does not scroll by itself and moves with the surrounding refresh layout.
        binding.rcyHome.setNestedScrollingEnabled(false);//设置不滑动
        homeRecommendGoodsAdapter = new HomeRecommendGoodsAdapter(getContext());
        homeRecommendGoodsAdapter.setListener(new HomeRecommendGoodsAdapter.ClickListener() {
            @Override
            public void callClick(int position) {

                // Continues only when ActivityUtils.toLoginActivity returns true. The listing is
                // then read from the adapter's current list by the clicked position.
                if (!ActivityUtils.toLoginActivity(mActivity)) return;
                GoodsNewSource.ListDTO listDTO = homeRecommendGoodsAdapter.getList().get(position);
                // Once checkHuoState allows the call, the callback gives the phone number it used
                // to callRecord, which logs the call on the server.
                ActivityUtils.checkHuoState((BaseActivity) mActivity, 3, true, listDTO, phone -> callRecord(listDTO, phone));
            }

            @Override
            public void RecommendItemClick(int position) {
                if (!ActivityUtils.toLoginActivity(mActivity)) return;
                GoodsNewSource.ListDTO listDTO = homeRecommendGoodsAdapter.getList().get(position);
                ActivityUtils.checkHuoState((BaseActivity) mActivity, listDTO);
            }
        });
        binding.rcyHome.setLayoutManager(new LinearLayoutManager(getContext()));//设置布局样式
        binding.rcyHome.setAdapter(homeRecommendGoodsAdapter);
        binding.tvMoreGoods.setVisibility(View.GONE);

        binding.imgGuideLogin.setOnClickListener(v -> ActivityUtils.toLoginActivity(getActivity()));
        mVibrator = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);

        // When a drag ends, the image snaps to the nearer side edge. With a 1080 px parent and a
        // 200 px image the threshold is 540 − 100 = 440. At x = 300 it moves −300 to the left edge
        // (code 0); at x = 600 it moves 1080 − 200 − 600 = 280 to the right edge (code 1).
        binding.imgGuideLogin.addImageViewDragListener(new DragFloatActionButton.onImageDragListener() {
            @Override
            public void dragFinish() {
                ViewGroup parent = (ViewGroup) binding.imgGuideLogin.getParent();
                int parentW = parent.getWidth() / 2;
                int childW = binding.imgGuideLogin.getWidth() / 2;

                float location = 0;
                if (binding.imgGuideLogin.getX() < parentW - childW) {
                    location = 0 - binding.imgGuideLogin.getX();
                    guideImgLocationType = 0;
                    isGuideImgSetLeft = true;
                } else {
                    location = parent.getWidth() - binding.imgGuideLogin.getWidth() - binding.imgGuideLogin.getX();
                    guideImgLocationType = 1;
                    isGuideImgSetLeft = false;
                }
                animationGuideImage(location, guideImgLocationType);
            }

            @Override
            public void dragStart() {
                // A 50 ms vibration marks the start of a drag.
                mVibrator.vibrate(50);
            }
        });


        // Starts hidden; onResume and the login dialog's dismiss listener decide when it appears.
        binding.imgGuideLogin.setVisibility(View.GONE);

        loginDialog = new HomeUserLoginDialog(getContext());
        // The guide image appears only after the login dialog closes, so the two are not shown
        // together.
        loginDialog.setOnDismissListener(dialog -> {
            binding.imgGuideLogin.setVisibility(View.VISIBLE);
            binding.imgGuideLogin.requestLayout();
        });
        // gotoLogin shows the guide image again after opening login, because the dismiss listener
        // above may not be the last thing to set its visibility.
        loginDialog.setOnClickListener(new HomeUserLoginDialog.OnClickListener() {
            @Override
            public void gotoLogin() {
                loginDialog.dismiss();
                ActivityUtils.toLoginActivity(getActivity());
                binding.imgGuideLogin.setVisibility(View.VISIBLE);
                binding.imgGuideLogin.requestLayout();
            }

            @Override
            public void closePopupWindow() {
                loginDialog.dismiss();
            }
        });
    }

    @Override
    protected void initClick() {
        // Every view registered here is handled by the switch in onClick; a new clickable view
        // needs both an entry here and a case there.
        binding.imbHomeFragmentMsg.setOnClickListener(this);
        binding.tvBeginLocation.setOnClickListener(this);
        binding.tvEndLocation.setOnClickListener(this);
        binding.cbFindType.setOnClickListener(this);
        binding.llHomePublishGoods.setOnClickListener(this);
        binding.llHomePublishCars.setOnClickListener(this);
        binding.llHomePublishLines.setOnClickListener(this);
        binding.llHomeManagerLines.setOnClickListener(this);
        binding.llHomeManagerGoods.setOnClickListener(this);
        binding.llHomeFindCars.setOnClickListener(this);
        binding.llHomeFindGoods.setOnClickListener(this);
        binding.llHomeFindLines.setOnClickListener(this);
        binding.rlAllTool.setOnClickListener(this);
        binding.tvMoreGoods.setOnClickListener(this);
        binding.ivInfoRight.setOnClickListener(this);
        binding.llBeginLocation.setOnClickListener(this);
        binding.ivHomeLocation.setOnClickListener(this);
        binding.imgVoiceHome.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.llNote.setOnClickListener(this);
        binding.llRz1.setOnClickListener(this);
        binding.llRz2.setOnClickListener(this);
        binding.ivRzClose.setOnClickListener(this);
        binding.tvDingwei.setOnClickListener(this);
        binding.ivDwClose.setOnClickListener(this);
        //滚动广告，点击跳转
        binding.marqueeView.setOnItemClickListener((position, textView) -> {
            startActivity(new Intent(mActivity, WtInformationActivity.class));
        });
    }

    @Override
    protected void initData() {
        // locate fills the from area and starts the first goods request before the banner request,
        // which reads AreaUtils.getFromArea for userAreaID.
        locate();
        flushCheckLocation();
        requestHomeNewsData();
        requestBannerNewListData();
        checkUpdateIcon();
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any case runs, so one tap cannot open a screen
        // twice.
        if (ClickUtils.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_close:
                isNoteClosed = true;
                binding.llNote.setVisibility(View.GONE);
                break;
            case R.id.img_voice_home:
                doVoice();
                break;
            case R.id.imb_home_fragment_msg:
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                startActivity(new Intent(mActivity, NewMessageActivity.class));
                break;
            case R.id.cb_find_type:
                // A missing window is built first; an existing one is dismissed and then shown
                // again, so each tap reopens it anchored to llHead.
                if (null == homeFindTypePopWindow) initHomeFindTypeWindow(binding.llHead);
                else homeFindTypePopWindow.dismiss();
                homeFindTypePopWindow.showPopWindow(binding.llHead);
                break;
            case R.id.ll_begin_location://出发地
            case R.id.tv_begin_location://出发地
            case R.id.iv_home_location:
                Intent intent = new Intent();
                // showType is 1 in line mode and 0 otherwise, and the current from area preselects
                // the picker. Request code 0 marks the start picker and 1 the end picker in
                // onActivityResult.
                intent.setClass(mActivity, SelectCityNewActivity.class).putExtra("showType", FIND_LINE ? 1 : 0).putExtra("AREA", AreaUtils.getFromArea());
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_end_location://目的地
                Intent intent1 = new Intent();
                intent1.setClass(mActivity, SelectCityNewActivity.class).putExtra("showType", FIND_LINE ? 1 : 0).putExtra("AREA", AreaUtils.getToArea());
                startActivityForResult(intent1, 1);
                break;
            case R.id.ll_home_publish_goods://发布货源
                StatService.onEvent(getContext(), "home_publish_goods", "首页发布货源", 1);
                publishGoods();
                break;
            case R.id.ll_home_publish_cars://发布车源
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_publish_cars", "首页发布车源", 1);
                startActivity(new Intent(mActivity, CarSourceManageNewActivity.class));
                break;
            case R.id.ll_home_publish_lines://发布线路
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_publish_lines", "首页发布线路", 1);
                // Publishing a line first asks the server to verify the user. A verified user goes
                // to PublishLineActivity. An unverified user with state "5" or userVipDisplay 1
                // gets a dialog whose right button opens a web page. Anyone else sees
                // toFinishInformationDialog with the server's message. When data is null only the
                // progress dialog closes.
                showProgressDialog();
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("Cust_id", String.valueOf(wtUser.getUserId()));
                map1.put("Action", "Verify");
                map1.put("jsonDataType", "jsonObject");
                HttpUtil.Companion.getInstance().getService().publishVerifyData(map1).enqueue(new BaseCallback<BaseResult<VertifyBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<VertifyBean> data) {
                        dismissProgressDialog();
                        VertifyBean vertifyBean = data.getData();
                        if (vertifyBean != null) {
                            if (vertifyBean.isVerify()) {
                                Intent intent1 = new Intent(new Intent(mActivity, PublishLineActivity.class));
                                startActivity(intent1);
                            } else if (wtUser != null && wtUser.getUserId() != 0) {
                                if ("5".equals(wtUser.getState())||wtUser.getUserVipDisplay()==1) {
                                    DialogUtils.showDialogClose(mActivity, "", vertifyBean.getMsg(), "", "立即了解物信通", 1, onClickListener -> {
                                        if (onClickListener) {
                                            startActivity(new Intent(mActivity,WebActivity.class).putExtra("linkUrl", "http://m.logistics.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                        }
                                    });
                                }else {
                                    if (toFinishInformationDialog == null) {
                                        toFinishInformationDialog = new ToFinishInformationDialog(getContext());
                                    }
                                    toFinishInformationDialog.setTitleString(vertifyBean.getMsg());
                                    toFinishInformationDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        showShortString(message);
                    }
                });
                break;
            case R.id.ll_home_manager_goods://管理货源
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_manager_goods", "首页管理货源", 1);
                startActivity(new Intent().setClass(mActivity, GoodSourceManagerActivity.class));
                break;
            case R.id.ll_home_manager_lines://管理线路
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_manager_lines", "首页管理线路", 1);
                Intent intent2 = new Intent();
                intent2.setClass(mActivity, ManageLineActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_home_find_goods://找货源
                StatService.onEvent(getContext(), "home_find_goods", "首页找货源", 1);
                Intent i = new Intent(mActivity, SearchGoodSourceActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("beginLocation", AreaUtils.getFromArea());
                b.putSerializable("endLocation", AreaUtils.getToArea());
                b.putBoolean("withLocation", true);
                i.putExtras(b);
                startActivity(i);
                break;
            case R.id.ll_home_find_cars://找车源
                StatService.onEvent(getContext(), "home_find_cars", "首页找车源", 1);
                Intent i1 = new Intent(mActivity, CarSourceInfoNewActivity.class);
                Bundle b1 = new Bundle();
                b1.putSerializable("beginLocation", AreaUtils.getFromArea());
                b1.putSerializable("endLocation", AreaUtils.getToArea());
                b1.putBoolean("withLocation", true);
                i1.putExtras(b1);
                startActivity(i1);
                break;
            case R.id.ll_home_find_lines://找物流专线
                StatService.onEvent(getContext(), "home_find_lines", "首页找物流专线", 1);
                Intent intent3 = new Intent(mActivity, SearchNewFactoryActivity.class);
                Bundle bb = new Bundle();
                bb.putInt("show_what", SHOW_COMPANY);
                bb.putSerializable("beginLocation", AreaUtils.getFromArea());
                bb.putSerializable("endLocation", AreaUtils.getToArea());
                bb.putBoolean("withLocation", true);
                intent3.putExtras(bb);
                startActivity(intent3);
                break;
            case R.id.rl_all_tool://所有工具
                StatService.onEvent(getContext(), "home_all_tool", "首页所有工具", 1);
                startActivity(new Intent(mActivity, ToolsActivity.class));
                break;
            case R.id.tv_more_goods://更多货源
                StatService.onEvent(getContext(), "home_more_goods", "首页更多货源", 1);
                startActivity(new Intent(mActivity, SearchGoodSourceActivity.class));
                break;
            case R.id.iv_info_right://新闻
                startActivity(new Intent(mActivity, WtInformationActivity.class));
                break;
            case R.id.ll_rz1:
                startActivity(new Intent(mActivity, AuthActivity.class));
                break;
            case R.id.ll_rz2:
                // Tapping the second auth bar swaps back to the first bar and opens AuthActivity.
                binding.llRz2.setVisibility(View.GONE);
                binding.llRz1.setVisibility(View.VISIBLE);
                startActivity(new Intent(mActivity, AuthActivity.class));
                break;
            case R.id.iv_rz_close:
                // Closing the first auth bar shows the second bar instead of removing both.
                // ifSubmit re-shows the first bar only when both are gone.
                binding.llRz1.setVisibility(View.GONE);
                binding.llRz2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_dingwei:
                // When location permission is granted, a fix is requested and the prompt is
                // hidden; on denial the prompt stays.
                PermissionUtils.getInstance().permissionCall(mActivity, PermissionUtils.Loading, PermissionUtils.LoadingMsg, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isOpen) {
                        if (isOpen) {
                            flushCheckLocation();
                            binding.llDingwei.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.iv_dw_close:
                // Records that the prompt was dismissed; onResume reads
                // PermissionUtils.isLocationShow to decide whether to show it again.
                PermissionUtils.getInstance().setLocationShow();
                binding.llDingwei.setVisibility(View.GONE);
                break;
            case R.id.ll_note:
                // note is set only in initNote's success branch, which is also the only place that
                // makes llNote visible.
                ActivityUtils.checkHuoState((BaseActivity) mActivity, note.getGoodsId());
                break;
        }
    }

    /**
     * The note bar is skipped when the user is logged out, or once it has been closed. isNoteClosed
     * is static, so closing it hides it for every instance until the process restarts.
     */
    private void initNote() {
        if (!ActivityUtils.checkUserLogin()) return;
        if (isNoteClosed) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestGoodsNoteResultData(map).enqueue(new BaseCallback<BaseResult<GoodsNoteResult>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsNoteResult> data) {
                GoodsNoteResult result = data.getData();
                // A missing result or goods id 0 counts as no note, and the bar is hidden.
                boolean flag = result != null && result.getGoodsId() != 0;//是否有数据
                binding.llNote.setVisibility(flag ? View.VISIBLE : View.GONE);
                if (flag) {
                    note = result;
                    String left = AreaUtils.resetShi(result.getFromcity());
                    String right = AreaUtils.resetShi(result.getTocity());
                    // Weight and volume parts are left out when zero. With zero weight, a volume
                    // of 12 and the name "钢材", the text becomes from + "到" + to + "(12方，钢材".
                    String zz = REUtils.isZeroData(result.getZaizhong()) ? "" : StringUtils.getWeightStrs(result.getZaizhong(), String.valueOf(result.getHuounit())) + "，";
                    String tj = REUtils.isZeroData(result.getTiji()) ? "" : result.getTiji() + "方，";
                    String yl = TextUtils.isEmpty(result.getGoods_name()) ? "" : result.getGoods_name();
                    binding.tvNote.setText(left + "到" + right + "(" + zz + tj + yl);
                }
            }

            @Override
            protected void onFail(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * The TranslateAnimation moves only what is drawn, not the view's position. So onAnimationEnd
     * clears it and setImgLayout sets the real x, otherwise the image would jump back after 500 ms
     * and its touch area would stay where it was.
     */
    private void animationGuideImage(float f, int locationType) {
        if (animatorStart) return;
        animatorStart = true;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //清除动画
                binding.imgGuideLogin.clearAnimation();
                setImgLayout(locationType);
            }
        });


        binding.imgGuideLogin.startAnimation(animation);
    }

    /**
     * Puts the image at its final x for an edge code and clears animatorStart so the next slide
     * can start. With a 1080 px layout, a 200 px image and animationLength 140: code 0 gives 0,
     * code 1 gives 1080 − 200 + 20 = 900, code 2 gives −140, and code 3 gives 900 + 140 = 1040.
     */
    private void setImgLayout(int locationType) {
        switch (locationType) {
            case 0://左边
                binding.imgGuideLogin.setX(0);
                isShouldAnimation = true;
                break;
            case 1://右边
                binding.imgGuideLogin.setX(binding.smartLayout.getWidth() - binding.imgGuideLogin.getWidth() + 20);
                isShouldAnimation = true;
                break;
            case 2://左边隐藏
                binding.imgGuideLogin.setX(0 - animationLength);
                isShouldAnimation = false;
                break;
            case 3://右边隐藏
                binding.imgGuideLogin.setX(binding.smartLayout.getWidth() - binding.imgGuideLogin.getWidth() + animationLength + 20);
                isShouldAnimation = false;
                break;

        }
        animatorStart = false;

    }

    /**
     * Runs only while the image is fully shown. A visible login dialog hides the image, and a
     * logged-in user stops the slide. The image then slides animationLength outward toward its
     * edge (codes 3 or 2).
     */
    private void hideLoginImg() {
        if (!isShouldAnimation) return;
        if (loginDialog.isShowing()) {
            binding.imgGuideLogin.setVisibility(View.GONE);
        }
        boolean islogin = ActivityUtils.checkUserLogin();
        if (islogin) return;
        if (!isGuideImgSetLeft) {
            animationGuideImage(animationLength, 3);
        } else {
            animationGuideImage(-animationLength, 2);
        }
    }

    /**
     * Mirror of hideLoginImg: runs only while tucked and slides the image back inward by
     * animationLength (codes 1 or 0).
     */
    private void showLoginImg() {
        if (isShouldAnimation) return;
        if (loginDialog.isShowing()) {
            binding.imgGuideLogin.setVisibility(View.GONE);
        }
        boolean islogin = ActivityUtils.checkUserLogin();
        if (islogin) return;
        if (!isGuideImgSetLeft) {
            animationGuideImage(-animationLength, 1);
        } else {
            animationGuideImage(animationLength, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the tool strip on each return, so indicator state that the adapter reads, such
        // as the flags cleared in itemClick, shows up again.
        binding.rcTool.getAdapter().notifyDataSetChanged();
        initNote();
        //设置登录引导页
        boolean islogin = ActivityUtils.checkUserLogin();
        // Logged-in users never see the guide image. For logged-out users it shows only when the
        // login dialog is not up.
        if (islogin) {
            binding.imgGuideLogin.setVisibility(View.GONE);
        } else {
            if (!loginDialog.isShowing()) {
                binding.imgGuideLogin.setVisibility(View.VISIBLE);
            }
        }

        // The user is reloaded before present, so a login done on another screen affects the
        // dialogs shown here.
        wtUser = WTUserManager.INSTANCE.getCurrentUser();
        present();
        //找货源刷新
        if (AreaUtils.isFlushHomeFrom()) {
            requestGoodsSourceRecommendData(AreaUtils.getFromArea().getSheng(), false);
            AreaUtils.setHomeFromArea(AreaUtils.getFromArea());
            flushStartArea();
        }
        //找货源刷新
        if (AreaUtils.isFlushHomeTo()) {
            AreaUtils.setHomeToArea(AreaUtils.getToArea());
            flushEndArea();
        }
        if (PermissionUtils.getInstance().isLocationShow(mActivity)) {
            binding.llDingwei.setVisibility(View.VISIBLE);
        } else {
            binding.llDingwei.setVisibility(View.GONE);
        }
        initMsgRed();
    }

    /**
     * Without a from area, userAreaID is "9". Results go to the carousel through mHandler, and an
     * empty or failed reply only shows a toast, leaving any earlier banners in place.
     */
    private void requestBannerNewListData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "BannerList");
        map.put("userType", "4");
        map.put("custID", WTUserManager.INSTANCE.getCurrentUser().getUserId() + "");
        map.put("ver_version", "2");
        map.put("navbarItem", "index");
        if (AreaUtils.getFromArea() == null) {
            map.put("userAreaID", "9");
        } else {
            map.put("userAreaID", AreaUtils.getFromArea().getId() + "");
        }
        map.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService().requestBannerNewListData(map)
                .enqueue(new BaseCallback<BaseResult<ArrayList<BannerNewBean>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<BannerNewBean>> data) {
                        if (data == null || Utils.isListEmpty(data.getData())) {
                            mHandler.post(() -> ToastUtils.showToast("图片加载失败"));
                            return;
                        }
                        // webInfos is cleared before refilling, so repeated loads replace the
                        // banners instead of adding to them.
                        webInfos.clear();
                        webInfos.addAll(data.getData());
                        mHandler.post(() -> setPicturesAutoRun(webInfos));
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        mHandler.post(() -> ToastUtils.showToast("图片加载失败"));
                    }
                });
    }

    /**
     * Skipped when logged out. The message icon is set activated when the server reports at least
     * one unread item.
     */
    private void initMsgRed() {
        if (!ActivityUtils.checkUserLogin()) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestMineCollectData(map).enqueue(new BaseCallback<BaseResult<MineCollectBean>>() {
            @Override
            protected void onSuccess(BaseResult<MineCollectBean> data) {
                MineCollectBean info = data.getData();
                binding.imbHomeFragmentMsg.setActivated(info.getInfoCount() > 0);
            }

            @Override
            protected void onFail(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * The marquee shows the news titles in server order; an empty list leaves the marquee as it
     * was.
     */
    private void requestHomeNewsData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "NewsIndex");
        map.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService().requestHomeNewsData(map).enqueue(new BaseCallback<BaseResult<ArrayList<HomeNews>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<HomeNews>> data) {
                ArrayList<HomeNews> info = data.getData();

                if (!Utils.isListEmpty(info)) {
                    List<String> newList = new ArrayList<>();
                    for (int i = 0; i < info.size(); i++) {
                        newList.add(info.get(i).getTitle());
                    }
                    binding.marqueeView.startWithList(newList);
                }
            }

            @Override
            protected void onFail(int code, String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * Only when the server sets isShow are the xxhdpi images for the eight publish/manage/find
     * buttons downloaded; otherwise the built-in icons stay. Failures are reported to the crash
     * service only.
     */
    public void checkUpdateIcon() {

        Map<String, Object> map = new HashMap<>();
        map.put("type", "ActivityIcons");
        map.put("ver_version", "1");
        map.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().manageData(map).enqueue(new BaseCallback<BaseResult<UpdateHomeIconBean>>() {
            @Override
            protected void onSuccess(BaseResult<UpdateHomeIconBean> data) {
                UpdateHomeIconBean updateHomeIconBean = data.getData();
                if (updateHomeIconBean == null)
                    return;
                else {
                    if (updateHomeIconBean.isIsShow()) {
                        List<String> images = updateHomeIconBean.getAndroid().getEightColumns().getXxhdpi();
                        downloadImages(images);
                    } else {
                        return;
                    }
                }
            }

            @Override
            protected void onFail(int code, String message) {
                CrashReport.postCatchedException(new Exception("下载Icon失败" + message));
            }
        });
    }

    /**
     * Each url is saved as its index plus ".png" (0.png, 1.png, …) in one folder. Downloads finish
     * in any order, so listUrl fills in completion order and showUpdateIcon maps each file back by
     * name. It runs only when the list size equals the url count: with 8 urls, only the eighth
     * successful callback applies them, and one missing file leaves every icon unchanged.
     */
    private void downloadImages(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }

        List<String> listUrl = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {

            String fileName = i + ".png";
            File f = new File(FileUtils.getVideoBmpPath(), fileName);
            try {
                HttpRequest.instance().downFile(urls.get(i), FileUtils.getVideoBmpPath(), fileName, new LuBanUtils.CallBack() {
                    @Override
                    public void onCompressEnd(File file) {
                        if (file != null) {
                            if (f.exists()) {
                                listUrl.add(f.getAbsolutePath());
                                if (listUrl.size() == urls.size())
                                    showUpdateIcon(listUrl);
                            }
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.LogEInfo("----", e.getMessage());
            }

        }

    }

    /**
     * Province used for recommended goods. locate, a start-area selection and voice search update
     * it, and pull-to-refresh and the goods-order event read it.
     */
    private String currentProvince;

    //定位开始位置
    private void locate() {
        GetUserLocation getUserLocation = new GetUserLocation(mActivity);
        Area a = getUserLocation.getLocationArea();
        currentProvince = a.getSheng();
        if ("市辖区".equals(a.getXian())) {
            setLocateStr(a.getShi(), true);
        } else {
            setLocateStr(AreaUtils.lastAreaCity(a), true);
        }
        AreaUtils.setHomeFromArea(a);
        //初次定位,设置货源列表
        initRecommendGoodsData(currentProvince);
    }

    //首页 定位地址填值
    private void setLocateStr(String city, boolean isLocated) {
        // An empty name falls back to "北京". Every "市" and "自治州" is stripped, so "杭州市" shows as
        // "杭州". isLocated is true only for the located position and controls the location icon.
        if (TextUtils.isEmpty(city)) city = "北京";
        city = city.replace("市", "");
        city = city.replace("自治州", "");
        binding.tvBeginLocation.setText(city);
        if (isLocated) binding.ivHomeLocation.setVisibility(View.VISIBLE);
        else binding.ivHomeLocation.setVisibility(View.GONE);
    }

    /**
     * 请求推荐货源
     */
    private void initRecommendGoodsData(String provice) {
        // Always passes true, so these reloads show the progress dialog, unlike pull-to-refresh.
        requestGoodsSourceRecommendData(provice, true);
    }

    /**
     * type controls only the progress dialog. The request filters by province name from
     * AreaUtils.getProvince, with an empty city.
     */
    private void requestGoodsSourceRecommendData(String province, boolean type) {
        if (type) showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("cust_kind", "配货信息部");
        map.put("pro", AreaUtils.getProvince(province));
        map.put("city", "");
        map.put("userType", "4");
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestGoodsSourceRecommendData(map)
                .enqueue(new BaseCallback<BaseResult<GoodsNewSource>>() {
                    @Override
                    protected void onSuccess(BaseResult<GoodsNewSource> data) {
                        dismissProgressDialog();
                        // The more-goods link, hidden in initView, appears after the first
                        // successful load. A null payload keeps the old list but still ends the
                        // refresh.
                        binding.tvMoreGoods.setVisibility(View.VISIBLE);
                        GoodsNewSource goodsNewSource = data.getData();
                        if (goodsNewSource != null) {
                            homeRecommendGoodsAdapter.setList(goodsNewSource.getList());
                        }
                        binding.smartLayout.finishRefresh();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        // Ends both the refresh and the load-more states, so the header does not
                        // keep spinning after an error.
                        dismissProgressDialog();
                        binding.smartLayout.finishRefresh();
                        binding.smartLayout.finishLoadMore();
                        ToastUtils.showToast(message);
                    }
                });
    }

    /**
     * 广告News
     *
     * @param urls 轮播图数据
     */
    private void setPicturesAutoRun(ArrayList<BannerNewBean> urls) {
        // img and infoUrls are parallel lists, so index k of one belongs to index k of the other.
        // An empty input returns before the carousel gets any data.
        ArrayList<String> img = new ArrayList<>();
        ArrayList<String> infoUrls = new ArrayList<>();
        if (null == urls || urls.size() == 0) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            img.add(urls.get(i).getImageUrl());
            infoUrls.add(urls.get(i).getPageUrl());
            LogUtils.LogEInfo("zhefu_img_info", "pic = " + urls.get(i).getImageUrl() + " picLink = " + urls.get(i).getPageUrl());
        }
        // The listener reads index postion − 1, treating carousel positions as starting at 1, so
        // position 1 maps to urls[0]. Clicks are handled only while the carousel is cycling.
        PicturesAutoRun.ImageCycViewListener mAdWebListener = (bean, postion, imageView) -> {
            if (picturesAutoRun.isCycle()) {
                String info = infoUrls.get(postion - 1);
                // "native_Invite" opens the invite page or login. Links containing "mini_program"
                // open a mini program. Other non-empty links open WebActivity, and an empty link
                // does nothing.
                if ("native_Invite".equals(infoUrls.get(postion - 1))) {
                    //邀请有礼url
                    ActivityUtils.startAdPageOrLogin(getActivity());
                } else if (info.contains("mini_program")) {
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER");
                    StatService.onEvent(getActivity(), "click_miniprogeam", "banner小程序", 1);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    //小程序id
                    req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
                    // The mini program path is everything after the first "=", so
                    // "…mini_program?path=pages/a" gives "pages/a".
                    String path = info.substring(info.indexOf("=") + 1);
                    req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    wxApi.sendReq(req);
                } else if (!TextUtilWT.isEmpty(info)) {
                    // Banners flagged issignin == 1 need a logged-in user before the page opens.
                    if (urls.get(postion - 1).getIssignin() == 1) {
                        if (!ActivityUtils.toLoginActivity(mActivity)) return;
                    }
                    // An empty custID parameter is filled with the hashed user id: "a?custID=&b=1"
                    // becomes "a?custID=<hash>&b=1". Links without that exact text are left
                    // unchanged.
                    if (info.contains("custID=&")) {
                        String token = MD5Utils.getJiaMiUserId(WTUserManager.INSTANCE.getCurrentUser().getUserId());
                        info = info.replace("custID=&", "custID=" + token + "&");
                    }
                    Intent webViewIntent = new Intent(getContext(), WebActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("position", postion - 1 + "");
                    bundles.putSerializable("linkUrl", info + "");
                    webViewIntent.putExtras(bundles);
                    startActivity(webViewIntent);
                }
            }
        };
        //设置图片资源:url或本地资源,图片循环时间
        picturesAutoRun.setData(img, 2000, mAdWebListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Area area;
        switch (requestCode) {
            // 888 returns the business address picked from the auth popup and hands it back to
            // PopupAuth.
            case 888:
                //选择经营地址完成
                if (resultCode == Activity.RESULT_OK && data != null) {
                    area = JSON.parseObject(data.getStringExtra("selectedArea"), Area.class);
                    PopupAuth.getInstance().setArea(area);
                }
                break;
            case 0:
                //出发地
                if (resultCode == Activity.RESULT_OK) {
                    area = new Gson().fromJson(data.getStringExtra("selectedArea"), Area.class);
                    if (area != null) {

                        PreferenceUtils.setPrefString(mActivity, "locationLocal", "locationChose", data.getStringExtra("selectedArea"));
                        AreaUtils.setHomeFromArea(area);
                        currentProvince = AreaUtils.getFromArea().getSheng();
                        initRecommendGoodsData(AreaUtils.getFromArea().getSheng());
                        flushStartArea();
                        if (AreaUtils.getToArea().getId() != 0) {
                            ToSearchActivity();
                        }
                    }
                }
                break;
            case 1:
                //目的地
                if (resultCode == Activity.RESULT_OK) {
                    area = new Gson().fromJson(data.getStringExtra("selectedArea"), Area.class);
                    if (area != null) {
                        AreaUtils.setHomeToArea(area);
                        flushEndArea();
                        ToSearchActivity();
                    }
                }
                break;
        }
    }

    //首页 开始地址填值
    private void flushStartArea() {
        // Id 0 means no area is set, and the label is left alone. The town is shown only in line
        // mode; a "市辖区" district shows the city, and anything else shows the district.
        if (AreaUtils.getFromArea().getId() == 0) return;
        if (!TextUtils.isEmpty(AreaUtils.getFromArea().getTown()) && FIND_LINE) {
            setLocateStr(AreaUtils.getFromArea().getTown(), false);
        } else if ("市辖区".equals(AreaUtils.getFromArea().getXian())) {
            setLocateStr(AreaUtils.resetShi(AreaUtils.getFromArea().getShi()), false);
        } else setLocateStr(AreaUtils.resetXian(AreaUtils.getFromArea().getXian()), false);
    }

    //首页 结束地址填值
    private void flushEndArea() {
        // Same rules as flushStartArea, but the text goes straight to the end label without
        // setLocateStr's suffix stripping or icon handling.
        if (AreaUtils.getToArea().getId() == 0) return;
        if (!TextUtils.isEmpty(AreaUtils.getToArea().getTown()) && FIND_LINE) {
            binding.tvEndLocation.setText(AreaUtils.getToArea().getTown());
        } else if ("市辖区".equals(AreaUtils.getToArea().getXian())) {
            binding.tvEndLocation.setText(AreaUtils.resetShi(AreaUtils.getToArea().getShi()));
        } else binding.tvEndLocation.setText(AreaUtils.resetXian(AreaUtils.getToArea().getXian()));
    }

    //按当前查找类型跳转到对应的搜索页
    private void ToSearchActivity() {
        // Checked in the order goods, cars, lines, so the first true flag wins; with none true
        // nothing opens. Each search receives both areas and withLocation true, and line mode
        // sends SHOW_ALLOT.
        if (FIND_GOODS) {
            StatService.onEvent(getContext(), "home_search_find_goods", "首页搜索找货源", 1);
            Intent intent1 = new Intent(mActivity, SearchGoodSourceActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("beginLocation", AreaUtils.getFromArea());
            b.putSerializable("endLocation", AreaUtils.getToArea());
            b.putBoolean("withLocation", true);
            intent1.putExtras(b);
            startActivity(intent1);
        } else if (FIND_CARS) {
            StatService.onEvent(getContext(), "home_search_find_cars", "首页搜索找车源", 1);
            Intent intent2 = new Intent(mActivity, CarSourceInfoNewActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("beginLocation", AreaUtils.getFromArea());
            b.putSerializable("endLocation", AreaUtils.getToArea());
            b.putBoolean("withLocation", true);
            intent2.putExtras(b);
            startActivity(intent2);
        } else if (FIND_LINE) {
            StatService.onEvent(getContext(), "home_search_find_line", "首页搜索找配货专线", 1);
            Intent intent3 = new Intent(mActivity, SearchNewFactoryActivity.class);
            Bundle b = new Bundle();
            b.putInt("show_what", SHOW_ALLOT);
            b.putSerializable("beginLocation", AreaUtils.getFromArea());
            b.putSerializable("endLocation", AreaUtils.getToArea());
            b.putBoolean("withLocation", true);
            intent3.putExtras(b);
            startActivity(intent3);
        }
    }

    /**
     * 回到主界面刷新定位
     */
    private void flushCheckLocation() {
        // Runs only when location permission is already granted. A successful fix is stored on the
        // application, the client is stopped, and EVENT_FLAG_FLUSH_LOCATION is posted, which makes
        // event call locate. Failures and exceptions are ignored.
        if (AndPermission.hasPermissions(this, PermissionUtils.Loading)) {
            try {
                BTLocation btLocation = new BTLocation(mActivity);

                btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
                    @Override
                    public void succeed(BDLocation bdLocation) {

                        MyApplication.getInstance().setBdLocation(bdLocation);
                        btLocation.stop();
                        EventBus.getDefault().post("EVENT_FLAG_FLUSH_LOCATION");
                    }

                    @Override
                    public void failed() {

                    }
                });
                btLocation.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void doVoice() {
        // Asks for microphone permission first; getVoice runs only when permission is granted.
        PermissionUtils.getInstance().permissionCall(requireActivity(), PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean isOpen) {
                if (isOpen) {
                    getVoice();
                }
            }
        });
    }

    private void getVoice() {
        // One Iat is kept and reused; onDestroy releases it. The result listener is set on each
        // call, after the dialog is shown.
        if (iat == null) {
            iat = new Iat(getContext());
        }
        iat.iatDialog();

        //处理监听的结果
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String string) {
                // Empty recognized text is ignored and the dialog stays open. Other text goes to
                // the server, which parses it into a search type and places.
                if (TextUtilsWT.isEmpty(string)) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("text", TextUtilsWT.getStringEmpty(string));
                map.put("type", "voiceSearch");
                map.put("jsonDataType", "jsonObject");
                HttpUtil.Companion.getInstance().getService().requestVoiceBeanData(map).enqueue(new BaseCallback<BaseResult<VoiceBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<VoiceBean> data) {
                        VoiceBean voiceBean = data.getData();
                        // A null payload closes the dialog and asks the user to retry. An empty
                        // search type falls through with no action.
                        if (voiceBean == null) {
                            if (iat != null) iat.disMissDialog();
                            showShortString("请重试！");
                        } else {
                            if (!TextUtilsWT.isEmpty(voiceBean.getSearchType())) {
                                Area local = new Area();
                                VoiceBean.PlaceBean.FromBean from = voiceBean.getPlace().getFrom();
                                VoiceBean.PlaceBean.ToBean to = voiceBean.getPlace().getTo();
                                boolean hasFromPlace = from != null && from.getId() != 0;
                                boolean hasToPlace = to != null && to.getId() != 0;

                                // When neither place has a non-zero id, the failure dialog is
                                // shown and no area changes. Otherwise both areas are replaced,
                                // and a missing side becomes an empty Area with id 0.
                                if (!hasFromPlace && !hasToPlace) {
                                    if (iat != null) iat.failedDialog();
                                    return;
                                }
                                if (iat != null) iat.disMissDialog();
                                if (hasFromPlace) {
                                    local.setId(from.getId());
                                    local.setSheng(from.getProvince());
                                    local.setShi(from.getCity());
                                    local.setXian(from.getArea());
                                    local.setLat("" + from.getLat());
                                    local.setLng("" + from.getLng());
                                }
                                AreaUtils.setHomeFromArea(local);

                                local = new Area();
                                if (hasToPlace) {
                                    local.setId(to.getId());
                                    local.setSheng(to.getProvince());
                                    local.setShi(to.getCity());
                                    local.setXian(to.getArea());
                                    local.setLat("" + to.getLat());
                                    local.setLng("" + to.getLng());
                                }
                                AreaUtils.setHomeToArea(local);
                                FIND_GOODS_SAVE = FIND_GOODS;
                                FIND_CARS_SAVE = FIND_CARS;
                                FIND_LINE_SAVE = FIND_LINE;
                                LogUtils.LogEInfo("TAG", "SearchType===" + voiceBean.getSearchType());

                                // The spoken type sets the mode only for this jump. "整车配货" and
                                // "物流专线" both mean line mode, and an unknown type keeps the
                                // current mode.
                                switch (voiceBean.getSearchType()) {
                                    case "货源":
                                        FIND_GOODS = true;
                                        FIND_CARS = false;
                                        FIND_LINE = false;
                                        break;
                                    case "车源":
                                        FIND_GOODS = false;
                                        FIND_CARS = true;
                                        FIND_LINE = false;
                                        break;
                                    case "整车配货":
                                    case "物流专线":
                                        FIND_GOODS = false;
                                        FIND_CARS = false;
                                        FIND_LINE = true;
                                        break;
                                }
                                // Labels are redrawn while the temporary mode is active, so line
                                // mode can show a town name here.
                                flushStartArea();
                                flushEndArea();
                                ToSearchActivity();
                                FIND_GOODS = FIND_GOODS_SAVE;
                                FIND_CARS = FIND_CARS_SAVE;
                                FIND_LINE = FIND_LINE_SAVE;
                                // After the flags are restored, goods are reloaded for the spoken
                                // start province.
                                currentProvince = AreaUtils.getFromArea().getSheng();
                                initRecommendGoodsData(AreaUtils.getFromArea().getSheng());
                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        if (iat != null) iat.disMissDialog();
                        showShortString(message);
                    }
                });
            }

            @Override
            public void failed(String string) {
                if (iat != null) iat.disMissDialog();
                showShortString(string);
            }

        });
    }

    private void publishGoods() {
        // Publishing goods requires login; no server check is made, unlike publishing lines.
        if (!ActivityUtils.toLoginActivity(mActivity)) return;
        Intent intent2 = new Intent();
        intent2.setClass(mActivity, PublishGoodNewActivity.class);
        startActivity(intent2);
    }

    private void initHomeFindTypeWindow(View llHead) {
        homeFindTypePopWindow = new HomeFindTypePopWindow(getContext(), llHead);
        // Dismissing the window unchecks the type selector, so it never stays checked after the
        // window closes.
        homeFindTypePopWindow.setOnDismissListener(() -> binding.cbFindType.setChecked(false));
        // The item text sets exactly one mode and redraws both labels, since line mode shows towns
        // and the other modes do not.
        homeFindTypePopWindow.setItemClickListener(text -> {
            switch (text) {
                case "找货源":
                    FIND_GOODS = true;
                    FIND_CARS = false;
                    FIND_LINE = false;
                    flushStartArea();
                    flushEndArea();
                    break;
                case "找车辆":
                    FIND_GOODS = false;
                    FIND_CARS = true;
                    FIND_LINE = false;
                    flushStartArea();
                    flushEndArea();
                    break;
                case "找线路":
                    FIND_GOODS = false;
                    FIND_CARS = false;
                    FIND_LINE = true;
                    flushStartArea();
                    flushEndArea();
                    break;
            }
            binding.cbFindType.setText(text);
            //如果有了出发地目的地,直接跳转搜索页
            if (AreaUtils.getFromArea().getId() != 0 && AreaUtils.getToArea().getId() != 0) {
                ToSearchActivity();
            }
        });
    }

    private void initToolList() {
        // Clearing first keeps entries from doubling when init runs again. itemClick matches these
        // label strings, so a label change needs the same change there.
        homeToolsBeans.clear();
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_refresh_line, "刷新线路"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_bidding_manager, "专线竞价"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_tools_qiyeku_gray, "发货企业库"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_find_company, "找配货站"));
        homeToolsBeans.add(new HomeToolsBean(R.mipmap.icon_tghk_gray, "推广获客"));
        homeToolsBeans.add(new HomeToolsBean(R.mipmap.icon_zxtg_gray, "专线动态"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_search_car, "找回程车"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_home_black_query, "黑名单查询"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_home_wuliu_query, "物流查询"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_home_kuaidi_query, "快递查询"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_more_server, "物通服务"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.icon_consignee_management, "收货管理"));
        homeToolsBeans.add(new HomeToolsBean(R.drawable.hyjj_hui, "货源竞价"));

        HomeToolAdapter adapter = new HomeToolAdapter(getContext(), homeToolsBeans);
        adapter.setListener(this);
        binding.rcTool.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));//设置布局样式
        binding.rcTool.setAdapter(adapter);
    }

    /**
     * Time of the last accepted call record, used for the 2-second throttle.
     */
    private long firstTime = 0;

    private void callRecord(GoodsNewSource.ListDTO listDTO, String phone) {
        // Only one record per 2000 ms window goes through, and firstTime moves only when a record
        // is accepted. Calls at 1000, 2500 and 3100 ms record the first and the third.
        if (System.currentTimeMillis() - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
        } else return;
        HashMap<String, String> map = new HashMap<>();
        int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        // An empty phone from checkHuoState falls back to the listing's own number; resourceType
        // "1" marks the record as a goods listing.
        map.put("phone", TextUtils.isEmpty(phone) ? listDTO.getHuo_phone() + "" : phone);
        map.put("resourceID", listDTO.getGoodsId() + "");
        map.put("custID", listDTO.getCust_id() + "");
        map.put("interviewee", userId + "");
        map.put("resourceType", "1");//1 货源
        map.put("type", "dataRecords");
        map.put("source", "Android");
        HttpUtil.Companion.getInstance().getService().callRecordData(map).
                enqueue(new BaseCallback<BaseResult<String>>() {

                    @Override
                    protected void onSuccess(BaseResult<String> data) {
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        ToastUtils.showToast(message);
                    }
                });
    }

    @Override
    public void itemClick(int position) {
        // Dispatches on the tapped entry's label text rather than its position, so reordering
        // initToolList does not change behaviour.
        switch (homeToolsBeans.get(position).getText()) {
            case "刷新线路":
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_refresh_line", "刷新线路", 1);
                RefreshLine();//刷新线路
                break;
            case "专线竞价":
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_manager_bidding", "专线竞价", 1);
                startActivity(new Intent().setClass(mActivity, BidManageNewActivity.class));
                break;
            case "发货企业库":
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_qiyeku", "首页发货企业库", 1);
                startActivity(new Intent().setClass(mActivity, PublishGoodLibraryActivity.class));
                break;
            case "找配货站":
                StatService.onEvent(getContext(), "home_find_phz", "首页找配货站", 1);
                Intent intent3 = new Intent(mActivity, SearchNewFactoryActivity.class);
                Bundle bb = new Bundle();
                bb.putInt("show_what", SHOW_ALLOT);
                intent3.putExtras(bb);
                startActivity(intent3);
                break;

            case "推广获客":
                // The flag is cleared and the strip redrawn before leaving, so the indicator is
                // already gone on return.
                ActivityUtils.setShowTghkYll(false);
                binding.rcTool.getAdapter().notifyDataSetChanged();
                ActivityUtils.startTghk(mActivity);
                break;
            case "专线动态":
                ActivityUtils.setShowZxdtPm(false);
                binding.rcTool.getAdapter().notifyDataSetChanged();
                ActivityUtils.startZxdt(mActivity);
                break;
            case "找回程车":
                StatService.onEvent(getContext(), "home_find_car", "首页找车辆", 1);
                startActivity(new Intent(mActivity, SearchCarActivity.class));
                break;
            case "黑名单查询":
                StatService.onEvent(getContext(), "home_backNamecx", "首页黑名单查询", 1);
                startActivity(new Intent(getActivity(), SearchBlacklistActivity.class));
                break;
            case "物流查询":
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_translate_quarry", "首页物流查询", 1);
                startActivity(new Intent(getActivity(), QueryWlKdActivity.class).putExtra("which", "transport"));
                break;
            case "快递查询":
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_express_quarry", "首页快递查询", 1);
                startActivity(new Intent(getActivity(), QueryWlKdActivity.class).putExtra("which", "express"));
                break;
            case "物通服务":
                StatService.onEvent(getContext(), "home_wt_Service", "首页物通服务", 1);
                startActivity(new Intent().setClass(mActivity, WTServiceActivity.class));
                break;
            case "收货管理":
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_receive_goods_manager", "首页收货管理", 1);
                startActivity(new Intent().setClass(mActivity, ConsigneeManagementActivity.class));
                break;
            case "里程查询":
                StatService.onEvent(getContext(), "home_lcjs", "首页里程查询", 1);
                startActivity(new Intent(getActivity(), SearchMileageActivity.class));
                break;
            case "货源竞价":
                if (!ActivityUtils.toLoginActivity(getActivity())) return;
                StatService.onEvent(getContext(), "home_qiyeku", "首页竞价管理", 1);
                startActivity(new Intent().setClass(mActivity, BidManagerActivity.class));
                break;
        }
    }

    private void RefreshLine() {
        // The progress dialog is closed with the main-thread variant in all three callbacks, so
        // they can be delivered from another thread.
        showProgressDialog();
        SpeLineModule module = new SpeLineImpl(getContext());
        module.oneKeyReFreshSpeLine(new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String info) {
                dismissProgressDialogInMainThead();
                ToastUtils.showMainLongToast(TextUtils.isEmpty(info) ? "刷新成功" : info);
            }

            @Override
            public void Failed(String error) {
                dismissProgressDialogInMainThead();
                ToastUtils.showMainLongToast(error);
            }

            @Override
            public void onNetError(Exception e) {
                dismissProgressDialogInMainThead();
                ToastUtils.showMainLongToast("网络状况不好，请稍后重试");
            }
        });
        // Independent of the refresh result, the login time and the last stored location are sent
        // when TimeUtils reports an update is due.
        TimeUtils time = new TimeUtils(mActivity.getApplication());
        if (time.ifShouldUpdateLoginTime()) {
            BDLocation bd = ((MyApplication) mActivity.getApplicationContext()).bdLocation;
            WtUserImpl module1 = new WtUserImpl(mActivity.getApplicationContext());
            //更新登录时间和记录用户地址
            module1.updateLoginTime(bd);
        }

    }


    @Override
    public void leftClick() {
        // Left button only closes the dialog; the right button also opens AuthActivity.
        toFinishInformationDialog.dismiss();
    }

    @Override
    public void rightClick() {
        toFinishInformationDialog.dismiss();
        startActivity(new Intent(mActivity, AuthActivity.class));
    }

    private void present() {
        // A logged-out user sees the login dialog once per fragment instance, with the guide image
        // hidden while it is up.
        if (!dialogHasShow && !ActivityUtils.checkUserLogin()) {
            if (!dialogHasShow) {
                if (!ActivityUtils.checkUserLogin()) {
                    loginDialog.show();
                    if (binding.imgGuideLogin.getVisibility() == View.VISIBLE) {
                        binding.imgGuideLogin.setVisibility(View.GONE);
                    }
                    dialogHasShow = true;
                }
            }
        }
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        // Everything below needs a logged-in user (id ≠ 0), and it closes the login dialog and
        // guide image for that case.
        if (user == null || user.getUserId() == 0) return;
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        if (binding.imgGuideLogin != null) {
            binding.imgGuideLogin.setVisibility(View.GONE);
        }
        // isSignIn "1" means a sign-in is pending. The request is skipped while the popup is
        // already showing, so repeated resumes do not stack popups.
        if ("1".equals(user.getIsSignIn())) {
            if (PopupSign.getInstance().isShow()) return;
            HashMap<String, String> map = new HashMap<>();
            map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
            map.put("jsonDataType", "jsonObject");
            HttpUtilNew.Companion.getInstance().getService().requestLoginQianDaoData(map)
                    .enqueue(new BaseCallback<BaseResult<LoginQianDao>>() {
                        @Override
                        protected void onSuccess(BaseResult<LoginQianDao> data) {
                            LoginQianDao info = data.getData();

                            if (info != null) {
                                PopupSign.getInstance().create(mActivity).setPx(String.valueOf(info.getSendpx())).setCallBack(view -> {
                                    // A null view in the callback continues with ifSubmit. A
                                    // non-null view marks the user as signed in ("0") and
                                    // refreshes the points shown elsewhere.
                                    if (view == null) {
                                        if (MyHttpUtils.isShowType > 0) {
                                            MyHttpUtils.isShowType = 1;
                                        }
                                        ifSubmit();

                                    } else {
                                        WtUser wtU = WTUserManager.INSTANCE.getCurrentUser();
                                        wtU.setIsSignIn("0");
                                        WTUserManager.INSTANCE.setCurrentUser(wtU);
                                        WtPxImpl.getInstance().flushUserPx();
                                    }
                                }).show();
                            }
                        }

                        @Override
                        protected void onFail(int code, String message) {
                            ToastUtils.showToast(message);
                            // Except for the specific retry message, a failure also marks the user
                            // as signed in, so the request is not repeated on every resume.
                            if (!"签到失败，请重新再试".equals(message)) {
                                WtUser wtU = WTUserManager.INSTANCE.getCurrentUser();
                                wtU.setIsSignIn("0");
                                WTUserManager.INSTANCE.setCurrentUser(wtU);
                            }
                        }
                    });
        } else {
            ifSubmit();
        }
    }

    /**
     * A positive MyHttpUtils.isShowType goes straight to showZxDialog. Otherwise the user's state
     * (a numeric string) decides the auth bar: states 0 and 2 show the first bar unless either bar
     * is already visible, and other states hide both.
     */
    private void ifSubmit() {
        if (MyHttpUtils.isShowType > 0) {
            showZxDialog();
            return;
        }
        if (wtUser == null || wtUser.getUserId() == 0) return;
        int userState = Integer.valueOf(wtUser.getState());
        if (userState == 0 || userState == 2) {
            if (binding.llRz1.getVisibility() == View.GONE && binding.llRz2.getVisibility() == View.GONE) {
                binding.llRz1.setVisibility(View.VISIBLE);
            }
        } else {
            binding.llRz1.setVisibility(View.GONE);
            binding.llRz2.setVisibility(View.GONE);
        }
        // The steps below run once per launch: the first-launch flag is cleared here, before the
        // auth popup or line prompt may show.
        if (!myApplication.isFirstLaunch()) {
            return;
        } else {
            MyApplication.getInstance().setFirstLaunch(false);
        }
        if (PopupAuth.getInstance().isAuth()) {
            PopupAuth.getInstance().create(this).show();
            return;
        }
        // States 3, 4 and 5 get the line-count check only when PopupAuth did not claim this
        // launch.
        if (userState == 3 || userState == 4 || userState == 5) {
            showZxDialog();
        }
    }

    private void showZxDialog() {
        // The line popup appears while the user has fewer than 5 of the counted lines. At 5 or
        // more, only isShowType 2 gives a "提交成功" toast.
        MyHttpUtils.postZxCount(mActivity, result -> {
            WdZxCountResult bean = JSON.parseObject(result, WdZxCountResult.class);
            if (bean.getWshimainline() < 5) PopupZhuanXian.getInstance().create(mActivity).show();
            else if (MyHttpUtils.isShowType == 2) ToastUtils.showToast("提交成功");
        });
    }

    @Override
    public void showDialog(String title, String msg, int model, String left, String right, SampleDialog.OnClickListener listener) {
        super.showDialog(title, msg, model, left, right, listener);
    }

    /**
     * The dialog is built once, with the first model, and later calls reuse it. show is wrapped
     * because it can throw when the window token is gone, and the button text is set after
     * showing.
     */
    public void showDialog(int model, String title, String msg, SamplePicDialog.OnClickListener listener) {
        if (null == samplePicDialog) {
            samplePicDialog = new SamplePicDialog(mActivity, model);
        }
        samplePicDialog.setOnClickListener(listener);
        try {
            samplePicDialog.show();
        } catch (RuntimeException e) {
            Log.d("debug_msg", "Dialog没有有效的引用");
        }
        samplePicDialog.setButtonText(title, msg);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    /**
     * Only model 0 closes the picture dialog; other values do nothing.
     */
    public void dismissDialog(int model) {
        if (model == 0) {
            if (samplePicDialog != null) {
                try {
                    samplePicDialog.dismiss();
                } catch (RuntimeException e) {
                    Log.d("debug_msg", "Dialog没有有效的引用");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the guarded register in init, and removing both message
        // codes ends the icon loop so no message arrives after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != handler) {
            handler.removeMessages(CHANGE_IMG_GIF);
            handler.removeMessages(CHANGE_IMG_PNG);
        }
        if (iat != null) {
            iat.onDestroyCall();
        }
    }

    /**
     * Two messages drive each other: the GIF branch schedules the static one after 3000 ms and the
     * static branch schedules the GIF after 30000 ms. A destroyed activity returns without
     * rescheduling, which ends the loop.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_IMG_GIF:
                    if (ActivityUtils.isDestroy(getActivity())) return;
                    Glide.with(getActivity()).load(R.drawable.icon_voice_home_top_gif).into(binding.imgVoiceHome);
                    handler.sendEmptyMessageDelayed(CHANGE_IMG_PNG, 3000);
                    break;
                case CHANGE_IMG_PNG:
                    if (ActivityUtils.isDestroy(getActivity())) return;
                    binding.imgVoiceHome.setImageResource(R.drawable.icon_voice_home);
                    handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF, 30000);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showUpdateIcon(List<String> urls) {
        // Runs on the UI thread because the download callbacks that call it may come from another
        // thread.
        getActivity().runOnUiThread(() -> {
            for (int i = 0; i < urls.size(); i++) {
                if (urls.get(i) == null) continue;
                // The file name index picks the slot: 0 publish goods, 1 publish cars, 2 publish
                // lines, 3 manage lines, 4 manage goods, 5 find cars, 6 find goods, 7 find lines.
                // Null entries are skipped.
                if (urls.get(i).contains("0.png")) Glide.with(getActivity()).load(urls.get(i)).into(binding.imgHomePublishGoods);
                else if (urls.get(i).contains("1.png")) Glide.with(getActivity()).load(urls.get(i)).into(binding.imgHomePublishCars);
                else if (urls.get(i).contains("2.png")) Glide.with(getActivity()).load(urls.get(i)).into(binding.imgHomePublishLines);
                else if (urls.get(i).contains("3.png")) Glide.with(getActivity()).load(urls.get(i)).into(binding.imgHomeManagerLines);
                else if (urls.get(i).contains("4.png")) Glide.with(getActivity()).load(urls.get(i)).into(binding.imgHomeManagerGoods);
                else if (urls.get(i).contains("5.png")) Glide.with(getActivity()).load(urls.get(i)).into(binding.imgHomeFindCars);
                else if (urls.get(i).contains("6.png")) Glide.with(getActivity()).load(urls.get(i)).into(binding.imgHomeFindGoods);
                else if (urls.get(i).contains("7.png")) Glide.with(getActivity()).load(urls.get(i)).into(binding.imgHomeFindLines);
            }
        });
    }

    @Subscribe
    public void event(String msg) {

        // EVENT_FLAG_FLUSH_LOCATION, posted by flushCheckLocation, re-runs locate.
        // EVENT_FLAG_FLUSH_GOODS_ORDER reloads goods for currentProvince. Other strings are
        // ignored.
        if ("EVENT_FLAG_FLUSH_LOCATION".equals(msg)) {
            locate();//定位
        } else if ("EVENT_FLAG_FLUSH_GOODS_ORDER".equals(msg)) {
            initRecommendGoodsData(currentProvince);
        }

    }
}
