/*
 * Share-screen button that passes the output file and its output format to MediaUtils.shareMedia
 * with the target "facebook".
 */
package com.valrovo.boomerate;

import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Share to facebook listener
 * 
 */
class ShareFacebookClickListener implements View.OnClickListener {

	final ShareActivity share;

	ShareFacebookClickListener(ShareActivity share) {
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.shareMedia(share, share.outputFile, share.outputFormat, "facebook");
    }
}
