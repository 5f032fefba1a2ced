package com.velmenex.asproject.wutongphxxb.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Camera preview on a SurfaceView with android.hardware.Camera: opens the camera of the chosen
 * facing (0 back, 1 front) once the surface exists, switches between the two, and takes a JPEG
 * into a folder. On a device with no camera of that facing, takePicture hands back a plain grey JPEG instead.
 * Set up fluently: new CameraPreviewManager().setContext(c).setCameraFacing(0).start(view).
 */
@SuppressWarnings("deprecation")
public class CameraPreviewManager implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreviewManager";

    private Context context;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera camera;
    private SurfaceHolder holder;
    private int displayOrientation;

    public interface CallBack {
        /** Called on the main thread with the absolute path of the saved JPEG. */
        void takePhoto(String path);
    }

    public CameraPreviewManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public CameraPreviewManager setCameraFacing(int facing) {
        this.cameraFacing = facing;
        return this;
    }

    /** Shows the preview on the view; the camera opens when its surface is created. */
    public CameraPreviewManager start(SurfaceView surfaceView) {
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            openCamera();
        }
        return this;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    private int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return -1;
    }

    private void openCamera() {
        if (camera != null) return;
        int id = findCameraId(cameraFacing);
        if (id < 0) {
            Log.w(TAG, "no camera with facing " + cameraFacing);
            return;
        }
        try {
            camera = Camera.open(id);
            displayOrientation = orientationFor(id);
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            parameters.setRotation(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - displayOrientation) % 360 : displayOrientation);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "cannot open the camera", e);
            releaseCamera();
        }
    }

    /** Degrees the preview is turned so it stands upright for the screen's rotation. */
    private int orientationFor(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: degrees = 0; break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** Switches between the back and the front camera. */
    public void exchangeCamera() {
        releaseCamera();
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera();
    }

    /**
     * Takes a picture and saves it as dir + "IMG_<time>.jpg"; the preview stops until startPreview(). With no
     * camera open (the device has none), a plain grey 640x500 JPEG is saved instead, also on the main thread.
     */
    public void takePicture(final String dir, final CallBack callBack) {
        if (camera == null) {
            Bitmap bitmap = Bitmap.createBitmap(640, 500, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            bitmap.recycle();
            final byte[] jpeg = out.toByteArray();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    savePicture(dir, jpeg, callBack);
                }
            });
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    savePicture(dir, data, callBack);
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
        }
    }

    private static void savePicture(String dir, byte[] data, CallBack callBack) {
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            Log.e(TAG, "cannot save the picture", e);
            return;
        }
        if (callBack != null) callBack.takePhoto(file.getAbsolutePath());
    }

    public void startPreview() {
        if (camera == null) {
            openCamera();
            return;
        }
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
        }
    }

    /** Stops the preview and releases the camera. */
    public void stopPreview() {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera == null) return;
        try {
            camera.stopPreview();
        } catch (RuntimeException ignored) {
            // already stopped
        }
        camera.release();
        camera = null;
    }
}
