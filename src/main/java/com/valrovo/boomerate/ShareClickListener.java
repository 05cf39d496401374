/*
 * Each click shares the activity's current output file in its output format through
 * MediaUtils.shareMedia, with an empty string as the last argument.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;
    ShareClickListener(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaUtils.shareMedia(activity, activity.outputFile, activity.outputFormat, "");
    }
}
