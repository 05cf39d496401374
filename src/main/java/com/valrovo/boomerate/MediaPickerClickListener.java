/*
 * Builds and launches a single-video picker from the camera screen. The picked result goes to
 * MediaPickerObserver, which copies it and opens the trimmer, and missing-file warnings go to
 * MediaPickerMissingFileCallback.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.greentoad.turtlebody.mediapicker.MediaPicker;
import com.greentoad.turtlebody.mediapicker.core.MediaPickerConfig;

/**
 * Called when the user taps the import button. Shows a media picker to choose video files
 *
 */
class MediaPickerClickListener implements View.OnClickListener {

	final CameraActivity camera;

	MediaPickerClickListener(CameraActivity camera){
	    this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        MediaPickerConfig mediaOptions = new MediaPickerConfig();
        // One selection only, which matches the observer reading just the first URI of the result
        // list.
        mediaOptions.setAllowMultiSelection(false);
        mediaOptions.setShowConfirmationDialog(true);
        mediaOptions.setUriPermanentAccess(false);
        mediaOptions.setScreenOrientation(1);
        MediaPicker.MediaPickerImpl mediaPicker = MediaPicker.with(camera, 502);
		mediaPicker.setConfig(mediaOptions);
        mediaPicker.setFileMissingListener(new MediaPickerMissingFileCallback(this));
		// Each tap builds a new picker and subscribes a new observer to its result.
		mediaPicker.onResult().subscribe(new MediaPickerObserver(this)) ;
	}
}
