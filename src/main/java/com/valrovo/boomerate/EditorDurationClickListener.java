package com.valrovo.boomerate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Listener class for the video duration selection button in the editor. Checks the buttons matching
 * the editor's current values then displays the dialog
 * 
 */
class EditorDurationClickListener implements View.OnClickListener {

	/**
	 * The editor whose saved fps and speed preselect the dialog, and whose filter dialog is shown.
	 */
	final EditorActivity editor;
	final RadioGroup recordGroup;
	final RadioGroup playbackGroup;

	EditorDurationClickListener(EditorActivity editor, RadioGroup recordGroup, RadioGroup playbackGroup) {
	    this.editor = editor;
	    this.recordGroup = recordGroup;
	    this.playbackGroup = playbackGroup;
    }

	/**
	 * Only 15, 30 and 60 have a matching button. Any other saved value leaves that group's current
	 * check unchanged.
	 */
	@Override
	public void onClick(View v) {
		// checks the values of the dialog
		if (editor.savedFps == 15) {
			((RadioButton) recordGroup.findViewById(R.id.radio_frame15)).setChecked(true);
		}
		else if (editor.savedFps == 30) {
			((RadioButton) recordGroup.findViewById(R.id.radio_frame30)).setChecked(true);
		}
		else if (editor.savedFps == 60) {
			((RadioButton) recordGroup.findViewById(R.id.radio_frame60)).setChecked(true);
		}
		// Speed is matched separately from fps, so each group is preselected or left alone on its
		// own.
		if (editor.savedSpeed == 15) {
			((RadioButton) playbackGroup.findViewById(R.id.radio_speed15)).setChecked(true);
		}
		else if (editor.savedSpeed == 30) {
			((RadioButton) playbackGroup.findViewById(R.id.radio_speed30)).setChecked(true);
		}
		else if (editor.savedSpeed == 60) {
			((RadioButton) playbackGroup.findViewById(R.id.radio_speed60)).setChecked(true);
		}
		// Shown last, so the radio buttons already reflect the saved values when the dialog
		// appears.
		editor.filterDialog.show();
	}
}
