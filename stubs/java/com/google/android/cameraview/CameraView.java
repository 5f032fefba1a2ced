// Stand-in for the Google CameraView sample library's CameraView: no camera is opened. start() reports the camera
// open, stop() reports it closed, and takePicture() on an open camera hands the callbacks a small JPEG of a plain
// grey picture (drawn into a Bitmap and compressed), all on the main thread.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private static final int MAX_PICTURE_WIDTH = 640;

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean opened;
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);
    private int pictureWidth;
    private int pictureHeight;
    private int flash;
    private boolean autoFocus;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onCameraClosed(this);
        }
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (ratio != null && ratio.getX() > 0 && ratio.getY() > 0) {
            aspectRatio = ratio;
        }
    }

    public void setPictureSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    /**
     * Flash and auto-focus settings are only stored and never read in this stub, while the library
     * applies them to the open camera.
     */
    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void takePicture() {
        // Returns silently when the camera is not open, while the library's Camera1 backend throws
        // IllegalStateException if takePicture comes before start.
        if (!opened) {
            return;
        }
        final byte[] jpeg = grabPicture();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback c : new ArrayList<>(callbacks)) {
                    c.onPictureTaken(CameraView.this, jpeg);
                }
            }
        });
    }

    /** A plain grey picture of the set picture size and aspect ratio, at most 640 pixels wide, as JPEG. */
    private byte[] grabPicture() {
        int width = pictureWidth > 0 ? Math.min(pictureWidth, MAX_PICTURE_WIDTH) : MAX_PICTURE_WIDTH;
        int height = Math.max(1, width * aspectRatio.getY() / aspectRatio.getX());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
