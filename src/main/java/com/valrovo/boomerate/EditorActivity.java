/*
 * Hosts the editing screen. On creation it reads a source video path and a start and end position
 * from the launching intent, then asks FfmpegRunner to trim that range. From there the user
 * restyles the result: applyFilter keeps an untouched copy in work file 101 and writes each
 * filtered result to work file 100, which is the file the player shows. buildLoop joins the clips
 * in work files 0 and 1 into that same file, using the repeat count and a mode. Listener classes
 * in the package take this activity and read or set its package-visible fields, so onCreate
 * assigns every field before wiring them.
 */
package com.valrovo.boomerate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.appodeal.ads.Appodeal;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdView;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.mancj.slideup.SlideUp;
import com.valrovo.boomerate.media.FfmpegRunner;
import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import media.engine.core.MediaEngine;

import org.florescu.android.rangeseekbar.RangeSeekBar;

// Advanced editor screen for video playback and applying filters and looping
public class EditorActivity extends AppCompatActivity {

    // Dialog boxes and settings
    MaterialDialog waitDialog, progressDialog, filterDialog, repeatsDialog;
    /**
     * Options panel built in onCreate. onBackPressed and HideSlideUpClickListener hide it, and
     * while it is visible it absorbs the back press.
     */
    SlideUp slideUpPanel;
    AdView bannerAd;
    /**
     * One engine from MediaEngine.getInstance with the application context, passed to every
     * FfmpegRunner call in this class.
     */
    MediaEngine ffmpeg;
    /**
     * The reset branch of applyFilter, the copy branches of buildLoop and onResume all reset it
     * and point it at work file 100.
     */
    BetterVideoPlayer videoPlayer;

    // Screen Objects
    private ImageButton loopButton, filterButton, repeatsButton, panelButton, doneButton, trimButton;
    private Button confirmButton, retryButton;
    /**
     * Row of filter buttons. applyFilter puts the plain background back on each child before
     * outlining the tapped one.
     */
    private LinearLayout filterContainer;

    // Additional settings
    SharedPreferences prefs;
    /**
     * Opened once in onCreate and reused. showTutorial commits through it.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Set by applyFilter to the last filter picked, and back to "none" by the reset button.
     */
    private String filterName = "none";
    /**
     * Defaults to 2. buildLoop accepts modes 0 to 3 and builds nothing for any other value.
     */
    int playbackMode = 2;
    /**
     * The loops in buildLoop run repeatCount + 1 times, so the default of 2 gives three passes.
     */
    int repeatCount = 2;

    // Filters
    Bundle adExtras = new Bundle();
    /**
     * Found in the filter dialog's custom view. Its selected maximum is kept in step with the fps
     * radio group by FilterFpsCheckListener and FilterRangeChangeListener.
     */
    RangeSeekBar fpsSeekBar;
    RangeSeekBar speedSeekBar;
    /**
     * Read from preferences in onCreate, defaulting to 30 each. The restore listeners put both
     * seek bars back to these values when the filter dialog closes through its negative button or
     * a cancel.
     */
    int savedFps, savedSpeed;

    // Import
    String videoExtension = "mp4";
    /**
     * Source file named by the "video" intent extra. trimVideo reads from it.
     */
    File videoFile;
    /**
     * Bundle.getInt returns 0 when an extra is absent, so a missing position arrives as 0.
     */
    int startPosition = 0;
    int endPosition = 0;

    // Exit
    boolean exitPending = false;

