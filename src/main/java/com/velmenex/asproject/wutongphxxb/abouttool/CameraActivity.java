/*
 * Shows a full-screen camera preview and hands one image path back to the caller as a "path" extra
 * with RESULT_OK, either from a photo just taken or from a gallery pick. The camera starts in
 * onResume once camera permission is granted and stops in onPause. Captured JPEG bytes arrive in
 * the CameraView callback and are written to disk on a background HandlerThread that is created on
 * first use and shut down in onDestroy. Gallery picks go out through ACTION_PICK and come back in
 * onActivityResult, where the content URI is turned into a file path through the MediaStore DATA
 * column.
 */
package com.velmenex.asproject.wutongphxxb.abouttool;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends AppCompatActivity {
    /**
     * Request code for the gallery pick; onActivityResult only reacts to this code.
     */
    public final static int REQUEST_PICTURE=6;

    private static final String TAG = "CameraActivity";

    // flash modes cycled by the flash button: off, then on
    private static final int[] FLASH_OPTIONS = {
            0,
            2};

    /**
     * Index into FLASH_OPTIONS, not a flash mode itself; starts at 0 and wraps around.
     */
    private int mCurrentFlash;

    private CameraView mCameraView;

    /**
     * Stays null until the first picture is taken, and is set back to null in onDestroy.
     */
    private Handler mBackgroundHandler;

    private CameraView.Callback mCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Runs on every camera open and replaces the 800:600 ratio set in initSize with
            // 1920:1080.
            mCameraView.setAspectRatio(AspectRatio.of(1920, 1080));
            mCameraView.setPictureSize(1920, 1080);
            mCameraView.setAutoFocus(true);
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length);
            // Writing the file is moved off the callback thread onto the single background looper.
            getBackgroundHandler().post(() -> {
                // The file name is fixed, so each capture overwrites the last one in the app's
                // external pictures directory.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "picture.jpg");
                OutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                    os.write(data);
                    os.close();
                } catch (IOException e) {
                    Log.w(TAG, "Cannot write to " + file, e);
                    // On a write failure no result is set and the activity stays open, so the user
                    // can try again.
                    return;
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            // Ignore
                        }
                    }
                }
                // The caller reads the absolute path of the saved JPEG from the "path" extra.
                Intent intent = new Intent();
                intent.putExtra("path", file.getAbsolutePath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // hide status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mCameraView=findViewById(R.id.camera);
        mCameraView.addCallback(mCallback);
        // This ratio only applies until the camera opens, because onCameraOpened overrides it.
        initSize();

        findViewById(R.id.take_photo).setOnClickListener(v -> {
            if (mCameraView != null) {
                mCameraView.takePicture();
            }
        });

        findViewById(R.id.switch_flash).setOnClickListener(v -> {
            if (mCameraView != null) {
                // With two options the index goes 0 to 1, then (1+1)%2 back to 0.
                mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.length;
                ImageView flash=(ImageView) v;
                // The icon follows the index, with ic_light for index 0 and ic_light_open
                // otherwise.
                flash.setImageResource(mCurrentFlash==0 ? R.drawable.ic_light : R.drawable.ic_light_open);
                mCameraView.setFlash(FLASH_OPTIONS[mCurrentFlash]);
            }
        });

        findViewById(R.id.close).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.select_photo).setOnClickListener(v -> {
            // Storage permission has to be granted before the gallery is opened; if it is refused,
            // nothing happens.
            PermissionUtils.getInstance().permissionCall(CameraActivity.this,PermissionUtils.Storage
                    ,PermissionUtils.StorageMsg2, new PermissionUtils.PermissionCallBack(){
                        @Override
                        public void permissionChange(boolean havaPermission) {
                            if(havaPermission){
                                selectPhoto();
                            }
                        }
                    });
        });
    }

    /**
     * 相册api
     */
    private void selectPhoto(){

        String sdStatus = Environment.getExternalStorageState();
        //检测sd是否可用
        if (sdStatus == null || !sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast("没有SD卡信息");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    private void initSize(){
        mCameraView.setAspectRatio(AspectRatio.of(800, 600));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because onPause stops the camera; the preview starts only if
        // permission is granted.
        PermissionUtils.getInstance().permissionCall(this,PermissionUtils.Camera
                ,PermissionUtils.CameraMsg,new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean havaPermission) {
                if(havaPermission){
                    mCameraView.start();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so the activity stays open.
        if(requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK){//选择照片
            if(null==data){return;}
            Uri uri = data.getData();
            String[] proj = { MediaStore.Images.Media.DATA};
            // Only the DATA column is asked for, to turn the picked content URI into a filesystem
            // path.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if(null==cursor){return;}
            //获得用户选择的图片的路径
            cursor.moveToFirst();
            // If the column is absent the index is -1; the code does not check for this.
            int column_index = cursor.getColumnIndex(proj[0]);
            String filePath = cursor.getString(column_index);
            cursor.close();
            if(filePath==null){return;}
            File selectedImage=new File(filePath);
            // A path is returned only when the file really exists on disk; otherwise the picker
            // result is dropped.
            if(!selectedImage.exists()){return;}
            Intent intent = new Intent();
            intent.putExtra("path",filePath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the superclass pause runs.
        mCameraView.stop();
        super.onPause();
    }

    /**
     * Creates one background thread on the first call and reuses it on every later call.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackgroundHandler != null) {
            // From API 18 quitSafely lets messages already due run before the looper stops; older
            // versions fall back to quit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            // Cleared so that any later call to getBackgroundHandler would start a new thread.
            mBackgroundHandler = null;
        }
    }
}
