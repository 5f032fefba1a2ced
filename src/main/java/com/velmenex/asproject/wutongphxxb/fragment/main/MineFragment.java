/*
 * Builds the signed-in user's profile page: avatar, account name, verification state, collection,
 * coin and VIP figures, a daily sign-in button, a phone-verification panel and entries that open
 * other screens. The user field is read from WTUserManager in init and replaced after each server
 * refresh in onResume. Nearly every section reads that field, so requestData and the setters it
 * calls need it to be non-null. Network callbacks write their results into binding and into the
 * flags isWxtVip and isIntentClue, which onClick then checks to decide whether an entry opens or
 * shows a promotion dialog. Avatar changes pass through file_path: takePhoto or the gallery result
 * sets it, compressImg and upLoadImg send the image, and the upload callback redraws the avatar
 * from that same path.
 */
package com.velmenex.asproject.wutongphxxb.fragment.main;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutmine.CouponActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.FindErrorActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.ImageNewShowActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.MyCollectionActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.MyTaskActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.NewMessageActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.PosterStyleActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.SetUpActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.XianSuoActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.WebViewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.MineMenuRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.base.BaseWTFragment;
import com.velmenex.asproject.wutongphxxb.bean.IntentClueStateBean;
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.bean.LoginQianDao;
import com.velmenex.asproject.wutongphxxb.bean.MineCollectBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentMineBinding;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.CircleTransform;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.SpanUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.velmenex.asproject.wutongphxxb.view.BottomDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.WXTDialog;

import io.dcloud.uniplugin.activity.VideoManageActivity;
import io.dcloud.uniplugin.utils.ImgUtils;
import io.dcloud.uniplugin.utils.LuBanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * 个人中心
 */
public class MineFragment extends BaseWTFragment<FragmentMineBinding> implements View.OnClickListener {

    /**
     * Snapshot of the current user, taken in init and refreshed in updateCurrentUser; read by
     * setAccount, setNameAndType, setState, flushCheckPhone, getVerify and the voucher link.
     */
    private WtUser user;
    /**
     * Dialog opened by tvBayMore; its button callback dials the service line.
     */
    private WXTDialog wxtDialog;
    /**
     * Bottom sheet for choosing the avatar source; its three buttons send their clicks back into
     * onClick.
     */
    private BottomDialog dialog;
    /**
     * Set to the camera output target in takePhoto or to the picked image's path in
     * onActivityResult; after a successful upload, upLoadImg loads the avatar from this path.
     */
    private String file_path;//文件路径
    /**
     * File name made of the current user's string form, a prefix and a millisecond timestamp; the
     * camera branch uses it to build file_path.
     */
    private String headImg;
    /**
     * 1 when the collection response reports VIP, 0 otherwise; it stays 0 until that response
     * arrives and gates the coupon and video entries.
     */
    private int isWxtVip;
    /**
     * Menu list adapter; item clicks pass their index to toActivity.
     */
    private MineMenuRecyclerAdapter mAdapter;
    /**
     * Request code used when the settings screen is opened from the menu; onActivityResult has no
     * branch for it, so a return only reruns initData.
     */
    public static final int CLOSE_APP = 147;
    /**
     * Tip text from the server; setState fetches it while it is empty and reuses it afterwards.
     */
    private String showTips;
    /**
     * Remaining countdown seconds. The timer thread decrements it and the handler reads it on the
     * handler's thread.
     */
    private int moreTime = 60;
    /**
     * Countdown thread from startTimer; onDestroy interrupts it.
     */
    private Thread timerThread;

    /**
     * The literal 000 is octal zero, so countdown messages carry what == 0.
     */
    private final int CHANGE_TIME = 000;
    /**
     * Sent as msgType in the auth-code request; the handler switches it to "2" when a countdown
     * reaches zero, so every later request sends "2".
     */
    private String msgType = "1";
    /**
     * Cleared when the user taps the tip banner or the verification entries; after that flushTips
     * keeps the banner hidden for the rest of this fragment instance.
     */
    private boolean isShowTips = true;
    /**
     * True only when the last intent-clue status response was 1; gates the clue entry in onClick.
     */
    private boolean isIntentClue = false;

