package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Listener class for the button to open the gdpr activity
 *
 */
class CameraGdprClickListener implements View.OnClickListener {

    final CameraActivity camera;

    CameraGdprClickListener(CameraActivity camera) {
        this.camera = camera;
    }

    /**
     * Any exception while opening the GDPR screen is swallowed, so the tap then does nothing.
     */
    @Override
    public void onClick(View v) {
        // opens the GDPR options
        try {
            MediaUtils.openGdpr(camera);
        }
        catch (Exception ignored) {}
    }
}
