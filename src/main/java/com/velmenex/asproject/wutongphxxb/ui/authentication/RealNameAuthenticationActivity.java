/*
 * Runs the real-name verification screen, where a user submits proof photos as a company (type
 * "0") or as a person (type "1"). onCreate binds views and listeners and reads the state and type
 * extras. getShowType then asks AuthenticationImpl for the stored record, sets the banner text and
 * chooses the layout. Tapping a photo slot stores its number (1–4) in state and opens the bottom
 * dialog. Camera or album results come back through onActivityResult into file_pathN, isPhotoN and
 * the hasCar flags. Submit rebuilds imgChanges in getAllPaths, compresses the photos and sends
 * them; every network callback does its UI work through mHandler.
 */
package com.velmenex.asproject.wutongphxxb.ui.authentication;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.Authentication;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AuthenticationImpl;
import com.velmenex.asproject.wutongphxxb.utils.FileUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.velmenex.asproject.wutongphxxb.view.BottomDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 实名认证
 */
public class RealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener, AuthenticationImpl.OnSendAuthenticationOperation,
        AuthenticationImpl.OnGetAuthenticationOperation, RadioGroup.OnCheckedChangeListener {

    //公司、个人按钮
    RadioGroup rgType;
    RadioButton rbCompany, rbPersonal;
    //图片上传区域
    private LinearLayout llBody;
    /**
     * Slots 1, 2 and 3 of the state numbering; slot 4 is imgCertificationCard. setLayoutState
     * changes the text labels under these slots to match the chosen type.
     */
    private ImageView imgCertificate1;
    private ImageView imgCertificate2;
    private ImageView imgCertificate3;
    //tvTitleReason显示提示信息，imgClose关闭标题提示信息
    private TextView tvTitleReason;
    /**
     * Banner row, shown only when an authenticationState extra was passed; tapping imgClose hides
     * it.
     */
    private LinearLayout llTitleState;
    private ImageButton imgClose;
    //是否选择是、否法人按钮
    private LinearLayout llSelectFaRen;
    private RadioGroup rgSelectFaRen;
    private RadioButton rbFaRen, rbNot;
    //企业法人身份证照片父布局
    private LinearLayout llCertificationCard;
    //企业法人身份证照片
    private ImageView imgCertificationCard;
    /**
     * Label under the card slot; onCheckedChanged changes it when the legal-person choice changes.
     */
    private TextView tvCertificationCard;
    //第三个拍照按钮父布局
    private LinearLayout llCertificationPhoto3;

    private TextView tvCertificate1;
    private TextView tvCertificate2;
    private TextView tvCertificate3;
    /**
     * Hidden when the state extra is "2", and made unclickable by setClickable.
     */
    private Button btnSubmit;

    private ImageButton imBack;
    private TextView tvTitle;
    /**
     * Although named like a text view, this is an image; tapping it dials the service line, first
     * requesting CALL_PHONE if that permission is not yet granted.
     */
    private ImageView tvContact;

    //异步处理、
    private Handler mHandler;
    /**
     * Bottom picker built in initDialog; it holds the camera, album and cancel buttons and the
     * sample or magnified image area.
     */
    private BottomDialog dialog;
    //拍照权限Code
    private final static int REQUEST_CAMERA_PERMISSION = 1;
    //拍照requestCode
    public static final int REQUEST_CAMERA = 7;
    //从相册中选择照片requestCode
    public static final int REQUEST_PICTURE = 6;
    //拨打电话权限
    private static final int REQUEST_CALL_PERMISSION = 33;

    //是否有图片的集合
    private boolean[] hasCar = new boolean[6];

    //文件保存路径
    private String file_path = "";
    private String file_path1 = "";
    private String file_path2 = "";
    private String file_path3 = "";
    private String file_path4 = "";

    //图片路径名称
    private String photoName1 = "";
    private String photoName2 = "";
    private String photoName3 = "";
    private String photoName4 = "";

    //是否选择了图片
    private boolean isPhoto1 = false;
    private boolean isPhoto2 = false;
    private boolean isPhoto3 = false;
    private boolean isPhoto4 = false;

    //四张图片是否修改：1修改，0未修改
    List<Integer> imgChanges;
    /**
     * Parallel to imgChanges: each entry is the slot's file path, or "" when that slot is
     * unchanged.
     */
    private List<String> imgPaths;

    //认证类型：0公司 1个人
    private String renzhengType;
    private String originalRenzhengType;
    //认证状态
    private String AuthenticationState;
    //复审提交通过的图片不允许修改
    private int isFuShenTongGuo = 0;

    //当前选择的图片位置：1~4对应四个上传按钮
    private int state;
    /**
     * Stays null until onGetAuthenticationOperationSuccess stores a result. While it is null, slot
     * taps only show a wait toast, and doSubmit uses it to choose its no-change message.
     */
    private Authentication authentication;
    //用于保证请求成功后放大镜读取到hascar
    private boolean getPhotoSuccess = false;
    /**
     * The tip dialog opened by showTipDialog; each showDialog call replaces this reference.
     */
    private Dialog samplePicDialog;
    private AuthenticationImpl authenticationImpl;

    //放大镜的背景
    private LinearLayout llPerson, llYYZZ, llMTZ, llWTS;
    /**
     * Image inside the bottom dialog, showing either a sample drawable or a copy of the tapped
     * slot's drawable.
     */
    private ImageView imgLargePhoto;
    /**
     * Label in the dialog's person section, set to one text for personal slot 1 and another for
     * the company card slot.
     */
    private TextView tvPersonType;

    private TextView tvInstructions;
    private WtUser user;
    /**
     * Startup timestamp used as the Glide signature in setImage, so images cached under an earlier
     * launch's key are not reused.
     */
    private String date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        initView();
        setListener();
        initData();
        getShowType();
    }

    /**
     * Binds only the activity's own views; the bottom dialog's views are bound in initDialog.
     */
    private void initView() {
        imBack = getView(R.id.im_back);
        tvTitle = getView(R.id.tv_title);
        tvContact = getView(R.id.tv_contact_customer_service);

        tvContact.setVisibility(View.VISIBLE);

        rgType = getView(R.id.rg_authentication_type);
        rbCompany = getView(R.id.rb_company);
        rbPersonal = getView(R.id.rb_personal);
        llBody = getView(R.id.ll_body_authentication);
        imgCertificate1 = getView(R.id.img_certificate_photo1);
        imgCertificate2 = getView(R.id.img_certificate_photo2);
        imgCertificate3 = getView(R.id.img_certificate_photo3);
        tvCertificate1 = getView(R.id.tv_certificate1);
        tvCertificate2 = getView(R.id.tv_certificate2);
        tvCertificate3 = getView(R.id.tv_certificate3);
        btnSubmit = getView(R.id.btn_submit);
        tvInstructions = getView(R.id.tv_instructions);

        tvTitleReason = getView(R.id.title_tip_authentication_reason);
        llTitleState = getView(R.id.ll_title_authentication);
        llSelectFaRen = getView(R.id.ll_select_faren);
        rgSelectFaRen = getView(R.id.rg_select_faren);
        rbFaRen = getView(R.id.rb_faren);
        rbNot = getView(R.id.rb_not);
        imgClose = getView(R.id.img_close_tip);
        llCertificationCard = getView(R.id.ll_certificate_card);
        imgCertificationCard = getView(R.id.img_certificate_card);
        tvCertificationCard = getView(R.id.tv_certificateCard);
        llCertificationPhoto3 = getView(R.id.ll_certificate_photo3);

    }

    /**
     * All slot images and buttons share this activity's onClick, which tells them apart by view
     * id.
     */
    private void setListener() {
        imBack.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        //设置布局显示状态：公司（默认）、个人
        rgType.setOnCheckedChangeListener(this);
        //建立是否是法人复选按钮监听
        rgSelectFaRen.setOnCheckedChangeListener(this);

        //三个申请认证的按钮
        imgCertificate1.setOnClickListener(this);
        imgCertificate2.setOnClickListener(this);
        imgCertificate3.setOnClickListener(this);
        imgCertificationCard.setOnClickListener(this);

        //提交按钮
        btnSubmit.setOnClickListener(this);

        tvInstructions.setOnClickListener(this);

    }

    private void initData() {
        // State "2" (approved) hides submit and any other value shows it; with no extra the
        // layout's default visibility stays.
        if (getIntent().getStringExtra("authenticationState") != null) {
            if (getIntent().getStringExtra("authenticationState").equals("2")) {
                btnSubmit.setVisibility(View.GONE);
            } else {
                btnSubmit.setVisibility(View.VISIBLE);
            }
        }

        tvTitle.setText("实名认证");
        tvContact.setVisibility(View.VISIBLE);
        // Must run before any slot tap, because the slot handlers use llYYZZ, llMTZ, llPerson,
        // llWTS and imgLargePhoto.
        initDialog();
        authenticationImpl = new AuthenticationImpl(this);

        //时间作为图片缓存签名
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        date = simpleDateFormat.format(new Date());

        // Created in onCreate on the main thread, so its posted runnables run there; the compress
        // and network callbacks use it for UI work.
        mHandler = new Handler();
        // setLayoutState reads this user's state and stored image URLs.
        user = WTUserManager.INSTANCE.getCurrentUser();
        if (getIntent().getStringExtra("authenticationState") != null) {
            AuthenticationState = getIntent().getStringExtra("authenticationState");
        }
        if (getIntent().getStringExtra("RenzhengType") != null) {
            // Both type fields start from the same extra; only renzhengType changes later, through
            // the radio handler.
            renzhengType = getIntent().getStringExtra("RenzhengType");
            originalRenzhengType = getIntent().getStringExtra("RenzhengType");
        }
        //创建文件夹
        File pictureFile = new File(Const.PHOTO_PATH);
        if (!pictureFile.exists()) {
            pictureFile.mkdirs();
        }
    }

    private void getShowType() {
        // The stored record is fetched only when a state extra exists. The reply arrives in
        // onGetAuthenticationOperationSuccess or onGetAuthenticationOperationFailed, and both
        // dismiss the progress dialog shown here.
        if (AuthenticationState != null) {
            showProgressDialog();
            llTitleState.setVisibility(View.VISIBLE);

            int[] size = PhoneUtils.getSize(this);
            // The two values returned by PhoneUtils.getSize are passed through unchanged, with
            // this activity as the listener.
            authenticationImpl.getAuthenticationState(size[0], size[1], this);
            // A state matching no case leaves the banner text as inflated.
            switch (AuthenticationState) {
                case "":
                    //初始状态，即从来没有编辑
                    //弹出提示Dialog
                    showTipDialog();
                    tvTitleReason.setText("实名认证后可提高信誉，让更多客户找到您！");
                    break;
                case "0":
                    //审核中
                    tvTitleReason.setText("认证照片已提交，客服会尽快审核。");
                    break;
                case "1":
                    //审核失败
                    tvTitleReason.setText("认证未通过");
                    break;
                case "2":
                    //审核成功
                    tvTitleReason.setText("若需修改认证照片，请联系客服。");
                    // Approved records lock every input on the screen.
                    setClickable();
                    break;
            }

            // A type other than "0" or "1" leaves the radios and layout as inflated.
            switch (originalRenzhengType) {
                case "0":
                    //公司
                    rgType.check(R.id.rb_company);
                    setLayoutState(0);
                    break;
                case "1":
                    //个人
                    rgType.check(R.id.rb_personal);
                    setLayoutState(1);
                    break;
            }

        } else {
            //弹出提示Dialog
            showTipDialog();
            llTitleState.setVisibility(View.GONE);
            //默认为公司
            rgType.check(R.id.rb_company);
        }
    }

    //审核成功后禁止修改
    private void setClickable() {
        // With the slots, radios and submit made unclickable below, a tap in the body is not taken
        // by those children and reaches this listener's toast instead.
        llBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast("若需修改请联系客服");
            }
        });

        rgType.setClickable(false);
        rbCompany.setClickable(false);
        rbPersonal.setClickable(false);

        tvInstructions.setClickable(false);

        imgCertificate1.setClickable(false);
        imgCertificate2.setClickable(false);
        imgCertificate3.setClickable(false);
        imgCertificationCard.setClickable(false);

        btnSubmit.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_contact_customer_service:
                // When permission is missing, the call continues in onRequestPermissionsResult
                // after the user grants it.
                if (PhoneUtils.checkPermissionCall(this)) {
                    PhoneUtils.callPhone(this, "400-000-0000");
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                }
                break;
            case R.id.img_certificate_photo1:
                // Every slot handler first requires the fetched record; the record's approved
                // state "2" and the review lock each stop an edit with a toast.
                if (authentication != null) {
                    if (authentication.getShimingState().equals("2")) {
                        ToastUtils.showToast("若需修改请联系客服");
                        break;
                    }
                    if (isFuShenTongGuo == 1) {
                        ToastUtils.showToast("复审通过的照片不允许修改");
                        break;
                    }
                    // Uses the same slot-1 index as setStateOne: hasCar[2] for a company and
                    // hasCar[0] for a person; an unknown type shows the sample.
                    boolean showCar;
                    switch (renzhengType) {
                        case "0":
                            showCar = hasCar[2];
                            break;
                        case "1":
                            showCar = hasCar[0];
                            break;
                        default:
                            showCar = false;
                            break;
                    }
                    //记录当前选择的图片
                    state = 1;
                    if (renzhengType.equals("0")) {
                        llYYZZ.setVisibility(View.VISIBLE);
                        llMTZ.setVisibility(View.GONE);
                        llPerson.setVisibility(View.GONE);
                        llWTS.setVisibility(View.GONE);
                        imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_real_name_guakao_detail));
                    }
                    if (renzhengType.equals("1")) {
                        llYYZZ.setVisibility(View.GONE);
                        llMTZ.setVisibility(View.GONE);
                        llPerson.setVisibility(View.VISIBLE);
                        llWTS.setVisibility(View.GONE);
                        imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_real_name_person_detail));
                        tvPersonType.setText("负责人");
                    }

                    // Example: a person with img_sfz on the server has hasCar[0] true, so the
                    // slot's current drawable is copied into the magnifier. Without it, sample 0
                    // (the person detail) is shown. If getPhotoSuccess is false, the helper
                    // changes nothing and the sample set above stays.
                    if (showCar) {
                        showLargeImage(getPhotoSuccess, imgLargePhoto, imgCertificate1);
                    } else {
                        if (renzhengType.equals("1")) {
                            showLargeImage(this, imgLargePhoto, 0);
                        } else {
                            showLargeImage(this, imgLargePhoto, 2);
                        }
                    }

                    dialog.show();
                } else {
                    ToastUtils.showToast("正在获取数据请稍候");
                }

                break;
            case R.id.img_certificate_photo2:
                if (authentication != null) {
                    if (authentication.getShimingState().equals("2")) {
                        ToastUtils.showToast("若需修改请联系客服");
                        break;
                    }
                    if (isFuShenTongGuo == 1) {
                        ToastUtils.showToast("复审通过的照片不允许修改");
                        break;
                    }
                    //记录当前选择的图片
                    state = 2;
                    llYYZZ.setVisibility(View.GONE);
                    llMTZ.setVisibility(View.VISIBLE);
                    llPerson.setVisibility(View.GONE);
                    llWTS.setVisibility(View.GONE);
                    imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_real_name_mtz_detail));

                    if (hasCar[1]) {
                        showLargeImage(getPhotoSuccess, imgLargePhoto, imgCertificate2);
                    } else {
                        showLargeImage(this, imgLargePhoto, 1);
                    }
                    dialog.show();
                } else {
                    ToastUtils.showToast("正在获取数据请稍候");
                }

                break;
            case R.id.img_certificate_photo3:
                if (authentication != null) {
                    if (authentication.getShimingState().equals("2")) {
                        ToastUtils.showToast("若需修改请联系客服");
                        break;
                    }
                    // Here the review lock applies only to the personal type, so a company can
                    // still replace slot 3 after the lock is set.
                    if (isFuShenTongGuo == 1 && renzhengType.equals("1")) {
                        ToastUtils.showToast("复审通过的照片不允许修改");
                        break;
                    }
                    //记录当前选择的图片
                    state = 3;
                    llYYZZ.setVisibility(View.GONE);
                    llMTZ.setVisibility(View.GONE);
                    llPerson.setVisibility(View.GONE);
                    llWTS.setVisibility(View.VISIBLE);
                    imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_real_name_wts_detail));

                    if (hasCar[3]) {
                        showLargeImage(getPhotoSuccess, imgLargePhoto, imgCertificate3);
                    } else {
                        showLargeImage(this, imgLargePhoto, 3);
                    }
                    dialog.show();
                } else {
                    ToastUtils.showToast("正在获取数据请稍候");
                }

                break;
            case R.id.img_certificate_card:
                if (authentication != null) {
                    if (authentication.getShimingState().equals("2")) {
                        ToastUtils.showToast("若需修改请联系客服");
                        break;
                    }
                    if (isFuShenTongGuo == 1) {
                        ToastUtils.showToast("复审通过的照片不允许修改");
                        break;
                    }
                    // Only the company card sets this label; for a person the text from the slot-1
                    // branch stays.
                    if (renzhengType.equals("0")) {
                        tvPersonType.setText("申请人");
                    }
                    //记录当前选择的图片
                    state = 4;
                    // For a company, both the card flag hasCar[0] and the flag for the current
                    // legal-person choice must be set. Example: legal-person checked with img_sfz
                    // on the server gives hasCar[0] and hasCar[5] both true, so the current card
                    // image is shown. For a person, showCar stays false and the sample appears.
                    boolean showCar = false;
                    switch (renzhengType) {
                        case "0":
                            //判断用户是法人还是普通用户
                            if (rbFaRen.isChecked()) {
                                //是法人
                                showCar = hasCar[0] && hasCar[5];
                            } else {
                                //不是法人
                                showCar = hasCar[0] && hasCar[4];
                            }
                            break;
                        case "1":
                            break;
                    }
                    llYYZZ.setVisibility(View.GONE);
                    llMTZ.setVisibility(View.GONE);
                    llPerson.setVisibility(View.VISIBLE);
                    llWTS.setVisibility(View.GONE);
                    imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_real_name_person_detail));

                    if (showCar) {
                        showLargeImage(getPhotoSuccess, imgLargePhoto, imgCertificationCard);
                    } else {
                        showLargeImage(this, imgLargePhoto, 0);
                    }

                    dialog.show();
                } else {
                    ToastUtils.showToast("正在获取数据请稍候");
                }

                break;
            case R.id.btn_submit:
                //提交
                doSubmit();
                break;
            case R.id.img_close_tip:
                llTitleState.setVisibility(View.GONE);
                break;
            case R.id.tv_instructions:
                startActivity(new Intent(this, AuthenticationInstructionsActivity.class));
                break;
            case R.id.pick_photo_button: {
                //从相册中选择
                getFromPhotoAlbum();
                break;
            }
            case R.id.take_photo_button: {
                //获取拍照
                getFromTakePhoto();
                break;
            }
            case R.id.cancel_button:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Copies whatever drawable Glide last placed in the slot, whether the placeholder or the
     * loaded image; does nothing when getPhotoSuccess is false.
     */
    private static void showLargeImage(boolean getPhotoSuccess, ImageView imgLargePhoto, ImageView imgCertificate1) {
        if (getPhotoSuccess) {
            imgLargePhoto.setVisibility(View.VISIBLE);
            imgLargePhoto.setImageDrawable(imgCertificate1.getDrawable());
        }
    }

    /**
     * 根据布局类型，设置布局样式
     *
     * @param renzhengtype 类型
     */
    private void setLayoutState(int renzhengtype) {
        // Integer.valueOf throws NumberFormatException if the user's state is not numeric. State 5
        // sets the review lock and loads the user's own stored images into slots 1 and 2, not
        // those of the fetched record.
        int currentUserState = Integer.valueOf(user.getState());
        switch (renzhengtype) {
            case 0:
                //设置公司时候
                llSelectFaRen.setVisibility(View.VISIBLE);
                llCertificationCard.setVisibility(View.VISIBLE);
                tvCertificate1.setText("营业执照照片");
                tvCertificate2.setText("门头照片或形象墙照片");
                tvCertificate3.setText("授权委托书照片");
                // Checking rb_faren reaches onCheckedChanged when it changes the selection; that
                // handler, not this case, controls slot 3's row.
                rgSelectFaRen.check(R.id.rb_faren);
                tvInstructions.setVisibility(View.VISIBLE);

                if (currentUserState == 5) {
                    isFuShenTongGuo = 1;
                    Glide.with(getApplicationContext()).load(user.getImg_yyzz()).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate)))).into(imgCertificate1);
                    Glide.with(getApplicationContext()).load(user.getImg_mtz()).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate)))).into(imgCertificate2);
                }
                break;
            case 1:
                //设置个人时候
                llCertificationCard.setVisibility(View.GONE);
                // A person has no card slot and no slot 3, so both rows are hidden along with the
                // legal-person choice.
                llCertificationPhoto3.setVisibility(View.GONE);
                llSelectFaRen.setVisibility(View.GONE);
                tvCertificate1.setText("负责人手持身份证正面照片");
                tvCertificate2.setText("门头照片或形象墙照片");
                tvInstructions.setVisibility(View.GONE);
                if (currentUserState == 5) {
                    isFuShenTongGuo = 1;
                    Glide.with(getApplicationContext()).load(user.getImg_sfzzm()).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate)))).into(imgCertificate1);
                    Glide.with(getApplicationContext()).load(user.getImg_mtz()).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate)))).into(imgCertificate2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传申请认证
     */
    private void doSubmit() {
        // getAllPaths runs here, before compression starts, so imgChanges already holds four
        // entries when the callback reads it.
        showProgressDialog();
        FileUtils.compressImgInChildThread(getAllPaths(), new FileUtils.OnCompressListener() {
            @Override
            public void onCompressFinish(List<String> outPaths) {
                //需要的参数：是否是法人、认证状态、四张图片路径、四张图片是否更改
                if (imgChanges.get(0) == 1 || imgChanges.get(1) == 1 || imgChanges.get(2) == 1 || imgChanges.get(3) == 1) {
                    sendPostRequest(outPaths);
                } else {
                    //无图片或无修改
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // A null record means nothing was loaded from the server, so the
                            // message asks for an upload rather than a change.
                            if (authentication == null) {
                                ToastUtils.showToast("您未上传图片，请上传后再提交");
                            } else {
                                ToastUtils.showToast("您未修改照片，请修改后再提交！");
                            }
                        }
                    });
                }
            }

            private void sendPostRequest(List<String> outPaths) {
                // isFaRen stays "" for a person. For a company it is "1" or "0" from the radio, or
                // "" if neither is checked. The send result comes back in
                // onSendAuthenticationOperationSuccess or onSendAuthenticationOperationFailed.
                String isFaRen = "";
                if (renzhengType.equals("0")) {
                    if (rbFaRen.isChecked()) {
                        isFaRen = "1";
                    } else if (rbNot.isChecked()) {
                        isFaRen = "0";
                    }
                }
                //提交认证数据
                authenticationImpl.sendAuthenticationData(isFaRen, renzhengType, imgChanges, outPaths, RealNameAuthenticationActivity.this);
            }
        });

    }

    /**
     * 从相册中选择照片
     */
    private void getFromPhotoAlbum() {
        String extore = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state only shows
        // a toast.
        if (null != extore && extore.equals("mounted")) {
            Intent chooseRoutes = new Intent(Intent.ACTION_PICK);
            chooseRoutes.setType("image/*");
            chooseRoutes.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(chooseRoutes, REQUEST_PICTURE);
        } else {
            ToastUtils.showToast("没有SD卡信息");
        }
        // The picker dialog closes whether or not the gallery was launched.
        dialog.dismiss();
    }

    /**
     * 获取拍照
     */
    private void getFromTakePhoto() {
        String extore = Environment.getExternalStorageState();
        // 判断是否具有拍照权限
        if (PhoneUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            // 启动拍照
            if (null != extore && extore.equals("mounted")) {
                Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startCamera.addCategory(Intent.CATEGORY_DEFAULT);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                // A 17-digit timestamp accurate to the millisecond makes each capture's file name
                // unique, so an earlier capture is not overwritten.
                String date = simpleDateFormat.format(new Date());
                // If state matches no slot, file_path keeps its previous value and no isPhoto flag
                // changes.
                if (state == 1) {
                    photoName1 = WTUserManager.INSTANCE.getCurrentUser() + "img1" + date + ".png";
                    file_path1 = Const.PHOTO_PATH + photoName1;
                    file_path = Const.PHOTO_PATH + photoName1;
                    // The flag is set before the capture finishes; getAllPaths and
                    // getCameraRequest both check that the file really exists.
                    isPhoto1 = true;
                } else if (state == 2) {
                    photoName2 = WTUserManager.INSTANCE.getCurrentUser() + "img2" + date + ".png";
                    file_path2 = Const.PHOTO_PATH + photoName2;
                    file_path = Const.PHOTO_PATH + photoName2;
                    isPhoto2 = true;
                } else if (state == 3) {
                    photoName3 = WTUserManager.INSTANCE.getCurrentUser() + "img3" + date + ".png";
                    file_path3 = Const.PHOTO_PATH + photoName3;
                    file_path = Const.PHOTO_PATH + photoName3;
                    isPhoto3 = true;
                } else if (state == 4) {
                    photoName4 = WTUserManager.INSTANCE.getCurrentUser() + "img4" + date + ".png";
                    file_path4 = Const.PHOTO_PATH + photoName4;
                    file_path = Const.PHOTO_PATH + photoName4;
                    isPhoto4 = true;
                }
                File file = new File(file_path);
                // 相机写入file_path本身：API 24起经FileProvider，之前为文件Uri（UriUtils.getUri）
                startCamera.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUri(this, file));
                startActivityForResult(startCamera, REQUEST_CAMERA);
            } else {
                ToastUtils.showToast("没有SD卡信息");
            }
            dialog.dismiss();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * 获取照片的路径（4个），可能是空值。
     * 以及是否修改过。
     */
    private List<String> getAllPaths() {
        int img1 = 0;
        int img2 = 0;
        int img3 = 0;
        int img4 = 0;
        imgChanges = new ArrayList<>();
        imgPaths = new ArrayList<>();
        if (isPhoto1) {
            img1 = new File(file_path1).exists() ? 1 : 0;
        }
        imgChanges.add(img1);
        if (img1 == 1) {
            imgPaths.add(file_path1);
        } else {
            imgPaths.add("");
        }
        if (isPhoto2) {
            img2 = new File(file_path2).exists() ? 1 : 0;
        }
        imgChanges.add(img2);
        if (img2 == 1) {
            imgPaths.add(file_path2);
        } else {
            imgPaths.add("");
        }
        if (isPhoto3) {
            img3 = new File(file_path3).exists() ? 1 : 0;
        }
        imgChanges.add(img3);
        if (img3 == 1) {
            imgPaths.add(file_path3);
        } else {
            imgPaths.add("");
        }
        if (isPhoto4) {
            img4 = new File(file_path4).exists() ? 1 : 0;
        }
        imgChanges.add(img4);
        if (img4 == 1) {
            imgPaths.add(file_path4);
        } else {
            imgPaths.add("");
        }

        return imgPaths;
    }

    private void initDialog() {
        //初始化dialog
        int bottomDialog = R.layout.dialog_bottom_personal_first_pic;
        // The throwaway LinearLayout only supplies layout parameters; attachToRoot is false, so
        // the view is handed to BottomDialog unattached.
        View view = LayoutInflater.from(getApplicationContext()).inflate(bottomDialog, new LinearLayout(this), false);
        //获取拍照按钮
        view.findViewById(R.id.take_photo_button).setOnClickListener(this);
        //从相册中选择按钮
        view.findViewById(R.id.pick_photo_button).setOnClickListener(this);
        //取消按钮
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        view.findViewById(R.id.ll_dismiss).setOnClickListener(this);

        // These section views let each slot handler show only the sample area that matches the
        // slot.
        llPerson = (LinearLayout) view.findViewById(R.id.ll_person);
        llMTZ = (LinearLayout) view.findViewById(R.id.ll_mtz);
        llWTS = (LinearLayout) view.findViewById(R.id.ll_wts);
        llYYZZ = (LinearLayout) view.findViewById(R.id.ll_yyzz);
        tvPersonType = (TextView) view.findViewById(R.id.tv_person_type);

        imgLargePhoto = (ImageView) view.findViewById(R.id.img_large_photo);
        imgLargePhoto.setOnClickListener(this);
        //设置dialog
        dialog = new BottomDialog(this, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither branch reads resultCode. The album handler returns on missing data, and the
        // camera handler returns when its output file is absent.
        switch (requestCode) {
            case REQUEST_PICTURE:
                getPhotoAlbumRequest(data);
                break;
            case REQUEST_CAMERA:
                getCameraRequest();
                break;
            default:
                break;
        }
    }

    /**
     * 从相册中选择照片路径
     *
     * @param data 返回的路径
     */
    private void getPhotoAlbumRequest(Intent data) {
        // Returns quietly when there is no data, no resolvable path or no such file, leaving all
        // slot state as it was.
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        String picPath = UriUtils.getImagePath(this, uri);
        if (picPath == null) {
            return;
        }
        File file = new File(picPath);
        if (!file.exists()) {
            return;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        if (state == 1) {
            photoName1 = WTUserManager.INSTANCE.getCurrentUser() + "imgCertificate1" + date + ".png";
            // The slot keeps the picked file's own path; getAllPaths later checks that this file
            // still exists.
            file_path1 = picPath;
            isPhoto1 = true;
            Glide.with(getApplicationContext()).load(picPath).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate)))).into(imgCertificate1);
            setStateOne();
        } else if (state == 2) {
            photoName2 = WTUserManager.INSTANCE.getCurrentUser() + "imgCertificate2" + date + ".png";
            file_path2 = picPath;
            isPhoto2 = true;
            Glide.with(getApplicationContext()).load(picPath).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate)))).into(imgCertificate2);
            // The album and camera handlers update the same flags per slot, so the magnifier
            // treats both sources alike.
            hasCar[1] = true;
        } else if (state == 3) {
            photoName3 = WTUserManager.INSTANCE.getCurrentUser() + "imgCertificate3" + date + ".png";
            file_path3 = picPath;
            isPhoto3 = true;
            Glide.with(getApplicationContext()).load(picPath).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate)))).into(imgCertificate3);
            hasCar[3] = true;
        } else if (state == 4) {
            photoName4 = WTUserManager.INSTANCE.getCurrentUser() + "imgCertificate4" + date + ".png";
            file_path4 = picPath;
            isPhoto4 = true;
            Glide.with(getApplicationContext()).load(picPath).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate)))).into(imgCertificationCard);
            // The card flags are only marked for company type. For personal type the card slot
            // fills no flag.
            if (renzhengType.equals("0")) {
                hasCar[0] = true;
                setStateThree();
            }
        }
    }

    /**
     * The legal-person choice at pick time decides which flag is set. Example: a pick with
     * legal-person checked sets hasCar[5]; after switching to not legal-person, onClick reads
     * hasCar[4], which stays false unless the server record had img_sfz.
     */
    private void setStateThree() {
        switch (renzhengType) {
            case "0":
                if (rbFaRen.isChecked()) {
                    //是法人
                    hasCar[5] = true;
                } else {
                    //不是法人
                    hasCar[4] = true;
                }
                break;
            default:
                break;
        }


    }

    /**
     * Slot 1 marks a different hasCar index per type: 2 for company, 0 for personal.
     */
    private void setStateOne() {
        switch (renzhengType) {
            case "0":
                hasCar[2] = true;
                break;
            case "1":
                hasCar[0] = true;
                break;
            default:
                break;
        }


    }

    /**
     * 拍照完成，图片显示
     */
    private void getCameraRequest() {
        // file_path is set just before the camera starts; if the capture wrote no file, the method
        // returns and leaves the flags untouched.
        File file = new File(file_path);
        if (!file.exists()) {
            return;
        }
        if (state == 1) {
            // Unlike the album path, these loads use no placeholder.
            Glide.with(getApplicationContext()).load(file_path).into(imgCertificate1);
            setStateOne();
        } else if (state == 2) {
            Glide.with(getApplicationContext()).load(file_path).into(imgCertificate2);
            hasCar[1] = true;
        } else if (state == 3) {
            Glide.with(getApplicationContext()).load(file_path).into(imgCertificate3);
            hasCar[3] = true;
        } else if (state == 4) {
            Glide.with(getApplicationContext()).load(file_path).into(imgCertificationCard);
            if (renzhengType.equals("0")) {
                hasCar[0] = true;
                setStateThree();
            }
        }
    }

    /**
     * 认证申请提交成功
     *
     * @param msg
     */
    @Override
    public void onSendAuthenticationOperationSuccess(String msg) {
        // The success message from the server is not shown; the screen closes after the toast.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                ToastUtils.showToast("恭喜您提交成功！");
                finish();
            }
        });
    }

    /**
     * 认证申请提交失败
     *
     * @param msg
     */
    @Override
    public void onSendAuthenticationOperationFailed(String msg) {
        // The screen stays open with the chosen photos, so the user can submit again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast("上传失败：" + msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 认证信息获取成功
     *
     * @param authentication
     */
    @Override
    public void onGetAuthenticationOperationSuccess(final Authentication authentication) {
        // The record is stored before any posting, so slot taps stop showing the wait toast once
        // this returns; only a non-null record updates the UI.
        this.authentication = authentication;
        if (this.authentication != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    getPhotoSuccess = true;
                    dismissProgressDialog();
                    switch (RealNameAuthenticationActivity.this.authentication.getShimingState()) {
                        // A rejected record replaces the banner text with the server's reason.
                        case "1":
                            //认证失败
                            tvTitleReason.setText("" + RealNameAuthenticationActivity.this.authentication.getReason());
                            break;
                        default:
                            break;
                    }
                    // Images are laid out by the record's own type, which may differ from the type
                    // currently checked.
                    setLayoutImage(RealNameAuthenticationActivity.this.authentication.getRenzhengType());
                }
            });
        }
    }

    /**
     * Called from the fetch result and from every type change. Before the fetch succeeds, both
     * blocks skip, because getPhotoSuccess is false and authentication is null. Example: switching
     * to personal after a fetch puts img_sfz into slot 1, where a company record shows img_yyzz.
     */
    private void setLayoutImage(String renzhengType) {
        if (getPhotoSuccess) {
            if (!(authentication.getImg_sfz().equals(""))) {
                hasCar[0] = true;
            }
            if (!(authentication.getImg_mtz().equals(""))) {
                hasCar[1] = true;
            }
            if (!(authentication.getImg_yyzz().equals(""))) {
                hasCar[2] = true;
            }
            if (!(authentication.getImg_sqs().equals(""))) {
                hasCar[3] = true;
            }
            if (!(authentication.getImg_sfz().equals(""))) {
                hasCar[4] = true;
            }
            if (!(authentication.getImg_sfz().equals(""))) {
                hasCar[5] = true;
            }
        }

        if (authentication != null) {
            switch (renzhengType) {
                case "0":
                    //判断法人否
                    if (authentication.getIsFaren().equals("1")) {
                        //是法人
                        rgSelectFaRen.check(R.id.rb_faren);
                        setImage(authentication.getImg_sfz(), imgCertificationCard);
                    } else if (authentication.getIsFaren().equals("0")) {
                        //不是法人
                        rgSelectFaRen.check(R.id.rb_not);
                        setImage(authentication.getImg_sfz(), imgCertificationCard);
                    }
                    // For a company, slots 1–3 load even when isFaren matches neither "1" nor "0";
                    // only the card slot is skipped then.
                    setImage(authentication.getImg_yyzz(), imgCertificate1);
                    setImage(authentication.getImg_mtz(), imgCertificate2);
                    setImage(authentication.getImg_sqs(), imgCertificate3);
                    break;
                case "1":
                    setImage(authentication.getImg_sfz(), imgCertificate1);
                    setImage(authentication.getImg_mtz(), imgCertificate2);
                    break;
            }
        }
    }

    private void setImage(String url, ImageView img) {
        // Loading through the application context ties the request to the app's lifecycle rather
        // than the activity's. The date signature forces a fresh fetch on each launch, and
        // IMMEDIATE priority puts these loads ahead of others.
        Glide.with(getApplication()).load(url).
                transition(new DrawableTransitionOptions().crossFade()).
                apply(new RequestOptions().
                        signature(new ObjectKey(date)).placeholder(ContextCompat.getDrawable(this, (R.drawable.bg_certificate))).priority(Priority.IMMEDIATE)).
                into(img);
        // FIT_XY stretches the image to fill the slot without keeping its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 认证信息获取失败
     *
     * @param msg
     */
    @Override
    public void onGetAuthenticationOperationFailed(String msg) {
        // authentication stays null after a failure, so slot taps keep showing the wait toast.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                ToastUtils.showToast("" + msg);
            }
        });
    }


    /**
     * 公司或个人认证按钮，监听
     *
     * @param radioGroup
     * @param checked
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        // Serves both radio groups; their ids differ, so one switch handles type and legal-person
        // changes.
        switch (checked) {
            case R.id.rb_company:
                rbCompany.setTextColor(ContextCompat.getColor(this, R.color.color_title_bg));
                rbPersonal.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
                setLayoutState(0);
                renzhengType = "0";
                imgCertificate1.setClickable(true);
                imgCertificate2.setClickable(true);
                imgCertificate3.setClickable(true);
                imgCertificationCard.setClickable(true);
                // Only the lists are cleared; isPhotoN and file_pathN are kept, so a photo picked
                // before the switch still counts as changed when getAllPaths runs at submit.
                if (imgChanges != null) {
                    imgChanges.clear();
                }
                if (imgPaths != null) {
                    imgPaths.clear();
                }
                setLayoutImage(renzhengType);
                break;
            case R.id.rb_personal:
                rbPersonal.setTextColor(ContextCompat.getColor(this, R.color.color_title_bg));
                rbCompany.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
                renzhengType = "1";
                imgCertificate1.setClickable(true);
                imgCertificate3.setClickable(true);
                setLayoutState(1);
                if (imgChanges != null) {
                    imgChanges.clear();
                }
                if (imgPaths != null) {
                    imgPaths.clear();
                }
                setLayoutImage(renzhengType);
                break;
            // Legal-person companies hide slot 3's row and relabel the card; the other choice
            // shows the row again.
            case R.id.rb_faren:
                rbFaRen.setTextColor(ContextCompat.getColor(this, R.color.color_title_bg));
                rbNot.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
                llCertificationPhoto3.setVisibility(View.GONE);
                tvCertificationCard.setText("企业法人手持身份证正面照片");
                break;
            case R.id.rb_not:
                rbNot.setTextColor(ContextCompat.getColor(this, R.color.color_title_bg));
                rbFaRen.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
                llCertificationPhoto3.setVisibility(View.VISIBLE);
                tvCertificationCard.setText("申请人手持身份证正面照片");
                break;

            default:
                break;
        }
    }

    /**
     * A new tip dialog is created on every call. RuntimeException from show is logged, for example
     * when the window is no longer valid.
     */
    public void showDialog(AuthenticationDialog.OnClickListener listener) {
        samplePicDialog = new AuthenticationDialog(RealNameAuthenticationActivity.this);
        ((AuthenticationDialog) samplePicDialog).setOnClickListener(listener);
        try {
            samplePicDialog.show();
        } catch (RuntimeException e) {
            Log.d("debug_msg", "Dialog没有有效的引用");
        }
    }

    @Override
    public void dismissDialog() {
        if (samplePicDialog != null) {
            try {
                samplePicDialog.dismiss();
            } catch (RuntimeException e) {
                Log.d("debug_msg", "Dialog没有有效的引用");
            }
        }
    }

    private void showTipDialog() {
        // Only the negative action is handled here, and it just closes the tip.
        showDialog(new AuthenticationDialog.OnClickListener() {


            @Override
            public void onNegative() {
                dismissDialog();
            }
        });
    }

    /**
     * Maps 0 to the person sample, 1 to mtz, 2 to guakao and 3 to wts; any other value makes the
     * view visible without changing its image.
     */
    private static void showLargeImage(Context context, ImageView imgLargePhoto, int state) {
        imgLargePhoto.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_real_name_person_detail));
                break;
            case 1:
                imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_real_name_mtz_detail));
                break;
            case 2:
                imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_real_name_guakao_detail));
                break;
            case 3:
                imgLargePhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_real_name_wts_detail));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // A camera grant resumes getFromTakePhoto for the slot still held in state.
                if (hasAllPermissionGranted(grantResults)) {
                    getFromTakePhoto();
                } else {
                    showShortString("暂无拍照权限！");
                }
                break;
            case REQUEST_CALL_PERMISSION:
                // A denied call permission ends silently, with no toast.
                if (hasAllPermissionGranted(grantResults)) {
                    PhoneUtils.callPhone(this, "400-000-0000");
                }
                break;
            default:
                break;
        }
    }

}