    // Change the filter and display with video preview view in background
    public void applyFilter(final View view) {
        // Work file 101 holds the unfiltered video and work file 100 holds what is shown. Each
        // filter starts from the clean copy, so filters replace each other instead of stacking.
        File originalSource = MediaUtils.getWorkFile(101);
        File destFile = MediaUtils.getWorkFile(100);
        int filterCount = filterContainer.getChildCount();
        View currentView;
        // Take the outline off every filter button so that only the tapped one ends up outlined.
        for (int i = 0; i < filterCount; i++) {
            currentView = filterContainer.getChildAt(i);
            if (currentView != null) {
                currentView.setBackground(getResources().getDrawable(R.drawable.round_button));
            }
        }
        view.setBackground(getResources().getDrawable(R.drawable.roundbutton_outline));
        try {
            // On the first tap the current output is copied into 101. That copy becomes the
            // baseline for every later filter and for the reset button.
            if (!originalSource.exists()) {
                MediaUtils.copyFile(destFile, originalSource);
            }
            // Reset copies the baseline back over the shown file and reloads the player directly,
            // with no encoding.
            if (view.getId() == R.id.editor_reset_filters) {
                MediaUtils.copyFile(originalSource, destFile);
                filterName = "none";
                videoPlayer.reset();
                videoPlayer.setSource(Uri.fromFile(MediaUtils.getWorkFile(100)));
            } else if (view.getId() == R.id.editor_bandw) {
                filterName = "grayscale";
                FfmpegRunner.applyFilter(this, ffmpeg, originalSource, destFile, filterName, progressDialog, videoPlayer);
            } else if (view.getId() == R.id.editor_willow) {
                filterName = "willow";
                FfmpegRunner.applyFilter(this, ffmpeg, originalSource, destFile, filterName, progressDialog, videoPlayer);
            } else if (view.getId() == R.id.editor_vintage) {
                filterName = "vintage";
                FfmpegRunner.applyFilter(this, ffmpeg, originalSource, destFile, filterName, progressDialog, videoPlayer);
            } else if (view.getId() == R.id.editor_50s) {
                filterName = "50s";
                FfmpegRunner.applyFilter(this, ffmpeg, originalSource, destFile, filterName, progressDialog, videoPlayer);
            } else if (view.getId() == R.id.editor_lofi) {
                filterName = "lofi";
                FfmpegRunner.applyFilter(this, ffmpeg, originalSource, destFile, filterName, progressDialog, videoPlayer);
            } else if (view.getId() == R.id.editor_hudson) {
                filterName = "hudson";
                FfmpegRunner.applyFilter(this, ffmpeg, originalSource, destFile, filterName, progressDialog, videoPlayer);
            }
        } catch (IOException e) {
            // If a copy fails, the exception is only printed. The filter name and the player stay
            // as they were, because copyFile throws before either is touched.
            e.printStackTrace();
        }
    }

    // Close the options panel, or go back to camera if back is pressed twice
    @Override
    public void onBackPressed() {
        if (slideUpPanel.isVisible()) {
            slideUpPanel.hide();
        } else {
            // A second press while exitPending is still true reopens the camera and closes the
            // editor.
            if (exitPending) {
                MediaUtils.openCamera(this);
                finish();
            } else {
                // The first press arms the exit and schedules EditorResetRunnable after 1500 ms,
                // on a Handler bound to the current thread's looper.
                exitPending = true;
                Toast.makeText(this, R.string.editor_back, Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                handler.postDelayed(new EditorResetRunnable(this), 1500);
            }
        }
    }

    // Main executed code
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // Reads and writes both go to the private "boomerPrefs" file, which the gallery and
        // consent screens also open.
        prefs = getSharedPreferences("boomerPrefs", MODE_PRIVATE);
        prefsEditor = getSharedPreferences("boomerPrefs", MODE_PRIVATE).edit();

        // Saved in preferences for editing
        savedFps = prefs.getInt("videoFps", 30);
        savedSpeed = prefs.getInt("videoSpeed", 30);

        // Video encoding engine
        ffmpeg = MediaEngine.getInstance(getApplicationContext());

        // Base filter options modal
        MaterialDialog.Builder filterBuilder = new MaterialDialog.Builder(EditorActivity.this);
        filterBuilder.title(R.string.editor_filters_title);
        filterBuilder.customView(R.layout.filters_dialog, true);
        filterBuilder.canceledOnTouchOutside(false);
        filterBuilder.positiveText(R.string.ok);
        filterBuilder.negativeText(R.string.cancel);
        // The dialog is built this early because the seek bars and radio groups below are looked
        // up in its custom view.
        filterDialog = filterBuilder.build();

        // Setup ad banner
        bannerAd = (AdView) findViewById(R.id.bannerAd);
        Appodeal.disableNetwork(this, "adcolony");
        Appodeal.disableLocationPermissionCheck();
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        try {
            // The last argument is true only when the stored "npa" value is "0". A missing value
            // defaults to "1" and gives false. Any exception thrown during initialization is
            // caught and dropped, so the editor still opens.
            Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 71, prefs.getString("npa", "1").equals("0"));
        } catch (Exception e){
        }
        Appodeal.show(EditorActivity.this, 64);
        Appodeal.setBannerCallbacks(new EditorBannerCallbacks(this));

