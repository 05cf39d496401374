package com.valrovo.boomerate;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.florescu.android.rangeseekbar.RangeSeekBar;

//Listener to update the fps radio group in the Settings Dialog of CameraActivity according to the max value set by user in a slider
class FpsSeekListener implements RangeSeekBar.OnRangeSeekBarChangeListener  {
    final CameraActivity activity;
    final RadioGroup fpsGroup;

    FpsSeekListener(CameraActivity activity, RadioGroup fpsGroup) {
        this.activity = activity;
        this.fpsGroup = fpsGroup;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Number minValue, Number maxValue) {
        //Uncheck all settings options in the dialog, so that we can correctly re-check the right one
        ((RadioButton)fpsGroup.findViewById(R.id.radio1trickspeed)).setChecked(false);
        ((RadioButton)fpsGroup.findViewById(R.id.radio2trickspeed)).setChecked(false);
        ((RadioButton)fpsGroup.findViewById(R.id.radio3trickspeed)).setChecked(false);

        // Matching is on the text form, so only integral Number types work: a Double 15.0 prints
        // as "15.0" and checks nothing. A maximum other than 15, 30 or 45 leaves all three buttons
        // unchecked.
        if(maxValue.toString().equals("15")) {
            ((RadioButton)fpsGroup.findViewById(R.id.radio1trickspeed)).setChecked(true);

        } else if (maxValue.toString().equals("30")) {
            ((RadioButton)fpsGroup.findViewById(R.id.radio2trickspeed)).setChecked(true);

        } else if(maxValue.toString().equals("45")) {
            ((RadioButton)fpsGroup.findViewById(R.id.radio3trickspeed)).setChecked(true);
        }
    }
}
