/*
 * Takes the label of the checked fps radio button, parses it as an integer with Integer.valueOf,
 * and sets it as the selected maximum of the activity's fps seek bar.
 */
package com.valrovo.boomerate;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class FilterFpsCheckListener implements RadioGroup.OnCheckedChangeListener {

    final EditorActivity activity;

    FilterFpsCheckListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
        RadioButton button = (RadioButton) radioGroup.findViewById(selectedId);
        String value = button.getText().toString();
        // The check skips events for a button that is being cleared. Labels must be plain
        // integers, or Integer.valueOf throws.
        if (button.isChecked()) {
            activity.fpsSeekBar.setSelectedMaxValue(Integer.valueOf(value));
        }
    }

}
