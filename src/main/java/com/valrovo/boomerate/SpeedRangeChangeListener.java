/*
 * Mirrors the speed seek bar onto its radio group. Each change unchecks all three speed buttons,
 * then checks the one whose value the new maximum equals.
 */
package com.valrovo.boomerate;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.florescu.android.rangeseekbar.RangeSeekBar;

class SpeedRangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {

    final EditorActivity activity;
    final RadioGroup group;

    SpeedRangeChangeListener(EditorActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Number minValue, Number maxValue) {
        ((RadioButton)group.findViewById(R.id.speed_fps_lowerfps)).setChecked(false);
        ((RadioButton)group.findViewById(R.id.speed_fps_normal)).setChecked(false);
        ((RadioButton)group.findViewById(R.id.speed_fps_higherfps)).setChecked(false);
        // The comparison uses the string form, so only exactly 15, 30 or 60 checks a button. Any
        // other value, such as 20, leaves none checked.
        if (maxValue.toString().equals("15")) {
            ((RadioButton)group.findViewById(R.id.speed_fps_lowerfps)).setChecked(true);
        } else if (maxValue.toString().equals("30")) {
            ((RadioButton)group.findViewById(R.id.speed_fps_normal)).setChecked(true);
        } else if (maxValue.toString().equals("60")) {
            ((RadioButton)group.findViewById(R.id.speed_fps_higherfps)).setChecked(true);
        }
    }

}
