/*
 * Trim screen. It takes a video path from the launching intent, stores the video's width as
 * maxResolution in preferences and sets up the K4LVideoTrimmer with a maximum duration of 10 and
 * output in the temp directory. When trimming finishes, getResult opens the editor, copying the
 * result into work files when work file 102 exists. A video picked through onActivityResult is
 * first copied to a temp file, then goes through the same setup. Back goes to the camera unless
 * the caller was the editor.
 */
package com.valrovo.boomerate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.BetterVideoProgressCallback;
import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;
import java.io.IOException;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * The activity acts as its own listener for player, progress and trimmer events, so all of them
 * are handled in this one class.
 */
public class TrimVideoActivity extends AppCompatActivity implements BetterVideoCallback,
        BetterVideoProgressCallback, OnTrimVideoListener, OnK4LVideoListener {

    /**
     * onActivityResult matches against these codes; any other code, or a result that isn't OK,
     * takes the "no video" branch.
     */
    private static int REQUEST_TRIM_VIDEO = 223;
    private static int REQUEST_PICK_VIDEO = 222;

    /**
     * Playback bounds checked by onVideoProgressUpdate; onPrepared sets endPosition to the full
     * duration.
     */
    private int endPosition;
    private int startPosition;
    private RangeSeekBar rangeSeekBar;
    private BetterVideoPlayer videoPlayer;

    /**
     * Filled from the "caller" extra; onBackPressed checks it for "EditorActivity".
     */
    String callerName = "";
    File videoFile;
    private int duration;
    K4LVideoTrimmer videoTrimmer;
    RelativeLayout rootLayout;

    @Override
    public void onBackPressed() {
        // Any caller other than the editor opens the camera without finishing this activity. From
        // the editor, the default back behaviour applies.
        if (!callerName.contains("EditorActivity")) {
            MediaUtils.openCamera(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_video);
        // getExtras must not be null here. A missing or empty "video" path skips trimmer setup
        // entirely.
        String videoPath = getIntent().getExtras().getString("video");
        callerName = getIntent().getExtras().getString("caller");
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        videoTrimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);
        if (videoPath != null && !videoPath.equals("")) {
            videoFile = new File(videoPath);

            prepareTrimmer();
        }
    }

    /**
     * Reads the width, stores it, then configures the trimmer; any exception goes to
     * onError(String), which only shows a toast. It runs from onCreate and again from
     * onActivityResult after videoFile is replaced.
     */
    private void prepareTrimmer() {
        try {
            Log.e("MediaPicker", "trim: " + videoFile.toString());
            Log.e("MediaPicker", "trim: " + videoFile.getPath());
            Log.e("MediaPicker", "trim: " + Uri.parse(videoFile.getAbsolutePath()));

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoFile.getPath());

            // If the width is missing, parseInt throws. The catch below shows the trim error before
            // any trimmer setup.
            String videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            mmr.release();

            SharedPreferences.Editor prefsEditor = getSharedPreferences("boomerPrefs", MODE_PRIVATE).edit();
            // The raw width is stored, so a 1920x1080 clip saves 1920, replacing whatever the
            // camera settings wrote before.
            prefsEditor.putInt("maxResolution", Integer.parseInt(videoWidth));
            prefsEditor.apply();
          // Without a timeLine view the preference is still written, but no trimmer is configured.
          if (videoTrimmer != null) {
            videoTrimmer.setVideoURI(Uri.parse(videoFile.getAbsolutePath()));
            videoTrimmer.setDestinationPath(MediaUtils.getTempDir().toString() + "/");
            videoTrimmer.setMaxDuration(10);
            videoTrimmer.setVideoInformationVisibility(true);
            // Registering this activity routes getResult, cancelAction, onTrimStarted, onError and
            // onVideoPrepared back here.
            videoTrimmer.setOnTrimVideoListener(this);
            videoTrimmer.setOnK4LVideoListener(this);
          }
        }
        catch(Exception e)
        {
            onError(e.getMessage());
        }
    }

    // keeps playback inside the selected range
    @Override
    public void onVideoProgressUpdate(int minValue, int maxValue) {
        // The first argument is used as the playback position. With endPosition 5000, a position
        // of 5200 seeks back to 5000 and pauses. A position below startPosition seeks forward to
        // it and resumes.
        if (minValue >= endPosition) {
            videoPlayer.seekTo(endPosition);

            videoPlayer.pause();
        } else if (minValue < startPosition) {
            videoPlayer.seekTo(startPosition);
            videoPlayer.start();
        }
    }

    /**
     * Trim-finished callback. If work file 102 exists, the result is copied into work files 0 and
     * 103 first and the editor opens on 103. The editor opens in both cases, with dimensions {0, 0}.
     */
    @Override
    public void getResult(Uri uri) {

        int[] dimensions = {0, 0};
            // The Uri string is used directly as a file path, so the trimmer must report a plain
            // path and not a content Uri.
            File origToDestFile = new File(uri.toString());
        if (!MediaUtils.getWorkFile(102).exists())
        {
            MediaUtils.openEditor(this,new File(uri.toString()),dimensions);
        }
        else {
            // Copy failures are only logged; the editor still opens on work file 103 even if it
            // was not refreshed.
            try {
                MediaUtils.copyFile(origToDestFile, MediaUtils.getWorkFile(0));
                MediaUtils.copyFile(origToDestFile, MediaUtils.getWorkFile(103));
                // The source file is removed after copying unless it is work file 102 itself.
                if (!origToDestFile.equals(MediaUtils.getWorkFile(102))) {
                    origToDestFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            MediaUtils.openEditor(this, MediaUtils.getWorkFile(103), dimensions);
        }
    }

    @Override
    public void onBuffering(int position) {
    }

    @Override
    public void onStarted(BetterVideoPlayer player) {
    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isPlaying) {
    }

    @Override
    public void onTrimStarted() {
    }

    @Override
    public void onPaused(BetterVideoPlayer player) {
    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
        Log.e("started at", startPosition + " ");
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        // the range covers the whole video
        this.duration = player.getDuration();

        // Each prepare sets the end bound to the full duration again, so a reloaded source drops
        // any earlier end bound.
        this.endPosition = duration;
        rangeSeekBar.setRangeValues(0, duration);
    }

    @Override
    public void cancelAction() {
        // Trimmer cancel uses the same caller-based back logic as the system back button.
        onBackPressed();
    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // The picked content is copied into trimmed.mp4 in the temp directory, and the trimmer
            // reloads from that copy. A failed copy shows the trim error instead.
            if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && data != null) {
                Uri contentUri = data.getData();
                // Asks for the "_data" column as a file path. When the cursor is null or empty, or
                // the column is absent, realPath falls back to the Uri's own path.
                String[] proj = {"_data"};
                Cursor managedCursor = getContentResolver().query(contentUri, proj, null, null, null);
                String realPath = null;
                if (managedCursor != null) {
                    int column_index = managedCursor.getColumnIndex(proj[0]);
                    if (managedCursor.moveToFirst() && column_index >= 0) {
                        realPath = managedCursor.getString(column_index);
                    }
                    managedCursor.close();
                }
                if (realPath == null || realPath.isEmpty()) {
                    realPath = contentUri.getPath();
                }
                File toTrim = new File(MediaUtils.getTempDir(), "trimmed.mp4");
                try {
                    // The copy reads through the content resolver from the Uri, so it works even
                    // when no file path was found.
                    MediaUtils.writeStreamToFile(getContentResolver().openInputStream(data.getData()), toTrim);
                } catch (IOException e) {
                    Log.e("copyuri", e.getMessage());
                    onError(e.getMessage());
                    return;
                }
                // videoFile is swapped before prepareTrimmer, so the trimmer and the stored
                // maxResolution both use the copied file.
                videoFile = toTrim;
                prepareTrimmer();
            } else if (requestCode == REQUEST_TRIM_VIDEO && resultCode == RESULT_OK && data != null) {
            } else {
                // Reached for any other request code, a result that isn't OK or null data,
                // including a cancelled pick. A successful REQUEST_TRIM_VIDEO result takes the
                // empty branch above and does nothing.
                Toast.makeText(this, "You haven't picked any Video", Toast.LENGTH_LONG).show();
                rootLayout.removeAllViews();
                onBackPressed();
            }
        } catch (Exception ex) {
            // Any exception while handling the result is only logged, with no toast.
            Log.e("error trim", "Error on activity result: " + ex.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        // Every trim error shows the same fixed message, whatever message is passed in.
        Toast.makeText(this, R.string.trim_error, Toast.LENGTH_LONG).show();
    }
}
