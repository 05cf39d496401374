/*
 * Handles the concatenation step. On start it stops playback and shows the dialog. On finish it
 * closes the dialog and points the player at work file 100, the file that the encode callbacks
 * pass to FfmpegRunner.concat as output.
 */
package com.valrovo.boomerate.media;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.valrovo.boomerate.R;

import media.engine.core.ExecuteBinaryResponseHandler;

final class ConcatCallback extends ExecuteBinaryResponseHandler {
    final BetterVideoPlayer player;
    final MaterialDialog dialog;
    final Context context;

    ConcatCallback(final BetterVideoPlayer player, final MaterialDialog dialog, final Context context) {
        this.player = player;
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * Progress lines are ignored, so the dialog keeps whatever percentage the earlier step left.
     */
    @Override
    public void onProgress(String message) {

    }

    @Override
    public void onFailure(String message) {
        Log.e("ffmpeg conct", "failure: " + message);
        Toast.makeText(context, R.string.error_occurred,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onStart() {
        Log.e("ffmpeg conc", "start");
        // Before the dialog shows, the player is stopped only while it plays.
        if (player.isPlaying()) {
            player.stop();
        }
        if (!dialog.isShowing())
            dialog.show();

    }

    @Override
    public void onFinish() {
        dialog.dismiss();
        // The player is reset before setSource, so it drops its previous source before the new
        // output is loaded.
        player.reset();
        player.setSource(Uri.fromFile(MediaUtils.getWorkFile(100)));
    }
}
