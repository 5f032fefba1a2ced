/*
 * Drives the member certification screen. It loads the current user's profile from the server,
 * fills the company tab and the personal tab, collects photos and a company location, checks the
 * input and submits it. onCreate binds views in init, wires clicks and input filters in initClick,
 * then fetches data in initData; onResume fetches again whenever the ActivityUtils update flag is
 * set. A photo slot is chosen by setting `state` before a bottom dialog opens, and
 * onActivityResult uses the request code and `state` to store the result in the matching path
 * field. The company tab compresses its images and sends type 44, plus a follow-up request for the
 * Saler role; the personal tab sends type 43. The static LimitInputTextWatcher.isEdit flag marks
 * unsaved edits: it is cleared after each load and submit, set whenever an activity result
 * arrives, and back or tab switches offer to submit while it is set.
 */
package com.velmenex.asproject.wutongphxxb.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.view.GetDetailActivity;
import com.velmenex.asproject.wutongphxxb.bean.WtPersonUser;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.camera.CameraActivity;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.ClickUtils;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.FileUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.GlideEngine;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.MyHttpUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.BottomDialog;
import com.velmenex.asproject.wutongphxxb.view.LimitFaceInputFilter;
import com.velmenex.asproject.wutongphxxb.view.LimitInputFilter;
import com.velmenex.asproject.wutongphxxb.view.LimitInputTextWatcher;

import io.dcloud.uniplugin.utils.LuBanUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 认证信息Activity
 */
public class AuthActivity extends BaseMeActivity {

    //认证类型   个人   企业
    private TextView tv_1, tv_2;
    /**
     * Underlines of the two tabs; whether v1 is shown decides which validation and submit path
     * tv_submit takes.
     */
    private View v1, v2;

    //认证 企业
    private LinearLayout ll_11, // 营业执照 名片
                ll_12,  // 门头照
                ll_gs_area1,
                ll_mp, // 名片 布局
                ll_mt, // 门头照 布局
                ll_yyzz; // 营业执照 布局
    /**
     * Radio icons for the two certification types, swapped by exchangeAuthType.
     */
    private ImageView iv_qy, // 认证 企业 是否选中
                iv_11, // 营业执照
                iv_12,  // 门头照
                iv_13; // 名片
    /**
     * Hints shown only while the matching photo path is empty; flushClickLook refreshes them.
     */
    private TextView tv_11, tv_12, tv_13; // 点击查看 营业执照 门头照 名片
    private EditText et_gs_name, // 公司名称
                et_fzr_name, // 法人姓名
                et_lxr_name, // 联系人姓名
                et_lxr_tel, // 联系人电话
                et_area_detail; // 详细地址
    /**
     * tv_gs_area shows the formatted area; tv_gs_area1 holds the detailed address from the map
     * picker, which paramsOk1 requires and paramsSubmit(List) sends.
     */
    private TextView tv_gs_area1, tv_gs_area;
    /**
     * Divider that becomes visible together with ll_gs_area1 once an area is known.
     */
    private View v_gs_area1;
    /**
     * City of the area at load time; on submit it is compared with mArea.getShi() to warn about
     * route changes.
     */
    private String oldCity; // 原始城市 名称
    /**
     * Selected company area; null or id 0 means no area has been chosen yet.
     */
    private Area mArea;


    //认证 个人
    private LinearLayout ll_21, // 身份证
            ll_22,  // 个人认证 添加照片布局
            ll_23; // 个人认证 查看照片布局
    private ImageView iv_gr, // 认证 个人 是否选中
            iv_21, // 身份证
            iv_22; // 法人手持身份证照片

    /**
     * Read-only name, ID number and status labels for the real-name block, filled in initData.
     */
    private TextView tv_fzr_name;
    private TextView tv_id_num;
    private TextView tv_auth;
    private LinearLayout ll_note;
    private LinearLayout ll_note2;
    private TextView tv_note;

    /**
     * Current user, taken once in onCreate and refreshed in place by handleData on every load.
     */
    private WtUser wtUser;
    /**
     * Selected certification type; sent as authenticationtype "0" when true and "1" when false.
     */
    private boolean isCompany = true; // 是否是企业认证
    /**
     * True when the user state is "5"; it locks the type choice, the photos and the area behind
     * the customer-service dialog.
     */
    private boolean isPass; // 是否审核通过  true 审核通过
    /**
     * True when the identify field is "1"; it decides between the verified block (ll_23) and the
     * go-verify block (ll_22).
     */
    private boolean isPassAuth; // 是否已经 人信通认证  true 已经 人信通认证
    /**
     * Computed in flushNote; tv_show_note2 reads it to decide whether ll_note2 reappears.
     */
    private boolean isShowNote2;
    /**
     * True when idcardtype is 0; together with isPassAuth it picks ll_22 or ll_23 on the personal
     * tab.
     */
    private boolean isShowId; // 是否显示身份证  是否走 大数据认证

    /**
     * Written before a photo dialog opens; read later by takePicture and onActivityResult to route
     * the result into one slot.
     */
    private int state; //  1是营业执照 2是 门头照  3 是 名片       4 是 身份证正面  5 是 手持身份证

    /**
     * One bottom sheet per photo slot; dismissAllDialog closes all three because the handler does
     * not know which one is open.
     */
    private BottomDialog yyzzDialog, mtzDialog, mpzDialog;

    /**
     * Each path is a server value after a load or a local file after a pick; paramsSubmit(List)
     * treats an existing local file as a changed image.
     */
    private String yyzzPath, mtzPath, mpzPath, sfzPath, fzrPath;
    /**
     * Company coordinates; sent as empty lat and lng when null.
     */
    private LatLng mLatLng;

    private boolean isFinish; // true 点击了提交   在 AuthActivity 提交完成之后finish本页
    private boolean isClickLeft = true; // true 点击了认证企业  默认选中