    /**
     * Layout resource handed to the base fragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Built with the no-argument constructor, so it delivers to the looper of the thread that
     * creates the fragment. Each CHANGE_TIME message either shows the remaining seconds or, at
     * zero, re-enables the code button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_TIME:
                    // Example: after the first tick moreTime is 59 and the button reads
                    // "59S后重新发送".
                    if (moreTime > 0) {
                        binding.dialogCheckTell.cbRegisterVerifyCode.setText(moreTime + "S后重新发送");
                    } else {
                        // Re-enabling the button and resetting its checked state and text lets the
                        // user ask for another code.
                        msgType = "2";
                        binding.dialogCheckTell.cbRegisterVerifyCode.setClickable(true);
                        binding.dialogCheckTell.cbRegisterVerifyCode.setChecked(false);
                        binding.dialogCheckTell.cbRegisterVerifyCode.setText("获取验证码");
                    }
                    break;
            }
        }
    };

    @Override
    protected void init() {
        // The timestamp becomes the Glide signature, so each init call gives a new cache key and
        // the avatar loads again even when the URL is unchanged.
        user = WTUserManager.INSTANCE.getCurrentUser();
        Date date = new Date();
        SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        String timeStamp = sim.format(date);
        // If the user or header URL is null, the avatar view keeps whatever the layout gives it.
        if (user != null) {
            if (user.getImg_header() != null)
                Glide.with(getContext())
                        .load(user.getImg_header())
                        .apply(new RequestOptions()
                                .signature(new ObjectKey(timeStamp))
                                .placeholder(R.drawable.icon_complete_info_head)
                                .transform(new CircleTransform(getContext())))
                        .into(binding.imgHeader);
        }
    }

    @Override
    protected void initView() {
        binding.rvFragmentMineMenu.setLayoutManager(new LinearLayoutManager(mActivity));
        wxtDialog = new WXTDialog(getContext(), R.style.base_dialog);
        // The dialog's confirm action places a call to the service number.
        wxtDialog.setOnCickListener(() -> PhoneUtils.callPhone(requireActivity(), "4000000000"));
        mAdapter = new MineMenuRecyclerAdapter(mActivity);
        // The adapter reports a zero-based item index, and toActivity maps it to a screen.
        mAdapter.setOnMenuItemClickListener(this::toActivity);
        binding.rvFragmentMineMenu.setAdapter(mAdapter);
        // Shows the formatted version string with ".0" appended to it.
        String current = getString(R.string.current_version, WtHeader.getVersionName(getContext()));
        binding.tvMineCurrentVersion.setText(current + ".0");
        // Builds the photo bottom sheet, which must exist before the avatar click calls
        // dialog.show().
        initDialog();
    }

    @Override
    protected void initClick() {
        binding.tvSign.setOnClickListener(this);
        binding.flTips.setOnClickListener(this);
        binding.llCompleteInfo.setOnClickListener(this);
        binding.ivMemberAuthArrow.setOnClickListener(this);
        binding.llFragmentMineMyCollection.setOnClickListener(this);
        binding.llFragmentMineNewMessage.setOnClickListener(this);
        binding.llFragmentMineRecharge.setOnClickListener(this);
        binding.imgHeader.setOnClickListener(this);
        binding.tvJoinWxt.setOnClickListener(this);
        // This view opens the dialog directly instead of going through onClick.
        binding.tvBayMore.setOnClickListener(view -> wxtDialog.show());
        binding.tvNews.setOnClickListener(this);
        binding.flMineMessage.setOnClickListener(this);
        binding.rlVip.setOnClickListener(this);
        binding.llJoinWxt.setOnClickListener(this);
        //功能
        binding.llXingxaing.setOnClickListener(this);
        binding.llShoucang.setOnClickListener(this);
        binding.llYaoqing.setOnClickListener(this);
        binding.llBangzhu.setOnClickListener(this);
        binding.llShezhi.setOnClickListener(this);
        binding.llShengji.setOnClickListener(this);

        binding.llChongzhi.setOnClickListener(this);
        binding.llYouhui.setOnClickListener(this);
        binding.llCoupon.setOnClickListener(this);
        binding.llVideo.setOnClickListener(this);
        binding.llXiansuo.setOnClickListener(this);
        binding.llHb.setOnClickListener(this);
        // Dials the same service number as wxtDialog.
        binding.callService.setOnClickListener(view -> PhoneUtils.callPhone(requireActivity(), "4000000000"));
        // The back arrow on the verification panel opens the login screen.
        binding.dialogCheckTell.ivBack.setOnClickListener(view -> startActivity(new Intent().setClass(getActivity(), LoginNewActivity.class)));
        // A valid phone number checks the button and requests a code; an invalid one unchecks it
        // and shows a toast. getAuthCode trims the number and validates it again.
        binding.dialogCheckTell.cbRegisterVerifyCode.setOnClickListener(view -> {
            if (REUtils.isMobilePhoneNum(binding.dialogCheckTell.etRegisterPhone.getText().toString())) {
                binding.dialogCheckTell.cbRegisterVerifyCode.setChecked(true);
                getAuthCode();
            } else {
                showShortString("请填写正确的手机号");
                binding.dialogCheckTell.cbRegisterVerifyCode.setChecked(false);
            }
        });
        // Submits the phone number and code for verification.
        binding.dialogCheckTell.tvSubmit.setOnClickListener(view -> getVerify());
    }

    @Override
    protected void initData() {
        // Also runs at the start of every onActivityResult, so each screen that returns here
        // refreshes the page.
        requestData();
    }

    /**
     * The layout is inflated with no parent. The fragment listens to its buttons, so
     * take_photo_button, pick_photo_button and cancel_button are handled in onClick.
     */
    private void initDialog() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_select_photo, null);
        v.findViewById(R.id.take_photo_button).setOnClickListener(this);
        v.findViewById(R.id.pick_photo_button).setOnClickListener(this);
        v.findViewById(R.id.cancel_button).setOnClickListener(this);
        dialog = new BottomDialog(getContext(), v);
    }

    /**
     * Fires the collection request, fills the account, name and state labels from the user field,
     * may fetch the tip text, and refreshes the sign button and verification panel. Runs again
     * after sign-in succeeds and after each server user refresh.
     */
    private void requestData() {
        requestMineCollectData();
        setAccount();
        setNameAndType();
        setState();
        flushSign();
        flushCheckPhone();
    }


    /**
     * A "crm" login always hides the panel. Otherwise the panel is visible unless isCheckTel is
     * exactly "1"; a null isCheckTel therefore leaves it visible.
     */
    private void flushCheckPhone() {
        if ("crm".equals(user.getLoginType())) {
            binding.dialogCheckTell.linearCheckTell.setVisibility(View.GONE);
            return;
        }
        if ("1".equals(user.getIsCheckTel())) {
            binding.dialogCheckTell.linearCheckTell.setVisibility(View.GONE);
        } else {
            binding.dialogCheckTell.linearCheckTell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Super-VIP accounts get the marker "[IMG]" appended, and the text, drawable id and marker go
     * to SpanUtils.insertImgToText. Other accounts use the two-argument StringDeal with "" as the
     * fallback.
     */
    private void setAccount() {
        if (user.isSuperVip()) {
            binding.tvFragmentMineAccount.setText(
                    SpanUtils.insertImgToText(
                            StringUtils.StringDeal(user.getCompany_person_name()) + "[IMG]",
                            R.drawable.icom_singal_supervip,
                            "[IMG]"));
        } else {
            binding.tvFragmentMineAccount.setText(StringUtils.StringDeal(user.getCompany_person_name(), ""));
        }
    }

    /**
     * Shows the user name through StringDeal.
     */
    private void setNameAndType() {
        binding.tvFragmentMineNameType.setText(StringUtils.StringDeal(user.userName));
    }

    /**
     * Maps the numeric state string 0–5 to a status label. A null or non-numeric state fails to
     * parse, is logged, and falls back to 0 ("未完善资料"). A number outside 0–5 leaves the label
     * empty.
     */
    private void setState() {
        String text = "";
        int state = 0;
        try {
            state = Integer.valueOf(user.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (state) {
            case 0:
                text = "未完善资料";
                break;
            case 1:
                text = "等待初审";
                break;
            case 2:
                text = "初审不通过";
                break;
            case 3:
                text = "初审通过";
                break;
            case 4:
                text = "认证不通过";
                break;
            case 5:
                text = "认证通过";
                break;
            default:
                break;
        }
        binding.tvFragmentMineState.setText(text);
        // The tip is fetched only while showTips is empty. A failed fetch leaves it empty, so the
        // next setState call tries again. finalState is copied because the anonymous callback can
        // only capture an effectively final value.
        if (TextUtils.isEmpty(showTips)) {
            final int finalState = state;
            HttpUtilNew.Companion.getInstance().getService().requestRenZhengTipData().enqueue(new BaseCallback<BaseResult<String>>() {
                @Override
                protected void onSuccess(BaseResult<String> data) {
                    showTips = data.getData();
                    flushTips(finalState);
                }

                @Override
                protected void onFail(int code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            flushTips(state);
        }
    }


    /**
     * The banner applies only to states 0, 2 and 4 while isShowTips holds; every other case hides
     * it. Visibility is switched on only when showTips has text, but the label is always set, with
     * the built-in sentence as fallback. Example: state 2 with empty showTips sets the fallback
     * text and leaves visibility as it was.
     */
    private void flushTips(int state) {
        if (isShowTips && (state == 0 || state == 2 || state == 4)) {
            if (!TextUtils.isEmpty(showTips))
                binding.flTips.setVisibility(View.VISIBLE);
            binding.tvTips.setText(Tools.getString(showTips, "请您及时上传营业执照、身份信息完成认证"));
        } else {
            binding.flTips.setVisibility(View.GONE);
        }
    }


    /**
     * Reloads the user from the server, whose callback reruns requestData, then refreshes the
     * intent-clue flag and redraws the menu. The adapter check covers a resume before initView has
     * created it.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCurrentUser();
        updateCurrentUserIntentClueState();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Several ids share a case, so the header shortcuts and the function grid entries for the same
     * feature behave the same way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_tips:
            case R.id.ll_complete_info:
            case R.id.iv_member_auth_arrow:
                // Hides the banner for this fragment instance before opening the verification
                // screen.
                isShowTips = false;
                binding.flTips.setVisibility(View.GONE);
                startActivity(new Intent().setClass(mActivity, AuthActivity.class));
                break;
            case R.id.fl_mine_message:
            case R.id.tv_news:
            case R.id.ll_fragment_mine_new_message:
                // Request codes 12 and 13 have no branch in onActivityResult, but returning still
                // reruns initData, which refreshes counts and the unread marker.
                startActivityForResult(new Intent().setClass(mActivity, NewMessageActivity.class), 13);
                break;
            case R.id.ll_fragment_mine_my_collection:
            case R.id.ll_shoucang:
                startActivityForResult(new Intent().setClass(mActivity, MyCollectionActivity.class), 12);
                break;
            case R.id.ll_fragment_mine_recharge:
            case R.id.ll_chongzhi:
            case R.id.rl_vip:
                startActivity(new Intent().setClass(mActivity, RechargeNewActivity.class));
                break;
            case R.id.img_header:
                dialog.show();
                break;
            case R.id.pick_photo_button:
                // After storage permission is granted, the picker opens only when external storage
                // is mounted. The sheet is dismissed when permission is granted, mounted or not,
                // and stays open if permission is denied.
                PermissionUtils.getInstance().permissionCall(requireActivity(), PermissionUtils.Storage, PermissionUtils.StorageMsg2, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isOk) {
                        if (isOk) {
                            String sdStatus = Environment.getExternalStorageState();
                            if (sdStatus != null && sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, Const.REQUEST_PICTURE);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.take_photo_button:
                // takePhoto dismisses the sheet itself once permission is granted.
                PermissionUtils.getInstance().permissionCall(requireActivity(), PermissionUtils.Camera, PermissionUtils.CameraMsg, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isOk) {
                        if (isOk) takePhoto();
                    }
                });
                break;
            case R.id.cancel_button:
                dialog.dismiss();
                break;
            case R.id.ll_join_wxt:
            case R.id.tv_join_wxt:
                Intent intent = new Intent(getContext(), WebActivity.class);
                // Opens the membership introduction page in WebActivity.
                intent.putExtra("linkUrl", "https://m.freight-portal.example/LunBo/VipIntroduce?from=android&jump=bottom");
                startActivity(intent);
                break;
            case R.id.ll_xingxaing:
                startActivity(new Intent().setClass(mActivity, ImageNewShowActivity.class));
                break;
            case R.id.ll_yaoqing:
                ActivityUtils.startAdPage(getActivity());
                break;
            case R.id.ll_bangzhu:
                startActivity(new Intent().setClass(mActivity, FindErrorActivity.class));
                break;
            case R.id.ll_shezhi:
                startActivity(new Intent().setClass(mActivity, SetUpActivity.class));
                break;
            case R.id.ll_shengji:
                // The version check runs only when the host activity is a BaseActivity; otherwise
                // the tap does nothing.
                if (mActivity instanceof BaseActivity) {
                    ((BaseActivity) mActivity).checkVersion();
                }
                break;
            case R.id.ll_youhui:
                Intent intent1 = new Intent(getContext(), WebViewActivity.class);
                // nextInt(5) returns 0–4, so i is between 1 and 5. It is sent as the r parameter
                // next to the user id.
                int i = new Random().nextInt(5) + 1;
                intent1.putExtra("linkUrl", "https://m.freight-portal.example/Mobile/consumerVoucher.html?custID=" + user.userId + "&r=" + i);
                startActivity(intent1);
                break;
            case R.id.ll_coupon:
                // isWxtVip stays 0 until the collection response arrives, so a tap before then
                // shows the promotion dialog.
                if (isWxtVip == 1) {
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                } else {
                    DialogUtils.showDialogClose(getActivity(), "", "营销活动可以带来更多货主关注，开通物信通后即可参与", "", "立即了解物信通", 1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean isConfirm) {
                            if (isConfirm) {
                                startActivity(new Intent(mActivity, WebActivity.class).putExtra("linkUrl", "http://m.freight-portal.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                            }
                        }
                    });
                }
                break;
            case R.id.ll_video:
                if (isWxtVip == 1) {
                    // Members need the Camera3 permission set before the video manager opens;
                    // non-members get a promotion dialog.
                    PermissionUtils.getInstance().permissionCall(mActivity, PermissionUtils.Camera3, PermissionUtils.CameraMsg3, new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void permissionChange(boolean isOk) {
                            if (isOk) {
                                startActivity(new Intent(getActivity(), VideoManageActivity.class));
                            }
                        }
                    });
                } else {
                    DialogUtils.showDialog(getActivity(), "", "上传视频获得更多货主曝光，开通物信通会员即可使用", "", "立即了解", 1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean isConfirm) {
                            if (isConfirm) {
                                startActivity(new Intent(mActivity, WebActivity.class).putExtra("linkUrl", "http://m.freight-portal.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                            }
                        }
                    });
                }
                break;
            case R.id.ll_xiansuo:
                // Opens the clue screen only when the last intent-clue check returned status 1.
                if (isIntentClue) {
                    startActivity(new Intent(getActivity(), XianSuoActivity.class));
                } else {
                    DialogUtils.showDialogClose(getActivity(), "", "开通高星级物信通会员后，可享受此服务，成交更多更快", "", "立即了解物信通", 1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean isConfirm) {
                            if (isConfirm) {
                                startActivity(new Intent(mActivity, WebActivity.class).putExtra("linkUrl", "http://m.freight-portal.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                            }
                        }
                    });
                }
                break;
            case R.id.tv_sign:
                // An isSignIn value of "0" means already signed in, matching flushSign's "已签到"
                // label; any other value, null included, sends the sign-in request.
                if (!"0".equals(WTUserManager.INSTANCE.getCurrentUser().getIsSignIn())) {
                    showProgressDialog();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                    map.put("jsonDataType", "jsonObject");
                    HttpUtilNew.Companion.getInstance().getService().requestLoginQianDaoData(map).enqueue(new BaseCallback<BaseResult<LoginQianDao>>() {
                        @Override
                        protected void onSuccess(BaseResult<LoginQianDao> data) {
                            dismissProgressDialog();
                            // The callback works on the manager's current user, not the field,
                            // then marks it signed, stores it, refreshes the coin balance and
                            // reruns requestData.
                            WtUser user = WTUserManager.INSTANCE.getCurrentUser();
                            user.setIsSignIn("0");
                            WTUserManager.INSTANCE.setCurrentUser(user);
                            WtPxImpl.getInstance().flushUserPx();
                            ToastUtils.showToast("签到成功，货运网送您" + WTUserManager.INSTANCE.getCurrentUser().getSignIn_px() + "个物流币");
                            requestData();
                        }

                        @Override
                        protected void onFail(int code, String msg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(msg);
                            // Any failure message other than this retry text is treated as already
                            // signed, so the local user is marked "0" and the button shows the
                            // signed state.
                            if (!"签到失败，请重新再试".equals(msg)) {
                                WtUser user = WTUserManager.INSTANCE.getCurrentUser();
                                user.setIsSignIn("0");
                                WTUserManager.INSTANCE.setCurrentUser(user);
                            }
                            flushSign();
                        }
                    });
                } else {
                    flushSign();
                    ToastUtils.showToast("今天已签到，请继续保持哦~");
                }
                break;
            case R.id.ll_hb:
                // States "0", "1" and "2" prompt for verification details. Any other value,
                // including "3"–"5" and null, opens the poster screen.
                if ("2".equals(WTUserManager.INSTANCE.getCurrentUser().getState()) || "1".equals(WTUserManager.INSTANCE.getCurrentUser().getState()) || "0".equals(WTUserManager.INSTANCE.getCurrentUser().getState())) {
                    DialogUtils.showDialog(mActivity, "", "审核通过后，即可获得专属海报", "", "去完善资料", 1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean isConfirm) {
                            if (isConfirm) {
                                startActivity(new Intent(getActivity(), AuthActivity.class));
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), PosterStyleActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void takePhoto() {
        // The capture starts only with external storage mounted, but the sheet is dismissed either
        // way.
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus != null && sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Date date = new Date();
            SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
            String timeStamp = sim.format(date);
            // The file name begins with the current user object's string form, followed by
            // "headimg_" and the timestamp.
            headImg = WTUserManager.INSTANCE.getCurrentUser() + "headimg_" + timeStamp + ".png";
            // file_path is kept so that the REQUEST_CAMERA result can find the captured image. The
            // file itself is written by the camera app.
            file_path = requireActivity().getExternalCacheDir() + File.separator + headImg;
            File file = new File(file_path);
            // UriUtils.getUri turns the cache file into the URI handed to the camera app as
            // EXTRA_OUTPUT.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUri(requireActivity(), file));
            startActivityForResult(intent, Const.REQUEST_CAMERA);
        }
        dialog.dismiss();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Public entry for the host; it only reloads the intent-clue flag, not the rest of the
        // page.
        updateCurrentUserIntentClueState();
    }

    /**
     * 跳转Activity
     */
    private void toActivity(int index) {
        // Indices 0–4 map to menu screens and any other index does nothing. Only index 4 expects a
        // result, under CLOSE_APP.
        switch (index) {
            case 0:
                startActivity(new Intent().setClass(mActivity, ImageNewShowActivity.class));
                break;
            case 1:
                startActivity(new Intent().setClass(mActivity, MyTaskActivity.class));
                break;
            case 2:
                ActivityUtils.startAdPage(getActivity());
                break;
            case 3:
                startActivity(new Intent().setClass(mActivity, FindErrorActivity.class));
                break;
            case 4:
                startActivityForResult(new Intent().setClass(mActivity, SetUpActivity.class), CLOSE_APP);
                break;
            default:
                break;
        }
    }

    private void getAuthCode() {
        // Sends type "0", the trimmed phone number and the current msgType. On success the
        // countdown starts; on failure the button is reset so the user can retry.
        String phone = binding.dialogCheckTell.etRegisterPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && REUtils.isMobilePhoneNum(phone)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "0");
            params.put("phoneGetAuthCode", phone);
            params.put("msgType", msgType);
            showProgressDialog();
            HttpUtil.Companion.getInstance().getService().requestAuthCodeData(params).enqueue(new BaseCallback<BaseResult<String>>() {
                @Override
                protected void onSuccess(BaseResult<String> data) {
                    dismissProgressDialog();
                    startTimer();
                    showShortString("耐心等待验证码");
                }

                @Override
                protected void onFail(int code, String msg) {
                    dismissProgressDialog();
                    binding.dialogCheckTell.cbRegisterVerifyCode.setClickable(true);
                    binding.dialogCheckTell.cbRegisterVerifyCode.setChecked(false);
                    binding.dialogCheckTell.cbRegisterVerifyCode.setText("获取验证码");
                    showShortString(msg);
                }
            });
        } else {
            showShortString("请填写正确的手机号");
        }
    }

    private void startTimer() {
        // Each countdown starts again at 60 seconds. The button stays unclickable until the
        // handler sees zero.
        moreTime = 60;
        binding.dialogCheckTell.cbRegisterVerifyCode.setClickable(false);
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each of the 60 passes decrements first, then sleeps one second, then posts a
                // tick, so "59S" appears about one second after the start. The 60th tick reads
                // zero and resets the button.
                for (int i = 0; i < 60; i++) {
                    try {
                        if (moreTime > 0) {
                            moreTime--;
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored before breaking, so the finally block
                        // sees it and posts no tick.
                        Thread.currentThread().interrupt();
                        break;
                    } finally {
                        if (!Thread.currentThread().isInterrupted()) {
                            Message message = new Message();
                            message.what = CHANGE_TIME;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }
        });
        timerThread.start();
    }

    @Override
    public void onDestroy() {
        // Interrupting the thread and removing queued CHANGE_TIME messages keeps countdown ticks
        // from reaching binding after destroy.
        super.onDestroy();
        if (timerThread != null) {
            timerThread.interrupt();
        }
        mHandler.removeMessages(CHANGE_TIME);
    }

    private void getVerify() {
        // Validates the phone number and code locally before posting type "CheckTel" with the user
        // id. On success the panel is hidden; the next requestData shows it again if the user's
        // isCheckTel is still not "1".
        String phone = binding.dialogCheckTell.etRegisterPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || !REUtils.isMobilePhoneNum(phone)) {
            showShortString("请填写正确的手机号");
            return;
        }
        String code = binding.dialogCheckTell.etRegisterVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showShortString("请填写验证码");
            return;
        }
        HashMap map = new HashMap<>();
        map.put("type", "CheckTel");
        map.put("huiyuanId", user.getUserId() + "");
        map.put("phone", phone);
        map.put("code", code);

        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().requestVerifyData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> data) {
                dismissProgressDialog();
                showShortString("验证成功");
                binding.dialogCheckTell.linearCheckTell.setVisibility(View.GONE);
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                showShortString(msg);
            }
        });
    }

    /**
     * 拷贝本地图片到系统图片中
     *
     * @param sdPath
     * @param imageFile
     */
    private void copyImgToSD(String sdPath, String imageFile) {
        // Copies the asset named imageFile to sdPath/imageFile. It returns early if the target
        // exists, creates missing directories, and copies in 1 KB chunks until read returns 0 or
        // less. IO errors are only logged.
        AssetManager aMgr = getContext().getAssets();
        File file = new File(sdPath + "/" + imageFile);
        if (file.exists()) {
            return;
        }
        File filePath = new File(sdPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        try {
            InputStream open = aMgr.open(imageFile);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] bs = new byte[1024];
            int len;
            while ((len = open.read(bs)) > 0) {
                fileOutputStream.write(bs, 0, len);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void compressImg(String path) {
        // The progress dialog opened here is closed by upLoadImg on each of its paths, or right
        // here when compression returns null.
        showProgressDialog();
        LuBanUtils.compressImage(mActivity, path, file -> {
            if (file != null) {
                // The compressed file is converted to a string by ImgUtils.file2String and sent as
                // the HeaderPic field.
                upLoadImg(ImgUtils.file2String(file));
            } else {
                dismissProgressDialog();
                ToastUtils.showToast("图片压缩失败");
            }
        });
    }

    /**
     * 上传头像
     */
    private void upLoadImg(String file) {
        // Skips the upload when there is no user or user name, closing the progress dialog so it
        // doesn't stay open.
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        if (user == null || user.userName == null) {
            dismissProgressDialog();
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", "5");
        param.put("huiyuan_id", String.valueOf(user.userId));
        param.put("cust_kind", String.valueOf(user.getUserType()));
        param.put("HeaderPic", file);
        HttpUtil.Companion.getInstance().getService().upLoadHeadImgData(param).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> data) {
                dismissProgressDialog();
                // On success the avatar is redrawn from the local file_path, not from a server
                // URL.
                Glide.with(getContext()).load(file_path).apply(new RequestOptions().transform(new CircleTransform(getContext()))).into(binding.imgHeader);
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                showShortString("上传头像失败，请检查网络");
            }
        });
    }

    /**
     * 更新当前用户
     */
    private void updateCurrentUser() {
        // Needs a stored name and password and a user service object; without them the refresh is
        // skipped. On success the manager is updated, the field re-read and the page refilled;
        // failure only shows a toast.
        LocalUser localUser = WTUserManager.INSTANCE.getLatestUser();
        if (localUser == null || localUser.getUserName() == null || localUser.getUserPwd() == null)
            return;
        if (WTUserManager.INSTANCE.wtUserBiz == null) return;
        WTUserManager.INSTANCE.wtUserBiz.getUserFromServer(localUser.getUserName(), localUser.getUserPwd(), new WtUserImpl.OnGetUserInfoListener() {
            @Override
            public void onGetUserInfoSuccess(WtUser user) {
                WTUserManager.INSTANCE.updateCurrentUser(user);
                MineFragment.this.user = WTUserManager.INSTANCE.getCurrentUser();
                requestData();
            }

            @Override
            public void onGetUserInfoFailed(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 更新用户意向客户状态
     */
    private void updateCurrentUserIntentClueState() {
        // Sets isIntentClue to true for status 1 and false for any other status. A failed request
        // keeps the previous value.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestIntentClueStateData(map).enqueue(new BaseCallback<BaseResult<IntentClueStateBean>>() {
            @Override
            protected void onSuccess(BaseResult<IntentClueStateBean> data) {
                dismissProgressDialog();
                if (data.getData().getStatus() == 1) {
                    isIntentClue = true;
                } else {
                    isIntentClue = false;
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 获取收藏数量
     */
    private void requestMineCollectData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestMineCollectData(map).enqueue(new BaseCallback<BaseResult<MineCollectBean>>() {
            @Override
            protected void onSuccess(BaseResult<MineCollectBean> data) {
                // Fills the VIP years, tip, collection count, coin total, coupon count and unread
                // marker from one response.
                MineCollectBean b = data.getData();
                binding.tvVipYears.setText(b.getVipYear() + "");
                // With more than 30 days left, the characters between "余" and "天" get a 12dp brown
                // span. Example: "剩余120天" has "余" at 1 and "天" at 5, so the span covers indices
                // 2–4, "120".
                if (b.getVipSurplusDays() > 30) {
                    String tip = b.getTip();
                    SpannableStringBuilder ss = new SpannableStringBuilder(tip);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7D5C2C"));
                    ss.setSpan(sizeSpan, tip.indexOf("余") + 1, tip.indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(colorSpan, tip.indexOf("余") + 1, tip.indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvTip.setText(ss);
                } else {
                    binding.tvTip.setText(b.getTip());
                }
                binding.tvCollectCount.setText(b.getCollectCount() + "个");
                binding.tvWlbCount.setText(b.getScoreAll());
                int couponBlockCount = b.getCouponBlockCount();
                // The coupon entry is shown only when couponBlockCount is 0.
                binding.llCoupon.setVisibility(couponBlockCount == 0 ? View.VISIBLE : View.GONE);
                // The VIP flag chooses between the join entry and the VIP card and sets the
                // isWxtVip value that onClick checks.
                if (b.isVip()) {
                    isWxtVip = 1;
                    binding.llJoinWxt.setVisibility(View.GONE);
                    binding.rlVip.setVisibility(View.VISIBLE);
                } else {
                    isWxtVip = 0;
                    binding.llJoinWxt.setVisibility(View.VISIBLE);
                    binding.rlVip.setVisibility(View.GONE);
                }
                if (b.getInfoCount() > 0) {
                    binding.ivNewsUnread.setVisibility(View.VISIBLE);
                } else {
                    binding.ivNewsUnread.setVisibility(View.GONE);
                }
                binding.tvYouhui.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                binding.tvYouhui.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.tvYouhui.setText(b.getCouponNum() + "");
            }

            @Override
            protected void onFail(int code, String msg) {
                // On failure the join entry shows and the VIP card hides; isWxtVip keeps its
                // previous value.
                binding.llJoinWxt.setVisibility(View.VISIBLE);
                binding.rlVip.setVisibility(View.GONE);
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // initData runs for every request code and result. Branches go by requestCode and file
            // existence; resultCode is not read. Any exception in this method is only logged.
            initData();
            switch (requestCode) {
                case Const.REQUEST_PICTURE:
                    if (data == null) return;
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The DATA column of the returned content URI gives the image's path on disk.
                    // A null cursor or a missing file ends the handling without an upload.
                    Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                    if (cursor == null) return;
                    String picturePath;
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(proj[0]);
                        //图片在硬盘上的路径
                        picturePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                    File file = new File(picturePath);
                    if (!file.exists()) return;
                    // The picked path becomes file_path so the upload callback can redraw the
                    // avatar from it.
                    file_path = picturePath;
                    Date date = new Date();
                    SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
                    String timeStamp = sim.format(date);
                    headImg = WTUserManager.INSTANCE.getCurrentUser() + "yyzzpicture_" + timeStamp + ".png";
                    compressImg(picturePath);
                    break;
                case Const.REQUEST_CAMERA:
                    // The capture target from takePhoto is checked; if the camera wrote no file
                    // there, for example after a cancel, no upload starts.
                    File file1 = new File(file_path);
                    if (!file1.exists()) return;
                    compressImg(file_path);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the sign button each time the fragment is shown again through show/hide.
        if (!hidden) flushSign();
    }

    private void flushSign() {
        try {
            // "0" shows the signed label and the 7E7E88 color; any other value shows "签到" in
            // 333848. Exceptions, such as a null current user, are logged and leave the button
            // unchanged.
            binding.tvSign.setText("0".equals(WTUserManager.INSTANCE.getCurrentUser().getIsSignIn()) ? "已签到" : "签到");
            binding.tvSign.setTextColor(getResources().getColor("0".equals(WTUserManager.INSTANCE.getCurrentUser().getIsSignIn()) ? R.color.black7E7E88 : R.color.black333848));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