        // Setup filter presets
        fpsSeekBar = (RangeSeekBar) filterDialog.getCustomView().findViewById(R.id.filter_choice_fps);
        speedSeekBar = (RangeSeekBar) filterDialog.getCustomView().findViewById(R.id.filter_choice_speed);
        // Both seek bars start at the saved values, the same values the restore listeners fall
        // back to.
        fpsSeekBar.setSelectedMaxValue(savedFps);
        speedSeekBar.setSelectedMaxValue(savedSpeed);

        // Repeats modal
        MaterialDialog.Builder repeatsBuilder = new MaterialDialog.Builder(EditorActivity.this);
        repeatsBuilder.title(R.string.editor_speed_dialog_title);
        repeatsBuilder.customView(R.layout.speed_dialog, true);
        repeatsBuilder.canceledOnTouchOutside(false);
        repeatsBuilder.positiveText(R.string.ok);
        repeatsBuilder.negativeText(R.string.cancel);
        repeatsDialog = repeatsBuilder.build();

        // Video import and load settings
        Intent intent = getIntent();
        // The launching intent must carry extras with a "video" path. Without them, getExtras() or
        // new File(null) throws a NullPointerException.
        videoFile = new File(intent.getExtras().getString("video"));
        startPosition = intent.getExtras().getInt("startPosition");
        endPosition = intent.getExtras().getInt("endPosition");

        // Screen Object Mapping
        loopButton =  (ImageButton) findViewById(R.id.editor_mainbutton);
        videoPlayer = (BetterVideoPlayer) findViewById(R.id.videoPlayer);
        filterButton = (ImageButton) findViewById(R.id.editor_filtersbutton);
        repeatsButton =  (ImageButton) findViewById(R.id.editor_speedbutton);
        panelButton = (ImageButton) findViewById(R.id.editor_savebutton);
        trimButton = (ImageButton) findViewById(R.id.editor_reversebutton);
        doneButton =  (ImageButton) findViewById(R.id.editor_donebutton);
        confirmButton =  (Button) findViewById(R.id.editor_confirmbutton);
        retryButton =  (Button) findViewById(R.id.editor_retrybutton);
        filterContainer = (LinearLayout) findViewById(R.id.filter_container);

        // Please wait dialog
        MaterialDialog.Builder waitBuilder = new MaterialDialog.Builder(EditorActivity.this);
        waitBuilder.title(R.string.title_wait);
        waitBuilder.content(R.string.please_wait);
        waitBuilder.progress(true, 0);
        waitBuilder.cancelable(false);
        // Indeterminate spinner, handed to FfmpegRunner.concatVideos by buildLoop.
        waitDialog = waitBuilder.build();

        // Please wait (progress) dialog
        MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(EditorActivity.this);
        progressBuilder.title(R.string.title_wait);
        progressBuilder.content(R.string.please_wait);
        progressBuilder.progress(false, 100, true);
        progressBuilder.cancelable(false);
        // Determinate dialog with a range of 0 to 100. cancelable(false) means back cannot dismiss
        // it. trimVideo shows it, and applyFilter passes it to the filter runner.
        progressDialog = progressBuilder.build();

        // Set listeners
        loopButton.setOnClickListener(new EditorOptionsClickListener(this));
        confirmButton.setOnClickListener(new EditorExportClickListener(this));
        doneButton.setOnClickListener(new EditorOpenCameraClickListener(this));
        retryButton.setOnClickListener(new EditorRefreshClickListener(this));
        trimButton.setOnClickListener(new EditorTrimClickListener(this));
        panelButton.setOnClickListener(new EditorPanelToggleClickListener(this));
        // The filter dialog holds both the fps and the speed radio groups, and the repeats dialog
        // holds the mode group.
        RadioGroup filterOptions = (RadioGroup) filterDialog.getCustomView().findViewById(R.id.filters_fps);
        RadioGroup filterSpeeds = (RadioGroup) filterDialog.getCustomView().findViewById(R.id.filter_speed);
        RadioGroup repeatOptions = (RadioGroup) repeatsDialog.getCustomView().findViewById(R.id.speed_mode);
        filterButton.setOnClickListener(new EditorFilterClickListener(this, filterOptions, filterSpeeds));
        repeatsButton.setOnClickListener(new EditorRepeatsClickListener(this, repeatOptions));

