/*
 * onCreate loads the saved video settings from the boomerPrefs file, clears the work files,
 * applies the saved camera facing and quality to the CameraView and builds the settings dialog
 * from its custom layout. The behaviour lives in separate listener classes, each handed this
 * activity; they reach its package-private fields (settings, recording flags, uiHandler and
 * uiRunnable, views) as shared state. The dialog's radio groups and seek bar are looked up before
 * those listeners are made, because several of them receive these as arguments. After the wiring,
 * the tutorial, the GDPR notice, the rate prompt and the ad helper run, in that order, and onPause
 * cancels the pending timer tick.
 */
package com.valrovo.boomerate;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.mukesh.permissions.PermissionHelper;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.VideoQuality;
import com.valrovo.boomerate.media.AdHelper;
import com.valrovo.boomerate.media.MediaUtils;
import com.valrovo.boomerate.media.RaterHelper;

import java.io.File;

import org.florescu.android.rangeseekbar.RangeSeekBar;

// Launcher screen: records a clip by tap (timed) or hold, or imports one, and opens the editor
public class CameraActivity extends AppCompatActivity {

    // Camera
    CameraView cameraView;
    Camera camera;
    CompoundButton flashToggle;
    /**
     * 1 selects the front camera and any other value the back one, as applied in onCreate; it is
     * read from activeCamId.
     */
    int activeCameraId;
    File outputFile;

    // Screen Objects
    ImageButton recordButton;
    TextView timerText;
    private CompoundButton cameraSwitch;
    private Button settingsButton, importButton, galleryButton;
    private LinearLayout sidePanel;

    // Recording state: set while a timed (tap) or a hold recording runs
    boolean isTimedRecording = false;
    boolean isHoldRecording = false;
    int tickCounter = 0;
    /**
     * Created with the activity on the main thread, so it posts to the main looper and uiRunnable
     * runs where it may touch views.
     */
    final Handler uiHandler = new Handler();
    Runnable uiRunnable;

    // Settings
    SharedPreferences prefs;
    SharedPreferences.Editor preferencesEditor;
    MaterialDialog settingsDialog;
    RangeSeekBar fpsSeekBar;
    int videoFps, videoLength;
    String videoQuality;

    // Permissions
    PermissionHelper permissionHelper = new PermissionHelper(this);
    final String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // Main executed code
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // One private preferences file holds the video settings and the GDPR_displayed and
        // showCameraTuto flags read later in onCreate.
        prefs = getSharedPreferences("boomerPrefs", MODE_PRIVATE);
        preferencesEditor = prefs.edit();

        // Saved video settings
        videoFps = prefs.getInt("videoFps", 30);
        videoLength = prefs.getInt("videoLength", 2);
        videoQuality = prefs.getString("videoQuality", "medium");
        activeCameraId = prefs.getInt("activeCamId", 0);
        // A new clip starts from empty work files; the editor takes a left work file 102 for a re-trim
        MediaUtils.clearTempFiles();
        // Only a path object; no file is created on disk here.
        outputFile = new File(MediaUtils.getTempDir(), "capture.mp4");

        // Screen Object Mapping
        cameraView = (CameraView) findViewById(R.id.camera_view);
        recordButton = (ImageButton) findViewById(R.id.camera_record);
        timerText = (TextView) findViewById(R.id.camera_timer);
        flashToggle = (CompoundButton) findViewById(R.id.camera_flash);
        cameraSwitch = (CompoundButton) findViewById(R.id.camera_switch);
        settingsButton = (Button) findViewById(R.id.camera_settings);
        importButton = (Button) findViewById(R.id.camera_import);
        galleryButton = (Button) findViewById(R.id.camera_gallery);
        sidePanel = (LinearLayout) findViewById(R.id.camera_panel);

        // Apply the saved camera (id 1 is the front one) and quality
        cameraView.setFacing(activeCameraId == 1 ? Facing.FRONT : Facing.BACK);
        cameraSwitch.setChecked(activeCameraId == 1);
        // Only the exact string "high" picks MAX_1080P; the default "medium" or any other stored
        // value gives MAX_720P.
        cameraView.setVideoQuality(videoQuality.equals("high") ? VideoQuality.MAX_1080P : VideoQuality.MAX_720P);
        // The flash toggle shows only for the back camera (index 1) of a device with a flash
        if (CameraFacingMap.FACING_INDEXES[cameraView.getFacing().ordinal()] == 1
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashToggle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the toggle's space, so the other controls do not shift when it is
            // hidden.
            flashToggle.setVisibility(View.INVISIBLE);
        }

