/*
 * Receives camera lifecycle events: opening with display orientation and mirror flag, each NV21
 * preview frame, closing, errors and orientation changes.
 */
package com.velmenex.asproject.wutongphxxb.utils.camera;

import android.hardware.Camera;

public interface CameraListener {

    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    void onPreview(byte[] nv21, Camera camera);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);

}
