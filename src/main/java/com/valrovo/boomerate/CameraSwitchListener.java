package com.valrovo.boomerate;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Keeps the stored camera id and the flash toggle in step with the camera view each time the
 * switch changes.
 */
class CameraSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CameraActivity activity;
    CameraSwitchListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switches the facing; the new id then comes from the view's own state, not from isChecked.
        // Any other value leaves the id as it was, but it is still saved.
        activity.cameraView.toggleFacing();
        switch (activity.cameraView.getFacing()) {
            case BACK:
                activity.activeCameraId = 0;
                if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
                    activity.flashToggle.setVisibility(View.VISIBLE);
                break;
            case FRONT:
                activity.activeCameraId = 1;
                // On the front camera the flash is switched off before the toggle is hidden.
                if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
                    activity.flashToggle.setChecked(false);
                activity.flashToggle.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        activity.preferencesEditor.putInt("activeCamId", activity.activeCameraId);
        // commit() writes synchronously, so the choice is on disk before the next read.
        activity.preferencesEditor.commit();
    }
}