    /**
     * Reloads only when another screen has raised the update flag, for example after
     * startPersonAuth. The flag is cleared first so the next resume does not reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityUtils.getInstance().isUpdate()) {
            ActivityUtils.getInstance().setUpdate(false);
            initData();
        }
    }

    /**
     * init must run before initClick, because initClick attaches watchers to the EditText fields
     * that init binds; initData runs last so the loaded data fills views that are already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        wtUser = WTUserManager.INSTANCE.getCurrentUser();
        init();
        initClick();
        initData();
    }

    /**
     * Fetches the profile (type 41) and fills both tabs. The success path also decides the tab
     * layout, the locked fields and the status note, so it runs again after each submit and on
     * resume.
     */
    private void initData() {
        showProgressDialog();
        HashMap params = new HashMap<>();
        params.put("type", "41");
        params.put("huiyuan_id", wtUser.userId + "");

        // Sends one fifth of the screen height plus the remainder and one third of the width plus
        // the remainder. For example, a height of 2341 gives 468 + 1 = 469 and a width of 1080
        // gives 360 + 0 = 360.
        int height = DensityUtil.getDisplayHeight();
        height = height / 5 + height % 5;

        int width = DensityUtil.getDisplayWidth();
        width = width / 3 + width % 3;

        params.put("height", height + "");
        params.put("width", width + "");

        // Asks the server for a JSON object reply, which BaseResult<WtPersonUser> parses.
        params.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().requestCompleteInfoData(params)
                .enqueue(new BaseCallback<BaseResult<WtPersonUser>>() {
                    @Override
                    protected void onSuccess(BaseResult<WtPersonUser> object) {
                        dismissProgressDialogInMainThead();
                        // A null body leaves the screen as it was; isEdit is not reset on this
                        // path.
                        if (object == null) {
                            return;
                        }
                        wtUser.handleData(object.getData());

                        if (wtUser != null) {
                            // Real-name status; it drives the auto-filled names and the personal
                            // block chosen further down.
                            isPassAuth = "1".equals(wtUser.getIdentify()); // 是否 人信通实名认证
                            yyzzPath = StringUtils.StringDeal(wtUser.getImg_yyzz());
                            mtzPath = StringUtils.StringDeal(wtUser.getImg_mtz());
                            mpzPath = StringUtils.StringDeal(wtUser.getImg_mpz());
                            // isPass must be set before the lock check below and before flushNote,
                            // which both read it.
                            isPass = "5".equals(wtUser.getState());
                            // A renzhengType of "0" selects the company type; any other value
                            // selects the individual type.
                            exchangeAuthType("0".equals(wtUser.getRenzhengType()));
                            et_gs_name.setText(StringUtils.StringDeal(wtUser.getCompany_person_name()));
                            // Once the company name is locked, a tap on it opens the
                            // customer-service dialog through the et_gs_name case in onClick.
                            if (isPass || wtUser.getUserVipDisplay() == 1) { // 已通过审核 或者VIP 不可修改
                                et_gs_name.setFocusable(false);
                                et_gs_name.setFocusableInTouchMode(false);
                                et_gs_name.setOnClickListener(AuthActivity.this);
                            }
                            et_fzr_name.setText(StringUtils.StringDeal(wtUser.getFaren()));
                            // An empty area or "0" means none is stored, so the local database
                            // lookup is skipped.
                            if (!TextUtils.isEmpty(wtUser.getArea()) && !"0".equals(wtUser.getArea())) {
                                mArea = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(wtUser.getArea()));
                            }
                            // With no stored area, the device location supplies a default. Both
                            // branches fill the same views and record oldCity.
                            if (mArea == null || mArea.getId() == 0) {
                                new GetUserLocation().getAuthLocationArea(AuthActivity.this, area -> {
                                    // Checked again inside the callback so that an area chosen
                                    // while the location was pending is not replaced; a location
                                    // without a valid area is ignored.
                                    if (mArea == null || mArea.getId() == 0) {
                                        mArea = area;
                                        if (mArea == null || mArea.getId() == 0) {
                                            return;
                                        }
                                        tv_gs_area.setText(AreaUtils.formatAreaSpace(mArea));
                                        oldCity = mArea.getShi();
                                        tv_gs_area1.setText(StringUtils.StringDeal(wtUser.getDetail_address()));
                                        ll_gs_area1.setVisibility(View.VISIBLE);
                                        v_gs_area1.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                tv_gs_area.setText(AreaUtils.formatAreaSpace(mArea));
                                oldCity = mArea.getShi();
                                tv_gs_area1.setText(StringUtils.StringDeal(wtUser.getDetail_address()));
                                ll_gs_area1.setVisibility(View.VISIBLE);
                                v_gs_area1.setVisibility(View.VISIBLE);
                            }
                            // Coordinates are only known when both are non-empty; otherwise
                            // mLatLng keeps its earlier value.
                            if (!TextUtils.isEmpty(wtUser.getLat()) && !TextUtils.isEmpty(wtUser.getLng())) {
                                mLatLng = new LatLng(Double.parseDouble(wtUser.getLat()), Double.parseDouble(wtUser.getLng()));
                            }
                            et_area_detail.setText(StringUtils.StringDeal(wtUser.getAddress_Remark()));

                            // An approved user sees a fixed license image instead of the uploaded
                            // one.
                            if (isPass) {
                                iv_11.setImageResource(R.mipmap.img_phb_business_license);
                            } else {
                                ImgUtils.loadGlidePlace(yyzzPath, iv_11, R.mipmap.img_yyzz);
                            }
                            ImgUtils.loadGlidePlace(mtzPath, iv_12, R.mipmap.img_mt);
                            ImgUtils.loadGlidePlace(mpzPath, iv_13, R.mipmap.img_mp);
                            et_lxr_name.setText(wtUser.getLianxiren());
                            et_lxr_tel.setText(wtUser.getPhone());

                            // For a verified user, empty legal-person and contact names are
                            // pre-filled with the verified name.
                            if (isPassAuth) { // 是否 人信通实名认证
                                if (TextUtils.isEmpty(et_fzr_name.getText().toString())) { // 若法人 没有填写 则自动填写充大数据姓名
                                    et_fzr_name.setText(wtUser.getCard_Name());
                                }
                                if (TextUtils.isEmpty(et_lxr_name.getText().toString())) { // 若 联系人姓名 没有填写 则自动填写充大数据姓名
                                    et_lxr_name.setText(wtUser.getCard_Name());
                                }
                                // isShowId is only updated for verified users and otherwise keeps
                                // its earlier value.
                                isShowId = wtUser.getIdcardtype() == 0;

                                tv_fzr_name.setText(wtUser.getCard_Name());
                                tv_id_num.setText(wtUser.getCard_Number());

                                // 判断当前页面展示的是 企业认证 还是个人认证
                                if (v2.isShown()) {
                                    // The block is only switched when the personal tab is on
                                    // screen; showExchange picks it when the tab is opened later.
                                    ll_23.setVisibility(View.VISIBLE);
                                    ll_22.setVisibility(View.GONE);
                                }
                            } else {
                                // 认证状态，  未审核   未认证    已认证
                                tv_auth.setText("未认证");
                                tv_auth.setTextColor(getResources().getColor(R.color.orangeFF8400));
                                tv_auth.setBackgroundResource(R.drawable.shape_yellow_x_5dp);
                                // 判断 当前页面展示的是 企业认证 还是个人认证
                                if (v2.isShown()) {
                                    ll_22.setVisibility(View.VISIBLE);
                                    ll_23.setVisibility(View.GONE);
                                }
                            }
                            //  点击查看布局是否隐藏
                            flushClickLook();

                            //  会员状态    认证，未审核，审核未通过，审核通过
                            //  审核未通过会显示原因
                            flushNote();
                            // Cleared after all fields are filled, so leaving right after a load
                            // does not bring up the submit prompt in ifFinish.
                            LimitInputTextWatcher.isEdit = false;
                        }
                    }

                    // A failed load keeps whatever the views already show and clears the edit
                    // flag, just as a successful load does.
                    @Override
                    protected void onFail(int statusCode, String errorMsg) {
                        dismissProgressDialogInMainThead();
                        ToastUtils.showMainToast("获取信息失败");
                        LimitInputTextWatcher.isEdit = false;
                    }
                });
    }

    /**
     * 刷新点击查看布局是否隐藏
     */
    private void flushClickLook() {
        // 点击查看布局是否隐藏
        tv_11.setVisibility(TextUtils.isEmpty(yyzzPath) ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE instead of GONE keeps the hint's space, so the photo layout does not shift
        // when a picture is added.
        tv_12.setVisibility(TextUtils.isEmpty(mtzPath) ? View.VISIBLE : View.INVISIBLE);
        tv_13.setVisibility(TextUtils.isEmpty(mpzPath) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 刷新 会员状态 认证，未审核，审核未通过，审核通过   审核未通过会显示原因
     */
    private void flushNote() {
        // A missing state counts as "0", which means the profile has not been completed.
        String state = wtUser.getState();
        if (TextUtils.isEmpty(state)) {
            state = "0";
        }
        String message;
        // Server state codes: 1 awaiting first review, 2 rejected at first review, 3 passed first
        // review, 4 certification rejected, 5 certified; any other value reads as profile
        // incomplete.
        switch (state) {
            case "1":
                message = "等待初审";
                break;
            case "2":
                message = "初审不通过";
                break;
            case "3":
                message = "初审通过";
                break;
            case "4":
                message = "认证不通过";
                break;
            case "5":
                message = "认证通过";
                break;
            case "0":
            default:
                message = "未完善资料";
                break;
        }
        // The reason is shown only for the two rejected states. For example, state "4" with a
        // reason R shows the "认证不通过" status line followed by a new line holding the reason R.
        String reason = "";
        if (!TextUtils.isEmpty(wtUser.getReason()) && ("2".equals(state) || "4".equals(state))) {
            reason = "\n原因：" + wtUser.getReason();
        }
        // The status line is updated even when both note boxes are hidden.
        tv_note.setText("会员状态：" + message + reason);

        // 是否显示 下方 “上传好”框
        if (isPass) { // 审核通过 不显示提示
            // An approved user sees neither note box.
            ll_note.setVisibility(View.GONE);
            ll_note2.setVisibility(View.GONE);
        } else {
            // The upload reminder is needed when the license or the shop-front photo is missing,
            // or the user is not real-name verified.
            isShowNote2 = (TextUtils.isEmpty(yyzzPath) || TextUtils.isEmpty(mtzPath)) || !isPassAuth;
            // 审核不通过 显示
            if ("2".equals(state) || "4".equals(state)) {
                // A rejection note takes priority, so ll_note2 stays hidden even when isShowNote2
                // is true; tv_show_note2 can bring it back.
                ll_note.setVisibility(View.VISIBLE);
                ll_note2.setVisibility(View.GONE);
            } else {
                ll_note.setVisibility(View.GONE);
                if (isShowNote2) {
                    ll_note2.setVisibility(View.VISIBLE);
                } else {
                    ll_note2.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initClick() {
        // 认证类型选择
        findViewById(R.id.ll_1).setOnClickListener(this);
        // These entries, like all the others here, go through onClick, where the double-click
        // guard runs first.
        findViewById(R.id.ll_2).setOnClickListener(this);

        // 提交点击事件
        findViewById(R.id.tv_submit).setOnClickListener(this);

        // 照片点击事件
        findViewById(R.id.ll_yyzz).setOnClickListener(this);
        findViewById(R.id.ll_mt).setOnClickListener(this);
        findViewById(R.id.ll_mp).setOnClickListener(this);
        findViewById(R.id.ll_qy).setOnClickListener(this);
        findViewById(R.id.ll_gr).setOnClickListener(this);

        // 公司所在地点击事件
        findViewById(R.id.ll_gs_area).setOnClickListener(this);
        findViewById(R.id.ll_gs_area1).setOnClickListener(this);


        // note2 上传好照片
        findViewById(R.id.tv_show_note2).setOnClickListener(this);

        // 输入监听
        // 企业认证
        et_gs_name.addTextChangedListener(new LimitInputTextWatcher(et_gs_name, 50, "最多输入50个字"));
        // setFilters replaces every filter on the field, so this pattern filter is the only one
        // left. The company name accepts Chinese and Latin letters and full- or half-width
        // parentheses; the length limit of 50 comes from the watcher.
        et_gs_name.setFilters(new InputFilter[]{new LimitInputFilter("[（）()a-zA-Z\u4e00-\u9fa5]+")});
        // 个人认证
        et_fzr_name.addTextChangedListener(new LimitInputTextWatcher(et_fzr_name, 20, "名称太长，不方便联系您哦！"));
        // Names accept digits, Latin letters and Chinese characters, up to 20 as set by the
        // watcher.
        et_fzr_name.setFilters(new InputFilter[]{new LimitInputFilter("[0-9a-zA-Z\u4e00-\u9fa5]+")});
        // 所在地详细地址  详细问题
        et_area_detail.addTextChangedListener(new LimitInputTextWatcher(et_area_detail, 50, "最多输入50个字"));
        // Free text for the address note, filtered by LimitFaceInputFilter and limited to 50 by
        // the watcher.
        et_area_detail.setFilters(new InputFilter[]{new LimitFaceInputFilter()});
        et_lxr_name.addTextChangedListener(new LimitInputTextWatcher(et_lxr_name, 20, "名称太长，不方便联系您哦！"));
        // Contact name uses the same pattern and the same 20-character limit as the legal-person
        // name.
        et_lxr_name.setFilters(new InputFilter[]{new LimitInputFilter("[0-9a-zA-Z\u4e00-\u9fa5]+")});
        // 联系人电话
        et_lxr_tel.addTextChangedListener(new LimitInputTextWatcher(et_lxr_tel, 13, "请输入正确的联系方式", true));
    }

    /**
     * Binds every view and creates the three photo sheets; the image heights are set after the
     * first layout pass.
     */
    private void init() {
        tv_fzr_name = findViewById(R.id.tv_fzr_name);
        tv_id_num = findViewById(R.id.tv_id_num);
        tv_auth = findViewById(R.id.tv_auth);
        v_gs_area1 = findViewById(R.id.v_gs_area1);
        ll_gs_area1 = findViewById(R.id.ll_gs_area1);
        ll_note = findViewById(R.id.ll_note);
        ll_note2 = findViewById(R.id.ll_note2);

        // 认证类型
        ll_11 = findViewById(R.id.ll_11);
        ll_12 = findViewById(R.id.ll_12);
        ll_21 = findViewById(R.id.ll_21);
        ll_22 = findViewById(R.id.ll_22);
        ll_23 = findViewById(R.id.ll_23);

        ll_yyzz = findViewById(R.id.ll_yyzz);
        ll_mt = findViewById(R.id.ll_mt);
        ll_mp = findViewById(R.id.ll_mp);

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);

        // 营业执照    门头照
        tv_11 = findViewById(R.id.tv_11);
        tv_12 = findViewById(R.id.tv_12);
        tv_13 = findViewById(R.id.tv_13);
        tv_note = findViewById(R.id.tv_note);

        // 所在地    详细地址
        tv_gs_area = findViewById(R.id.tv_gs_area);
        tv_gs_area1 = findViewById(R.id.tv_gs_area1);

        et_gs_name = findViewById(R.id.et_gs_name);
        et_fzr_name = findViewById(R.id.et_fzr_name);
        et_area_detail = findViewById(R.id.et_area_detail);
        et_lxr_name = findViewById(R.id.et_lxr_name);
        et_lxr_tel = findViewById(R.id.et_lxr_tel);

        iv_qy = findViewById(R.id.iv_qy);
        iv_gr = findViewById(R.id.iv_gr);
        iv_11 = findViewById(R.id.iv_11);
        iv_12 = findViewById(R.id.iv_12);
        iv_13 = findViewById(R.id.iv_13);

        iv_21 = findViewById(R.id.iv_21);
        iv_22 = findViewById(R.id.iv_22);

        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);

        yyzzDialog = new BottomDialog(this, R.layout.dialog_bottom_select_and_show_photo_yyzz);
        mtzDialog = new BottomDialog(this, R.layout.dialog_bottom_personal_first_pic);
        mpzDialog = new BottomDialog(this, R.layout.dialog_bottom_mingpian_photo);

        // 设置所有的 照片View 按照比例 固定高度
        iv_11.post(new Runnable() {
            // Posted so it runs after layout, when the measured width is known; a width of 0 skips
            // resizing and the XML height stays.
            @Override
            public void run() {
                if (iv_11.getMeasuredWidth() == 0) return;
                // All five image views share this one LayoutParams object, so every image gets the
                // same height.
                LinearLayout.LayoutParams paramsiv = (LinearLayout.LayoutParams) iv_11.getLayoutParams();
                // The height follows the 240:150 ratio of the width; a width of 960 px gives 960 *
                // 150 / 240 = 600 px.
                paramsiv.height = iv_11.getMeasuredWidth() * 150 / 240;
                iv_11.setLayoutParams(paramsiv);
                iv_12.setLayoutParams(paramsiv);
                iv_13.setLayoutParams(paramsiv);
                iv_21.setLayoutParams(paramsiv);
                iv_22.setLayoutParams(paramsiv);
            }
        });
    }

    /**
     * Handles every click on the screen and in the photo sheets. Rapid repeats are dropped first,
     * which also applies to the calls that ifFinish and showExchange make.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.imb_title_back: // 返回
                ifFinish();
                break;

            // Tab switches go through showExchange, which may ask to submit pending edits instead
            // of switching.
            case R.id.ll_1: // 企业认证
                showExchange(true);
                break;
            case R.id.ll_2: // 个人认证
                showExchange(false);
                break;

            // A verified user gets the customer-service dialog. Otherwise the update flag is
            // raised before opening the real-name flow, so onResume reloads the data on return.
            case R.id.ll_22: // 个人认证 去实名认证
                if (isPassAuth) {
                    showTelDialog();
                    return;
                }
                ActivityUtils.getInstance().init(this).setUpdate(true).startPersonAuth();
                break;

            // The certification type can no longer change once the user is approved.
            case R.id.ll_gr: // 个人认证  自由职业 （个人）认证
                if (isPass) {
                    showTelDialog();
                    return;
                }
                exchangeAuthType(false);
                break;
            case R.id.ll_qy: // 个人认证  个体户 （企业）认证
                if (isPass) {
                    showTelDialog();
                    return;
                }
                exchangeAuthType(true);
                break;

            // state is set before the sheet opens so that the camera or album result lands in the
            // license slot.
            case R.id.ll_yyzz: // 当为企业的时候 上传营业执照
                if (isPass) {
                    showTelDialog();
                    return;
                }
                // Slot 1 is the business license; takePicture and onActivityResult read this
                // value.
                state = 1;
                yyzzDialog.show(R.drawable.ic_real_name_guakao_detail);
                break;
            case R.id.ll_mt: // 当为企业的时候 上传门头照
                if (isPass) {
                    showTelDialog();
                    return;
                }
                state = 2;
                mtzDialog.show(R.drawable.ic_real_name_mtz_detail);
                break;

            // Slot 3 is the business card, which is only shown for the individual type.
            case R.id.ll_mp: // 当为个人的时候 上传名片
                if (isPass) {
                    showTelDialog();
                    return;
                }
                state = 3;
                mpzDialog.show(R.drawable.ic_mingpian_large);
                break;

            // Hides the rejection note and shows the upload reminder if flushNote found it
            // necessary.
            case R.id.tv_show_note2: // 关闭  请上传清晰照片
                ll_note.setVisibility(View.GONE);
                if (isShowNote2) ll_note2.setVisibility(View.VISIBLE);
                break;

            // The permission callbacks start the picker; every sheet is dismissed because the
            // handler does not know which one is open.
            case R.id.take_photo_button: // 打开照相机
                takePicture();
                dismissAllDialog();
                break;
            case R.id.pick_photo_button: // 打开手机相册
                fromLocal();
                dismissAllDialog();
                break;

            case R.id.cancel_button:
                dismissAllDialog();
                break;

            // Approved users cannot change the area. The city picker opens directly when no area
            // is set or the state is "0"; otherwise a warning comes first.
            case R.id.ll_gs_area: // 公司所在地
                if (isPass) {
                    showTelDialog();
                    return;
                }
                if (mArea == null || mArea.getId() == 0 || "0".equals(wtUser.getState())) { // 未选择所在地或未提交资料不弹框
                    startActivityForResult(new Intent(this, SelectCityNewActivity.class)
                            .putExtra("TITLE", "选择地址")
                            .putExtra("AREA", mArea), 1001);
                } else {
                    // 修改公司所在地前提示  有精品线路时 提示精品线路将被下线
                    String msg = "修改“公司所在地”后，已发布线路的出发地将全部修改，" +
                            "%s您确定要修改吗？";
                    // The format slot gets an extra clause about premium routes going offline only
                    // when the user has any.
                    if (wtUser.getJingpinCount() != 0) {
                        msg = String.format(msg, "精品线路将被下线，");
                    } else {
                        msg = String.format(msg, "");
                    }
                    DialogUtils.showDialog(this, "", msg, "确定", "取消",
                            0, new DialogUtils.CallBack() {
                                @Override
                                public void onClickListener(boolean confirm) {
                                    // The picker opens only on the callback's false branch. Its
                                    // result comes back under request code 1001.
                                    if (!confirm) {
                                        startActivityForResult(new Intent(AuthActivity.this, SelectCityNewActivity.class)
                                                .putExtra("TITLE", "选择地址")
                                                .putExtra("AREA", mArea), 1001);
                                    }
                                }
                            });
                }
                break;
            // The map picker needs an area to centre on, so it is refused until one is chosen.
            case R.id.ll_gs_area1: // 详细地址
                if (mArea == null || mArea.getId() == 0) {
                    DialogUtils.showDialog(this, "", "请先选择所在地",
                            "", "知道了", 0, null);
                    return;
                }
                toGsAreaDetail();
                break;

            // The company tab checks its fields and compresses images before sending type 44; the
            // personal tab checks the contact fields and sends type 43 with no images.
            case R.id.tv_submit: // 提交
                if (v1.isShown()) {
                    if (paramsOk1()) {
                        // The warning appears only when the user has premium routes, a city was
                        // recorded at load time and the chosen area's city differs from it.
                        if (wtUser.getJingpinCount() != 0 && !TextUtils.isEmpty(oldCity) && !oldCity.equals(mArea.getShi())) {
                            String msg = "您的公司所在地更换了所在地市，提交后已发布线路的出发地将全部修改，" +
                                    "精品线路将被下线，您确定要提交吗？";
                            DialogUtils.showDialog(this, "", msg, "确定", "取消",
                                    0, new DialogUtils.CallBack() {
                                        @Override
                                        public void onClickListener(boolean confirm) {
                                            if (!confirm) {
                                                showProgressDialog();
                                                // 压缩
                                                List<String> path = FileUtils.formatImages(yyzzPath, mtzPath, mpzPath);
                                                // The images are compressed in the order license,
                                                // shop front, business card, and paramsSubmit(List)
                                                // reads the results by index 0, 1 and 2.
                                                LuBanUtils.compressImages(AuthActivity.this, path, AuthActivity.this::paramsSubmit);
                                            }
                                        }
                                    });
                        } else {
                            showProgressDialog();
                            // 压缩
                            List<String> path = FileUtils.formatImages(yyzzPath, mtzPath, mpzPath);
                            // Same compression and submit as the confirmed path, used when no
                            // route warning is needed.
                            LuBanUtils.compressImages(AuthActivity.this, path, AuthActivity.this::paramsSubmit);
                        }
                    }
                } else {
                    // The personal submit skips compression because type 43 carries no image data.
                    if (paramsOk2()) {
                        paramsSubmit();
                    }
                }
                break;

            // This only becomes clickable after initData has locked the company name.
            case R.id.et_gs_name:
                showTelDialog("请联系客服协助您修改公司名称，客服电话400-000-0000");
                break;
        }
    }

    /**
     * Opens the map picker for the detailed address. It passes the current coordinates, if any,
     * and the area as JSON; the result returns as request 1002.
     */
    private void toGsAreaDetail() {
        Intent intent = new Intent(this, GetDetailActivity.class);
        if (mLatLng != null) {
            intent.putExtra("latlng", new Gson().toJson(mLatLng));
        }
        intent.putExtra("area", JSON.toJSONString(mArea));
        startActivityForResult(intent, 1002); // 地图
    }

    /**
     * Back presses go through the same unsaved-edit check as the title back button.
     */
    @Override
    public void onBackPressed() {
        ifFinish();
    }

    /**
     * 页面finish的判断
     */
    private void ifFinish() {
        // With unsaved edits the user is asked whether to submit. Submitting sets isFinish so the
        // success handler closes the screen; declining closes it at once.
        if (LimitInputTextWatcher.isEdit) {

            DialogUtils.showDialog(this, "", "提交本次编辑的资料？", "暂不提交", "立即提交",
                    1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean confirm) {
                            if (confirm) {
                                isFinish = true;
                                // The submit click is replayed, so the same validation and paths
                                // run as for a real tap.
                                onClick(findViewById(R.id.tv_submit));
                            } else {
                                finish();
                            }
                        }
                    });
            return;
        }

        finish();
    }

    /**
     * true 企业认证
     * false 个人认证
     *
     * @param isCompany 公司  个人
     */
    private void exchangeAuthType(boolean isCompany) {
        // Toggles the type radios and shows the license for the company type or the business card
        // for the individual type. The shop-front block gets a 12dp left margin only in company
        // mode.
        this.isCompany = isCompany;
        (isCompany ? iv_qy : iv_gr).setImageResource(R.drawable.icon_single_checked);
        (isCompany ? iv_gr : iv_qy).setImageResource(R.drawable.icon_single_normal);

        (isCompany ? ll_yyzz : ll_mp).setVisibility(View.VISIBLE);
        (isCompany ? ll_mp : ll_yyzz).setVisibility(View.GONE);

        LinearLayout.LayoutParams ll_mt_params = (LinearLayout.LayoutParams) ll_mt.getLayoutParams();
        ll_mt_params.leftMargin = isCompany ? DensityUtil.dp2px(12) : 0;
        ll_mt.setLayoutParams(ll_mt_params);
    }

    /**
     * The requested tab is stored before the edit check, so a submit started from the dialog sees
     * it in the type 43 success handler. With no pending edits it switches the tab colours,
     * underlines and blocks; the personal tab shows ll_23 only when the user is verified and
     * isShowId is false, and ll_22 otherwise.
     */
    private void showExchange(boolean isClickLeft) {
        this.isClickLeft = isClickLeft;
        if (LimitInputTextWatcher.isEdit) {
            DialogUtils.showDialog(this, "", "提交本次编辑的资料？", "暂不提交", "立即提交",
                    1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean confirm) {
                            if (confirm) {
                                onClick(findViewById(R.id.tv_submit));
                            }
                        }
                    });
            return;
        }
        (isClickLeft ? tv_1 : tv_2).setTextColor(getResources().getColor(R.color.blue0d79ff));
        (isClickLeft ? tv_2 : tv_1).setTextColor(getResources().getColor(R.color.grayA1A1A1));

        (isClickLeft ? v1 : v2).setVisibility(View.VISIBLE);
        (isClickLeft ? v2 : v1).setVisibility(View.GONE);

        (isClickLeft ? ll_11 : ll_21).setVisibility(View.VISIBLE);
        (isClickLeft ? ll_21 : ll_11).setVisibility(View.GONE);

        (isClickLeft ? ll_12 : (isPassAuth && !isShowId) ? ll_23 : ll_22).setVisibility(View.VISIBLE);
        (isClickLeft ? (isPassAuth && !isShowId) ? ll_23 : ll_22 : ll_12).setVisibility(View.GONE);
    }

    /**
     * 提交       type=43:补充联系人信息
     */
    private void paramsSubmit() {
        // Sends contact details only (type 43); the image fields and change flags are fixed to
        // "0".
        if (wtUser == null) {
            ToastUtils.showToast("数据异常，请返回重试");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "43");
        params.put("huiyuan_id", String.valueOf(wtUser.userId));
        params.put("huiyuan_name", wtUser.userName);
        params.put("lianxiren", et_lxr_name.getText().toString().trim());
        params.put("phone", et_lxr_tel.getText().toString().trim());
        params.put("IsSfzChange", "0");
        params.put("IsFrontChange", "0");
        params.put("ph_version", "3");
        params.put("Img_sfzzm", "0");
        params.put("Img_front", "0");

        // The success work is posted with runOnUiThread so the view changes run on the main thread
        // whichever thread calls the listener.
        WtUserImpl.getInstance().completeInfo(params, new IWtUserModule.OnOperateListener() {
            @Override
            public void Success() {
                dismissProgressDialogInMainThead();
                MyHttpUtils.isShowType = 2;
                LimitInputTextWatcher.isEdit = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Goes back to the company tab and reloads when the submit came from the
                        // company tab or the company data is still incomplete; otherwise the
                        // screen closes.
                        if (isClickLeft ||
                                !paramsOk1NoToast()) {
                            showExchange(true);
                            // 刷新信息
                            initData();
                        } else {
                            finish();
                        }
                    }
                });
            }

            @Override
            public void Failed() {
                dismissProgressDialogInMainThead();
                ToastUtils.showMainToast("操作失败，请重试");
            }
        });
    }


