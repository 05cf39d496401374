/*
 * Drives a two-pass video encode and its hand-off to concatenation. With silent set, the first
 * pass shows no stage label. When that pass finishes, work file 102 is copied to work files 0 and
 * 103, and FfmpegRunner.encode runs again on 102 with silent false. The second pass labels the
 * dialog 2/2, copies work file 104 to work file 1 and concatenates 0, 1, 0, 1 into work file 100,
 * with progress read from FFmpeg log lines as a share of the reported duration.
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

final class VideoEncodeCallback extends ExecuteBinaryResponseHandler {
    /**
     * Set from the first log line containing Duration: and kept for this pass; that line is not
     * read for a time.
     */
    String durationText = null;
    double durationSeconds = 0.0d;
    final Boolean silent;
    final MaterialDialog progressDialog;
    final Context context;
    final MediaEngine engine;
    final int sizeX;
    final int sizeY;
    final BetterVideoPlayer player;

    VideoEncodeCallback(final Boolean silent, final MaterialDialog progressDialog, final Context context,
                        final MediaEngine engine, final int sizeX, final int sizeY, final BetterVideoPlayer player) {
        this.silent = silent;
        this.progressDialog = progressDialog;
        this.context = context;
        this.engine = engine;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.player = player;
    }

    @Override
    public void onProgress(String message) {
        if (!progressDialog.isCancelled()) {
            Scanner ffmpegOut = new Scanner(message);
            if (this.durationText == null) {
                this.durationText = ffmpegOut.findWithinHorizon(Pattern.compile("(?<=Duration: )[^,]*"), 0);
            } else {
                if (durationSeconds == 0) {
                    String[] arr = durationText.split(":");
                    durationSeconds = Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60 + Double.parseDouble(arr[2]);
                }
                String timestamp = ffmpegOut.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                if (timestamp == null) return;
                String[] arr = timestamp.split(":");
                // Example: a duration of 00:00:10.00 and time=00:00:03.70 give 37.0, so 37 is
                // shown. Unlike ChunkedVideoEncodeCallback, no parse error is caught here.
                int progress = (int) (((Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60 + Double.parseDouble(arr[2])) / durationSeconds) * 100);
                progressDialog.getCurrentProgress();
                progressDialog.setProgress(progress);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        Log.e("ffmpeg v2f", "failure: " + message);
        Toast.makeText(context, R.string.error_occurred,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String message) {
        
    }

    @Override
    public void onStart() {
        // The silent pass leaves the dialog's text and progress as they were.
        if (!silent) {
            progressDialog.setContent(context.getString(R.string.please_wait) + " (2/2)");
            progressDialog.setProgress(0);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onFinish() {
        if (silent) {
            // A failed copy is reported through onFailure, the dialog is closed and the method
            // returns, so neither the second pass nor the concatenation runs.
            try {
                MediaUtils.copyFile(MediaUtils.getWorkFile(102), MediaUtils.getWorkFile(0));
                MediaUtils.copyFile(MediaUtils.getWorkFile(102), MediaUtils.getWorkFile(103));
            } catch (IOException e) {
                e.printStackTrace();
                onFailure(e.getMessage());
                progressDialog.dismiss();
                return;
            }
            FfmpegRunner.encode(context, engine, MediaUtils.getWorkFile(102), sizeX, sizeY, false, progressDialog, player);
        } else {
            try {
                MediaUtils.copyFile(MediaUtils.getWorkFile(104), MediaUtils.getWorkFile(1));
            } catch (IOException e) {
                e.printStackTrace();
                onFailure(e.getMessage());
                progressDialog.dismiss();
                return;
            }
            List<File> parts = new ArrayList<File>();
            File file0 = MediaUtils.getWorkFile(0);
            File file1 = MediaUtils.getWorkFile(1);
            File output = MediaUtils.getWorkFile(100);
            // Two rounds give the list 0, 1, 0, 1 for the concatenation into work file 100.
            for (int x = 0; x <= 1; x++) {
                parts.add(file0);
                parts.add(file1);
            }
            FfmpegRunner.concat(context, engine, output, parts, progressDialog, player);
        }
    }
}
