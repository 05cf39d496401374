package com.valrovo.boomerate;

import android.widget.CompoundButton;

import com.otaliastudios.cameraview.Flash;

/**
 * Listener class for the flashlight toggle when changing its state
 *
 */
class CameraFlashToggleListener implements CompoundButton.OnCheckedChangeListener {

    final CameraActivity camera;

    CameraFlashToggleListener(CameraActivity camera) {
        this.camera = camera;
    }

    /**
     * Torch rather than flash mode keeps the light on steadily while the toggle is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked) {
        // sets the flashlight mode to the corresponding boolean
        if (checked) {
            camera.cameraView.setFlash(Flash.TORCH);
        }
        else {
            camera.cameraView.setFlash(Flash.OFF);
        }
    }
}
