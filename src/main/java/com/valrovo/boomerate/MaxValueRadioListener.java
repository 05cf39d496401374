/*
 * When a button in the group is checked, reads its label as an integer and sets that as the
 * selected maximum on CameraActivity's fpsSeekBar.
 */
package com.valrovo.boomerate;

import android.widget.RadioButton;
import android.widget.RadioGroup;

//Radio Group for Duration Limit and relative code
class MaxValueRadioListener implements RadioGroup.OnCheckedChangeListener   {
    final CameraActivity activity;

    MaxValueRadioListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = group.findViewById(checkedId);
        String text = rb.getText().toString();

        if (rb.isChecked()) {
            // The label must be a plain integer such as "30". Otherwise Integer.valueOf throws a
            // NumberFormatException.
            int tempInt = Integer.valueOf(text);
            activity.fpsSeekBar.setSelectedMaxValue(tempInt);
        }
    }
}
