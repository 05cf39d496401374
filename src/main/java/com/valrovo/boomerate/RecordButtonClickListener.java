package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Listener class for the record button in the camera activity. Stops the running recording, or
 * starts a timed recording with a countdown. Requests the permissions if they are missing
 * 
 */
class RecordButtonClickListener implements View.OnClickListener {

	final CameraActivity camera;

    RecordButtonClickListener(CameraActivity camera) {
        this.camera = camera;
    }

    @Override
	public void onClick(View v) {
		// Without the required permissions nothing is recorded. The camera reference is cleared
		// and the permissions are requested instead.
		if (camera.permissionHelper.hasPermissions(camera.requiredPermissions)) {
            // if already recording, stop recording
            if (camera.isTimedRecording) {
                camera.cameraView.stopCapturingVideo();
                camera.timerText.setVisibility(View.GONE);
                camera.isTimedRecording = false;
            }
			else {
                // The capture callback resets the flag. The next call gets videoLength in
                // milliseconds plus 200, so 3 seconds gives 3200.
                camera.isTimedRecording = true;
				// start video recording
				camera.cameraView.startCapturingVideo(camera.outputFile, (camera.videoLength) * 1000 + 200);
				camera.recordButton.setImageResource(R.drawable.ic_stop_black_24dp);
				// This 0 is overwritten just below by videoLength, which the countdown ticks
				// down from.
				camera.tickCounter = 0;
				camera.timerText.setVisibility(View.VISIBLE);
				// counts down on the timer text one second at a time
                camera.tickCounter = camera.videoLength;
				camera.timerText.setText(MediaUtils.formatTime(camera.tickCounter));
                camera.uiRunnable = new CountdownTickRunnable(this);
				// The first tick comes after one second. Each tick reposts uiRunnable, so
				// uiRunnable must remain this instance.
				camera.uiHandler.postDelayed(camera.uiRunnable, 1000);
			}
		}
		else {
            camera.camera = null;
            camera.permissionHelper.requestPermissions(camera.requiredPermissions, 100);
		}
	}

}
