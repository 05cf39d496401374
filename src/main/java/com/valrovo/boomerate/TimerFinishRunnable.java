package com.valrovo.boomerate;

import android.view.View;

/**
 * Used by the countdown recorder to show the finished state of the record button when the recording
 * ends
 *
 */
class TimerFinishRunnable implements Runnable {

	final CountdownTickRunnable countdown;

	TimerFinishRunnable(CountdownTickRunnable countdown) {
        this.countdown = countdown;
    }

	/**
	 * Posted with runOnUiThread by the countdown, because it changes views of the camera activity.
	 */
	@Override
	public void run() {
		// reset the record button and timer text
		countdown.recordClick.camera.recordButton.setImageResource(R.drawable.ic_tap_and_play_black_24dp);
		countdown.recordClick.camera.timerText.setVisibility(View.GONE);
	}

}
