/*
 * Runs the consignee's evaluation screen for one receipt: three five-star ratings, a free-text
 * note that can also be filled by speech recognition, and up to six photos from the camera or the
 * album. Star taps set huoSun, yunShu and fuWu; submitData refuses to send while any of them is
 * still 0. With photos attached, compressPhotos compresses them, uploads each one, and joins the
 * returned codes into urls. It then posts COMPRESS_FINISH to mHandler, whose handler calls submit.
 * Without photos, submit is called directly and sends the ratings, note and urls in one request.
 */
package com.velmenex.asproject.wutongphxxb.consignee.evaluation;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.BMapManager;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.ImageShowRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.Receipt;
import com.velmenex.asproject.wutongphxxb.bean.UpdatePhoto;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.FileUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.UploadPic;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.velmenex.asproject.wutongphxxb.view.BottomDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货人评价
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag built from the runtime class name, used only by the upload loop's logging.
     */
    private final String TAG = "====" + this.getClass().getSimpleName();

    private EditText etNotes;
    private RecyclerView recyclerView;
    private ImageShowRecyclerAdapter iAdapter;
    /**
     * Holds the photos chosen so far, and the adapter is given this same list. onActivityResult
     * appends to it, and compressPhotos reads its paths by index in the same order.
     */
    private ArrayList<UpdatePhoto> updatePhotos;
    private BottomDialog dialog;
    /**
     * file_path holds the camera's target file from launch until the result arrives. It is saved
     * across recreation and cleared to "" once the photo has been added.
     */
    private String photoname = "", file_path;
    /**
     * Comma-joined upload codes sent as picPath. It stays "" when no photo was uploaded.
     */
    private String urls = "";

    /**
     * Created on first use in getVoice and reused for later recordings.
     */
    private Iat iat;

    private Receipt receipt;
    /**
     * Star ratings from 1 to 5 for the three criteria. The default 0 means not yet rated, and
     * submitData blocks on it.
     */
    private int huoSun, yunShu, fuWu;

    private ImageView ivStarFirst_1, ivStarFirst_2, ivStarFirst_3, ivStarFirst_4, ivStarFirst_5;
    private ImageView ivStarSecond_1, ivStarSecond_2, ivStarSecond_3, ivStarSecond_4, ivStarSecond_5;
    private ImageView ivStarThird_1, ivStarThird_2, ivStarThird_3, ivStarThird_4, ivStarThird_5;
    private TextView tvEvalutionFirst, tvEvalutionSecond, tvEvalutionThird;
    /**
     * Label texts from the evaluate_1..3 string arrays. Index k-1 is shown for a rating of k, so
     * each array needs at least five entries.
     */
    private String[] arrFirst;
    private String[] arrSecond;
    private String[] arrThird;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path if the activity was recreated while the camera app was
        // open, so the result for request 7 can still find the file.
        if (savedInstanceState != null) {
            file_path = savedInstanceState.getString("file_path");
        }
        setContentView(R.layout.activity_evaluation);
        // initStar must run after setContentView because it looks up views. initDialog only has to
        // finish before the first photo tile is tapped, and that cannot happen during onCreate.
        initView();
        initStar();
        initDialog();
        initData();
    }


    private void initView() {
        ((TextView) getView(R.id.tv_title)).setText("评价");
        getView(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etNotes = getView(R.id.et_notes);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        // Photos are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        updatePhotos = new ArrayList<>();
        iAdapter = new ImageShowRecyclerAdapter(this);
        // The adapter shares the updatePhotos list object, so each add made in onActivityResult
        // appears after notifyDataSetChanged.
        iAdapter.setUpdatePhotos(updatePhotos);
        // The adapter's photo tile opens the camera/album bottom sheet that initDialog builds.
        iAdapter.setOnPhotoClickListener(new ImageShowRecyclerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                dialog.show();
            }
        });
        recyclerView.setAdapter(iAdapter);
        getView(R.id.iv_voice).setOnClickListener(this);
        getView(R.id.tv_submit).setOnClickListener(this);
    }

    private void initData() {
        // The Receipt passed under the extra key "Receipt" supplies the ids that submit sends. It
        // must be present before submit runs.
        receipt = (Receipt) getIntent().getSerializableExtra("Receipt");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                doVoice();
                break;
            case R.id.tv_submit:
                submitData();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for audio permission first and starts recognition only when it is granted. On a denial
     * nothing happens.
     */
    public void doVoice() {
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean isSuccess) {
                if (isSuccess) {
                    getVoice();
                }
            }
        });
    }

    /**
     * The recognizer is built once and kept in iat, so later taps reuse it.
     */
    private void getVoice() {
        if (iat == null) iat = new Iat(this);

        // Recognition is started before the result callback is set. Each call replaces the
        // callback.
        iat.iatRecognize();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String result) {
                // A recognized phrase replaces the whole note rather than being appended, and the
                // cursor is moved to the end of the text.
                etNotes.setText(result);
                etNotes.setSelection(result.length());
            }

            @Override
            public void failed(String result) {
                showShortString("出现了一个错误，请您重试");
            }
        });
    }

    /**
     * 提交评价
     */
    private void submitData() {
        // The ratings are checked in on-screen order, and only the first missing one is reported.
        // With huoSun=4, yunShu=0 and fuWu=0, the toast asks only for the transit-time rating.
        if (huoSun == 0) {
            showShortString("请评价货损货差");
            return;
        }
        if (yunShu == 0) {
            showShortString("请评价运输时效");
            return;
        }
        if (fuWu == 0) {
            showShortString("请评价服务态度");
            return;
        }
        // With photos, the request is sent later from mHandler after the uploads finish. Without
        // photos it is sent right away with urls still "".
        if (updatePhotos.size() > 0) {
            compressPhotos();   //压缩图片上传
        } else {
            submit();
        }
    }


    /**
     * Builds the evaluation form and sends it asynchronously. The progress dialog stays up until
     * the server callback dismisses it.
     */
    private void submit() {
        String notes = etNotes.getText().toString();
        // getText().toString() never returns null, so this keeps an empty note as "".
        if (TextUtils.isEmpty(notes)) {
            notes = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "addPingJia");
        // The four ids come straight from the Receipt that initData received.
        map.put("huoId", receipt.getHuoId());
        map.put("orderNumber", receipt.getOrderNumber());
        map.put("huoOrderId", receipt.getHuoOrderId());
        map.put("chengYunId", receipt.getChengYunId());
        map.put("huoSun", String.valueOf(huoSun));
        map.put("yunShu", String.valueOf(yunShu));
        map.put("fuWu", String.valueOf(fuWu));
        map.put("pingYu", notes);
        // Holds the comma-joined codes that compressPhotos built, for example "a,b,c" for three
        // uploaded photos.
        map.put("picPath", urls);

        // Shown here so that it covers the network call. On the photo path it is already showing
        // from compressPhotos.
        showProgressDialog();

        // BaseCallback divides the response into onSuccess and onFail. Both paths dismiss the
        // progress dialog.
        HttpUtil.Companion.getInstance().getService().submitEvaluationData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> response) {
                showShortString("评价成功");
                dismissProgressDialog();
                // RESULT_OK tells the calling screen that the evaluation was saved before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                showShortString(message);
            }
        });
    }

    /**
     * 初始化照相机 相册
     */
    private void initDialog() {
        // Inflates the sheet's layout with the map SDK's context. Its three buttons lead to
        // takePic, fromLocal and dismiss.
        View contentView = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.dialog_bottom_select_photo, null);
        contentView.findViewById(R.id.take_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePic();
            }
        });

        contentView.findViewById(R.id.pick_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromLocal();
            }
        });
        contentView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The sheet is created once per activity and reused each time a photo tile is tapped.
        dialog = new BottomDialog(this, contentView);
    }

    /**
     * 调用系统相机拍照
     */
    private void takePic() {
        // Every later step runs inside the permission callback, and nothing happens if camera
        // permission is denied.
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Camera,
                PermissionUtils.CameraMsg, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isSuccess) {
                        if (isSuccess) {
                            //调用系统相机
                            String state = Environment.getExternalStorageState();
                            // External storage must be mounted before the camera is launched. The
                            // six-photo limit is checked only then, before launching, and not when
                            // a result arrives.
                            if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                                //拍照
                                if (updatePhotos.size() >= 6) {
                                    showDialog("温馨提示", "照片文件最多上传六张", 0, "取消", "知道了", new SampleDialog.OnClickListener() {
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
                                    Intent intent_pic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent_pic.addCategory(Intent.CATEGORY_DEFAULT);
                                    //获取系统时间
                                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                    String date = sDateFormat.format(new java.util.Date());
                                    // Includes the current user's id and a timestamp down to
                                    // milliseconds, so quick captures in a row get distinct names.
                                    photoname = WTUserManager.INSTANCE.getCurrentUser().userId + "xxzspicture_" + date + ".png";
                                    // The path is kept in the file_path field because the camera's
                                    // result intent does not return it. onActivityResult then
                                    // checks whether that file exists.
                                    file_path = getExternalCacheDir() + File.separator + photoname;
                                    File out = new File(file_path);
                                    Uri uri = UriUtils.getUri(EvaluationActivity.this, out);
                                    //拍照结果写入该文件对应的Uri
                                    intent_pic.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    // Request code 7 is what onActivityResult uses to tell a
                                    // camera result from an album pick.
                                    startActivityForResult(intent_pic, 7);
                                }
                            } else {
                                ToastUtils.showToast("没有SD卡信息");
                            }
                            // Runs whether the camera was launched or a limit or storage message
                            // was shown, but only when permission was granted.
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * 调用系统相册
     */
    private void fromLocal() {
        // Needs storage permission before the album can be opened. On a denial the sheet stays
        // open.
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Storage,
                PermissionUtils.StorageMsg2, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isSuccess) {
                        if (isSuccess) {
                            // The limit is checked before the storage state here, the reverse of
                            // takePic's order. When six photos are present, the sheet is left open
                            // behind the notice.
                            if (updatePhotos.size() >= 6) {
                                showDialog("温馨提示", "照片文件最多上传六张", 0, "取消", "知道了", new SampleDialog.OnClickListener() {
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
                                // Only when fewer than six photos are present does the code check
                                // storage and then dismiss the sheet below.
                                String state = Environment.getExternalStorageState();
                                if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                    String date = sDateFormat.format(new java.util.Date());
                                    // Builds a name the same way as takePic, but the album result
                                    // takes the picked file's own path instead.
                                    photoname = WTUserManager.INSTANCE.getCurrentUser().userId + "xxzspicture_" + date + ".png";
                                    Intent intent_pic = new Intent(Intent.ACTION_PICK);
                                    intent_pic.setType("image/*");
                                    intent_pic.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // REQUEST_PICTURE marks this launch so onActivityResult reads
                                    // the path from the returned Uri.
                                    startActivityForResult(intent_pic, REQUEST_PICTURE);
                                } else {
                                    ToastUtils.showToast("没有SD卡信息");
                                }
                                // Runs after either the picker launch or the missing-storage
                                // toast.
                                dialog.dismiss();
                            }

                        }
                    }
                });
    }

    /**
     * Request codes for the album pick and the end of compression; COMPRESS_FINISH and
     * UPLOAD_FAILED are Handler message codes, not activity request codes.
     */
    public static final int REQUEST_PICTURE = 10001;        //相册
    public static final int COMPRESS_FINISH = 10002;        //压缩图片结束
    public static final int UPLOAD_FAILED = 10003;          //图片上传失败
    private static final int UPLOAD_TRIES = 5;              //每张图片连续上传次数

    /**
     * A cancelled camera or picker returns something other than RESULT_OK, so nothing is added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE) {
                //相册
                Uri uri;
                if (data == null) {
                    return;
                }
                // The picked image comes back as a content Uri, which UriUtils turns into a file
                // path.
                uri = data.getData();
                //根据 Uri 获取图片路径
                String imgPath = UriUtils.getImagePath(this, uri);
                // A Uri that cannot be resolved to a path, or a path that no longer exists, is
                // ignored without any message.
                if (imgPath == null || !(new File(imgPath).exists())) {
                    return;
                }
                // The album photo is stored by its own path, so compressPhotos later reads the
                // user's original file.
                file_path = imgPath;
                UpdatePhoto photo = new UpdatePhoto();
                photo.setPath(file_path);
                updatePhotos.add(photo);
                iAdapter.setUpdatePhotos(updatePhotos);
                iAdapter.notifyDataSetChanged();
                // Cleared so that a stale path is not reused or saved.
                file_path = "";
            } else if (requestCode == 7) {
                //相机拍照
                if (!(new File(file_path).exists())) {
                    // If the camera app returned OK without writing the target file, nothing is
                    // added.
                    return;
                }
                // Takes the path set in takePic or restored in onCreate, and the file is left in
                // the external cache directory.
                UpdatePhoto photo = new UpdatePhoto();
                photo.setPath(file_path);
                updatePhotos.add(photo);
                iAdapter.setUpdatePhotos(updatePhotos);
                iAdapter.notifyDataSetChanged();
                file_path = "";
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending camera path so a process-recreated activity can still handle
        // request 7.
        outState.putString("file_path", file_path);
    }

    /**
     * 图片压缩成功后进行上传
     */
    private void compressPhotos() {
        // Collects the upload codes in the order of updatePhotos. It is final because the listener
        // reads it.
        final StringBuffer sb = new StringBuffer();

        List<String> paths = new ArrayList<>();
        // The paths are passed in list order, and the callback pairs each compressed byte array
        // with updatePhotos at the same index.
        int length = updatePhotos.size();
        for (int i = 0; i < length; i++) {
            paths.add(updatePhotos.get(i).getPath());
        }


        // The dialog stays up through compression and upload. It is dismissed by submit's callback
        // or by the UPLOAD_FAILED case.
        showProgressDialog();
        // The uploads run inside this listener, one photo after another, with blocking calls and
        // sleeps. The results go back to the activity only through mHandler.
        FileUtils.compressImgInChildThreadByte(paths, new FileUtils.OnCompressByteListener() {
            @Override
            public void onCompressByteFinish(List<byte[]> listBytes) {
                // Counts failed attempts in a row. Because a failure does not advance i, they all
                // belong to the same photo.
                int failures = 0;
                for (int i = 0; i < listBytes.size(); i++) {
                    // The file path is used as the upload's file name. The bytes come from the
                    // matching index of listBytes.
                    String fileName = updatePhotos.get(i).getPath();
                    LogUtils.LogEInfo(TAG, "" + fileName);
                    byte[] bytes = listBytes.get(i);
                    // A non-empty code means the upload was accepted. An empty or null code counts
                    // as a failure.
                    String code = UploadPic.instance().upload(fileName, bytes);
                    if (TextUtils.isEmpty(code)) { //图片上传失败重传
                        // An empty code uploads the same photo again a second later, as the first
                        // upload only opens the connection. After UPLOAD_TRIES failures in a row
                        // nothing is submitted, and the user can submit again.
                        if (++failures == UPLOAD_TRIES) {
                            mHandler.sendEmptyMessage(UPLOAD_FAILED);
                            return;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The loop's i++ then undoes this, so the same photo is uploaded again.
                        // With five photos where photo 3 fails twice and then succeeds, the loop
                        // runs 7 times.
                        i--;
                    } else {
                        // Resetting here gives each photo its own UPLOAD_TRIES attempts.
                        failures = 0;
                        sb.append(code).append(",");
                    }
                }
                // Strips the trailing comma, so "a,b," becomes "a,b". With no codes, urls keeps
                // its previous value.
                if (sb.length() > 0) {
                    urls = sb.substring(0, sb.length() - 1);
                }
                // Reached only when every photo got a code. submit then runs through mHandler.
                mHandler.sendEmptyMessage(COMPRESS_FINISH);
            }
        });
    }

    /**
     * 此处逻辑完成  与子线程执行逻辑同步 避免出现  并发问题
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is created along with the activity and bound to that thread's looper, so
            // submit and the toasts run on the main thread and not inside the upload loop.
            switch (msg.what) {
                case COMPRESS_FINISH:    //图片压缩成功
                    // submit reads urls, which the upload loop has just written.
                    submit();
                    break;
                case UPLOAD_FAILED:
                    // Closes the dialog that compressPhotos opened. The photos stay in the list,
                    // so tapping submit again retries every upload.
                    dismissProgressDialog();
                    showShortString("图片上传失败");
                    break;
            }
        }
    };


    /**
     * Looks up the fifteen star views and three labels, and loads the three label arrays once for
     * the click handlers.
     */
    private void initStar() {
        ivStarFirst_1 = getView(R.id.iv_star_first_1);
        ivStarFirst_2 = getView(R.id.iv_star_first_2);
        ivStarFirst_3 = getView(R.id.iv_star_first_3);
        ivStarFirst_4 = getView(R.id.iv_star_first_4);
        ivStarFirst_5 = getView(R.id.iv_star_first_5);
        ivStarSecond_1 = getView(R.id.iv_star_second_1);
        ivStarSecond_2 = getView(R.id.iv_star_second_2);
        ivStarSecond_3 = getView(R.id.iv_star_second_3);
        ivStarSecond_4 = getView(R.id.iv_star_second_4);
        ivStarSecond_5 = getView(R.id.iv_star_second_5);
        ivStarThird_1 = getView(R.id.iv_star_third_1);
        ivStarThird_2 = getView(R.id.iv_star_third_2);
        ivStarThird_3 = getView(R.id.iv_star_third_3);
        ivStarThird_4 = getView(R.id.iv_star_third_4);
        ivStarThird_5 = getView(R.id.iv_star_third_5);
        tvEvalutionFirst = getView(R.id.tv_evaluation_first);
        tvEvalutionSecond = getView(R.id.tv_evaluation_second);
        tvEvalutionThird = getView(R.id.tv_evaluation_third);

        // Each array must hold at least five strings, because the click handlers index them 0..4.
        arrFirst = getResources().getStringArray(R.array.evaluate_1);
        arrSecond = getResources().getStringArray(R.array.evaluate_2);
        arrThird = getResources().getStringArray(R.array.evaluate_3);
    }

    /**
     * These are public with a single View parameter, the form a layout onClick handler takes, and
     * no listener is set on the stars in this class. Tapping star k of the first row fills stars
     * 1..k orange, leaves the rest hollow, shows arrFirst[k-1] and sets huoSun to k.
     */
    public void clickStarFirst(View view) {
        switch (view.getId()) {
            // For example, tapping the third star makes stars 1-3 orange and 4-5 hollow, shows
            // arrFirst[2] and sets huoSun to 3. Tapping a lower star later lowers the rating.
            case R.id.iv_star_first_1:
                ivStarFirst_1.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_2.setImageResource(R.drawable.icon_star_hollow);
                ivStarFirst_3.setImageResource(R.drawable.icon_star_hollow);
                ivStarFirst_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarFirst_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionFirst.setText(arrFirst[0]);
                huoSun = 1;
                break;
            case R.id.iv_star_first_2:
                ivStarFirst_1.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_2.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_3.setImageResource(R.drawable.icon_star_hollow);
                ivStarFirst_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarFirst_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionFirst.setText(arrFirst[1]);
                huoSun = 2;
                break;
            case R.id.iv_star_first_3:
                ivStarFirst_1.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_2.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_3.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarFirst_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionFirst.setText(arrFirst[2]);
                huoSun = 3;
                break;
            case R.id.iv_star_first_4:
                ivStarFirst_1.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_2.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_3.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_4.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionFirst.setText(arrFirst[3]);
                huoSun = 4;
                break;
            case R.id.iv_star_first_5:
                ivStarFirst_1.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_2.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_3.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_4.setImageResource(R.drawable.icon_star_orange);
                ivStarFirst_5.setImageResource(R.drawable.icon_star_orange);
                tvEvalutionFirst.setText(arrFirst[4]);
                huoSun = 5;
                break;
            default:
                break;
        }
    }

    /**
     * Same scheme as clickStarFirst for the second row: star k sets yunShu to k and shows
     * arrSecond[k-1]. An id outside the row changes nothing.
     */
    public void clickStarSecond(View view) {
        switch (view.getId()) {
            case R.id.iv_star_second_1:
                ivStarSecond_1.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_2.setImageResource(R.drawable.icon_star_hollow);
                ivStarSecond_3.setImageResource(R.drawable.icon_star_hollow);
                ivStarSecond_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarSecond_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionSecond.setText(arrSecond[0]);
                yunShu = 1;
                break;
            case R.id.iv_star_second_2:
                ivStarSecond_1.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_2.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_3.setImageResource(R.drawable.icon_star_hollow);
                ivStarSecond_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarSecond_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionSecond.setText(arrSecond[1]);
                yunShu = 2;
                break;
            case R.id.iv_star_second_3:
                ivStarSecond_1.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_2.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_3.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarSecond_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionSecond.setText(arrSecond[2]);
                yunShu = 3;
                break;
            case R.id.iv_star_second_4:
                ivStarSecond_1.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_2.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_3.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_4.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionSecond.setText(arrSecond[3]);
                yunShu = 4;
                break;
            case R.id.iv_star_second_5:
                ivStarSecond_1.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_2.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_3.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_4.setImageResource(R.drawable.icon_star_orange);
                ivStarSecond_5.setImageResource(R.drawable.icon_star_orange);
                tvEvalutionSecond.setText(arrSecond[4]);
                yunShu = 5;
                break;
            default:
                break;
        }
    }

    /**
     * Same scheme for the third row: star k sets fuWu to k and shows arrThird[k-1]. Once at least
     * one star has been tapped, submitData's check for this criterion passes.
     */
    public void clickStarThird(View view) {
        switch (view.getId()) {
            case R.id.iv_star_third_1:
                ivStarThird_1.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_2.setImageResource(R.drawable.icon_star_hollow);
                ivStarThird_3.setImageResource(R.drawable.icon_star_hollow);
                ivStarThird_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarThird_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionThird.setText(arrThird[0]);
                fuWu = 1;
                break;
            case R.id.iv_star_third_2:
                ivStarThird_1.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_2.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_3.setImageResource(R.drawable.icon_star_hollow);
                ivStarThird_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarThird_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionThird.setText(arrThird[1]);
                fuWu = 2;
                break;
            case R.id.iv_star_third_3:
                ivStarThird_1.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_2.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_3.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_4.setImageResource(R.drawable.icon_star_hollow);
                ivStarThird_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionThird.setText(arrThird[2]);
                fuWu = 3;
                break;
            case R.id.iv_star_third_4:
                ivStarThird_1.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_2.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_3.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_4.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_5.setImageResource(R.drawable.icon_star_hollow);
                tvEvalutionThird.setText(arrThird[3]);
                fuWu = 4;
                break;
            case R.id.iv_star_third_5:
                ivStarThird_1.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_2.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_3.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_4.setImageResource(R.drawable.icon_star_orange);
                ivStarThird_5.setImageResource(R.drawable.icon_star_orange);
                tvEvalutionThird.setText(arrThird[4]);
                fuWu = 5;
                break;
            default:
                break;
        }
    }
}
