/*
 * Before showing CameraActivity's settings dialog, sets the three radio groups passed in at
 * construction to match the activity's current videoFps, videoLength and videoQuality, so the
 * dialog opens on the stored choices. Buttons are looked up by id inside each group on every
 * click, so each group must hold the ids used here.
 */
package com.valrovo.boomerate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

//Simple View Click Listener to open Video Settings Dialog and relative code
class DialogOpenClickListener implements View.OnClickListener  {
        final CameraActivity activity;
        final RadioGroup fpsGroup;
        final RadioGroup lengthGroup;
        final RadioGroup qualityGroup;

    DialogOpenClickListener(CameraActivity activity, RadioGroup fpsRadioGroup, RadioGroup lengthRadioGroup, RadioGroup qualityRadioGroup) {
        this.activity = activity;
        fpsGroup = fpsRadioGroup;
        lengthGroup = lengthRadioGroup;
        qualityGroup = qualityRadioGroup;
    }

    /**
     * Fps values 15, 30 and 45 each check one button. Any other value, such as 60, clears all
     * three so that no earlier choice stays checked.
     */
    @Override
    public void onClick(View v) {
        //Update the look of the dialog items to show which settings are currently selected
        if(activity.videoFps == 15 ) {
            ((RadioButton)fpsGroup.findViewById(R.id.radio1trickspeed)).setChecked(true);
        } else if (activity.videoFps == 30) {
            ((RadioButton)fpsGroup.findViewById(R.id.radio2trickspeed)).setChecked(true);
        } else if(activity.videoFps == 45) {
            ((RadioButton)fpsGroup.findViewById(R.id.radio3trickspeed)).setChecked(true);
        } else {
            ((RadioButton)fpsGroup.findViewById(R.id.radio1trickspeed)).setChecked(false);
            ((RadioButton)fpsGroup.findViewById(R.id.radio2trickspeed)).setChecked(false);
            ((RadioButton)fpsGroup.findViewById(R.id.radio3trickspeed)).setChecked(false);
        }

        // Length values 1, 2, 5 and 10 each check one button. Any other value leaves the group as
        // it was.
        if(activity.videoLength == 1) {
            ((RadioButton)lengthGroup.findViewById(R.id.radio1trickduration)).setChecked(true);
        } else if (activity.videoLength == 2) {
            ((RadioButton)lengthGroup.findViewById(R.id.radio3trickduration)).setChecked(true);
        } else if(activity.videoLength == 5) {
            ((RadioButton)lengthGroup.findViewById(R.id.radio4trickduration)).setChecked(true);
        } else if(activity.videoLength == 10) {
            ((RadioButton)lengthGroup.findViewById(R.id.radio2trickduration)).setChecked(true);
        }

        // Quality is matched against exact lowercase strings. videoQuality must not be null, or
        // equals throws a NullPointerException.
        if(activity.videoQuality.equals("low")) {
            ((RadioButton)qualityGroup.findViewById(R.id.radio1trickquality)).setChecked(true);
        }
        if(activity.videoQuality.equals("medium")) {
            ((RadioButton)qualityGroup.findViewById(R.id.radio2trickquality)).setChecked(true);
        } else if(activity.videoQuality.equals("high")) {
            ((RadioButton)qualityGroup.findViewById(R.id.radio3trickquality)).setChecked(true);
        }

        //show Dialog
        activity.settingsDialog.show();
    }
}
