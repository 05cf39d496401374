/*
 * Ends a hold-to-record clip, started by RecordLongClickListener, when the finger lifts off the
 * record button.
 */
package com.valrovo.boomerate;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener class for when recording by hold ends
 * 
 */
class RecordReleaseTouchListener implements View.OnTouchListener {

	final CameraActivity camera;

	RecordReleaseTouchListener(CameraActivity camera) {
        this.camera = camera;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && camera.isHoldRecording) {
            // Cleared first, so a later ACTION_UP with no hold recording running does nothing.
            camera.isHoldRecording = false;
			// resets the record button
			camera.recordButton.setImageResource(R.drawable.ic_tap_and_play_black_24dp);
			camera.timerText.setVisibility(View.GONE);
			camera.cameraView.stopCapturingVideo();
		}
		// Returning false leaves the event to the button itself, which is what detects the long
		// press that starts recording.
		return false;
	}

}
