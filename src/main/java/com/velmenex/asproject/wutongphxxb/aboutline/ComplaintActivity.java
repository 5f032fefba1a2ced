/*
 * Collects a complaint about a line and sends it to the server. The complaint has reason
 * checkboxes whose labels depend on the "type" extra, a description, up to five photos and a
 * contact phone. Photos come from the camera or the gallery through PictureSelector after a
 * permission check. onActivityResult appends each path to photo_list and a matching ImageFile to
 * img, keeping the two lists index-aligned. On submit the inputs are checked in order and the
 * photo paths are compressed by LuBanUtils. updatePhoto then posts the resulting strings with the
 * other fields; a progress dialog covers compression and upload.
 */
package com.velmenex.asproject.wutongphxxb.aboutline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.PhotoChooseAdapter;
import com.velmenex.asproject.wutongphxxb.bean.SaveCustomerRQ;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.GlideEngine;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.dialog.PhotoDialog;

import io.dcloud.uniplugin.utils.LuBanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintActivity extends BaseActivity implements PhotoChooseAdapter.MyOnClickListner, PhotoDialog.PhotoListener {
    private PhotoChooseAdapter adapter;
    @BindView(R.id.imb_title_back)
    ImageButton imbTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_vip_phone)
    TextView tvVipPhone;
    @BindView(R.id.cb_freight_fake)
    CheckBox cbFreightFake;
    @BindView(R.id.cb_service_bad)
    CheckBox cbServiceBad;
    @BindView(R.id.cb_false_information)
    CheckBox cbFalseInformation;
    @BindView(R.id.cb_else)
    CheckBox cbElse;
    @BindView(R.id.et_word)
    EditText etWord;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.rv_show)
    RecyclerView rvShow;
    @BindView(R.id.call_service)
    TextView callService;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private WtUser user;
    /**
     * Holds the local paths of chosen images. The grid adapter shows them and submit compresses
     * them. Index i matches the entry at index i in img.
     */
    private List<String> photo_list = new ArrayList<>();
    /**
     * Receives all of img's entries each time submit gets past the photo check, before the phone
     * check.
     */
    List<SaveCustomerRQ.ImageFile> imageAll = new ArrayList<>();
    SaveCustomerRQ saveCustomerRQ;
    /**
     * Holds one ImageFile per chosen image, added and removed together with photo_list. Its size
     * enforces the five-photo limit in selectPhoto.
     */
    List<SaveCustomerRQ.ImageFile> img = new ArrayList<>();
    private String phone;
    /**
     * Complaint kind taken from the launching intent. "zhuanxian", "cheyuan" and "huoyuan" each
     * pick a msg_type and a set of checkbox labels in initData.
     */
    private String type;
    private final int COMPRESS_SUCCESS = 12;
    /**
     * Sent as msg_type. It stays empty when type is missing or matches none of the three kinds.
     */
    private String msg_type = "";
    /**
     * Both are filled by submit just before upload. reason holds the checked labels joined by "|",
     * and describe holds the typed text.
     */
    String reason = "", describe = "";
    private String lineId = "";//当前运单的line_id
    private String lineUserId = "";//发单人的id
    private final int UPDATE_SUCCESS = 0;
    private final int UPDATE_FAILED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        user = WTUserManager.INSTANCE.getCurrentUser();
        // Concatenating with an empty string always yields a non-null String, even when the
        // account has no link phone.
        phone = user.getLinkPhone() + "";
        type = getIntent().getStringExtra("type");
        lineId = getIntent().getStringExtra("lineId");
        lineUserId = getIntent().getStringExtra("userId");
        saveCustomerRQ = new SaveCustomerRQ();
        // The photo grid shows four columns per row.
        rvShow.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PhotoChooseAdapter(this);
        rvShow.setAdapter(adapter);
        // The adapter is given photo_list itself, and later setList calls pass the same list after
        // it changes.
        adapter.setList(photo_list);
        adapter.setMyOnClickListner(this);
    }

    private void initData() {
        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live character count, for example 12 for a 12-character text, so the
                // user can see it against the 15-character minimum checked in submit.
                tvWordCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!TextUtilsWT.isEmpty(phone))
            tvVipPhone.setText(phone);
        // The three checks are independent. For an unknown type, the checkboxes keep their current
        // texts and msg_type stays empty.
        if (!TextUtilsWT.isEmpty(type)) {
            if (type.equals("zhuanxian")) {
                msg_type = "13";
                cbFreightFake.setText("运价不真实");
                cbServiceBad.setText("服务态度差");
                cbFalseInformation.setText("信息虚假");
                cbElse.setText("其他");
            }
            if (type.equals("cheyuan")) {
                msg_type = "11";
                cbFreightFake.setText("骗子(骗货)");
                cbServiceBad.setText("就地抬价");
                cbFalseInformation.setText("服务态度差");
                cbElse.setText("其他");
            }
            if (type.equals("huoyuan")) {
                msg_type = "12";
                cbFreightFake.setText("虚假货源");
                cbServiceBad.setText("骗取押金");
                cbFalseInformation.setText("号码为空");
                cbElse.setText("其他");
            }
        }
    }

    /**
     * ButterKnife routes the back, call-service and submit clicks to this method.
     */
    @OnClick({R.id.imb_title_back, R.id.tv_submit, R.id.call_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.call_service:
                Intent phoneIntent = new Intent();
                phoneIntent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                phoneIntent.setData(Uri.parse("tel:4000000000"));
                startActivity(phoneIntent);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Checks the inputs in this order and stops at the first failure with a message: at least one
     * reason, a description of 15 or more characters, at least one photo, and a phone number
     * accepted by REUtils. Only after all pass does it store img on the request and start
     * compression. The upload itself happens in the compression callback.
     */
    private void submit() {
        if (!cbFreightFake.isChecked() && !cbServiceBad.isChecked() && !cbFalseInformation.isChecked() && !cbElse.isChecked()) {
            ToastUtils.showToast("至少选择一项投诉理由！");
            return;
        }
        // Collects the checked labels in display order, separated by "|" with no leading bar. For
        // type "zhuanxian" with the first and last boxes checked, this gives "运价不真实|其他".
        String labels = "";
        if (cbFreightFake.isChecked()) {
            labels = labels + cbFreightFake.getText();
        }
        if (cbServiceBad.isChecked()) {
            if (TextUtilsWT.isEmpty(labels)) {
                labels = labels + cbServiceBad.getText();
            } else {
                labels = labels + "|" + cbServiceBad.getText();
            }
        }
        if (cbFalseInformation.isChecked()) {
            if (TextUtilsWT.isEmpty(labels)) {
                labels = labels + cbFalseInformation.getText();
            } else {
                labels = labels + "|" + cbFalseInformation.getText();
            }
        }
        if (cbElse.isChecked()) {
            if (TextUtilsWT.isEmpty(labels)) {
                labels = labels + cbElse.getText();
            } else {
                labels = labels + "|" + cbElse.getText();
            }
        }
        reason = labels;
        LogUtils.LogEInfo("reason", reason + "");
        // Length counts raw characters, spaces included. A 14-character text is rejected even if
        // it contains spaces.
        if (etWord.getText().toString().length() < 15) {
            ToastUtils.showToast("描述内容最少15个字!");
            return;
        }
        describe = etWord.getText().toString();
        // Checks img rather than photo_list; both grow together in onActivityResult.
        if (img.size() == 0 || img == null) {
            showShortString("请上传相关图片!");
            return;
        }
        LogUtils.LogEInfo("imgpath", img.toString() + "");
        imageAll.addAll(img);
        // Validates the number shown in tvVipPhone, which initData filled from the account.
        if (!REUtils.isMobilePhoneNum(tvVipPhone.getText().toString())) {
            showShortString("请输入正确的联系方式!");
            return;
        }
        saveCustomerRQ.setImg(img);
        // Compression works on the local paths. Its listener hands the resulting list of strings
        // to updatePhoto.
        compressImg(photo_list);
    }

    /**
     * Sends one request whose form map carries every complaint field as a string. picList is the
     * compressed list serialised to a JSON array by Gson. Each + "" turns a null value into the
     * text "null" rather than leaving the field out.
     */
    private void updatePhoto(List<String> imgBase64List) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "complainInfo");
        map.put("label", reason + "");
        map.put("content", describe + "");
        map.put("msgId", lineId + "");
        map.put("cust_id", user.getUserId() + "");
        map.put("cust_Name", user.getUserName() + "");
        map.put("linkphone", phone + "");
        map.put("picList", new Gson().toJson(imgBase64List));
        map.put("msg_type", msg_type + "");
        map.put("ver_version", "1");
        map.put("toCust_id", lineUserId + "");
        LogUtils.LogEInfo("imgBase64List", imgBase64List.toString() + "");
        // Both outcomes dismiss the progress dialog opened in compressImg and show a message. The
        // activity stays open either way.
        HttpUtil.Companion.getInstance().getService().updatePhotoData(map).enqueue(new BaseCallback<BaseResult<String>>() {

            @Override
            protected void onSuccess(BaseResult<String> result) {
                dismissProgressDialog();
                showShortString("上传成功");
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                dismissProgressDialog();
                showShortString("上传失败");
            }
        });
    }

    @Override
    public void selectPhoto(int position) {
        // Caps photos at five. At five the choice dialog is blocked; below five it opens the
        // camera-or-album dialog.
        if (img.size() == 5) {
            ToastUtils.showToast("最多上传五张照片");
        } else
            useCreame();
    }

    public void useCreame() {
        PhotoDialog dialog = new PhotoDialog(this, this);
        dialog.show();
    }

    @Override
    public void takePhoto() {
        // Camera capture starts only when the permission callback reports a grant. A denial does
        // nothing.
        PermissionUtils.getInstance().permissionCall(ComplaintActivity.this, PermissionUtils.Camera2, PermissionUtils.CameraMsg2, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean b) {
                if (b) {
                    initPictureSelectorWithoutCameraCrop();
                }
            }
        });
    }

    @Override
    public void chosePicture() {
        PermissionUtils.getInstance().permissionCall(ComplaintActivity.this, PermissionUtils.Storage, PermissionUtils.StorageMsg2, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean b) {
                if (b) {
                    // Limits the gallery pick to the free slots. For example, 3 photos already
                    // chosen allows 2 more.
                    showAlbum(5 - photo_list.size());
                }
            }
        });
    }

    @Override
    public void deletePhoto(int position) {
        // Removes the same index from photo_list and img so the two lists stay aligned. The
        // adapter is refreshed between the two removals.
        photo_list.remove(position);
        adapter.setList(photo_list);
        img.remove(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Both the gallery and the camera return with
        // CHOOSE_REQUEST.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> localMedias;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias == null || localMedias.size() < 1) {
                        return;
                    }
                    for (LocalMedia local : localMedias) {
                        // The stored path is whatever Tools.getString returns for the media's real
                        // path and its selector path.
                        String path = Tools.getString(local.getRealPath(), local.getPath());
                        photo_list.add(path);
                        SaveCustomerRQ.ImageFile imageFile = new SaveCustomerRQ.ImageFile();
                        // File names use the current milliseconds, so two images handled within
                        // the same millisecond get the same name.
                        imageFile.setFilename(System.currentTimeMillis() + ".jpg");
                        try {
                            // setBasecode receives the local path here. If it throws, the
                            // exception is printed and the entry is still added, which keeps img
                            // aligned with photo_list.
                            imageFile.setBasecode(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageFile.setType("imageShow");
                        img.add(imageFile);
                    }
                    // The grid is refreshed once, after all picked items have been appended.
                    adapter.setList(photo_list);
                default:
                    break;
            }
        }
    }

    private void compressImg(List<String> list) {
        // The dialog shown here is dismissed in updatePhoto's success or failure callback.
        showProgressDialog();
        LuBanUtils.compressImages(this, list, new LuBanUtils.OnCompressListenerList() {
            @Override
            public void compressSuccess(List<String> imgBase64List) {
                updatePhoto(imgBase64List);
            }
        });
    }

    /**
     * Opens the image gallery for multi-select of 1 to maxSelectNum pictures, with no camera
     * button, cropping or compression. The result returns through onActivityResult with
     * CHOOSE_REQUEST.
     */
    private void showAlbum(int maxSelectNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll() 单独图片PictureMimeType.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int  1
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .rotateEnabled(false)// 裁剪是否可旋转图片  true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Opens the camera for a single photo, uncropped and uncompressed. It returns through the same
     * CHOOSE_REQUEST handling as the gallery.
     */
    private void initPictureSelectorWithoutCameraCrop() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
