package com.valrovo.boomerate;

import android.view.View;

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
        com.greentoad.turtlebody.mediapicker.a.g_2 mediaOptions = new com.greentoad.turtlebody.mediapicker.a.g_2();
        mediaOptions.a(false);
        mediaOptions.c(true);
        mediaOptions.b(false);
        mediaOptions.a(1);
        com.greentoad.turtlebody.mediapicker.a_2.b_2 mediaPicker = com.greentoad.turtlebody.mediapicker.a_2.a(camera, 502);
		mediaPicker.a(mediaOptions);
        mediaPicker.a(new MediaPickerMissingFileCallback(this));
		// The observer receives the picked URIs and opens the trimmer, while the missing-file
		// callback only logs.
		mediaPicker.c().a(new MediaPickerObserver(this)) ;
	}
}
