package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Listener class for long presses on the record button in the camera activity. Starts recording
 * while the button is held, counting up the recorded time
 * 
 */
class RecordLongClickListener implements View.OnLongClickListener {
	
	final CameraActivity camera;

	RecordLongClickListener(CameraActivity camera) {
        this.camera = camera;
    }

    @Override
	public boolean onLongClick(View v) {
        // The release listener only acts on ACTION_UP while a hold recording runs.
        camera.isHoldRecording = true;
        // shows the stop icon
        camera.recordButton.setImageResource(R.drawable.ic_stop_black_24dp);
        // starts recording
        camera.cameraView.startCapturingVideo(camera.outputFile);
        // sets the counter to 0 and the timer text
        camera.tickCounter = 0;
        camera.timerText.setText(MediaUtils.formatTime(camera.tickCounter));
        camera.timerText.setVisibility(View.VISIBLE);
        // posts the counting up runnable
        camera.uiRunnable = new CountupTickRunnable(this);
        // The first tick comes one second after the press, when the timer shows 1.
        camera.uiHandler.postDelayed(camera.uiRunnable, 1000);

		// consumes the long click
		return true;
	}

}
