package com.valrovo.boomerate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Listener class for the video mode selection button in the editor. Checks the button matching the
 * editor's current value then displays the dialog
 * 
 */
class EditorRepeatsClickListener implements View.OnClickListener {

	final EditorActivity editor;
	final RadioGroup modeGroup;

	EditorRepeatsClickListener(EditorActivity editor, RadioGroup modeGroup) {
        this.editor = editor;
        this.modeGroup = modeGroup;
    }

	/**
	 * Values 0 to 4 each map to one mode button. Any other repeatCount leaves the previous check
	 * in place.
	 */
	@Override
	public void onClick(View v) {
		// checks the values of the dialog
		if (editor.repeatCount == 0) {
			((RadioButton) modeGroup.findViewById(R.id.radio_forwards)).setChecked(true);
		}
		else if (editor.repeatCount == 1) {
			((RadioButton) modeGroup.findViewById(R.id.radio_backwards)).setChecked(true);
		}
		else if (editor.repeatCount == 2) {
			((RadioButton) modeGroup.findViewById(R.id.radio_boomerate)).setChecked(true);
		}
		// This starts a second if chain. Because repeatCount holds one value, at most one button
		// across both chains is checked.
		if (editor.repeatCount == 3) {
			((RadioButton) modeGroup.findViewById(R.id.radio_horizontal)).setChecked(true);
		}
		else if (editor.repeatCount == 4) {
			((RadioButton) modeGroup.findViewById(R.id.radio_vertical)).setChecked(true);
		}
		// Shows repeatsDialog with the mode group already preselected.
		editor.repeatsDialog.show();
	}
}
