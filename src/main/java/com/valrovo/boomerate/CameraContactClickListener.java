package com.valrovo.boomerate;

import android.view.View;

/**
 * Listener class for the button to send a contact email
 *
 */
class CameraContactClickListener implements View.OnClickListener {

    final CameraActivity camera;

    CameraContactClickListener(CameraActivity camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        // Only calls sendContactEmail on the camera activity.
        camera.sendContactEmail();
    }
}