        // Main Options Screen
        View editorPopup = findViewById(R.id.editor_popup);
        SlideUp.Builder slideBuilder = new SlideUp.Builder(editorPopup);
        slideBuilder.withStartState(SlideUp.State.HIDDEN);
        slideBuilder.withStartGravity(Gravity.TOP);
        // The panel starts hidden, anchored to the top of the screen.
        slideUpPanel = slideBuilder.build();
        // Starts the first encode at once. It depends on progressDialog, videoFile and both
        // positions, which are all set above.
        trimVideo(startPosition, endPosition); // Load and trim inital video
        Button closeSlidePanelButton = (Button) findViewById(R.id.close_panel);
        closeSlidePanelButton.setOnClickListener(new HideSlideUpClickListener(this));
        // Every source the player prepares starts playing straight away.
        videoPlayer.setCallback(new VideoPlayerCallback(this));

        // Filter options listeners while the modals are displayed
        filterOptions.setOnCheckedChangeListener(new FilterFpsCheckListener(this));
        filterSpeeds.setOnCheckedChangeListener(new SpeedFpsCheckListener(this));
        fpsSeekBar.setOnRangeSeekBarChangeListener(new FilterRangeChangeListener(this, filterOptions));
        speedSeekBar.setOnRangeSeekBarChangeListener(new SpeedRangeChangeListener(this, filterSpeeds));
        MaterialDialog.Builder builder = filterDialog.getBuilder();
        // On the filter dialog's builder, confirm goes to EditorFilterConfirmListener. The
        // negative button and cancel both register a restore of the saved seek bar values.
        builder.onPositive(new EditorFilterConfirmListener(this));
        builder.onNegative(new RestoreRangeOnButtonListener(this));
        builder.cancelListener(new RestoreRangeOnCancelListener(this));
        MaterialDialog.Builder repeatsOptionBuilder = repeatsDialog.getBuilder();
        repeatsOptionBuilder.onPositive(new EditorRepeatsConfirmListener(this, repeatOptions));
        repeatsOptionBuilder.onNegative(new EditorNoOpButtonCallback(this));
        repeatsOptionBuilder.cancelListener(new EditorCancelListener(this));

