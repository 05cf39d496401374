/*
 * Tracks one encoding step of a chunked video job, turning FFmpeg's log lines into a percentage on
 * a shared progress dialog and starting the next step when it finishes. In a multi-part run with
 * more than one chunk it hands off to FfmpegRunner.encodeChunk for the next chunk index. In every
 * other case work files 0 and 1 are queued alternately and concatenated into work file 100. The
 * duration state lives in this instance, so each step relies on a fresh callback.
 */
package com.valrovo.boomerate.media;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.valrovo.boomerate.R;

import media.engine.core.ExecuteBinaryResponseHandler;
import media.engine.core.MediaEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

final class ChunkedVideoEncodeCallback extends ExecuteBinaryResponseHandler {
    /**
     * Stays null until a log line containing Duration: is seen; the line that sets it is not
     * itself read for a time.
     */
    String durationText = null;
    /**
     * Zero means not yet computed; the value is derived once from durationText and then reused as
     * the divisor.
     */
    double durationSeconds = 0.0d;
    final int chunkIndex;
    final int chunkCount;
    final int startIndex;
    final int endIndex;
    final int maxIndex;
    final MaterialDialog progressDialog;
    final Context context;
    final MediaEngine engine;
    final Boolean multiPart;
    final BetterVideoPlayer player;

    ChunkedVideoEncodeCallback(int chunkIndex, int chunkCount, final MaterialDialog progressDialog,
                               final Context context, final Boolean multiPart, final MediaEngine engine, final BetterVideoPlayer player,
                               int startIndex, int endIndex, int maxIndex) {
        this.chunkIndex = chunkIndex;
        this.chunkCount = chunkCount;
        this.progressDialog = progressDialog;
        this.context = context;
        this.multiPart = multiPart;
        this.engine = engine;
        this.player = player;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.maxIndex = maxIndex;
    }

    @Override
    public void onProgress(String message) {
        try {
            if (!progressDialog.isCancelled()) {
                Scanner ffmpegOut = new Scanner(message);
                // findWithinHorizon with horizon 0 searches the whole message, and a message
                // without a duration leaves the field null, so later messages try again.
                if (this.durationText == null) {
                    this.durationText = ffmpegOut.findWithinHorizon(Pattern.compile("(?<=Duration: )[^,]*"), 0);
                } else {
                    if (durationSeconds == 0) {
                        String[] arr = durationText.split(":");
                        // Example: a duration of 00:00:04.50 splits into 0, 0 and 4.50, giving 4.5
                        // seconds.
                        durationSeconds = Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60 + Double.parseDouble(arr[2]);
                    }
                    String timestamp = ffmpegOut.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
					Log.e("ffmpeg command", "zzprogress: " + message);
                    if (timestamp == null) return;
                    String[] arr = timestamp.split(":");
                    // Example: time=00:00:01.50 over 4.5 seconds gives 33.3, which is set as 33
                    // after the int cast. A parse error at any of these steps is caught below, and
                    // the line is then ignored.
                    double progress = ((Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60 + Double.parseDouble(arr[2])) / durationSeconds) * 100;
                    progressDialog.getCurrentProgress();
                    progressDialog.setProgress((int) progress);
					Log.e("ffmpeg command", "progress: " + progress);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(String message) {
        Log.e("ffmpeg f2v", "failure: " + message);
        Toast.makeText(context, R.string.error_occurred,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String message) {
        
    }

    @Override
    public void onStart() {
        // The chunk label appears only when both index and count are positive; otherwise the
        // dialog keeps its previous text and progress.
        if (chunkIndex > 0 && chunkCount > 0) {
            progressDialog.setContent(context.getString(R.string.please_wait) +
                    " (" + chunkIndex + "/" + chunkCount + ")");
            progressDialog.setProgress(0);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    @Override
    public void onFinish() {
        if (multiPart) {
            if (chunkCount > 1) {
                // The next step runs on work file 0 with false, chunkIndex + 1 and the unchanged
                // chunkCount, and it reuses the same dialog and player.
                FfmpegRunner.encodeChunk(context, engine, MediaUtils.getWorkFile(0), false, progressDialog,
                        player, startIndex, endIndex, maxIndex, chunkIndex + 1, chunkCount);
            } else {
                List<File> parts = new ArrayList<File>();
                File file0 = MediaUtils.getWorkFile(0);
                File file1 = MediaUtils.getWorkFile(1);
                File output = MediaUtils.getWorkFile(100);
                // The list holds maxIndex + 1 pairs of work files 0 and 1; with a maxIndex of 2 it
                // is 0, 1, 0, 1, 0, 1.
                for (int x = 0; x <= maxIndex; x++) {
                    parts.add(file0);
                    parts.add(file1);
                }
                FfmpegRunner.concat(context, engine, output, parts, progressDialog, player);
            }
        } else {
            // A run that is not multi-part goes straight to the same concatenation.
            List<File> parts = new ArrayList<File>();
            File file0 = MediaUtils.getWorkFile(0);
            File file1 = MediaUtils.getWorkFile(1);
            File output = MediaUtils.getWorkFile(100);
            for (int x = 0; x <= maxIndex; x++) {
                parts.add(file0);
                parts.add(file1);
            }
            FfmpegRunner.concat(context, engine, output, parts, progressDialog, player);
        }
    }
}