    /**
     * 提交       type=44:企业认证资料
     */
    private void paramsSubmit(List<String> path) {
        // Sends the company certification (type 44) using the compressed paths from LuBanUtils.
        if (wtUser == null) {
            ToastUtils.showToast("数据异常，请返回重试");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "44");
        // The Saler role submits as "service" and every other role as "customer"; the same role
        // check later adds xiaoshouSubmit.
        params.put("loginUser", "Saler".equals(MyApplication.getInstance().getRoleType()) ? "service" : "customer");
        params.put("huiyuan_id", wtUser.userId + "");
        params.put("huiyuan_name", wtUser.userName);
        params.put("company_name", et_gs_name.getText().toString().trim());
        params.put("faren", et_fzr_name.getText().toString().trim());
        params.put("area", mArea.getId() + "");
        params.put("detail_address", StringUtils.StringDeal(tv_gs_area1.getText().toString().trim()));
        params.put("address_remark", StringUtils.StringDeal(et_area_detail.getText().toString().trim()));
        params.put("authenticationtype", isCompany ? "0" : "1");
        // For each image an existing local file means a new pick: its flag is "1" and the
        // compressed path at that image's index is sent. Otherwise the stored value is sent
        // unchanged with flag "0". For example, a freshly picked license file sends IsYyzzChange
        // "1" and path.get(0).
        if (isCompany) { // 企业
            File file = new File(yyzzPath);
            params.put("IsYyzzChange", file.exists() ? "1" : "0");
            if ("0".equals(file.exists() ? "1" : "0")) {
                params.put("Img_yyzz", yyzzPath);
            } else {
                params.put("Img_yyzz", path.get(0));
            }
        } else {
            File file = new File(mpzPath);
            // 名片
            params.put("IsMpzChange", file.exists() ? "1" : "0");
            if ("0".equals(file.exists() ? "1" : "0")) {
                params.put("Img_mpz", mpzPath);
            } else {
                // Index 2 is the business card, matching the order of the images passed to
                // formatImages.
                params.put("Img_mpz", path.get(2));
            }
        }
        // 门头照
        File file = new File(mtzPath);
        params.put("IsMtzChange", file.exists() ? "1" : "0");
        if ("0".equals(file.exists() ? "1" : "0")) {
            params.put("Img_mtz", mtzPath);
        } else {
            params.put("Img_mtz", path.get(1));
        }

        if (mLatLng == null) {
            params.put("lat", "");
            params.put("lng", "");
        } else {
            params.put("lat", String.valueOf(mLatLng.latitude));
            params.put("lng", String.valueOf(mLatLng.longitude));
        }

        // On success the progress dialog, the edit flag and the follow-up steps are handled here,
        // or in xiaoshouSubmit for the Saler role.
        WtUserImpl.getInstance().completeInfo(params, new IWtUserModule.OnOperateListener() {
            @Override
            public void Success() {
                // The Saler role chains a second request; that request dismisses the progress
                // dialog and runs the finish or reload steps itself.
                if ("Saler".equals(MyApplication.getInstance().getRoleType())) {
                    xiaoshouSubmit();
                    return;
                }

                dismissProgressDialogInMainThead();
                MyHttpUtils.isShowType = 2;
                LimitInputTextWatcher.isEdit = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            finish();
                        } else {
                            showExchange(false);
                            // 刷新信息
                            initData();
                        }
                    }
                });
            }

            @Override
            public void Failed() {
                dismissProgressDialogInMainThead();
                ToastUtils.showMainToast("操作失败，请重试");
            }
        });
    }

    /**
     * Follow-up request (type crmwanshan) for the current user id after a Saler company submit; on
     * success it finishes or reloads just like paramsSubmit(List).
     */
    private void xiaoshouSubmit() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "crmwanshan");
        params.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));

        HttpUtil.Companion.getInstance().getService().submitXiaoShouData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> object) {
                        dismissProgressDialogInMainThead();
                        MyHttpUtils.isShowType = 2;
                        LimitInputTextWatcher.isEdit = false;

                        if (isFinish) {
                            finish();
                        } else {
                            showExchange(false);
                            // 刷新信息
                            initData();
                        }
                    }

                    @Override
                    protected void onFail(int statusCode, String errorMsg) {
                        dismissProgressDialogInMainThead();
                        ToastUtils.showMainToast("操作失败，请重试");
                    }
                });
    }

    /**
     * Closes whichever photo sheet is open; each dialog is null-checked.
     */
    private void dismissAllDialog() {
        if (yyzzDialog != null) {
            yyzzDialog.dismiss();
        }
        if (mtzDialog != null) {
            mtzDialog.dismiss();
        }
        if (mpzDialog != null) {
            mpzDialog.dismiss();
        }
    }

    /**
     * 加权限拍照
     */
    private void takePicture() {
        // Asks for the camera permission first. The shop-front slot (2) opens CameraActivity as
        // request 128; every other slot opens the library camera with no crop and returns as
        // request 188.
        PermissionUtils.getInstance()
                .permissionCall(AuthActivity.this, PermissionUtils.Camera2, "paizhao",
                        PermissionUtils.CameraMsg2, new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void permissionChange(boolean change) {
                                if (change) {
                                    if (state == 2) { // 门头照
                                        startActivityForResult(new Intent(AuthActivity.this, CameraActivity.class), 128);
                                    } else {
                                        initPictureSelectorWithoutCameraCrop();
                                    }
                                }
                            }
                        });
    }

    /**
     * 加权限跳转手机相册
     */
    private void fromLocal() {
        // Asks for the same permission set, then opens the gallery with no crop for every slot. A
        // shop-front pick is later passed on to CameraActivity by the 188 handler.
        PermissionUtils.getInstance()
                .permissionCall(AuthActivity.this, PermissionUtils.Camera2, "paizhao",
                        PermissionUtils.CameraMsg2, new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void permissionChange(boolean change) {
                                if (change) {
                                    if (state == 2) { // 门头照
                                        initPictureSelectorWithoutCrop();
                                    } else {
                                        initPictureSelectorWithoutCrop();
                                    }
                                }
                            }
                        });
    }

    /**
     * 拉起 照片选择器 选择照片
     */
    private void initPictureSelectorWithCrop() {
        // Gallery picker limited to one image with a fixed 4:3 crop; the result comes back under
        // request 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(4, 3)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .glideOverride(160, 160)// glide 加载宽高
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .forResult(188); //结果回调onActivityResult code
    }

    /**
     * 拉起 照片选择器 选择照片
     */
    private void initPictureSelectorWithoutCrop() {
        // Same single-image gallery picker with cropping turned off, so the aspect ratio setting
        // has no effect; the result returns as 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(4, 3)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .glideOverride(160, 160)// glide 加载宽高
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .forResult(188); //结果回调onActivityResult code
    }

    /**
     * 拉起 相机 拍照
     */
    private void initPictureSelectorWithCameraCrop() {
        // Library camera with a fixed 4:3 crop, returning under 188.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(4, 3)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .forResult(188);  //结果回调onActivityResult code
    }

    /**
     * 拉起 相机 拍照
     */
    private void initPictureSelectorWithoutCameraCrop() {
        // Library camera with no crop and no compression, returning under 188.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .enableCrop(false).compress(false).forResult(188);
    }

    /**
     * Routes picker results by request code: 1001 is the city picker, 1002 the map picker, 188 the
     * photo picker and 128 the custom shop-front camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no data leaves every field and the edit flag
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Parsing errors, such as a non-numeric latitude, are caught and logged, and the rest of
        // that branch is skipped.
        try {
            // Any accepted result counts as an unsaved edit, so leaving afterwards brings up the
            // submit prompt.
            LimitInputTextWatcher.isEdit = true;
            if (requestCode == 1001) { // 公司所在地
                mArea = JSON.parseObject(
                        data.getStringExtra("selectedArea")
                        , Area.class);
                if (mArea == null || mArea.getId() == 0) {
                    return;
                }
                // A new area resets the coordinates to the area's own point before the map picker
                // refines them.
                mLatLng = new LatLng(Double.parseDouble(mArea.getLat()), Double.parseDouble(mArea.getLng()));

                tv_gs_area.setText(AreaUtils.formatAreaSpace(mArea));
                // The detailed address and the note belonged to the old area, so both are cleared
                // and the map picker opens at once.
                tv_gs_area1.setText("");
                et_area_detail.setText("");

                ll_gs_area1.setVisibility(View.VISIBLE);
                v_gs_area1.setVisibility(View.VISIBLE);
                // 选择地址
                toGsAreaDetail();

            } else if (requestCode == 1002) { // 地图  地址
                // The coordinates are replaced only when the picker returned them; otherwise the
                // area's point is kept.
                String str = data.getExtras().getString("address");
                tv_gs_area1.setText(str);
                if (!TextUtils.isEmpty(data.getExtras().getString("mlatlng"))) {
                    mLatLng = JSON.parseObject(
                            data.getStringExtra("mlatlng")
                            , LatLng.class);
                }
            } else if (requestCode == 188) {
                // Only the first selected item is used.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null || selectList.size() < 1) {
                    return;
                }
                // The real path is preferred, with getPath as a fallback when it is empty.
                String realPath = selectList.get(0).getRealPath();
                if (TextUtils.isEmpty(realPath)) {
                    realPath = selectList.get(0).getPath();
                }
                selectList.get(0).getCutPath();
                if (state == 1) { // 营业执照
                    yyzzPath = realPath;
                    ImgUtils.loadGlide(yyzzPath, iv_11);
                } else if (state == 2) { // 门头照 跳转自定义相机
                    // A shop-front pick is not stored here; it goes to CameraActivity with the
                    // chosen path, and the final path comes back under request 128.
                    startActivityForResult(new Intent(this, CameraActivity.class)
                            .putExtra("PATH", realPath), 128);

                } else if (state == 3) { // 名片
                    mpzPath = realPath;
                    ImgUtils.loadGlide(mpzPath, iv_13);
                } else if (state == 4) { // 法人身份证  正面
                    sfzPath = realPath;
                    ImgUtils.loadGlide(sfzPath, iv_21);
                } else if (state == 5) { // 法人手持身份证
                    fzrPath = realPath;
                    ImgUtils.loadGlide(fzrPath, iv_22);
                }
                flushClickLook();
            } else if (requestCode == 128) { // 自定义相机  门头照
                // The custom camera returns the final shop-front path, which replaces mtzPath and
                // hides the matching hint.
                mtzPath = data.getStringExtra("RESULT_PATH");
                ImgUtils.loadGlide(mtzPath, iv_12);
                flushClickLook();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default message taken from the info_update string resource.
     */
    private void showTelDialog() {
        showTelDialog(getResources().getString(R.string.info_update));
    }

    /**
     * Confirming dials the customer-service number through PhoneUtils; declining does nothing.
     */
    private void showTelDialog(String message) {
        DialogUtils.showDialog(this, "", message, "暂不拨打", "立即拨打", 1,
                new DialogUtils.CallBack() {
                    @Override
                    public void onClickListener(boolean confirm) {
                        if (confirm) {
                            PhoneUtils.callPhone(AuthActivity.this, "4000000000");
                        }
                    }
                });
    }

    /**
     * @return 判断认证参数是否符合 企业认证 公司名称   所在地
     */
    private boolean paramsOk1NoToast() {
        // Same company checks as paramsOk1 but without toasts or the keyboard; only used after a
        // personal submit to decide whether to return to the company tab.
        if (TextUtils.isEmpty(et_gs_name.getText().toString())) {
            return false;
        }
        if (mArea == null || mArea.getId() == 0 || TextUtils.isEmpty(tv_gs_area1.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * @return 判断认证参数是否符合 企业认证 公司名称  所在地 详细地址
     */
    private boolean paramsOk1() {
        // Checks in order and stops at the first failure, so only one toast appears: company name,
        // then area, then detailed address.
        if (TextUtils.isEmpty(et_gs_name.getText().toString())) {
            KeyboardUtils.show(et_gs_name);
            ToastUtils.showToast("请输入公司名称");
            return false;
        }
        if (mArea == null || mArea.getId() == 0) {
            ToastUtils.showToast("请选择公司所在地");
            return false;
        }
        if (TextUtils.isEmpty(tv_gs_area1.getText().toString())) {
            ToastUtils.showToast("请选择详细地址");
            return false;
        }

        return true;
    }

    /**
     * @return 判断认证参数是否符合 个人认证 联系人姓名  联系人电话
     */
    private boolean paramsOk2() {
        // A name is required; its characters and length are already limited by the filter and the
        // watcher.
        if (TextUtils.isEmpty(et_lxr_name.getText().toString())) {
            KeyboardUtils.show(et_lxr_name);
            ToastUtils.showToast("请输入联系人姓名");
            return false;
        }

        // The phone field is checked by length: under 11 is rejected, exactly 11 must pass the
        // mobile or landline check, and over 11 must pass the landline check.
        String tel = et_lxr_tel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            KeyboardUtils.show(et_lxr_tel);
            ToastUtils.showToast("请输入联系人手机号");
            return false;
        }
        if (tel.length() < 11) {
            KeyboardUtils.show(et_lxr_tel);
            ToastUtils.showToast("请填写正确的手机号格式！");
            return false;
        }
        // Inputs under 11 characters have already returned, so this branch only sees exactly 11
        // characters.
        if (tel.length() <= 11) {
            if (!REUtils.isMobilePhoneNum(tel) && !REUtils.isTelNum(tel)) {
                KeyboardUtils.show(et_lxr_tel);
                ToastUtils.showToast("请填写正确的手机号！");
                return false;
            }
        }
        // Longer input, up to the watcher's 13-character limit, must pass isTelNum.
        if (tel.length() > 11) {
            if (!REUtils.isTelNum(tel)) {
                KeyboardUtils.show(et_lxr_tel);
                ToastUtils.showToast("请输入正确的联系方式");
                return false;
            }
        }

        return true;
    }
}