        // Show app tutorial
        showTutorial();
    }

    /**
     * Playback pauses only when it is running. onResume then reloads the source.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    /**
     * Appodeal is told about every resume. If nothing is playing, the player is reset and pointed
     * at work file 100 again, and VideoPlayerCallback starts it once prepared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.onResume(EditorActivity.this, 4);
        if (!videoPlayer.isPlaying()) {
            videoPlayer.reset();
            videoPlayer.setSource(Uri.fromFile(MediaUtils.getWorkFile(100)));
        }
    }

    // Beautiful Tutorial
    private void showTutorial() {
        // The seven-step walkthrough runs only while "showEditorTuto" is true, which is the
        // default. Any exception while building or starting it sets the flag to false and commits
        // it, so later launches skip the tutorial.
        try {
            if (prefs.getBoolean("showEditorTuto", true)) {
                TapTargetSequence sequence = new TapTargetSequence(EditorActivity.this);
                sequence.targets(TapTarget.forView(findViewById(R.id.editor_mainbutton), getString(R.string.tuto_loop), getString(R.string.tuto_loop_desc)).cancelable(false),
                        TapTarget.forView(findViewById(R.id.editor_filtersbutton), getString(R.string.tuto_filters), getString(R.string.tuto_filters_desc)).cancelable(false),
                        TapTarget.forView(findViewById(R.id.editor_savebutton), getString(R.string.tuto_save), getString(R.string.tuto_save_desc)).cancelable(false),
                        TapTarget.forView(findViewById(R.id.editor_speedbutton), getString(R.string.tuto_speedButton), getString(R.string.tuto_speedButton_desc)).cancelable(false),
                        TapTarget.forView(findViewById(R.id.editor_reversebutton), getString(R.string.tuto_reverse), getString(R.string.tuto_reverse_desc)).cancelable(false),
                        TapTarget.forView(findViewById(R.id.editor_confirmbutton), getString(R.string.tuto_confirm), getString(R.string.tuto_confirm_desc)).cancelable(false),
                        TapTarget.forView(findViewById(R.id.editor_retrybutton), getString(R.string.tuto_retry), getString(R.string.tuto_refresh_desc)).cancelable(false)
                ).listener(new EditorTutorialListener(this)).start();
            }
        } catch (Exception e) {
            prefsEditor.putBoolean("showEditorTuto", false);
            prefsEditor.commit();
        }
    }

    // Trim the imported video between the given positions
    private void trimVideo(int fromPosition, int toPosition) {
        File outFile = MediaUtils.getWorkFile(102);
        // Whether work file 102 exists decides two things. When it is absent, the label reads
        // "(1/2)" and true is passed to FfmpegRunner.trimVideo. When it is present, the label
        // reads "(1/1)" and false is passed.
        if (!outFile.exists()) {
            progressDialog.setContent(getString(R.string.please_wait) + " (1/2)");
        } else {
            progressDialog.setContent(getString(R.string.please_wait) + " (1/1)");
        }
        // The dialog is shown here, then passed to the runner together with the player.
        progressDialog.show();
        if (!outFile.exists()) {
            FfmpegRunner.trimVideo(this, ffmpeg, videoFile, fromPosition, toPosition, true, progressDialog, videoPlayer);
        } else {
            FfmpegRunner.trimVideo(this, ffmpeg, videoFile, fromPosition, toPosition, false, progressDialog, videoPlayer);
        }
    }

    // May appear complicated but overall; combine the selected playback mode
    // with the selected interval and select the file that will be played on screen
    public void buildLoop(int loopMode) {
        // Playback stops first because every branch below rewrites work file 100.
        if (videoPlayer.isPlaying()) {
            videoPlayer.stop();
        }
        ArrayList<File> videoAppend = new ArrayList<>();
        File fwdFile = MediaUtils.getWorkFile(0);
        File revFile = MediaUtils.getWorkFile(1);
        File destFile = MediaUtils.getWorkFile(100);
        // Mode 3 appends reverse then forward, and mode 2 appends forward then reverse. Each pair
        // is added repeatCount + 1 times: with repeatCount 2, mode 2 gives fwd, rev, fwd, rev,
        // fwd, rev, six clips in all.
        if (loopMode == 3) {
            for (int i = 0; i <= repeatCount; i++) {
                videoAppend.add(revFile);
                videoAppend.add(fwdFile);
            }
        } else if (loopMode == 2) {
            for (int i = 0; i <= repeatCount; i++) {
                videoAppend.add(fwdFile);
                videoAppend.add(revFile);
            }
        } else if (loopMode == 0) {
            try {
                if (repeatCount <= 0) {
                    MediaUtils.copyFile(fwdFile, destFile);
                    videoPlayer.reset();
                    videoPlayer.setSource(Uri.fromFile(MediaUtils.getWorkFile(100)));
                } else {
                    for (int i = 0; i <= repeatCount; i++) {
                        videoAppend.add(fwdFile);
                    }
                }
            } catch (IOException e) {
                // If the copy fails, it is only printed, and the player stays stopped with no new
                // source.
                e.printStackTrace();
            }
        } else if (loopMode == 1) {
            try {
                if (repeatCount <= 0) {
                    MediaUtils.copyFile(revFile, destFile);
                    videoPlayer.reset();
                    videoPlayer.setSource(Uri.fromFile(MediaUtils.getWorkFile(100)));
                } else {
                    for (int i = 0; i <= repeatCount; i++) {
                        videoAppend.add(revFile);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The list is empty for an unknown mode, for the copy cases of modes 0 and 1, and for a
        // negative count in modes 2 and 3, and then nothing is concatenated. Otherwise
        // FfmpegRunner joins the list into work file 100 while the wait dialog is shown.
        if (videoAppend.size() > 0) {
            FfmpegRunner.concatVideos(this, ffmpeg, destFile, videoAppend, waitDialog, videoPlayer);
        }
    }

}
