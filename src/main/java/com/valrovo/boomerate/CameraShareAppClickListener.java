package com.valrovo.boomerate;

import android.view.View;

/**
 * Listener class for the button to share the app
 *
 */
class CameraShareAppClickListener implements View.OnClickListener {

    final CameraActivity camera;

    CameraShareAppClickListener(CameraActivity camera) {
        this.camera = camera;
    }

    /**
     * Only calls shareApp on the camera activity.
     */
    @Override
    public void onClick(View v) {
        camera.shareApp();
    }
}
