/*
 * Collects up to six photos for the current user, from the gallery or the camera, under a name and
 * one of two type labels, then compresses and uploads them in one request. updatePhotos backs the
 * three-column grid and, while canAddMoreImg is true, ends with the shared clickUpdatePhoto entry
 * that acts as the add tile. Gallery and camera results replace that tail entry, append the new
 * photos, and put the tile back only while fewer than six entries remain. On submit,
 * compressPhotos hands the real photo paths to LuBanUtils, whose callback passes the compressed
 * paths to updatePhoto; that method posts them with per-index keys and finishes with RESULT_OK on
 * success. The pending camera file path and name are kept in the saved instance state, so a camera
 * result can still be matched after the activity is recreated.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.ImageSelectAdapter;
import com.velmenex.asproject.wutongphxxb.bean.UpdatePhoto;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.GlideEngine;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.velmenex.asproject.wutongphxxb.view.BottomDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import io.dcloud.uniplugin.utils.LuBanUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PictureSelectActivity extends BaseActivity {

    @BindView(R.id.et_image_show_name)
    EditText etName;
    @BindView(R.id.tv_image_show_type)
    TextView tvType;
    @BindView(R.id.sp_image_show)
    Spinner spType;
    @BindView(R.id.rv_image_show_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.btn_image_show_update)
    Button btnUpdate;
    @BindView(R.id.im_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_menu_title_menu)
    TextView tvTitleMenu;

    /**
     * Cap on real photos; the add tile is not counted, and once the list reaches this size it
     * holds only photos and canAddMoreImg turns false.
     */
    private final int MAX_UPLOAD_SIEZE = 6;
    private WtUser user;
    /**
     * Labels offered by the spinner; the selected index is kept in type, and the label itself is
     * stored on each photo and sent as its picType.
     */
    String[] types = {"公司照片", "荣誉证书"};
    private ArrayAdapter<String> typeAdapter;
    private int type;

    private BottomDialog dialog;

    /**
     * True while the list ends with the add tile. compressPhotos and updatePhoto use this flag to
     * decide whether to skip the last entry, so every path that adds or removes the tile must keep
     * it in step.
     */
    private boolean canAddMoreImg;
    private ImageSelectAdapter selectAdapter;
    /**
     * One shared instance is re-appended each time the tile returns; it is given only the upload
     * icon.
     */
    private UpdatePhoto clickUpdatePhoto; // 增加图片按钮
    //上传图片需要的数据
    private ArrayList<UpdatePhoto> updatePhotos = new ArrayList<>();

    private int imgSize;
    /**
     * Absolute path handed to the camera as its output file; it is set in takePic, checked in the
     * camera result and then cleared.
     */
    private String file_path;
    /**
     * Every photo added, whether from the camera or the gallery, is given the current value as its
     * picname.
     */
    private String photoname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera target before the views are built, because the camera branch
        // of onActivityResult reads file_path after a recreation.
        if (savedInstanceState != null) {
            file_path = savedInstanceState.getString("file_path");
            photoname = savedInstanceState.getString("photoname", "");
        }
        setContentView(R.layout.activity_picture_select);
        ButterKnife.bind(this);
        // The list starts with only the add tile, so adding is allowed from the start.
        this.canAddMoreImg = true;
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.image_show);
        tvTitleMenu.setVisibility(View.GONE);
        user = WTUserManager.INSTANCE.getCurrentUser();
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        typeAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_close, types);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(typeAdapter);
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                type = position;
                tvType.setText(types[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                tvType.setText("");
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtilsWT.isEmpty(etName.getText().toString())) {
                    showShortString("请输入图片名称");
                    return;
                }
                // A size of one means the list holds only the add tile, so at least one real photo
                // is required before compression starts.
                if (updatePhotos == null || updatePhotos.size() <= 1) {
                    showShortString("请上传照片");
                    return;
                }
                compressPhotos();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tile goes in before the adapter is built, so the grid first shows a single add cell.
        this.clickUpdatePhoto = new UpdatePhoto();
        clickUpdatePhoto.setImgDrawble(getResources().getDrawable(R.drawable.icon_upload_pic));
        updatePhotos.add(clickUpdatePhoto);
        selectAdapter = new ImageSelectAdapter(R.layout.item_image_company, updatePhotos);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_compant:
                        if (etName.getText().toString().equals("")) {
                            showShortString("请输入图片名称");
                        } else {
                            // Only the last cell opens the picker sheet, and only while it is the
                            // tile; with six photos the last cell is a real photo and
                            // canAddMoreImg is false, so tapping it does nothing.
                            if (position == updatePhotos.size() - 1 && canAddMoreImg) {
                                dialog.show();
                            }
                        }

                        break;
                    case R.id.img_delete:
                        // The tile is re-appended before the removal; adding at the tail leaves
                        // earlier indexes unchanged, so position still points at the tapped photo.
                        // Example: six photos and no tile, delete index 2, tile added (7 entries),
                        // index 2 removed, leaving five photos plus the tile.
                        checkAddEmpty();
                        updatePhotos.remove(position);
                        selectAdapter.setNewData(updatePhotos);
                        break;
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvPhoto.setLayoutManager(manager);
        rvPhoto.setAdapter(selectAdapter);

        initDialog();

        int[] sizes = PhoneUtils.getSize(this);
        int padding = DensityUtil.dp2px(this, 10);
        // Cell edge in pixels: the first value from PhoneUtils.getSize minus four 10dp gaps, split
        // over three columns. For example, 1080 with a padding of 30 px gives (1080 - 120) / 3 =
        // 320.
        imgSize = (sizes[0] - padding * 4) / 3;
        selectAdapter.setImageSize(imgSize);
    }

    /**
     * Puts the tile back only if it is absent, so a call while the list already ends with the tile
     * adds nothing.
     */
    private void checkAddEmpty() {
        if (!canAddMoreImg) {
            updatePhotos.add(clickUpdatePhoto);
            canAddMoreImg = true;
        }
    }

    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_photo, null);
        view.findViewById(R.id.take_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePic();
            }
        });
        view.findViewById(R.id.pick_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Needs storage permission; nothing happens if it is refused, and the album
                    // opens only while a slot is free.
                    PermissionUtils.getInstance().permissionCall(PictureSelectActivity.this, PermissionUtils.Storage, PermissionUtils.StorageMsg2, new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void permissionChange(boolean b) {
                            if (b) {
                                if (canAddMoreImg) {
                                    // updatePhotos.size() includes the tile, so the remaining
                                    // slots are 6 - (size - 1); two photos plus the tile give 6 -
                                    // 3 + 1 = 4.
                                    showAlbum(MAX_UPLOAD_SIEZE - updatePhotos.size() + 1);
                                }
                            }
                        }
                    });
            }
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Built once and reused every time the add tile is tapped.
        dialog = new BottomDialog(this, view);
    }

    /**
     * 打开相册选择图片
     */
    private void showAlbum(int choseCount) {
        // Closes the bottom sheet before handing over to the picker.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The selection comes back in onActivityResult under CHOOSE_REQUEST, where it is appended
        // after the existing photos.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(choseCount)                              // 最大图片选择数量
                .minSelectNum(1)                                    // 最小选择数量
                .imageSpanCount(4)                                  // 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)         // 多选
                .previewImage(true)                                 // 是否可预览图片
                .isCamera(false)                                     // 是否显示拍照按钮
                .isZoomAnim(true)                                   // 图片列表点击 缩放效果
                .enableCrop(false)                                 // 是否裁剪
                .compress(false)                                     // 是否压缩
                .glideOverride(160, 160)                                  // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)                              // 裁剪比例
                .rotateEnabled(false)                                // 裁剪是否可旋转图片
                .forResult(PictureConfig.CHOOSE_REQUEST);           //结果回调onActivityResult code
    }

    /**
     * 压缩待上传的图片，完成后上传
     */
    private void compressPhotos() {
        if (updatePhotos == null) return;
        int count = updatePhotos.size();
        // Same rule as in updatePhoto: when the list ends with the tile, the last entry is
        // skipped, so filePaths holds only real photos in list order.
        if (canAddMoreImg) {
            count--;
        }
        // The progress dialog stays up across compression and upload, and is dismissed in either
        // upload callback.
        showProgressDialog();
        List<String> filePaths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            filePaths.add(updatePhotos.get(i).getPath());
        }
        // updatePhoto pairs result path i with updatePhotos entry i, so it relies on the result
        // list having the same order and length as filePaths.
        LuBanUtils.compressImages(this, filePaths, resultPaths -> updatePhoto(resultPaths));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> resultPhotos = PictureSelector.obtainMultipleResult(data);
                // An empty or missing selection leaves the list untouched.
                if (resultPhotos == null || resultPhotos.size() < 1) return;
                if (updatePhotos.size() > 0) {
                    // Drops the tail entry, which is the tile whenever the picker could open, so
                    // the new photos go after the existing ones.
                    updatePhotos.remove(updatePhotos.size() - 1);
                }
                for (int i = 0; i < resultPhotos.size(); i++) {
                    UpdatePhoto updatePhoto = new UpdatePhoto();
                    updatePhoto.setName(etName.getText().toString().trim());
                    updatePhoto.setType(types[type]);
                    updatePhoto.setPath(Tools.getString(resultPhotos.get(i).getRealPath(), resultPhotos.get(i).getPath()));
                    updatePhoto.setPicname(photoname);
                    updatePhotos.add(updatePhoto);
                }
                // Re-adds the tile only below the cap. For example, 3 photos plus 2 picked gives 5
                // entries, so the tile returns and the grid shows 6 cells; reaching 6 leaves no
                // tile and disables adding.
                if (updatePhotos.size() < MAX_UPLOAD_SIEZE) {
                    updatePhotos.add(clickUpdatePhoto);
                    canAddMoreImg = true;
                } else {
                    canAddMoreImg = false;
                }
                selectAdapter.setNewData(updatePhotos);
            }

            if (requestCode == Const.REQUEST_CAMERA)
            {
                // If the camera did not leave a file at the recorded path, nothing is added.
                if (!(new File(file_path)).exists())
                {
                    return;
                }

                UpdatePhoto updatePhoto = new UpdatePhoto();
                updatePhoto.setName(etName.getText().toString().trim());
                updatePhoto.setType(types[type]);
                updatePhoto.setPath(file_path);
                updatePhoto.setPicname(photoname);

                // Same swap as the gallery branch: the tail tile is replaced by the new photo and
                // re-added while under the cap.
                if (updatePhotos.size() > 0) {
                    updatePhotos.remove(updatePhotos.size() - 1);
                }
                updatePhotos.add(updatePhoto);
                if (updatePhotos.size() < MAX_UPLOAD_SIEZE) {
                    updatePhotos.add(clickUpdatePhoto);
                } else {
                    canAddMoreImg = false;
                }
                selectAdapter.setNewData(updatePhotos);
                // Cleared after use; takePic assigns a fresh path before each capture.
                file_path = "";
            }
        }
    }

    private void takePic() {
        // Runs only with camera permission granted; after any granted attempt the bottom sheet is
        // dismissed, including the full-list notice and the missing-storage toast.
        PermissionUtils.getInstance().permissionCall(PictureSelectActivity.this, PermissionUtils.Camera, PermissionUtils.CameraMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean b) {
                if (b) {
                    String state = Environment.getExternalStorageState();
                    if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                        if (!canAddMoreImg) {
                            // With six photos a notice is shown instead of the camera, and both
                            // buttons just close it.
                            showDialog("温馨提示", "照片文件最多上传六张", Gravity.NO_GRAVITY, "取消", "知道了", new SampleDialog.OnClickListener() {
                                @Override
                                public void onPositive() {
                                    dismissDialog();
                                }

                                @Override
                                public void onNegative() {
                                    dismissDialog();
                                }
                            });
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);

                            // The user id plus a millisecond timestamp gives each shot its own
                            // file name in the external cache directory.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                            String date = sdf.format(new Date());
                            PictureSelectActivity.this.photoname = user.userId + "xxzspicture_" + date + ".png";
                            file_path = getExternalCacheDir() + File.separator + photoname;
                            File PHOTO_FILE = new File(file_path);
                            // The camera writes the image to this URI, and file_path records where
                            // to look for it when the result arrives.
                            Uri photoURI = UriUtils.getUri(PictureSelectActivity.this, PHOTO_FILE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(intent, Const.REQUEST_CAMERA);
                        }
                    } else {
                        ToastUtils.showToast("没有SD卡信息");
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * imgPaths is the compressed output, indexed in step with updatePhotos, and n excludes the
     * trailing tile exactly as compressPhotos did. Example: two photos plus the tile give n = 2
     * and the keys picType0, title0, pic0, picType1, title1, pic1 and picNum 2.
     */
    private void updatePhoto(List<String> imgPaths) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "SendPicture");
        params.put("huiyuan_id", "" + user.userId);
        int n = updatePhotos.size();
        if (canAddMoreImg) {
            n--;
        }
        for (int i = 0; i < n; i++) {
            UpdatePhoto updatePhoto = updatePhotos.get(i);
            params.put("picType" + i, updatePhoto.getType());
            params.put("title" + i, updatePhoto.getName());
            params.put("pic" + i, imgPaths.get(i));
        }
        params.put("picNum", "" + n);
        HttpUtil.Companion.getInstance().getService().updatePhotoData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> response) {
                        // On success the caller receives RESULT_OK and this screen closes.
                        dismissProgressDialog();
                        showShortString("上传成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFail(int failCode, String apiMessage) {
                        // On failure the photos stay in the list, so the user can submit again.
                        dismissProgressDialog();
                        showShortString("上传失败");
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target so onCreate can restore it if the activity is recreated while
        // the camera app is in front.
        outState.putString("file_path", file_path);
        outState.putString("photoname", photoname);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller sees the default canceled result.
        super.onBackPressed();
    }

}
