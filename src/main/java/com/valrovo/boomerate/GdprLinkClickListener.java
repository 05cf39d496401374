/*
 * GDPR-screen click handler that leaves the screen by passing the activity to
 * MediaUtils.openCamera.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Listener class that opens the camera screen
 *
 */
class GdprLinkClickListener implements View.OnClickListener {

    final GDPRActivity gdpr;

    GdprLinkClickListener(GDPRActivity gdpr) {
        this.gdpr = gdpr;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.openCamera(gdpr);
    }

}
