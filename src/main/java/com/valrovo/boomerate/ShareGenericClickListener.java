/*
 * Share-screen button that passes the output file and format to MediaUtils.shareMedia with an
 * empty target, the same call the gallery share entry makes.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Share to any other app listener
 * 
 */
class ShareGenericClickListener implements View.OnClickListener {

	final ShareActivity share;

	ShareGenericClickListener(ShareActivity share) {
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.shareMedia(share, share.outputFile, share.outputFormat, "");
    }
}
