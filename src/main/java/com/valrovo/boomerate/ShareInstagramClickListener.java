/*
 * Share-screen button that passes the output file and format to MediaUtils.shareMedia with the
 * target "instagram".
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

class ShareInstagramClickListener implements View.OnClickListener {

    final ShareActivity share;

    ShareInstagramClickListener(ShareActivity share) {
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.shareMedia(share, share.outputFile, share.outputFormat, "instagram");
    }
}
