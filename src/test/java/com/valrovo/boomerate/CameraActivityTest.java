/*
 * Drives CameraActivity under Robolectric with the first-start screens already marked done. It
 * covers timed and hold-to-record capture, missing permissions, flash and camera switching, the
 * settings dialog, import, the side panel and the timers. Helpers build the activity with or
 * without the three permissions, move the main looper's fake clock, and wait for and check the
 * next started screen. Tests share the boomerPrefs store, so a value a test writes before building
 * its activity is what the activity reads on create.
 */
package com.valrovo.boomerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * The three permissions the camera asks for, in the order
     * tapWithoutPermissionsAsksAndRecordsNothing expects them in the request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("boomerPrefs", 0);
    /**
     * The last built activity's controller, kept so a test can move it through its lifecycle, as
     * timersTickAndStop does with pause.
     */
    private ActivityController<CameraActivity> controller;

    /**
     * Runs before each test: GDPR marked shown and the camera tutorial off keep those screens from
     * covering the camera's own views.
     */
    @Before
    public void firstStartDone() {
        prefs.edit().putBoolean("GDPR_displayed", true).putBoolean("showCameraTuto", false).commit();
    }

    private CameraActivity camera(boolean granted) {
        // Permissions are granted on the application shadow before the activity is built, so the
        // activity sees them from its first check; with false nothing is granted.
        if (granted) shadowOf(app).grantPermissions(PERMISSIONS);
        controller = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup();
        return controller.get();
    }

    /**
     * idleFor moves the main looper's clock forward by ms and runs every task that falls due,
     * which is how the timers tick with no real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Recording ends off the main thread, so this polls until an activity start is queued, then
     * idles the looper to run pending posts before taking the intent and checking its target
     * class.
     */
    private static Intent next(Activity a, Class<?> screen) {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The camera_timer text, such as 00:05 for a countdown or 00:03 for a count-up.
     */
    private static String timer(Activity a) {
        return ((TextView) a.findViewById(R.id.camera_timer)).getText().toString();
    }

    /**
     * Gives the resource id the record button's drawable was made from, so a test can tell the
     * stop icon from the idle tap-and-play icon.
     */
    private static int icon(Activity a) {
        return shadowOf(((ImageButton) a.findViewById(R.id.camera_record)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the camera's settings button and returns whichever dialog was shown last.
     */
    private static Dialog settings(Activity a) {
        a.findViewById(R.id.camera_settings).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Finds the button by its visible text in the dialog's decor view and clicks it.
     */
    private static void press(Dialog d, int text) {
        TestSupport.find(d.getWindow().getDecorView(), d.getContext().getString(text)).performClick();
    }

    /**
     * True only if every listed id is checked; with no ids it is true.
     */
    private static boolean checked(Dialog d, int... ids) {
        for (int id : ids) if (!((CompoundButton) d.findViewById(id)).isChecked()) return false;
        return true;
    }

    @Test // Timed recording of the chosen length opens the editor on the clip
    public void tapRecordsChosenLengthAndOpensEditor() {
        // The length is stored before the activity is built, so the countdown starts at 00:05.
        prefs.edit().putInt("videoLength", 5).commit();
        CameraActivity a = camera(true);
        a.findViewById(R.id.camera_record).performClick();
        assertEquals("00:05", timer(a));
        // 5200 ms covers the 5 s countdown with 200 ms of slack, after which the editor must open.
        idle(5200);
        Intent editor = next(a, EditorActivity.class);
        assertEquals(CameraActivity.class.getName(), editor.getStringExtra("caller"));
        // The recorded clip must last within half a second of the 5 s chosen.
        assertEquals(5, TestSupport.duration(new File(editor.getStringExtra("video"))), 0.5);
    }

    @Test // A second tap stops a timed recording early and hides the countdown
    public void secondTapStopsRecording() {
        CameraActivity a = camera(true);
        a.findViewById(R.id.camera_record).performClick();
        idle(1000);
        // A second tap after 1 s ends the recording early; the timer is hidden at once and the
        // editor still opens.
        a.findViewById(R.id.camera_record).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.camera_timer).getVisibility());
        next(a, EditorActivity.class);
    }

    @Test // The camera still starts when the temp folder can't be made
    public void startsWithoutTempFolder() throws Exception {
        // A plain file named Boomerate in Pictures takes the place where a folder of that name
        // would go.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "Boomerate").createNewFile());
        // With that folder blocked and no permissions, the record button must still be on screen.
        assertTrue(camera(false).findViewById(R.id.camera_record).isShown());
    }

    @Test // Hold to record counts up; release stops and opens the editor
    public void holdRecordsUntilReleaseAndOpensEditor() {
        CameraActivity a = camera(true);
        View record = a.findViewById(R.id.camera_record);
        // A long click starts an open-ended recording and switches the button to the stop icon.
        record.performLongClick();
        assertEquals(R.drawable.ic_stop_black_24dp, icon(a));
        idle(3100);
        assertEquals("00:03", timer(a));
        // An ACTION_UP touch is the release: it stops the recording, hides the timer and brings
        // back the idle icon.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, a.findViewById(R.id.camera_timer).getVisibility());
        assertEquals(R.drawable.ic_tap_and_play_black_24dp, icon(a));
        Intent editor = next(a, EditorActivity.class);
        // About 3 s of holding gives a clip within half a second of 3 s.
        assertEquals(3, TestSupport.duration(new File(editor.getStringExtra("video"))), 0.5);
    }

    @Test // Flash toggle and camera switch: facing and activeCamId saved and restored, flash hidden on front
    public void flashAndSwitchCamera() {
        // The flash feature is reported present, so the toggle shows while the back camera is
        // active.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraActivity a = camera(false);
        CompoundButton flash = a.findViewById(R.id.camera_flash);
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        assertTrue(flash.isChecked());
        a.findViewById(R.id.camera_switch).performClick();
        assertEquals(Facing.FRONT, ((CameraView) a.findViewById(R.id.camera_view)).getFacing());
        // The front camera is saved as activeCamId 1 and the back as 0, and a newly built activity
        // reads it back.
        assertEquals(1, prefs.getInt("activeCamId", 0));
        // Switching to the front camera unchecks the flash and makes it INVISIBLE, so it keeps its
        // place in the layout.
        assertFalse(flash.isChecked());
        assertEquals(View.INVISIBLE, flash.getVisibility());
        CameraActivity b = camera(false);
        assertEquals(Facing.FRONT, ((CameraView) b.findViewById(R.id.camera_view)).getFacing());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.camera_flash).getVisibility());
        b.findViewById(R.id.camera_switch).performClick();
        assertEquals(Facing.BACK, ((CameraView) b.findViewById(R.id.camera_view)).getFacing());
        assertEquals(0, prefs.getInt("activeCamId", 1));
        assertEquals(View.VISIBLE, b.findViewById(R.id.camera_flash).getVisibility());
    }

    @Test // Settings dialog: OK saves, a new screen restores the values, Cancel restores the slider
    public void settingsDialogSavesRestoresAndCancels() {
        Dialog d = settings(camera(false));
        // The defaults are the second speed, third duration and second quality option.
        assertTrue(checked(d, R.id.radio2trickspeed, R.id.radio3trickduration, R.id.radio2trickquality));
        ((View) d.findViewById(R.id.radio1trickspeed)).performClick();
        ((View) d.findViewById(R.id.radio4trickduration)).performClick();
        ((View) d.findViewById(R.id.radio3trickquality)).performClick();
        // OK stores the picks: the first speed option is 15 fps, the fourth duration is 5 s, and
        // the third quality is high with a maxResolution of 1920.
        press(d, R.string.ok);
        assertEquals(15, prefs.getInt("videoFps", 0));
        assertEquals(5, prefs.getInt("videoLength", 0));
        assertEquals("high", prefs.getString("videoQuality", ""));
        assertEquals(1920, prefs.getInt("maxResolution", 0));
        // A newly built activity's dialog shows the saved choices checked.
        d = settings(camera(false));
        assertTrue(checked(d, R.id.radio1trickspeed, R.id.radio4trickduration, R.id.radio3trickquality));
        RangeSeekBar slider = d.findViewById(R.id.trickspeed_slider);
        ((View) d.findViewById(R.id.radio3trickspeed)).performClick();
        // Picking the third speed option moves the slider to 45; Cancel puts it back to the saved
        // 15 and closes the dialog.
        assertEquals(45, slider.getSelectedMaxValue().intValue());
        press(d, R.string.cancel);
        assertEquals(15, slider.getSelectedMaxValue().intValue());
        assertFalse(d.isShowing());
    }

    @Test // Import -> trim -> editor; a pick that can't be copied shows an error and opens no trimmer
    public void importTrimOpensEditorOnCut() {
        // TestSupport.clip writes a 3 s clip to Movies; the import dialog's first item is clicked
        // to pick it.
        File movie = TestSupport.clip(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "pick.mp4"), 3);
        CameraActivity a = camera(false);
        a.findViewById(R.id.camera_import).performClick();
        // The clip is renamed away after the import list has opened, so copying the pick fails: no
        // activity starts and the error toast shows.
        assertTrue(movie.renameTo(new File(movie.getPath() + ".gone")));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        // With the name restored, the second pick copies, and the trimmer gets a copy whose byte
        // length equals the source's.
        assertTrue(new File(movie.getPath() + ".gone").renameTo(movie));
        a.findViewById(R.id.camera_import).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent trim = next(a, TrimVideoActivity.class);
        String copy = trim.getStringExtra("video");
        assertEquals(movie.length(), new File(copy).length());
        // Robolectric's retriever holds no real metadata, so a width of 320 is registered for the
        // copy before the trimmer reads it.
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        TrimVideoActivity t = TestSupport.start(TrimVideoActivity.class, trim);
        // Saving without trimming opens the editor on a clip of about 3 s and stores the width 320
        // as maxResolution.
        TestSupport.find(t.getWindow().getDecorView(), "Save").performClick();
        Intent editor = next(t, EditorActivity.class);
        assertEquals(3, TestSupport.duration(new File(editor.getStringExtra("video"))), 0.2);
        assertEquals(320, prefs.getInt("maxResolution", 0));
    }

    @Test // Gallery button opens the gallery
    public void galleryButtonOpensGallery() {
        CameraActivity a = camera(false);
        a.findViewById(R.id.camera_gallery).performClick();
        next(a, GalleryActivity.class);
    }

    @Test // Side panel: share-app, contact, privacy and GDPR entries start their intent or screen
    public void panelEntriesStartTheirIntents() {
        CameraActivity a = camera(false);
        View panel = a.findViewById(R.id.camera_panel);
        // The menu button shows the panel; the close button at the end must hide it with GONE.
        a.findViewById(R.id.camera_menu).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        a.findViewById(R.id.camera_share_app).performClick();
        // The share entry starts a chooser whose wrapped ACTION_SEND text holds the app's package
        // id.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.valrovo.boomerate"));
        // Contact starts a mailto ACTION_SENDTO, privacy views a page ending in privacy.html, and
        // the GDPR entry opens GDPRActivity.
        a.findViewById(R.id.camera_contact).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        a.findViewById(R.id.camera_privacy).performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("privacy.html"));
        a.findViewById(R.id.camera_gdpr).performClick();
        next(a, GDPRActivity.class);
        a.findViewById(R.id.camera_close_panel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test // A tap without the permissions asks for them and records nothing
    public void tapWithoutPermissionsAsksAndRecordsNothing() {
        CameraActivity a = camera(false);
        a.findViewById(R.id.camera_record).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The request uses code 100 and exactly the three permissions, in order.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        assertEquals(View.GONE, a.findViewById(R.id.camera_timer).getVisibility());
        // Nothing is scheduled on the main looper, so no timer runs, and no capture.mp4 is made in
        // the temp folder.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertFalse(new File(MediaUtils.getTempDir(), "capture.mp4").exists());
    }

    @Test // Countdown ticks to 0 and shows the finished button; count-up ticks until the screen pauses
    public void timersTickAndStop() {
        CameraActivity a = camera(true);
        a.findViewById(R.id.camera_record).performClick();
        // With no length saved, the countdown starts at 00:02.
        assertEquals("00:02", timer(a));
        idle(1000);
        assertEquals("00:01", timer(a));
        idle(1000);
        assertEquals("00:00", timer(a));
        // At 00:00 the timer hides and the button shows the idle icon; a further second leaves
        // 00:00, so the countdown stops at zero.
        assertEquals(View.GONE, a.findViewById(R.id.camera_timer).getVisibility());
        assertEquals(R.drawable.ic_tap_and_play_black_24dp, icon(a));
        idle(1000);
        assertEquals("00:00", timer(a));
        next(a, EditorActivity.class);
        // A long click then counts up to 00:02; after the controller pauses the screen, two more
        // seconds leave it at 00:02.
        a.findViewById(R.id.camera_record).performLongClick();
        idle(2100);
        assertEquals("00:02", timer(a));
        controller.pause();
        idle(2000);
        assertEquals("00:02", timer(a));
    }

    @Test // formatTime shows minutes and seconds within the hour
    public void formatTime() {
        // 3725 s is 1 h 2 min 5 s and shows as 02:05, so whole hours are dropped; 59 and 0 stay
        // under a minute.
        assertEquals("02:05", MediaUtils.formatTime(3725));
        assertEquals("00:59", MediaUtils.formatTime(59));
        assertEquals("00:00", MediaUtils.formatTime(0));
    }
}
