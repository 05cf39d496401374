package com.valrovo.boomerate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Listener class for the video duration selection button in the editor. Checks the buttons matching
 * the editor's current values then displays the dialog
 * 
 */
class EditorFilterClickListener implements View.OnClickListener {

	/**
	 * The editor whose saved fps and speed preselect the dialog, and whose filter dialog is shown.
	 */
	final EditorActivity editor;
	final RadioGroup recordGroup;
	final RadioGroup playbackGroup;

	EditorFilterClickListener(EditorActivity editor, RadioGroup recordGroup, RadioGroup playbackGroup) {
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
			((RadioButton) recordGroup.findViewById(R.id.filters_fps_lowerfps)).setChecked(true);
		}
		else if (editor.savedFps == 30) {
			((RadioButton) recordGroup.findViewById(R.id.filters_fps_normal)).setChecked(true);
		}
		else if (editor.savedFps == 60) {
			((RadioButton) recordGroup.findViewById(R.id.filters_fps_higherfps)).setChecked(true);
		}
		// Speed is matched separately from fps, so each group is preselected or left alone on its
		// own.
		if (editor.savedSpeed == 15) {
			((RadioButton) playbackGroup.findViewById(R.id.speed_fps_lowerfps)).setChecked(true);
		}
		else if (editor.savedSpeed == 30) {
			((RadioButton) playbackGroup.findViewById(R.id.speed_fps_normal)).setChecked(true);
		}
		else if (editor.savedSpeed == 60) {
			((RadioButton) playbackGroup.findViewById(R.id.speed_fps_higherfps)).setChecked(true);
		}
		// Shown last, so the radio buttons already reflect the saved values when the dialog
		// appears.
		editor.filterDialog.show();
	}
}
