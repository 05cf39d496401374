/*
 * Reports on a single processing run: it turns FFmpeg log lines into a percentage on the dialog,
 * stops playback when the run starts and loads work file 100 into the player when it ends. It
 * starts no further step.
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

import java.util.Scanner;
import java.util.regex.Pattern;

final class VideoProcessCallback extends ExecuteBinaryResponseHandler {
    /**
     * Filled from the first log line carrying Duration:, and until then each message is only
     * searched for it.
     */
    String durationText = null;
    /**
     * Zero means not yet computed, so the conversion from durationText runs once.
     */
    double durationSeconds = 0.0d;
    final MaterialDialog dialog;
    final Context context;
    final BetterVideoPlayer player;

    VideoProcessCallback(final MaterialDialog dialog, final Context context,
                         final BetterVideoPlayer player) {
        this.dialog = dialog;
        this.context = context;
        this.player = player;
    }

    @Override
    public void onProgress(String message) {
        if (!dialog.isCancelled()) {
            Scanner ffmpegOut = new Scanner(message);
            if (this.durationText == null) {
                this.durationText = ffmpegOut.findWithinHorizon(Pattern.compile("(?<=Duration: )[^,]*"), 0);
            } else {
                if (durationSeconds == 0) {
                    String[] arr = durationText.split(":");
                    // Example: a duration of 01:02:03.50 gives 3600 + 120 + 3.5 = 3723.5 seconds.
                    durationSeconds = Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60 + Double.parseDouble(arr[2]);
                }
                String timestamp = ffmpegOut.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                if (timestamp == null) return;
                String[] arr = timestamp.split(":");
                // Example: time=00:31:00.00 over 3723.5 seconds gives 49.95, shown as 49 because
                // the cast truncates. Parse errors are not caught here.
                int progress = (int) (((Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60 + Double.parseDouble(arr[2])) / durationSeconds) * 100);
                dialog.getCurrentProgress();
                dialog.setProgress(progress);
            }
        }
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
        // The label and reset to 0 happen only when dialog.isCancelled() is false, the same condition that
        // gates progress updates.
        if (!dialog.isCancelled()) {
            dialog.setContent(context.getString(R.string.please_wait));
            dialog.setProgress(0);
        }
        // Playback is stopped only if it is running, so an idle player is not touched.
        if (player.isPlaying()) {
            player.stop();
        }
        if (!dialog.isShowing())
            dialog.show();

    }

    @Override
    public void onFinish() {
        // Dismisses the dialog, then resets the player and loads the output of this run.
        dialog.dismiss();
        player.reset();
        player.setSource(Uri.fromFile(MediaUtils.getWorkFile(100)));
    }
}