        // Video settings modal
        MaterialDialog.Builder settingsBuilder = new MaterialDialog.Builder(CameraActivity.this);
        settingsBuilder.title(R.string.camera_settings_title);
        settingsBuilder.customView(R.layout.dialog_camera_settings, true);
        settingsBuilder.canceledOnTouchOutside(false);
        settingsBuilder.positiveText(R.string.ok);
        settingsBuilder.negativeText(R.string.cancel);
        // The dialog is built before its custom view is queried, since the radio groups and the
        // seek bar below exist only inside the built dialog's view.
        settingsDialog = settingsBuilder.build();
        RadioGroup fpsGroup = (RadioGroup) settingsDialog.getCustomView().findViewById(R.id.trickspeed_group);
        RadioGroup lengthGroup = (RadioGroup) settingsDialog.getCustomView().findViewById(R.id.trickduration_group);
        RadioGroup qualityGroup = (RadioGroup) settingsDialog.getCustomView().findViewById(R.id.trickquality_group);
        fpsSeekBar = (RangeSeekBar) settingsDialog.getCustomView().findViewById(R.id.trickspeed_slider);
        // Starts the slider's upper value at the saved fps, e.g. 30 on first launch.
        fpsSeekBar.setSelectedMaxValue(videoFps);
        settingsBuilder.onPositive(new CameraSettingsConfirmListener(this, lengthGroup, qualityGroup));
        settingsBuilder.onNegative(new CameraFpsSliderListener(this));
        // MaxValueRadioListener gets only the activity, so it can reach the slider only through
        // fpsSeekBar, which is assigned above; FpsSeekListener instead gets the fps radio group
        // directly.
        fpsGroup.setOnCheckedChangeListener(new MaxValueRadioListener(this));
        fpsSeekBar.setOnRangeSeekBarChangeListener(new FpsSeekListener(this, fpsGroup));

        // Set listeners
        cameraView.addCameraListener(new CameraCaptureCallback(this));
        flashToggle.setOnCheckedChangeListener(new CameraFlashToggleListener(this));
        cameraSwitch.setOnCheckedChangeListener(new CameraSwitchListener(this));
        settingsButton.setOnClickListener(new DialogOpenClickListener(this, fpsGroup, lengthGroup, qualityGroup));
        importButton.setOnClickListener(new MediaPickerClickListener(this));
        galleryButton.setOnClickListener(new CameraGalleryClickListener(this));
        // Android passes touches to the OnTouchListener before the view's own click and long-click
        // handling, so RecordReleaseTouchListener must return false for the tap and hold listeners
        // to fire; a long click that returns true also suppresses the click on release.
        recordButton.setOnClickListener(new RecordButtonClickListener(this));
        recordButton.setOnLongClickListener(new RecordLongClickListener(this));
        recordButton.setOnTouchListener(new RecordReleaseTouchListener(this));

        // Side panel entries
        findViewById(R.id.camera_close_panel).setOnClickListener(new CameraPanelCloseClickListener(this));
        findViewById(R.id.camera_share_app).setOnClickListener(new CameraShareAppClickListener(this));
        findViewById(R.id.camera_contact).setOnClickListener(new CameraContactClickListener(this));
        findViewById(R.id.camera_privacy).setOnClickListener(new CameraPrivacyClickListener(this));
        findViewById(R.id.camera_gdpr).setOnClickListener(new CameraGdprClickListener(this));

        // Show app tutorial, the GDPR notice until it was answered, then the rate and ad prompts
        showTutorial();
        // The flag defaults to false, so the notice opens on every launch until true is stored
        // under GDPR_displayed.
        if (!prefs.getBoolean("GDPR_displayed", false)) {
            MediaUtils.openGdpr(this);
        }
        RaterHelper.maybeShowRatePrompt(this);
        AdHelper.showAdIfDue(this);
    }

    // Stops the timer ticks when the screen is left, e.g. for the editor
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels only the pending uiRunnable post; isTimedRecording, isHoldRecording and
        // tickCounter keep their values.
        uiHandler.removeCallbacks(uiRunnable);
    }

    // Shows the side panel; set as the menu button's onClick in the layout
    public void showPanel(View view) {
        sidePanel.setVisibility(View.VISIBLE);
    }

    public void hidePanel() {
        // GONE, not INVISIBLE, so the closed panel takes no layout space.
        sidePanel.setVisibility(View.GONE);
    }

    // Tutorial over the main controls, until it was finished once
    private void showTutorial() {
        // The flag defaults to true, so the sequence runs on each launch until false is stored;
        // every target is cancelable(false), so tapping outside does not skip it, and the targets
        // come in the order record, settings, import, gallery.
        if (prefs.getBoolean("showCameraTuto", true)) {
            TapTargetSequence sequence = new TapTargetSequence(CameraActivity.this);
            sequence.targets(TapTarget.forView(recordButton, getString(R.string.camera_record), getString(R.string.camera_tuto_record_desc)).cancelable(false),
                    TapTarget.forView(settingsButton, getString(R.string.camera_settings), getString(R.string.camera_tuto_settings_desc)).cancelable(false),
                    TapTarget.forView(importButton, getString(R.string.camera_import), getString(R.string.camera_tuto_import_desc)).cancelable(false),
                    TapTarget.forView(galleryButton, getString(R.string.camera_gallery), getString(R.string.camera_tuto_gallery_desc)).cancelable(false)
            ).listener(new CameraTutorialListener(this)).start();
        }
    }

    public void shareApp() {
        try {
            Intent i = new Intent("android.intent.action.SEND");
            i.setType("text/plain");
            i.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(R.string.share_app_text));
            sb.append(" \n https://play.google.com/store/apps/details?id=com.valrovo.boomerate \n\n");
            i.putExtra("android.intent.extra.TEXT", sb.toString());
            // createChooser shows the app picker every time instead of a remembered default; any
            // exception, such as no app accepting the text, is caught and ignored.
            startActivity(Intent.createChooser(i, getString(R.string.share_app_chooser)));
        } catch (Exception e) {
        }
    }

    // Opens the mail app with the contact address and the app name as subject; no mail app does nothing
    public void sendContactEmail() {
        try {
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@app.example"));
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // ACTION_SENDTO with a mailto URI limits the offered targets to mail apps.
            startActivity(i);
        } catch (Exception e) {
        }
    }
}
