/*
 * Opens the privacy policy page from the camera screen by firing an ACTION_VIEW intent, leaving it
 * to the system to pick the app.
 */
package com.valrovo.boomerate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Listener class to open the privacy policy in a browser
 *
 */
class CameraPrivacyClickListener implements View.OnClickListener {

    final CameraActivity camera;

    CameraPrivacyClickListener(CameraActivity camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any failure to start the intent, such as no app handling the link, is swallowed, so
            // the tap just does nothing.
            camera.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/privacy.html")));
        }
        catch (Exception ignored) {}
    }
}
