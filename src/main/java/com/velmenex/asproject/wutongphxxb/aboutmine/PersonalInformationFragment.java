/*
 * Drives the screen where a member fills in a contact name, a contact phone, an ID card photo and
 * a portrait photo, and starts online identity verification. onCreateView loads the current user,
 * and getUserInfo fetches the stored profile; setData and loadPicture then fill the form. Each
 * network callback posts a message to mHandler, so every UI update and dialog runs in
 * handleMessage. Photos are picked through two bottom dialogs that share button ids, and
 * wichPicture records which photo the next camera or gallery result belongs to. A successful
 * submit refreshes the user and notifies the host activity through OnGetReasonListener and
 * OnNextStepListener.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.FaceInfoBean;
import com.velmenex.asproject.wutongphxxb.bean.IdentifyBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.BitmapUtils;
import com.velmenex.asproject.wutongphxxb.utils.FileUtils;
import com.velmenex.asproject.wutongphxxb.utils.GlideRoundTransform;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息
 */
public class PersonalInformationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes for runtime permissions. onRequestPermissionsResult switches on them, so the
     * three values must stay distinct.
     */
    private static final int REQUEST_CALL_PERMISSION = 0;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_CAMERA_PERMISSION_IDENTIFY = 2;
    protected View rootView;
    protected EditText etCompleteInfoLinkMan;
    protected EditText etCompleteInfoLinkPhone;
    protected ImageView imIdCard;
    protected ImageView imChargePerson;
    protected LinearLayout llCompleteInfoCard;
    protected Button btnCompleteInfoSubmit;

    private LinearLayout llFaceRec;

    private int isRenzhengPass;// 是否审核通过 0表示未通过 1表示认证通过
    /**
     * Bottom dialog for the portrait photo, built in initDialog from dialog_charge_person_picture.
     */
    private BottomDialog cpDialog;
    /**
     * Bottom dialog for the ID card photo. Its take, pick and cancel buttons use the same ids as
     * those in cpDialog.
     */
    private BottomDialog dialog;
    /**
     * Current user snapshot, read in onCreateView and replaced after every successful profile
     * fetch. setData, loadPicture and the click handlers read their photo URLs and state from it.
     */
    private WtUser user;
    /**
     * 图片选择结果回调时的requestCode
     */
    public static final int REQUEST_PICTURE = 0x06;
    public static final int REQUEST_CAMERA = 0x07;
    private FaceInfoBean faceInfoBean;//接口返回图片路径

    /**
     * 拍照生成的图片文件路径
     */
    private String file_path = "";
    /**
     * Local file path of the chosen or captured ID card photo. paramsOk accepts either this path
     * or webPath.
     */
    private String imgIdCardFilePath = "";
    /**
     * Local file path of the chosen or captured portrait photo. paramsOk accepts either this path
     * or webCpPath.
     */
    private String imgChargePersonPath = "";
    /**
     * File names built in tekePhoto and onActivityResult as user text plus a prefix, a 17-digit
     * timestamp and ".png".
     */
    private String idCard = "";
    private String chargePersonName = "";
    /**
     * Preview images inside the two bottom dialogs. showLargeImage shows either the stored server
     * photo or a sample drawable in them.
     */
    private ImageView imgLargePhoto, imgLargeCperson;

    /**
     * userId and userName are copied from the user in setData and sent by setParams.
     */
    private int userId;
    private String userName;
    /**
     * Server URLs of the stored photos, set by loadPicture when the user record has them.
     */
    private String webPath, webCpPath;
    private OnGetReasonListener onGetReasonListener;//设置用户的接口
    private OnNextStepListener onNextStepListener;//设置用户的接口
    /**
     * Set to 1 once a new ID card or portrait photo has been captured or picked in
     * onActivityResult.
     */
    private int IsSfzChange = 0;
    private int IsCpChange = 0;
    private int wichPicture = 0;// 0 表示点击的身份证上传 1表示点击的负责人头像上传
    /**
     * True when a photo exists, either on the server (set in setData) or newly captured or picked.
     * This decides whether the dialog preview shows that photo or a sample drawable.
     */
    private boolean haveIdcard, haveChargePerson;
    /**
     * Message codes for mHandler. Each case in handleMessage matches one code, so no two may share
     * a value.
     */
    private final int GET_DATA_SUCCESS = 0;
    private final int GET_DATA_FAILED = 1;
    private final int SUBMIT_SUCCESS = 2;
    private final int SUBMIT_FAILED = 3;
    private final int COMPRESS_IMAGE_FINISH = 4;

    /**
     * Codes for the identity-verification order fetch and for the upload of its results.
     */
    private final int GET_INDENTIFY_SUCCESS = 11;
    private final int GET_INDENTIFY_FAILED = 12;
    private final int UPDATA_INDENTIFY_SUCCESS = 13;
    private final int UPDATA_INDENTIFY_FAILED = 14;
    private String authKey = "";
    private String outOrderId = "";
    private String urlNotify = null;
    private InfoUpdateTipDialog tipDialog;
    private InfoUpdateTipDialog updateTipDialog;
    /**
     * Pattern yyyyMMddHHmmssSSS gives a 17-digit timestamp (4+2+2+2+2+2+3). It is used as a Glide
     * signature, so each load gets a new cache key.
     */
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
    /**
     * Compressed image paths from editImg: index 0 is the ID card and index 1 is the portrait.
     */
    private List<String> listImg = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * Set when the verification web page is opened, so onResume refetches the profile once the
     * user returns.
     */
    private boolean isUpData = false;
    /**
     * Time in milliseconds of the last verification page launch. It debounces launches to one per
     * 2000 ms.
     */
    private long firstClick = 0;
    /**
     * When true, the next setData call keeps the values typed into the form and only reloads the
     * pictures.
     */
    private boolean keepData = false;

    public PersonalInformationFragment() {
    }

    /**
     * initView must run before initData, because getUserInfo's result ends in setData, which
     * writes to the edit texts bound in initView. initData also builds the dialogs that the click
     * handlers show.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_information, container, false);
        user = WTUserManager.INSTANCE.getCurrentUser();
        initView();
        initData();
        return rootView;
    }

    /**
     * Casts the host to both listener interfaces. A host that implements neither one, or only one
     * of them, fails here with a ClassCastException when the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //监听事件
        try {
            onNextStepListener = (OnNextStepListener) context;
            onGetReasonListener = (OnGetReasonListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(mActivity.toString()
                    + "must implement OnArticleSelectedListener");
        }
    }

    /**
     * Binds the form views and sets this fragment as the click listener for the two photo rows,
     * the submit button and the face-recognition row. onClick then tells them apart by view id.
     */
    @Override
    protected void initView() {
        etCompleteInfoLinkMan = rootView.findViewById(R.id.et_complete_info_link_man);
        etCompleteInfoLinkPhone = rootView.findViewById(R.id.et_complete_info_link_phone);
        imIdCard = rootView.findViewById(R.id.im_id_card);
        imChargePerson = rootView.findViewById(R.id.im_person_card);
        llCompleteInfoCard = rootView.findViewById(R.id.ll_complete_info_card);
        llCompleteInfoCard.setOnClickListener(this);
        LinearLayout llCompleteInfoPersonCard = rootView.findViewById(R.id.ll_complete_info__person_card);
        llCompleteInfoPersonCard.setOnClickListener(this);
        btnCompleteInfoSubmit = rootView.findViewById(R.id.btn_complete_info_submit);
        btnCompleteInfoSubmit.setOnClickListener(this);

        llFaceRec = rootView.findViewById(R.id.ll_face_rec);
        llFaceRec.setOnClickListener(this);

        // Shown instead of the photo dialogs once verification has passed. Its cancel action dials
        // a fixed number, first asking for CALL_PHONE if it is missing.
        tipDialog = new InfoUpdateTipDialog(getActivity());
        tipDialog.setOnClickListenrer(new InfoUpdateTipDialog.onClickListenrer() {
            @Override
            public void onSure() {
                tipDialog.dismiss();
            }

            @Override
            public void onCancle() {//拨打客服
                tipDialog.dismiss();
                // If the call permission is missing, the dial is retried in
                // onRequestPermissionsResult under REQUEST_CALL_PERMISSION once the grant arrives.
                if (PhoneUtils.checkPermissionCall(getContext())) {
                    PhoneUtils.callPhone(getContext(), "4001234567");
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                }
            }
        });
        // Same dialog and dial behaviour as tipDialog, shown when the face-recognition row is
        // tapped while the user's state is "5".
        updateTipDialog = new InfoUpdateTipDialog(getActivity());
        updateTipDialog.setOnClickListenrer(new InfoUpdateTipDialog.onClickListenrer() {
            @Override
            public void onSure() {
                updateTipDialog.dismiss();
            }

            @Override
            public void onCancle() {//拨打客服
                updateTipDialog.dismiss();
                if (PhoneUtils.checkPermissionCall(getContext())) {
                    PhoneUtils.callPhone(getContext(), "4001234567");
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                }
            }
        });
    }


    /**
     * Dialogs are built before the fetch, so they exist before any click can reach dialog.show().
     */
    @Override
    protected void initData() {
        //获取到当前的个人信息
        initDialog();
        getUserInfo();
    }

    /**
     * Asks the server for a verification order behind a progress dialog. Success carries the raw
     * JSON string to GET_INDENTIFY_SUCCESS, and failure carries the error text to
     * GET_INDENTIFY_FAILED.
     */
    private void getIdentifyInfo() {
        showProgressDialog();
        new WtUserImpl(getContext()).getIndentifyInfo(new IWtUserModule.OnPostListener() {
            @Override
            public void Success(String result) {
                Message message = mHandler.obtainMessage();
                message.what = GET_INDENTIFY_SUCCESS;
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed(String error) {
                Message message = mHandler.obtainMessage();
                message.what = GET_INDENTIFY_FAILED;
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Posts the face verification result with the two uploaded images. dataList must hold at least
     * two entries: index 0 for the ID card and index 1 for the portrait, the order that editImg
     * builds.
     */
    private void updataIdentifyInfo(String name, String idNum, String auth_result, String orderID, List<String> dataList) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "AuthResult");
        params.put("cardName", name);
        params.put("cardNumber", idNum);
        params.put("isIdentity", auth_result);
        params.put("resultStatues", faceInfoBean.getResult_status());
        params.put("orderID", orderID);
        params.put("huiyuan_id", "" + WTUserManager.INSTANCE.getCurrentUser().getUserId());
        params.put("imgIDCard", dataList.get(0));// 实名认证上传身份证照
        params.put("imgFront", dataList.get(1));// 实名认证上传人像照
        new WtUserImpl(getContext()).updataIndentifyInfo(params, new IWtUserModule.OnPostListener() {
            @Override
            public void Success(String result) {
                Message message = mHandler.obtainMessage();
                message.what = UPDATA_INDENTIFY_SUCCESS;
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed(String error) {
                Message message = mHandler.obtainMessage();
                message.what = UPDATA_INDENTIFY_FAILED;
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * Refetches only when returning from the verification page. keepData makes the next setData
     * leave the form fields as typed and refresh only the pictures.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isUpData) {
            isUpData = false;
            keepData = true;
            getUserInfo();
        }
    }

    /**
     * 得到完善个人信息
     */
    private void getUserInfo() {
        // The callback carries no data. On success the handler reads the refreshed user back from
        // WTUserManager.
        showProgressDialog();
        new WtUserImpl(getContext()).getCompleteInfo(new IWtUserModule.OnOperateListener() {
            @Override
            public void Success() {
                Message message = mHandler.obtainMessage();
                message.what = GET_DATA_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed() {
                Message message = mHandler.obtainMessage();
                message.what = GET_DATA_FAILED;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Inflated with the application context and a null parent because the views are handed to
     * BottomDialog. The two layouts reuse the same ids, so one onClick case serves the matching
     * button in both dialogs.
     */
    @SuppressLint("InflateParams")
    private void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext().getApplicationContext());
        View viewIdcard = inflater.inflate(R.layout.dialog_bottom_select_and_show_photo, null);
        View viewChargePerson = inflater.inflate(R.layout.dialog_charge_person_picture, null);

        viewChargePerson.findViewById(R.id.take_photo_button).setOnClickListener(this);
        viewChargePerson.findViewById(R.id.pick_photo_button).setOnClickListener(this);
        viewChargePerson.findViewById(R.id.cancel_button).setOnClickListener(this);
        viewChargePerson.findViewById(R.id.ll_dismiss).setOnClickListener(this);

        viewIdcard.findViewById(R.id.take_photo_button).setOnClickListener(this);
        viewIdcard.findViewById(R.id.pick_photo_button).setOnClickListener(this);
        viewIdcard.findViewById(R.id.cancel_button).setOnClickListener(this);
        viewIdcard.findViewById(R.id.ll_dismiss).setOnClickListener(this);

        imgLargePhoto = viewIdcard.findViewById(R.id.img_large_photo);
        imgLargePhoto.setOnClickListener(this);
        imgLargeCperson = viewChargePerson.findViewById(R.id.img_large_photo);
        imgLargeCperson.setOnClickListener(this);
        cpDialog = new BottomDialog(getContext(), viewChargePerson);
        dialog = new BottomDialog(getContext(), viewIdcard);
    }

    /**
     * 隐藏所有弹出框
     */
    private void dissMissAllDialog() {
        // Either dialog may still be null if this runs before initDialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (cpDialog != null) {
            cpDialog.dismiss();
        }
    }

    /**
     * Builds the submit request. The contact name and phone come from the edit texts, userId and
     * userName come from setData, and the other entries are fixed strings.
     */
    private HashMap<String, String> setParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "43");
        map.put("huiyuan_id", String.valueOf(userId));
        map.put("huiyuan_name", userName);
        map.put("lianxiren", etCompleteInfoLinkMan.getText().toString().trim());
        map.put("phone", etCompleteInfoLinkPhone.getText().toString().trim());
        map.put("IsSfzChange", "0");
        map.put("IsFrontChange", "0");
        map.put("ph_version", "3");
        map.put("Img_sfzzm", "0");
        map.put("Img_front", "0");
        return map;
    }

    /**
     * Dispatches every registered click by view id. Photo buttons rely on wichPicture, which is
     * set when the ID card row or the portrait row is tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // paramsOk shows its own message and returns false on the first missing or invalid
            // field. Submission starts only when all checks pass.
            case R.id.btn_complete_info_submit:
                //如果不满足条件，则返回，如果全部满足，则进行提交
                if (paramsOk()) {
                    new WtUserImpl(getContext()).completeInfo(setParams(), new IWtUserModule.OnOperateListener() {
                        @Override
                        public void Success() {
                            Message message = mHandler.obtainMessage();
                            message.what = SUBMIT_SUCCESS;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void Failed() {
                            Message message = mHandler.obtainMessage();
                            message.what = SUBMIT_FAILED;
                            mHandler.sendMessage(message);
                        }
                    });
                }
                break;
            // wichPicture 0 routes the next camera or gallery result to the ID card. Once verified
            // (isRenzhengPass 1), the tip dialog appears instead of the picker.
            case R.id.ll_complete_info_card:
                wichPicture = 0;
                switch (isRenzhengPass) {
                    case 0: // 未认证或者正在认证中
                        if (haveIdcard) {
                            showLargeImage(imgLargePhoto, user.getImg_sfzzm());
                        } else {
                            showLargeImage(mActivity, imgLargePhoto, 0);
                        }
                        dialog.show();
                        break;
                    case 1:// 认证通过
                        tipDialog.show();
                        break;
                }
                break;
            // wichPicture 1 routes the next camera or gallery result to the portrait photo.
            case R.id.ll_complete_info__person_card:
                wichPicture = 1;
                switch (isRenzhengPass) {
                    case 0: // 未认证或者正在认证中
                        if (haveChargePerson) {
                            showLargeImage(imgLargeCperson, user.getImg_front());
                        } else {
                            showLargeImage(mActivity, imgLargeCperson, 1);
                        }
                        cpDialog.show();
                        break;
                    case 1:// 认证通过
                        tipDialog.show();
                        break;

                }
                break;

            // Closes both bottom dialogs, since the cancel id is shared and the code does not
            // track which one is open.
            case R.id.cancel_button:
                dissMissAllDialog();
                break;
            // State "5" shows the tip dialog. Otherwise verification starts at once if the camera
            // permission is held, or after it is granted in onRequestPermissionsResult.
            case R.id.ll_face_rec:
                if (TextUtils.equals("5", user.getState())){
                    updateTipDialog.show();
                }else{
                    if (PhoneUtils.checkPermission(getActivity(), Manifest.permission.CAMERA)) {
                        getIdentifyInfo();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_IDENTIFY);
                    }
                }
                break;
            // Without the camera permission, tekePhoto runs later from onRequestPermissionsResult
            // under REQUEST_CAMERA_PERMISSION.
            case R.id.take_photo_button:
                //点击拍照按钮
                if (PhoneUtils.checkPermission(getActivity(), Manifest.permission.CAMERA)) {
                    tekePhoto();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
                break;
            case R.id.pick_photo_button:
                //选择照片
                String status = Environment.getExternalStorageState();
                // The gallery is opened only when external storage reports MEDIA_MOUNTED. The
                // picker result returns under REQUEST_PICTURE.
                if (status != null && status.equals(Environment.MEDIA_MOUNTED)) {
                    //跳转到系统的图库进行图片选择
                    Intent intent_pick = new Intent(Intent.ACTION_PICK);
                    intent_pick.setType("image/*");
                    intent_pick.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent_pick, REQUEST_PICTURE);
                } else {
                    ToastUtils.showToast("没有SD卡信息");
                }
                dissMissAllDialog();
                break;
        }
    }

    /**
     * Starts the camera app with an output file under Const.PHOTO_PATH. The file path is kept in
     * file_path because the camera result intent is not used to find the image.
     */
    private void tekePhoto() {
        //点击拍照按钮
        String status = Environment.getExternalStorageState();
        if (status != null && status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent_camera.addCategory(Intent.CATEGORY_DEFAULT);
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
            String currentTimeStr = sDateFormat.format(new Date());
            // wichPicture picks the file name. For example, 0 gives a name with "sfzpicture_" and
            // 1 gives one with "cpersonpicture", each followed by the 17-digit timestamp and
            // ".png".
            if (wichPicture == 0) {
                idCard = WTUserManager.INSTANCE.getCurrentUser() + "sfzpicture_" + currentTimeStr + ".png";
                file_path = Const.PHOTO_PATH + idCard;
            } else {
                chargePersonName = WTUserManager.INSTANCE.getCurrentUser() + "cpersonpicture" + currentTimeStr + ".png";
                file_path = Const.PHOTO_PATH + chargePersonName;
            }
            File file = new File(file_path);
            // 相机写入file_path本身：API 24起经FileProvider，之前为文件Uri（UriUtils.getUri）
            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUri(getContext(), file));
            startActivityForResult(intent_camera, REQUEST_CAMERA);
        } else {
            ToastUtils.showToast("没有SD卡信息");
        }
        // Runs whether or not the camera started, so the picker dialog closes in both cases.
        dissMissAllDialog(); //关闭弹出框
    }

    /**
     * 设置照片的网址
     *
     * @param imgFrontCard1 身份证
     * @param imgPhotoliving 负责人头像
     */
    private void setPhontos(String imgFrontCard1, String imgPhotoliving) {
        // 以时间作为签名，避免使用缓存图片
        String currentTimeStr = sDateFormat.format(new Date());
        // Each photo is handled only when its URL is non-null and non-empty. The matching image
        // from faceInfoBean is saved to a local file whose path becomes the photo path, then the
        // URL is shown with a fresh time signature.
        if (imgFrontCard1 != null && !imgFrontCard1.equals("")) {
            imgIdCardFilePath = BitmapUtils.saveBitmap(faceInfoBean.getSdk_url_frontcarda(),"frontCard.jpg");
            LogUtils.LogEInfo("img_path", "idCard = " + imgIdCardFilePath);
            Glide.with(getContext()).load(imgFrontCard1)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .signature(new ObjectKey(currentTimeStr))
                            .placeholder(R.drawable.ic_charge_person)
                            .priority(Priority.IMMEDIATE))
                    .into(imIdCard);
        }
        if (imgPhotoliving != null && !imgPhotoliving.equals("")) {
            imgChargePersonPath = BitmapUtils.saveBitmap(faceInfoBean.getSdk_url_photoliving(), "headPic.jpg");
            LogUtils.LogEInfo("img_path", "headPic = " + imgChargePersonPath);
            Glide.with(getContext())
                    .load(imgPhotoliving)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .signature(new ObjectKey(currentTimeStr))
                            .placeholder(R.drawable.ic_charge_person)
                            .priority(Priority.IMMEDIATE))
                    .into(imChargePerson);
        }
    }

    /**
     * List order, ID card then portrait, must match the indices that updataIdentifyInfo reads.
     */
    private void editImg() {
        List<String> list = new ArrayList<>();
        list.add(imgIdCardFilePath);
        list.add(imgChargePersonPath);
        showProgressDialog();
        // Compression runs off the main thread, and the result reaches the UI through
        // COMPRESS_IMAGE_FINISH.
        FileUtils.compressImgInChildThread(list, new FileUtils.OnDealImgFinishedListener() {
            @Override
            public void onFinish(List<String> listImg) {
                //listImg的第0张为身份证第1张为人像
                PersonalInformationFragment.this.listImg = listImg;
                Message message = mHandler.obtainMessage();
                message.what = COMPRESS_IMAGE_FINISH;
                message.obj = listImg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the fragment. Every network and compression callback reaches the UI through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stores the refreshed user and fills the form.
                case GET_DATA_SUCCESS:
                    dismissProgressDialog();
                    user = WTUserManager.INSTANCE.getCurrentUser();
                    setData();
                    break;
                // On fetch failure, the keyboard opens on the contact name so the user can type
                // the data by hand.
                case GET_DATA_FAILED:
                    dismissProgressDialog();
                    KeyboardUtils.show(etCompleteInfoLinkMan);
                    break;
                // UpdataUser refetches the user so the host receives the new state.
                case SUBMIT_SUCCESS:
                    dismissProgressDialog();
                    UpdataUser();
                    break;
                case SUBMIT_FAILED:
                    dismissProgressDialog();
                    showDialog("操作失败", "操作失败了，是否重试", 1, "取消", "重试", new SampleDialog.OnClickListener() {
                        @Override
                        public void onPositive() {
                            dismissDialog();
                            // Retry calls onClick with the submit button, which runs validation
                            // and submission again.
                            onClick(btnCompleteInfoSubmit);
                        }

                        @Override
                        public void onNegative() {
                            dismissDialog();
                        }
                    });
                    break;
                // Compressed paths arrive in the same order as in editImg and go straight to the
                // upload.
                case COMPRESS_IMAGE_FINISH:
                    dismissProgressDialog();
                    List<String> listImg = (List<String>) msg.obj;
                    // 执行接口上传数据

                    updataIdentifyInfo(faceInfoBean.getId_name(),faceInfoBean.getId_no(),faceInfoBean.getResult_auth(),outOrderId,listImg);
                    break;
                case GET_INDENTIFY_SUCCESS:
                    dismissProgressDialog();
                    String data = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        IdentifyBean identifyBean = IdentifyBean.setData(jsonObject);
                        if (identifyBean != null) {
                            // A launch runs only if more than 2000 ms have passed since the last
                            // one. For example, a last launch at 10000 ms and a new result at
                            // 11500 ms gives 1500, so no page opens.
                            if (System.currentTimeMillis() - firstClick > 2000) {
                                isUpData = true;
                                firstClick = System.currentTimeMillis();
                                Intent intent = new Intent(getContext(), IdentyfyWebActivity.class);
                                intent.putExtra("linkUrl", identifyBean.getWebrtcVerifyUrl());
                                startActivity(intent);
                            }

                        } else {
                            showShortString("获取订单失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showShortString("获取订单失败");
                    }
                    break;
                // Some failures deliver the literal string "null", which is treated as no message
                // and replaced by a default text.
                case GET_INDENTIFY_FAILED:
                    dismissProgressDialog();
                    String err = (String) msg.obj;
                    if (err != null && !err.equals("null")) {
                        showShortToast(err);
                    } else {
                        showShortToast("获取实名认证信息失败！");
                    }

                    break;
                // Any server text in a successful reply is shown as is. The default success text
                // appears only when the reply is null or "null".
                case UPDATA_INDENTIFY_SUCCESS:
                    dismissProgressDialog();
                    String error = (String) msg.obj;
                    if (error != null && !error.equals("null")) {
                        showShortToast(error);
                    } else {
                        showShortToast("身份证和头像已上传~");
                    }
                    break;
                case UPDATA_INDENTIFY_FAILED:
                    dismissProgressDialog();
                    String errors = (String) msg.obj;
                    if (errors != null && !errors.equals("null")) {
                        showShortToast(errors);
                    } else {
                        showShortToast("身份证和头像上传失败！");
                    }
                    break;
            }
        }
    };

    /**
     * Only RESULT_OK is handled. The camera branch reads from file_path, while the gallery result
     * falls through to the Uri handling below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A gallery pick does no work here. It reaches the shared Uri code after this chain.
            if (requestCode == REQUEST_PICTURE) {
            } else if (requestCode == REQUEST_CAMERA) {
                // The file is checked because it was written by the camera app. If it is missing,
                // nothing is updated.
                File file = new File(file_path);
                if (!file.exists()) {
                    return;
                }
                if (wichPicture == 0) {
                    Glide.with(mActivity.getApplication()).load(file_path).into(imIdCard);
                    imgIdCardFilePath = file_path;
                    IsSfzChange = 1;
                    haveIdcard = true;
                } else {
                    Glide.with(mActivity.getApplication()).load(file_path).into(imChargePerson);
                    imgChargePersonPath = file_path;
                    IsCpChange = 1;
                    haveChargePerson = true;
                }
            } else {
                // Unknown request codes stop here, before the Uri handling.
                return;
            }
            // A null intent or Uri path ends handling. This keeps Glide from loading a path that
            // does not resolve.
            if (data == null) return;
            Uri image_uri = data.getData();
            // UriUtils turns the content Uri into a file path. A null result or a missing file
            // leaves the current photo unchanged.
            String path = UriUtils.getImagePath(mActivity, image_uri);
            if (path == null) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
            String currentTimeStr = sDateFormat.format(new Date());
            // wichPicture, set by the last photo row tapped, decides whether the pick replaces the
            // ID card or the portrait.
            if (wichPicture == 0) {
                idCard = WTUserManager.INSTANCE.getCurrentUser() + "sfzpicture_" + currentTimeStr + ".png";
                imgIdCardFilePath = path;
                Glide.with(getContext())
                        .load(path)
                        .into(imIdCard);
                IsSfzChange = 1;
                haveIdcard = true;
            } else {
                chargePersonName = WTUserManager.INSTANCE.getCurrentUser() + "cpersonpicture" + currentTimeStr + ".png";
                imgChargePersonPath = path;
                Glide.with(getContext())
                        .load(path)
                        .into(imChargePerson);
                IsCpChange = 1;
                haveChargePerson = true;
            }
        }
    }

    /**
     * With keepData false, the form is rebuilt from the user. State "5" maps to isRenzhengPass 1,
     * and any other state maps to 0.
     */
    private void setData() {
        if (!keepData) {
            isRenzhengPass = user.getState().equals("5") ? 1 : 0;
            userId = user.getUserId();
            userName = user.getUserName();
            haveIdcard = !TextUtils.isEmpty(user.getImg_sfzzm()); //对身份证照片
            haveChargePerson = !TextUtils.isEmpty(user.getImg_front()); //对负责人头像
            etCompleteInfoLinkPhone.setText(user.getPhone());
            etCompleteInfoLinkMan.setText(user.getLianxiren());
            // Places the cursor after the loaded contact name.
            etCompleteInfoLinkMan.setSelection(user.getLianxiren().length());
        }
        // keepData covers only one refresh. It is cleared here so later fetches fill the form
        // again.
        keepData = false;
        loadPicture();

    }

    /**
     * A new timestamp signature on each call gives Glide a new cache key, so server photos
     * replaced under the same URL are fetched again.
     */
    private void loadPicture() {
        //此处加载图片，先判断当前为是否有图片地址如果有则加载到界面中，
        // 以时间作为签名，避免使用缓存图片
        String currentTimeStr = sDateFormat.format(new Date());
        // The user may be null, or the fragment may be detached when a late callback arrives.
        // Glide needs a context, so loading stops.
        if (user == null || getContext() == null) return;
        // webPath is set only here, so a server photo counts for paramsOk only after a load has
        // run.
        if (!"".equals(user.getImg_sfzzm())) {
            webPath = user.getImg_sfzzm();
            Glide.with(getContext())
                    .load(webPath)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .signature(new ObjectKey(currentTimeStr))
                            .placeholder(R.drawable.ic_idcard_hand)
                            .priority(Priority.IMMEDIATE))
                    .into(imIdCard);
        }
        if (!"".equals(user.getImg_front())) {
            webCpPath = user.getImg_front();
            Glide.with(getContext())
                    .load(webCpPath)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .signature(new ObjectKey(currentTimeStr))
                            .placeholder(R.drawable.ic_charge_person)
                            .priority(Priority.IMMEDIATE))
                    .into(imChargePerson);
        }
    }

    /**
     * 判断状态是否符合
     */
    private boolean paramsOk() {
        // Checks run in order, and only the first failure is reported. The phone must be non-empty
        // and must also pass REUtils.isPhoneAndMobile.
        if (etCompleteInfoLinkMan.getText().toString().equals("")) {
            showShortString("请输入联系人姓名");
            return false;
        }
        if (etCompleteInfoLinkPhone.getText().toString().equals("")) {
            showShortString("请输入联系人手机号");
            return false;
        }
        if (!REUtils.isPhoneAndMobile(etCompleteInfoLinkPhone.getText().toString())) {
            showShortString("请输入正确的手机号");
            return false;
        }
        // A photo counts as given when there is a local path or a server URL for it.
        if (TextUtils.isEmpty(imgIdCardFilePath) && TextUtils.isEmpty(webPath)) {
            showShortToast("请上传负责人身份证正面照");
            return false;
        }
        if (TextUtils.isEmpty(imgChargePersonPath) && TextUtils.isEmpty(webCpPath)) {
            showShortToast("请上传负责人头像");
            return false;
        }
        return true;
    }

    /**
     * Implemented by the host activity. It is called after a submit succeeds and the user refetch
     * completes.
     */
    public interface OnNextStepListener {
        void onNextStepListener();
    }

    /**
     * Receives the refreshed user state after a successful submit.
     */
    public interface OnGetReasonListener {
        void onGetReasonListener(String status);
    }

    /**
     * 更新user代码逻辑
     */
    private void UpdataUser() {
        // Returns when detached, because WtUserImpl needs a context.
        if (getContext() == null) return;
        // On success, the host gets the new state first and then the next-step call. A null
        // listener gets a toast instead.
        new WtUserImpl(getContext()).getCompleteInfo(new IWtUserModule.OnOperateListener() {
            @Override
            public void Success() {
                user = WTUserManager.INSTANCE.getCurrentUser();
                if (onGetReasonListener != null) {
                    onGetReasonListener.onGetReasonListener(user.getState());
                } else {
                    ToastUtils.showToast("reason加载失败");
                }
                if (onNextStepListener != null) {
                    onNextStepListener.onNextStepListener();
                } else {
                    showShortString("个人信息提交成功，请切换公司信息进行填写");
                }
            }

            @Override
            public void Failed() {
                ToastUtils.showToast("个人信息已提交，刷新用户信息失败");
            }
        });
    }

    /**
     * 大图显示
     */
    private void showLargeImage(ImageView imageView, String urlStr) {
        // Shows the stored server photo in the dialog preview.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(this).load(urlStr).into(imageView);
    }

    /**
     * Shows a sample drawable when no photo exists: code 0 for the ID card and 1 for the portrait.
     * Any other code only makes the view visible.
     */
    private static void showLargeImage(Context context, ImageView imageView, int code) {
        imageView.setVisibility(View.VISIBLE);
        switch (code) {
            case 0: // 照片
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_real_name_person_detail));
                break;
            case 1:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_charge_person_picture));
                break;
        }
    }

    /**
     * Each request code resumes the action that asked for it: the dial, the photo capture, or the
     * verification order fetch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // The call is placed only when hasAllPermissionGranted accepts the grant results.
                // A denial shows no message.
                if (hasAllPermissionGranted(grantResults)) {
                    PhoneUtils.callPhone(getContext(), "4001234567");
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (hasAllPermissionGranted(grantResults)) {
                    tekePhoto();
                } else {
                    showShortString("暂无拍照权限！");
                }
                break;
            case REQUEST_CAMERA_PERMISSION_IDENTIFY:
                if (hasAllPermissionGranted(grantResults)) {
                   getIdentifyInfo();
                } else {
                    showShortString("暂无拍照权限！");
                }
                break;
        }
    }

}
