package com.valrovo.boomerate;

import com.otaliastudios.cameraview.CameraListener;
import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;

/**
 * Callback for a video recording, when it is complete this method is called with the File of the
 * recorded media, then opens the editor
 *
 */
class CameraCaptureCallback extends CameraListener {

    final CameraActivity camera;

    CameraCaptureCallback(CameraActivity camera) {
        super();
        this.camera = camera;
    }

    @Override
    public void onVideoTaken(File file) {
        // Clears the flag set by the record button, so the next tap starts a new recording.
        camera.isTimedRecording = false;
        // opens the editor with the recorded video
        MediaUtils.openEditor(camera, file, new int[]{0, 0});
    }

    @Override
    public void onPictureTaken(byte[] b) {
    }

    @Override
    public void a(com.otaliastudios.cameraview.r result) {
    }
}
