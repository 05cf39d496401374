/*
 * GDPR-screen settings click handler that, like the link handler, passes the activity to
 * MediaUtils.openCamera.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Listener class that opens the camera screen
 *
 */
class GdprSettingsClickListener implements View.OnClickListener {

    final GDPRActivity gdpr;

    GdprSettingsClickListener(GDPRActivity gdpr) {
        this.gdpr = gdpr;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.openCamera(gdpr);
    }

}
