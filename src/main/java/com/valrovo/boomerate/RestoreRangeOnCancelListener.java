/*
 * Resets both filter seek bars to savedFps and savedSpeed when the filter dialog is canceled, for
 * example with the back key, since touches outside the dialog are disabled.
 */
package com.valrovo.boomerate;

import android.content.DialogInterface;

class RestoreRangeOnCancelListener implements DialogInterface.OnCancelListener {

    final EditorActivity activity;

    RestoreRangeOnCancelListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.fpsSeekBar.setSelectedMaxValue(activity.savedFps);
        activity.speedSeekBar.setSelectedMaxValue(activity.savedSpeed);
    }

}
