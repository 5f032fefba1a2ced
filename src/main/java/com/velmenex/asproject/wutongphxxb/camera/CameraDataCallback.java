/*
 * Callback that receives one camera frame's bytes along with the camera and the frame's height and
 * width.
 */
package com.velmenex.asproject.wutongphxxb.camera;

import android.hardware.Camera;

public interface CameraDataCallback {
    void onGetCameraData(byte[] data, Camera camera, int height, int width);
}
