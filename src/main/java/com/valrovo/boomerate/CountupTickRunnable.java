package com.valrovo.boomerate;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Runnable for the count-up timer when recording a clip manually. Posts a delayed callback to the
 * same instance of this runnable, so it reruns every second
 * 
 */
class CountupTickRunnable implements Runnable {

	final RecordLongClickListener recorder;

	CountupTickRunnable(RecordLongClickListener recorder) {
        this.recorder = recorder;
    }

	/**
	 * Increments before displaying, so after the first second the timer reads 1. There is no stop
	 * condition here; it reposts every second.
	 */
	@Override
	public void run() {
		// updates the timer and its text
        final CameraActivity camera = recorder.camera;
		camera.tickCounter++;
		camera.timerText.setText(MediaUtils.formatTime(camera.tickCounter));
		// reschedules the callback
		camera.uiHandler.postDelayed(camera.uiRunnable, 1000);
	}

}
