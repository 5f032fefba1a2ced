/*
 * Full-screen photo screen that shows a live camera preview, takes a picture, lets the user crop
 * it at a fixed aspect ratio and returns the saved PNG's path under RESULT_PATH. If the starting
 * intent carries a PATH extra, the camera is not started and that image goes straight to the crop
 * view. An orientation listener tracks whether the phone is held sideways; it turns the buttons to
 * match and makes sideways shots rotate once loaded. showResult and hideResult swap the preview
 * and crop panels, and a retake deletes the last photo and restarts the preview.
 */
package com.velmenex.asproject.wutongphxxb.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.utils.FileUtils;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

public class CameraActivity extends BaseMeActivity {

    private CameraPreviewManager mCameraManager;
    private SurfaceView surfaceView;
    private CustomLayout ll_tm_back;
    private View v_touming;
    private ImageView iv_take;
    private ImageView iv_change;
    private TextView tv_cancel;
    private TextView tv_tips;
    private TextView tv_title;

    private LinearLayout ll_paizhao;
    private LinearLayout ll_result;

    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private String filePath;

    /**
     * Intent extra key under which the cropped image's absolute path is returned.
     */
    public static final String RESULT_PATH = "RESULT_PATH";
    private String path;

    public static final int REQUEST_CODE = 128;
    private OrientationEventListener listener;

