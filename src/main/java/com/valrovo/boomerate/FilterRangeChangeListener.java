/*
 * Mirrors the fps seek bar back onto its radio group. Each change first unchecks all three fps
 * buttons, then checks the one whose value equals the new maximum.
 */
package com.valrovo.boomerate;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.florescu.android.rangeseekbar.RangeSeekBar;

class FilterRangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {

    final EditorActivity activity;
    final RadioGroup group;

    FilterRangeChangeListener(EditorActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Number minValue, Number maxValue) {
        ((RadioButton)group.findViewById(R.id.filters_fps_lowerfps)).setChecked(false);
        ((RadioButton)group.findViewById(R.id.filters_fps_normal)).setChecked(false);
        ((RadioButton)group.findViewById(R.id.filters_fps_higherfps)).setChecked(false);
        // Matching compares the number's string form, so only exactly 15, 30 or 60 selects a
        // button. Any other value, such as 45 or 30.0, leaves all three buttons unchecked.
        if (maxValue.toString().equals("15")) {
            ((RadioButton)group.findViewById(R.id.filters_fps_lowerfps)).setChecked(true);
        } else if (maxValue.toString().equals("30")) {
            ((RadioButton)group.findViewById(R.id.filters_fps_normal)).setChecked(true);
        } else if (maxValue.toString().equals("60")) {
            ((RadioButton)group.findViewById(R.id.filters_fps_higherfps)).setChecked(true);
        }
    }

}
