package com.valrovo.boomerate;

import android.util.Log;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Runnable for the countdown timer. Posts a delayed callback to the same instance of this runnable,
 * so it reruns every second
 * 
 */
class CountdownTickRunnable implements Runnable {

	final RecordButtonClickListener recordClick;

	CountdownTickRunnable(RecordButtonClickListener recordClick) {
        this.recordClick = recordClick;
    }

	@Override
	public void run() {
		// updates the timer and its text
        final CameraActivity camera = recordClick.camera;
		// Decrements before displaying, so the text shows the seconds left after this tick; 3
		// becomes 2.
		camera.tickCounter--;
		camera.timerText.setText(MediaUtils.formatTime(camera.tickCounter));
		Log.e("timer", ": " + camera.tickCounter);
		// Stops rescheduling at zero or below. The finish runnable resets the button and hides the
		// timer.
		if (camera.tickCounter <= 0) {
			camera.runOnUiThread(new TimerFinishRunnable(this));
		}
		else {
			// reschedules the callback
			camera.uiHandler.postDelayed(camera.uiRunnable, 1000);
		}
	}

}