    private Animation anim11, anim12, anim13, anim21, anim22, anim23;
    /**
     * Last sideways state seen by the orientation listener; it also decides whether a new photo is
     * rotated after loading.
     */
    private boolean oldHeng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarAlpha(0).init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera2);
        path = getIntent().getStringExtra("PATH");
        init();
        initClick();

        // Without a PATH extra the preview starts; with one, the given file goes straight to
        // cropping and the retake button is hidden, since no preview exists to go back to.
        if (path == null) {
            initCamera();
        } else {
            findViewById(R.id.tv_reset).setVisibility(View.INVISIBLE);
            filePath = path;
            try {
                // The crop output goes to a new PNG in the external cache, named by the current
                // time in milliseconds.
                mGestureCropImageView.setImageUri(UriUtils.getUri(this, new File(path)), Uri.fromFile(new File(getExternalCacheDir(), "IMG_" + System.currentTimeMillis() + ".png")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showResult();
        }

    }

    private void initClick() {
        listener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
                // Sideways means a reading strictly between 240 and 300 degrees: 250 counts, while
                // 240, 0 and 90 all count as upright.
                boolean hengOri = orientation > 240 && orientation < 300;
                // Animations and the tip visibility change only when the state flips, not on every
                // sensor reading.
                if (oldHeng == hengOri) {
                    return;
                }
                oldHeng = hengOri;
                if (hengOri) {
                    iv_take.startAnimation(anim11);
                    iv_change.startAnimation(anim12);
                    tv_cancel.startAnimation(anim13);
                    tv_tips.setVisibility(View.GONE);
                } else {
                    iv_take.startAnimation(anim21);
                    iv_change.startAnimation(anim22);
                    tv_cancel.startAnimation(anim23);
                    tv_tips.setVisibility(View.VISIBLE);
                }


            }
        };
        // On devices that cannot report orientation the listener stays off and oldHeng stays
        // false.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    private void initCamera() {
        mCameraManager = new CameraPreviewManager().setContext(this).setCameraFacing(0).start(surfaceView);
    }

    private void init() {

        // Three copies of each animation are loaded so that each button runs its own instance.
        anim11 = AnimationUtils.loadAnimation(this, R.anim.camera_rotate_90);
        anim12 = AnimationUtils.loadAnimation(this, R.anim.camera_rotate_90);
        anim13 = AnimationUtils.loadAnimation(this, R.anim.camera_rotate_90);

        anim21 = AnimationUtils.loadAnimation(this, R.anim.camera_rotate_0);
        anim22 = AnimationUtils.loadAnimation(this, R.anim.camera_rotate_0);
        anim23 = AnimationUtils.loadAnimation(this, R.anim.camera_rotate_0);

        remeasureBar(this);

        mUCropView = (UCropView) findViewById(R.id.crop_image);
        resetCropView();

        surfaceView = (SurfaceView) findViewById(R.id.sur);
        ll_tm_back = (CustomLayout) findViewById(R.id.ll_tm_back);
        v_touming = findViewById(R.id.v_touming);
        iv_take = (ImageView) findViewById(R.id.iv_take);
        iv_change = (ImageView) findViewById(R.id.iv_change);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_title = (TextView) findViewById(R.id.tv_title);

        ll_paizhao = (LinearLayout) findViewById(R.id.ll_paizhao);
        ll_result = (LinearLayout) findViewById(R.id.ll_result);

        // Posted so it runs after layout, when the measured width is known; the height becomes
        // width × 1.2777778, so 360 px wide gives 460 px, and the background hole is then
        // recomputed for the resized view.
        v_touming.post(() -> {

            int hi = (int) (v_touming.getMeasuredWidth() * 1.2777778F);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_touming.getLayoutParams();
            params.height = hi;
            v_touming.setLayoutParams(params);

            ll_tm_back.resetBackgroundHoleArea();
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change:
                mCameraManager.exchangeCamera();
                break;
            case R.id.iv_back:
            case R.id.tv_cancel:
                // From the crop view of a camera shot, back or cancel returns to the live preview;
                // otherwise the screen closes without setting a result.
                if (ll_result.getVisibility() == View.VISIBLE && path == null) {
                    resetCamera();
                    return;
                }
                finish();
                break;
            case R.id.tv_ok:
                showProgressDialog();
                // On failure only the progress dialog closes and the screen stays open, so the
                // user can try again.
                mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 90,
                        new BitmapCropCallback() {
                            @Override
                            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                                dismissProgressDialog();
                                setResult(RESULT_OK, new Intent().putExtra(RESULT_PATH, new File(resultUri.getPath()).getAbsolutePath()));
                                finish();
                            }

                            @Override
                            public void onCropFailure(Throwable t) {
                                dismissProgressDialog();
                            }
                        });
                break;
            case R.id.iv_rotate:
                postRotate(90);
                break;

            case R.id.iv_take:

                // The photo is saved under the external cache directory, and the callback then
                // loads it into the crop view.
                mCameraManager.takePicture(getExternalCacheDir() + File.separator, new CameraPreviewManager.CallBack() {
                    @Override
                    public void takePhoto(String path) {
                        try {
                            filePath = path;
                            mGestureCropImageView.setImageUri(UriUtils.getUri(CameraActivity.this, new File(path)), Uri.fromFile(new File(getExternalCacheDir(), "IMG_" + System.currentTimeMillis() + ".png")));
                            // Photos taken while sideways are rotated by 270 degrees once the
                            // image has loaded.
                            if (oldHeng) {
                                postHengRotate();
                            }
                            showResult();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case R.id.tv_reset:
                resetCamera();
                break;

        }
    }

    // Retries until the taken photo is loaded, then rotates it for landscape shots
    private void postHengRotate() {
        // Checks every 200 ms, because the rotation needs the image to have been loaded first.
        mGestureCropImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGestureCropImageView.getDrawable() != null) {
                    postRotate(270);
                } else {
                    postHengRotate();
                }

            }
        }, 200);
    }

    private void postRotate(int angle) {
        mGestureCropImageView.postRotate(angle);
        // Re-fits the image after rotating so that it still covers the crop frame.
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    /**
     * Clears the crop view and deletes the last photo before the preview restarts, so a retake
     * leaves no old file behind.
     */
    private void resetCamera() {
        resetCropView();
        FileUtils.deleteFile(filePath);
        hideResult();
        mCameraManager.startPreview();
    }

    private void resetCropView() {
        // resetCropImageView replaces the inner image view, so the reference and its settings must
        // be fetched and applied again after every reset: target ratio, no gesture rotation, no
        // grid.
        mUCropView.resetCropImageView();
        mGestureCropImageView = mUCropView.getCropImageView();
        mGestureCropImageView.setTargetAspectRatio(1.2777778F);
        mGestureCropImageView.setRotateEnabled(false);
        mOverlayView = mUCropView.getOverlayView();
        mOverlayView.setShowCropGrid(false);
    }

    private void showResult() {
        ll_paizhao.setVisibility(View.GONE);
        mUCropView.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.VISIBLE);
        tv_title.setText("");
    }

    private void hideResult() {
        ll_result.setVisibility(View.GONE);
        mUCropView.setVisibility(View.GONE);
        ll_paizhao.setVisibility(View.VISIBLE);
        tv_title.setText("拍照");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the preview and disabling the listener share one try; any exception is only
        // printed.
        try {
            if (mCameraManager != null) {
                mCameraManager.stopPreview();
            }
            if (listener != null) {
                listener.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
