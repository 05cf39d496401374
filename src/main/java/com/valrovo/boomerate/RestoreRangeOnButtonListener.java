/*
 * Resets both filter seek bars to the activity's savedFps and savedSpeed. The editor registers it
 * for the filter dialog's negative button, which drops slider moves the user did not confirm.
 */
package com.valrovo.boomerate;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RestoreRangeOnButtonListener implements MaterialDialog.SingleButtonCallback {

    final EditorActivity activity;

    RestoreRangeOnButtonListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        activity.fpsSeekBar.setSelectedMaxValue(activity.savedFps);
        activity.speedSeekBar.setSelectedMaxValue(activity.savedSpeed);
    }

}
