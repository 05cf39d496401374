package com.valrovo.boomerate;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

/**
 * Listener class for when the initial hint is complete. Saves the completed state so it doesn't
 * show up again next time
 * 
 */
class CameraTutorialListener implements TapTargetSequence.Listener {

	final CameraActivity camera;

	CameraTutorialListener(CameraActivity camera) {
        this.camera = camera;
    }

    /**
     * Per-target callbacks are left empty, because only the finished sequence is recorded.
     */
    @Override
	public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
	}

	@Override
	public void onSequenceCanceled(TapTarget lastTarget) {
	}

	@Override
	public void onSequenceFinish() {
		// prevents the tuto to ever showing again
		camera.preferencesEditor.putBoolean("showCameraTuto", false);
		camera.preferencesEditor.apply();
	}

}
