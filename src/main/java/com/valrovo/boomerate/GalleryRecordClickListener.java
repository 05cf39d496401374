/*
 * Gallery button handler that passes the gallery activity to MediaUtils.openCamera to go to the
 * recording screen.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Listener class that opens the camera screen
 * 
 */
class GalleryRecordClickListener implements View.OnClickListener {

	final GalleryActivity gallery;

	GalleryRecordClickListener(GalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.openCamera(gallery);
    }

}
