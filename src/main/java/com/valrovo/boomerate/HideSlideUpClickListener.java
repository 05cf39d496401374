/*
 * Hides the editor's slide-up options panel when the panel's close button is clicked.
 */
package com.valrovo.boomerate;

import android.view.View;

class HideSlideUpClickListener implements View.OnClickListener {

    final EditorActivity activity;

    HideSlideUpClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.slideUpPanel.hide();
    }

}
