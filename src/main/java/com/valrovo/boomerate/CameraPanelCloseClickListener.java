package com.valrovo.boomerate;

import android.view.View;

/**
 * Listener class that hides the panel of the camera activity
 * 
 */
class CameraPanelCloseClickListener implements View.OnClickListener {

	final CameraActivity camera;

	CameraPanelCloseClickListener(CameraActivity camera) {
        this.camera= camera;
    }

    @Override
    public void onClick(View v) {
        // Only hides the panel and does not change the camera facing.
        camera.hidePanel();
    }

}
