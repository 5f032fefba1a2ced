/*
 * Shows and submits the current user's company verification form: name, legal person, area, detail
 * address, remark and three photos (business license, storefront, business card). initData fills
 * the form from WTUserManager's current user, loads the server images with Glide and sets the lock
 * and have-photo flags. Tapping a photo row records the active slot in state and opens that slot's
 * bottom dialog; the camera or gallery result is then stored for that state as a local path, and
 * the slot's change flag is set. Submit validates the form and compresses the changed files
 * through FileUtils; mHandler then builds the parameters, calls completeInfo and, for the sales
 * role, sends one extra post before finishing the activity.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.view.GetDetailActivity;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.FileUtils;
import com.velmenex.asproject.wutongphxxb.utils.GlideRoundTransform;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.view.BottomDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.InfoUpdateTipDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @description 公司信息界面
 */
public class CompanyInformationNewFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_complete_info_license)
    LinearLayout llCompleteInfoLicense;
    @BindView(R.id.ll_complete_info_fac)
    LinearLayout llCompleteInfoFac;
    @BindView(R.id.et_complete_info_company_name)
    EditText etCompleteInfoCompanyName;
    @BindView(R.id.et_complete_info_fa_ren)
    EditText etCompleteInfoFaRen;
    @BindView(R.id.tv_complete_info_company_addrss)
    TextView tvCompleteInfoCompanyAddrss;
    @BindView(R.id.tv_complete_info_company_detail_address)
    TextView tvCompleteInfoCompanyDetailAddress;
    @BindView(R.id.btn_complete_info_submit)
    Button btnCompleteInfoSubmit;
    @BindView(R.id.im_biz_license)
    ImageView imBizLicense;
    @BindView(R.id.im_fac_photo)
    ImageView imFacPhoto;
    @BindView(R.id.linear_remark)
    LinearLayout linearRemark;
    @BindView(R.id.et_remark_address)
    EditText etRemarkAddress;
    @BindView(R.id.view_detail)
    View viewDetail;
    //名片
    @BindView(R.id.ll_MingPian_card)
    LinearLayout llMingPian;

    @BindView(R.id.im_mingpian_card)
    ImageView ivMingPian;

    /**
     * Message codes for mHandler. SUBMIT_SUCCESS and SUBMIT_FAILED come from the completeInfo
     * callbacks, and XIAOSHOU_SUBMIT_SUCCESS comes from the extra sales-role post. The failure
     * code is shared by both requests, so either failure shows the same dialog.
     */
    private final int SUBMIT_SUCCESS = 2;
    private final int SUBMIT_FAILED = 3;
    private final int XIAOSHOU_SUBMIT_SUCCESS = 8;

    /**
     * Posted by the compression callback in editImg; its msg.obj carries the path list that
     * setParams reads by position.
     */
    private final int COMPRESS_IMAGE_FINISH = 4;
    /**
     * Request codes for SelectAreaNewActivity and GetDetailActivity, matched in onActivityResult;
     * they must stay distinct from each other and from PictureConfig.CHOOSE_REQUEST so the switch
     * can tell the results apart.
     */
    private final int REQUEST_COMPANY_AREA = 17;
    private final int REQUEST_COMPANY_DETAIL = 18;
    /**
     * The chosen area. setData first looks it up from the user's saved area id, and
     * onActivityResult replaces it. paramsOk requires its province, and setParams sends its id.
     */
    private Area area;
    protected View rootView;
    /**
     * Which photo the bottom dialog is working on: 1 license, 3 storefront, 4 business card, and
     * -1 before any photo row is tapped. getImageCropUri, takePicture, fromLocal and the picker
     * result all branch on it, so it must be set before the dialog's camera or gallery button is
     * used.
     */
    private int state = -1;
    /**
     * Edit lock set by initHavePicture: 1 when the user's state is "5", 0 otherwise. While it is
     * 1, tapping a photo row shows the tip dialog instead of the picker. While it is still -1,
     * neither branch of those switches runs.
     */
    private int isFuShenTongGuo = -1;
    //营业执照
    BottomDialog YyzzDialog;
    //门头照
    BottomDialog MtzDialog;
    //名片
    BottomDialog MpzDialog;
    private WtUser user;
    /**
     * True when the slot holds an image, either the saved server URL or a newly picked file.
     * showLargeImage previews the real image when true and the sample drawable when false.
     */
    private boolean haveYyzz;
    private boolean haveMtz;
    private boolean haveMpz;
    //认证类型 0 企业 1 个人
    private String companyType = "0";
    //服务器图片地址
    private String ShopLicsenceUrl = "";
    private String HeadUrl = "";
    private String MpzUrl = "";
    private String mpzPhoto = "";
    private String facPhoto = "";
    private String license = "";
    //本地图片地址
    private String imgFacFilePath = "";
    private String imgLicenseFilePath = "";
    private String imgMpzFilePath = "";
    //0 服务器路径，1本地路径（修改了/恢复） 默认不修改
    private int IsMtzChange = 0;
    private int IsYyzzChange = 0;
    private int IsMpzChange = 0;

    /**
     * Request code for the CALL_PHONE permission, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 0x00;
    /**
     * Coordinates sent as lat and lng. They start from the saved user, are reset to the area's own
     * point when a different area is chosen, and are replaced by the detail-address page's result.
     * When present, they are passed to that page as JSON.
     */
    private LatLng mLatLng;

    private int photoFrom = 0;
    /**
     * Set on each picker launch: true only for the storefront photo (state 3), which is why the
     * result handler reads the cut path for that slot alone.
     */
    private boolean isCrop = false;//是否裁剪
    /**
     * Last full path built by getImageCropUri; for a state other than 1, 3 or 4 it keeps its
     * previous value.
     */
    private String file_path = "";

    /**
     * Uri of the file named by getImageCropUri, rebuilt each time the camera or gallery is
     * launched.
     */
    private Uri imageUri;
    /**
     * Preview ImageViews inside the three bottom dialogs, found in initDialog. They are null until
     * then, so onClick's preview calls depend on initDialog having run.
     */
    private ImageView imgLargePhotoYyzz;
    private ImageView imgLargePhotomtz;
    private ImageView imgLargePhotoMpz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_company_information, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData. setData calls setChecked on a radio button, and it is
        // the listener registered in initView that sets companyType and shows the license row or
        // the card row.
        initView();
        initData();
    }

    @BindView(R.id.bt_company)
    RadioButton rbCompany;
    @BindView(R.id.bt_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rg_companyzizhi)
    RadioGroup rgSelect;

    @Override
    protected void initView() {
        tvCompleteInfoCompanyAddrss.setOnClickListener(this);
        tvCompleteInfoCompanyDetailAddress.setOnClickListener(this);
        linearRemark.setOnClickListener(this);
        llCompleteInfoLicense.setOnClickListener(this);
        llCompleteInfoFac.setOnClickListener(this);
        btnCompleteInfoSubmit.setOnClickListener(this);
        llMingPian.setOnClickListener(this);
        // The remark row and its divider follow the detail address text: non-empty text shows them
        // and empty text hides them. Clearing the text when a new area is chosen therefore hides
        // the remark row too.
        tvCompleteInfoCompanyDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    showRemarkAddress();
                } else {
                    hideRemarkAddress();
                }
            }
        });
        // companyType "0" shows the license row and hides the card row, and "1" does the reverse;
        // setParams later sends only the matching photo. Other ids change nothing.
        rgSelect.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.bt_company://企业
                    companyType = "0";
                    llCompleteInfoLicense.setVisibility(View.VISIBLE);
                    llMingPian.setVisibility(View.GONE);
                    break;
                case R.id.bt_personal://个人
                    companyType = "1";
                    llMingPian.setVisibility(View.VISIBLE);
                    llCompleteInfoLicense.setVisibility(View.GONE);
                    break;
            }
        });
        // Tip dialog shown when a locked field is touched. Confirm only closes it. Cancel closes
        // it and dials the service line directly when CALL_PHONE is held; otherwise it asks for
        // the permission, and onRequestPermissionsResult places the call.
        dialog = new InfoUpdateTipDialog(getActivity());
        dialog.setOnClickListenrer(new InfoUpdateTipDialog.onClickListenrer() {
            @Override
            public void onSure() {
                dialog.dismiss();
            }

            @Override
            public void onCancle() {
                dialog.dismiss();
                //直接打电话
                if (PhoneUtils.checkPermissionCall(getContext())) {
                    PhoneUtils.callPhone(getContext(), "4000000000");
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                }
            }
        });
    }


    private InfoUpdateTipDialog dialog;

    /**
     * Order matters: setData fills the form from the user, initDialog builds the three bottom
     * dialogs, and initHavePicture sets the lock and have flags from the same user object.
     */
    @Override
    protected void initData() {
        user = WTUserManager.INSTANCE.getCurrentUser();
        setData();
        initDialog();
        initHavePicture(user);

    }

    /**
     * One listener serves the form, the three photo rows and the buttons inside the bottom
     * dialogs. Ids not listed, such as the dialog preview image and ll_dismiss, fall through with
     * no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete_info_submit:
                // Submission starts only after validation. editImg compresses the files, and the
                // network request follows through mHandler.
                if (paramsOk()) {
                    editImg();
                }
                break;
            case R.id.ll_MingPian_card://名片
                // When editable, this records state 4 and previews a card image. It uses the newly
                // picked file when IsMpzChange is 1, the server URL otherwise, or the sample
                // drawable (code 6) when no card photo exists yet. Then it opens the card dialog.
                switch (isFuShenTongGuo) {
                    case 0:
                        state = 4;
                        if (haveMpz) {
                            if (IsMpzChange == 1) {
                                showLargeImage(haveMpz, imgLargePhotoMpz, imgMpzFilePath);
                            } else {
                                showLargeImage(haveMpz, imgLargePhotoMpz, user.getImg_mpz());
                            }
                        } else {
                            showLargeImage(getContext(), imgLargePhotoMpz, 6);
                        }
                        MpzDialog.show();
                        break;
                    case 1:
                        dialog.show();
                        break;
                }
                break;
            case R.id.ll_complete_info_license:
                switch (isFuShenTongGuo) {
                    case 0:
                        // Same pattern for the license: state 1, local file or server URL by
                        // IsYyzzChange, sample code 4 when none exists.
                        state = 1;
                        if (haveYyzz) {
                            if (IsYyzzChange == 1) {
                                showLargeImage(haveYyzz, imgLargePhotoYyzz, imgLicenseFilePath);
                            } else {
                                showLargeImage(haveYyzz, imgLargePhotoYyzz, user.getImg_yyzz());
                            }
                        } else {
                            showLargeImage(getContext(), imgLargePhotoYyzz, 4);
                        }
                        YyzzDialog.show();
                        break;
                    case 1:
                        dialog.show();
                        break;
                }

                break;
            case R.id.ll_complete_info_fac:
                switch (isFuShenTongGuo) {
                    case 0:
                        // Same pattern for the storefront: state 3, local file or server URL by
                        // IsMtzChange, sample code 5 when none exists.
                        state = 3;
                        if (haveMtz) {
                            if (IsMtzChange == 1) {
                                showLargeImage(haveMtz, imgLargePhotomtz, imgFacFilePath);
                            } else {
                                showLargeImage(haveMtz, imgLargePhotomtz, user.getImg_mtz());
                            }
                        } else {
                            showLargeImage(getContext(), imgLargePhotomtz, 5);
                        }
                        MtzDialog.show();
                        break;
                    case 1:
                        dialog.show();
                        break;
                }

                break;
            case R.id.tv_complete_info_company_addrss: // 所在城市
                // The chosen area comes back under REQUEST_COMPANY_AREA.
                startActivityForResult(new Intent().setClass(getContext(), SelectAreaNewActivity.class), REQUEST_COMPANY_AREA);
                break;
            case R.id.tv_complete_info_company_detail_address://详细地址
                Intent detialAddressIntent = new Intent().setClass(getContext(), GetDetailActivity.class);
                Bundle extras = new Bundle();
                // The detail-address page needs the area as JSON and, when known, the current
                // coordinates. Without a province the user is told to pick the location first, and
                // with no area at all the tap does nothing.
                if (area != null) {
                    if (area.getSheng() != null) {
                        if (mLatLng != null) {
                            extras.putString("latlng", new Gson().toJson(mLatLng));    // 把获得的位置信息传递到下个页面
                        }
                        extras.putString("area", new Gson().toJson(area));
                        detialAddressIntent.putExtras(extras);
                        startActivityForResult(detialAddressIntent, REQUEST_COMPANY_DETAIL);
                    } else {
                        showDialog("提示", "请先选择所在地", 1, "好的", "知道了", new SampleDialog.OnClickListener() {
                            @Override
                            public void onPositive() {
                                dismissDialog();
                            }

                            @Override
                            public void onNegative() {
                                dismissDialog();
                            }
                        });
                    }
                }

                break;
            // Camera and gallery both rely on state set by the earlier photo row tap. All three
            // dialogs are dismissed because the shared listener does not know which one is open.
            case R.id.take_photo_button:
                takePicture();//拍照
                DissMissAllDialog();
                break;
            case R.id.pick_photo_button:
                fromLocal();//相册
                DissMissAllDialog();
                break;
            case R.id.cancel_button:
                DissMissAllDialog();
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // The target file name is prepared first, then the camera is launched; only the storefront
        // photo (state 3) is cropped.
        imageUri = getImageCropUri();
        if (state == 3) {
            isCrop = true;
            initPictureSelectorWithCameraCrop();
        } else {
            isCrop = false;
            initPictureSelectorWithoutCameraCrop();
        }
    }

    /**
     * 从本地获取
     */
    private void fromLocal() {
//        从相册选取 选择剪切区域
        imageUri = getImageCropUri();
        // Same split as takePicture, but for the gallery: cropping is enabled for the storefront
        // only.
        if (state == 3) {
            isCrop = true;
            initPictureSelectorWithCrop();
        } else {
            isCrop = false;
            initPictureSelectorWithoutCrop();
        }
    }

    /**
     * Handles the area page, the detail-address page and the picture selector, each told apart by
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COMPANY_AREA:
                    if (data != null) {
                        String selectedArea = data.getStringExtra("selectedArea");
                        Area areanew = new Gson().fromJson(selectedArea, Area.class);
                        // Picking the same area id again changes nothing, so the typed detail
                        // address and the coordinates survive. A different id replaces the area
                        // and clears the detail address, which also hides the remark row through
                        // the text watcher. It also resets mLatLng from the area's lat and lng
                        // strings.
                        if (areanew.getId() != area.getId()) {
                            area = areanew;
                            tvCompleteInfoCompanyAddrss.setText(AreaUtils.formatAreaInfo(area));
                            tvCompleteInfoCompanyDetailAddress.setText("");
                            mLatLng = new LatLng(Double.parseDouble(area.getLat()), Double.parseDouble(area.getLng()));
                        }
                    }
                    break;
                case REQUEST_COMPANY_DETAIL:
                    if (data != null) {
                        // The address always replaces the field. Coordinates are replaced only
                        // when the page sent a non-empty "mlatlng" JSON string, so an empty value
                        // keeps the earlier point.
                        String fillingAddress = data.getExtras().getString("address");
                        tvCompleteInfoCompanyDetailAddress.setText(fillingAddress);
                        if (!TextUtils.isEmpty(data.getExtras().getString("mlatlng"))) {
                            mLatLng = new Gson().fromJson(data.getExtras().getString("mlatlng"), LatLng.class);
                        }
                        linearRemark.setVisibility(View.VISIBLE);
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used; an empty or missing selection returns
                    // with no change.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() < 1) return;
                    LocalMedia media = selectList.get(0);
                    String path = media.getPath();
                    String cutPat = media.getCutPath();
                    String finalPath = "";
                    // Uncropped pickers fill only the original path, so the license and the card
                    // use path. The storefront is the only slot launched with cropping, and it
                    // takes the cut path instead.
                    finalPath = path;
                    // Each branch stores the file and previews it with 4-unit rounded corners. It
                    // then sets the slot's change flag to 1 and its have flag to true, so submit
                    // and later previews use the local file.
                    if (state == 1) {
                        imgLicenseFilePath = finalPath;
                        Glide.with(getContext())
                                .load(imgLicenseFilePath)
                                .apply(new RequestOptions()
                                        .transform(new GlideRoundTransform(getContext(), 4)))
                                .into(imBizLicense);
                        IsYyzzChange = 1;
                        haveYyzz = true;
                    } else if (state == 3) {
                        //门头照使用裁剪后的路径
                        imgFacFilePath = cutPat;
                        Glide.with(getContext())
                                .load(imgFacFilePath)
                                .apply(new RequestOptions()
                                        .transform(new GlideRoundTransform(getContext(), 4)))
                                .into(imFacPhoto);
                        IsMtzChange = 1;
                        haveMtz = true;
                    } else if (state == 4) {
                        imgMpzFilePath = finalPath;
                        Glide.with(getContext())
                                .load(imgMpzFilePath)
                                .apply(new RequestOptions()
                                        .transform(new GlideRoundTransform(getContext(), 4)))
                                .into(ivMingPian);
                        IsMpzChange = 1;
                        haveMpz = true;
                    }
                    break;
            }
        }
    }

    /**
     * 拍照或本地照片选择 返回的uri
     */
    private Uri getImageCropUri() {
        // Builds a fresh name for each photo kind: the current user's string form, a kind tag, a
        // 17-digit timestamp down to milliseconds and ".png", placed under Const.PHOTO_PATH. The
        // matching local path field is overwritten at the same time.
        String sysTimeStr = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        if (state == 1) {
            license = WTUserManager.INSTANCE.getCurrentUser() + "yyzzpicture_" + sysTimeStr + ".png";
            imgLicenseFilePath = Const.PHOTO_PATH + license;
            file_path = Const.PHOTO_PATH + license;
        } else if (state == 3) {
            facPhoto = WTUserManager.INSTANCE.getCurrentUser() + "mtzpicture_" + sysTimeStr + ".png";
            imgFacFilePath = Const.PHOTO_PATH + facPhoto;
            file_path = Const.PHOTO_PATH + facPhoto;
        } else if (state == 4) {
            mpzPhoto = WTUserManager.INSTANCE.getCurrentUser() + "mpzpicture_" + sysTimeStr + ".png";
            imgMpzFilePath = Const.PHOTO_PATH + mpzPhoto;
            file_path = Const.PHOTO_PATH + mpzPhoto;
        }
        return Uri.fromFile(new File(file_path));
    }

    private void showRemarkAddress() {
        linearRemark.setVisibility(View.VISIBLE);
        viewDetail.setVisibility(View.VISIBLE);
    }


    private void hideRemarkAddress() {
        linearRemark.setVisibility(View.GONE);
        viewDetail.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                if (hasAllPermissionGranted(grantResults)) {
                    //打电话
                    PhoneUtils.callPhone(getContext(), "4000000000");
                }
                break;
        }
    }

    /**
     * Fills the form from the saved user. A state of "5" makes the company name read-only and
     * turns a tap on it into the tip dialog. The saved area id string is parsed to look up the
     * area, and coordinates are set only when both the lat and lng strings are non-empty. The
     * three server URLs are kept so unchanged photos can be sent back as they are.
     */
    private void setData() {
        companyType = user.getRenzhengType();
        if ("0".equals(companyType)) {
            rbCompany.setChecked(true);
        } else if ("1".equals(companyType)) {
            rbPersonal.setChecked(true);
        }
        etCompleteInfoCompanyName.setText(StringUtils.StringDeal(user.getCompany_person_name()));
        if (user.getState().equals("5")) {
            etCompleteInfoCompanyName.setFocusable(false);
            etCompleteInfoCompanyName.setFocusableInTouchMode(false);
            etCompleteInfoCompanyName.setOnClickListener(v -> {
                dialog.show();
            });
        }
        etCompleteInfoFaRen.setText(StringUtils.StringDeal(user.getFaren()));
        area = new AreaImpl().getAreaById(Integer.valueOf(user.getArea()));
        tvCompleteInfoCompanyAddrss.setText(StringUtils.StringDeal(AreaUtils.formatAreaInfo(area)));

        if (!TextUtils.isEmpty(user.getLat()) && !TextUtils.isEmpty(user.getLng())) {
            mLatLng = new LatLng(Double.parseDouble(user.getLat()), Double.parseDouble(user.getLng()));
        }
        tvCompleteInfoCompanyDetailAddress.setText(StringUtils.StringDeal(user.getDetail_address()));

        etRemarkAddress.setText(StringUtils.StringDeal(user.getAddress_Remark()));


        ShopLicsenceUrl = StringUtils.StringDeal(user.getImg_yyzz());
        HeadUrl = StringUtils.StringDeal(user.getImg_mtz());
        MpzUrl = StringUtils.StringDeal(user.getImg_mpz());

        loadPicture();
    }

    private void loadPicture() {
        // The timestamp serves as Glide's signature, so each load gets a new cache key and the
        // server image is fetched again rather than reused from an older cached copy.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        String imgUrl;
        if (user != null && getContext() != null) {
            if (!"".equals(user.getImg_mtz())) {
                imgUrl = user.getImg_mtz();
                Glide.with(getContext()).load(imgUrl).apply(new RequestOptions()
                        .transform(new GlideRoundTransform(getContext(), 4))
                        .signature(new ObjectKey(time))
                        .placeholder(R.drawable.ic_mingpian_photo)).into(imFacPhoto);
                // The local path for an unchanged photo reuses the URL's last segment. For
                // example, a URL ending in "/shop/m1.png" gives facPhoto "m1.png" and
                // imgFacFilePath PHOTO_PATH + "m1.png". The card slot gets no such name here.
                facPhoto = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                imgFacFilePath = Const.PHOTO_PATH + facPhoto;
            }

            if (!"".equals(user.getImg_yyzz())) {
                imgUrl = user.getImg_yyzz();
                license = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                imgLicenseFilePath = Const.PHOTO_PATH + license;
                Glide.with(getContext()).load(imgUrl).apply(new RequestOptions()
                        .transform(new GlideRoundTransform(getContext(), 4))
                        .signature(new ObjectKey(time))
                        .placeholder(R.drawable.ic_shop_licsense)).into(imBizLicense);
            }

            if (!"".equals(user.getImg_mpz())) {
                imgUrl = user.getImg_mpz();
                Glide.with(getContext()).load(imgUrl).apply(new RequestOptions()
                        .transform(new GlideRoundTransform(getContext(), 4))
                        .signature(new ObjectKey(time))
                        .placeholder(R.drawable.ic_mingpian_photo)).into(ivMingPian);
            }

        }

    }

    /**
     * Each bottom dialog has its own inflated layout, but their buttons share ids and all route to
     * this fragment's onClick. That is why onClick relies on state, not the clicked view, to know
     * which photo is being set.
     */
    private void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        //为底部弹窗初始化素材
        View yyzzView = inflater.inflate(R.layout.dialog_bottom_select_and_show_photo_yyzz, null);
        View mtzView = inflater.inflate(R.layout.dialog_bottom_personal_first_pic, null);
        View mpzView = inflater.inflate(R.layout.dialog_bottom_mingpian_photo, null);
        //给拍照、相册选择、取消设置监听器
        yyzzView.findViewById(R.id.take_photo_button).setOnClickListener(this);
        yyzzView.findViewById(R.id.pick_photo_button).setOnClickListener(this);
        yyzzView.findViewById(R.id.cancel_button).setOnClickListener(this);
        yyzzView.findViewById(R.id.ll_dismiss).setOnClickListener(this);
        mtzView.findViewById(R.id.take_photo_button).setOnClickListener(this);
        mtzView.findViewById(R.id.pick_photo_button).setOnClickListener(this);
        mtzView.findViewById(R.id.cancel_button).setOnClickListener(this);
        mtzView.findViewById(R.id.ll_dismiss).setOnClickListener(this);
        mpzView.findViewById(R.id.take_photo_button).setOnClickListener(this);
        mpzView.findViewById(R.id.pick_photo_button).setOnClickListener(this);
        mpzView.findViewById(R.id.cancel_button).setOnClickListener(this);
        mpzView.findViewById(R.id.ll_dismiss).setOnClickListener(this);

        //为底部弹窗的照片素材设置监听器
        imgLargePhotoYyzz = (ImageView) yyzzView.findViewById(R.id.img_large_photo);
        imgLargePhotoYyzz.setOnClickListener(this);
        imgLargePhotomtz = (ImageView) mtzView.findViewById(R.id.img_large_photo);
        imgLargePhotomtz.setOnClickListener(this);
        imgLargePhotoMpz = (ImageView) mpzView.findViewById(R.id.img_large_photo);
        imgLargePhotoMpz.setOnClickListener(this);

        YyzzDialog = new BottomDialog(getContext(), yyzzView);
        MtzDialog = new BottomDialog(getContext(), mtzView);
        MpzDialog = new BottomDialog(getContext(), mpzView);
    }

    /**
     * State "5" locks the form: the radio children stop taking clicks, and a tap on the group
     * shows the tip dialog. Any other state leaves the form editable. Each have flag is true
     * exactly when the matching URL is non-empty.
     */
    private void initHavePicture(WtUser user) {
        if (user.getState().equals("5")) {
            isFuShenTongGuo = 1;
            for (int i = 0; i < rgSelect.getChildCount(); i++) {
                rgSelect.getChildAt(i).setClickable(false);
            }
            rgSelect.setOnClickListener(v -> {
                dialog.show();
            });
        } else {
            isFuShenTongGuo = 0;
        }

        if (TextUtils.isEmpty(user.getImg_yyzz())) {
            haveYyzz = false;
        } else {
            haveYyzz = true;
        }
        if (TextUtils.isEmpty(user.getImg_mtz())) {
            haveMtz = false;
        } else {
            haveMtz = true;
        }
        if (TextUtils.isEmpty(user.getImg_mpz())) {
            haveMpz = false;
        } else {
            haveMpz = true;
        }

    }


    /**
     * 相册加图片裁剪
     * <p>
     * 剪切尺寸
     */
    private void initPictureSelectorWithCrop() {
        // Gallery limited to one pick, with cropping on. The result returns under
        // PictureConfig.CHOOSE_REQUEST, and onActivityResult routes it by state.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .withAspectRatio(4, 3)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相册无图片裁剪
     * <p>
     * 剪切尺寸
     */
    private void initPictureSelectorWithoutCrop() {
        // Same gallery setup with cropping off, so only the original path is filled.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .withAspectRatio(4, 3)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相机加图片裁剪
     * <p>
     * 剪切尺寸
     */
    private void initPictureSelectorWithCameraCrop() {
        // Camera capture followed by a free-style crop, returning under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .withAspectRatio(4, 3)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相机无图片裁剪
     * <p>
     * 剪切尺寸
     */
    private void initPictureSelectorWithoutCameraCrop() {
        // Camera capture with no crop; only the original path is filled.
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Builds the completeInfo form. imgPathList follows editImg's order: 0 license, 1 storefront,
     * 2 card. Example: a company (type "0") with only a new storefront photo sends IsMtzChange "1"
     * and IsYyzzChange "0". Img_yyzz comes from the saved license URL and Img_mtz from
     * imgPathList.get(1), and no card keys are sent.
     */
    private HashMap<String, String> setParams(List<String> imgPathList) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "44");
        map.put("huiyuan_id", user.userId + "");
        map.put("huiyuan_name", user.userName);
        map.put("company_name", etCompleteInfoCompanyName.getText().toString().trim());
        map.put("faren", etCompleteInfoFaRen.getText().toString().trim());
        map.put("area", area.getId() + "");
        map.put("detail_address", StringUtils.StringDeal(tvCompleteInfoCompanyDetailAddress.getText().toString().trim()));
        map.put("address_remark", StringUtils.StringDeal(etRemarkAddress.getText().toString().trim()));
        map.put("authenticationtype", companyType);

        map.put("IsMtzChange", IsMtzChange + "");
        // Only the photo kind matching companyType is sent; a value other than "0" or "1" sends
        // neither.
        switch (companyType) {
            case "0":
                map.put("IsYyzzChange", IsYyzzChange + "");
                break;
            case "1":
                map.put("IsMpzChange", IsMpzChange + "");
                break;
        }

        switch (companyType) {
            case "0":
                if (IsYyzzChange == 0) {
                    map.put("Img_yyzz", ShopLicsenceUrl);
                } else {
                    map.put("Img_yyzz", imgPathList.get(0));
                }
                break;
            case "1":
                if (IsMpzChange == 0) {
                    map.put("Img_mpz", MpzUrl);
                } else {
                    map.put("Img_mpz", imgPathList.get(2));
                }
                break;
        }
        if (IsMtzChange == 0) {
            map.put("Img_mtz", HeadUrl);
        } else {
            map.put("Img_mtz", imgPathList.get(1));
        }

        // Without coordinates, lat and lng are sent as empty strings rather than left out.
        if (mLatLng == null) {
            map.put("lat", "");
            map.put("lng", "");
        } else {
            map.put("lat", String.valueOf(mLatLng.latitude));
            map.put("lng", String.valueOf(mLatLng.longitude));
        }
        return map;
    }

    /**
     * Checks run in order and stop at the first failure with its own toast. Text is compared to ""
     * without trimming. Photos are not checked here.
     */
    private boolean paramsOk() {
        if (etCompleteInfoCompanyName.getText().toString().equals("")) {
            showShortToast("请输入公司名称");
            return false;
        }
        if (etCompleteInfoFaRen.getText().toString().equals("")) {
            showShortToast("请输入法人/负责人姓名");
            return false;
        }
        if (area.getSheng() == null) {
            showShortToast("请选择公司所在地");
            return false;
        }
        if (tvCompleteInfoCompanyDetailAddress.getText().toString().equals("")) {
            showShortToast("请选择详细地址");
            return false;
        }
        return true;
    }

    /**
     * Builds a three-element list in fixed slot order, with "" for each slot that keeps its server
     * image, so positions line up with setParams. Example: only the card changed gives ["", "",
     * imgMpzFilePath]. The progress dialog stays open until the handler reports the outcome.
     */
    private void editImg() {
        List<String> sourcePathList = new ArrayList<>();

        if (IsYyzzChange == 0) {
            sourcePathList.add("");
        } else {
            sourcePathList.add(imgLicenseFilePath);
        }
        if (IsMtzChange == 0) {
            sourcePathList.add("");
        } else {
            sourcePathList.add(imgFacFilePath);
        }
        if (IsMpzChange == 0) {
            sourcePathList.add("");
        } else {
            sourcePathList.add(imgMpzFilePath);
        }
        showProgressDialog();
        //开始压缩照片
        FileUtils.compressImgInChildThread(sourcePathList, imgPathList -> {
            Message msg = mHandler.obtainMessage();
            msg.what = COMPRESS_IMAGE_FINISH;
            msg.obj = imgPathList;
            mHandler.sendMessage(msg);
        });
    }

    //处理网络请求反馈 handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drives the submit chain. COMPRESS_IMAGE_FINISH starts completeInfo, whose callbacks
            // post SUBMIT_SUCCESS or SUBMIT_FAILED. A sales-role success sends the extra post,
            // which answers with XIAOSHOU_SUBMIT_SUCCESS or SUBMIT_FAILED.
            switch (msg.what) {
                case XIAOSHOU_SUBMIT_SUCCESS:
                    dismissProgressDialog();
                    showShortToast("提交成功");
                    getActivity().finish();
                    break;
                case SUBMIT_SUCCESS:
                    // For the "Saler" role, the progress dialog and the activity stay up until the
                    // extra post answers.
                    if ("Saler".equals(MyApplication.getInstance().getRoleType())) {
                        xiaoshouSubmit();
                    } else {
                        dismissProgressDialog();
                        showShortToast("提交成功");
                        getActivity().finish();
                    }
                    break;
                case SUBMIT_FAILED:
                    dismissProgressDialog();
                    // Both buttons only close the dialog. The form stays filled, so the user can
                    // tap submit again.
                    showDialog("操作失败", "操作失败了，是否重试", 1, "取消", "重试", new SampleDialog.OnClickListener() {
                        @Override
                        public void onPositive() {
                            dismissDialog();

                        }

                        @Override
                        public void onNegative() {
                            dismissDialog();
                        }
                    });
                    break;
                case COMPRESS_IMAGE_FINISH:
                    List<String> imgList = (List<String>) msg.obj;
                    IWtUserModule wtUserModule = new WtUserImpl(getContext());
                    // completeInfo's callbacks post back to mHandler instead of updating the UI
                    // themselves.
                    wtUserModule.completeInfo(setParams(imgList), new IWtUserModule.OnOperateListener() {
                        @Override
                        public void Success() {
                            Message msg = mHandler.obtainMessage();
                            msg.what = SUBMIT_SUCCESS;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void Failed() {
                            Message msg = mHandler.obtainMessage();
                            msg.what = SUBMIT_FAILED;
                            mHandler.sendMessage(msg);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 销售角色补充提交
     */
    private void xiaoshouSubmit() {
        // Sends type "crmwanshan" with the current user's id. Any response body counts as success,
        // while HTTP errors and network exceptions both become SUBMIT_FAILED.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "crmwanshan");
        params.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        HttpRequest.instance().sendPost("https://android.freight-app.example/Reg_do.ashx", params, CompanyInformationNewFragment.class, new StringCallBack() {
            @Override
            public void onError(int statusCode, String content) {
                Message msg = mHandler.obtainMessage();
                msg.what = SUBMIT_FAILED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response) {
                Message msg = mHandler.obtainMessage();
                msg.what = XIAOSHOU_SUBMIT_SUCCESS;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onNetError(Exception e) {
                Message msg = mHandler.obtainMessage();
                msg.what = SUBMIT_FAILED;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * When the flag is false nothing changes, so the view keeps its earlier visibility and
     * picture.
     */
    private void showLargeImage(boolean haveLicense, ImageView img, String url) {
        if (haveLicense) {
            img.setVisibility(View.VISIBLE);
            //加载大图
            Glide.with(this).load(url).into(img);
            return;
        }
    }

    /**
     * code 4 gives the license sample, 5 the fac photo sample, 6 the mpz sample. Any other value
     * only makes the view visible.
     */
    private static void showLargeImage(Context context, ImageView img, int code) {
        img.setVisibility(View.VISIBLE);
        switch (code) {
            case 4:
                img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_real_name_guakao_detail));
                return;
            case 5:
                img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_real_name_mtz_detail));
                return;
            case 6:
                img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mingpian_large));
                return;
        }
    }

    /**
     * The null checks cover clicks that arrive before initDialog has built the dialogs.
     */
    private void DissMissAllDialog() {
        if (YyzzDialog != null) {
            YyzzDialog.dismiss();
        }
        if (MtzDialog != null) {
            MtzDialog.dismiss();
        }
        if (MpzDialog != null) {
            MpzDialog.dismiss();
        }
    }

}
