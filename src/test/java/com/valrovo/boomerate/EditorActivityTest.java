/*
 * Opens EditorActivity on a real 2 s clip and checks the rendered videos with the ffmpeg and
 * ffprobe command-line tools, through frame hashes, durations, frame rates and a PSNR comparison.
 * open takes a stamp of work file 100's modification time and size. await then idles the main
 * looper until that stamp changes and both the progress and wait dialogs are closed, collecting
 * the "(1/2)" and "(2/2)" progress labels it sees along the way. Each action that re-renders takes
 * a new stamp first, so only its own render ends the wait.
 */
package com.valrovo.boomerate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The editor opened as MediaUtils.openEditor opens it, on a real 2 s clip. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private EditorActivity a;
    /**
     * Work files 100, 0 and 1: the joined output, the forward half and the reversed half.
     */
    private File out, fwd, rev;

    private List<String> open() {
        // The clip sits in the app's cache folder; start and end positions of 0 ask for the whole
        // clip.
        File clip = TestSupport.clip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 2);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        i.putExtra("video", clip.toString());
        i.putExtra("startPosition", 0);
        i.putExtra("endPosition", 0);
        i.putExtra("caller", CameraActivity.class.getName());
        out = MediaUtils.getWorkFile(100);
        fwd = MediaUtils.getWorkFile(0);
        rev = MediaUtils.getWorkFile(1);
        // The stamp is taken before the activity starts, so output left over from an earlier run
        // does not count as this render.
        String was = stamp();
        a = TestSupport.start(EditorActivity.class, i);
        return await(was);
    }

    private String stamp() {
        // A render counts as new when the modification time or the byte length differs from the
        // saved stamp.
        return out.lastModified() + ":" + out.length();
    }

    private List<String> await(String was) {
        List<String> seen = new ArrayList<>();
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            for (String step : new String[]{"1/2", "2/2"}) {
                // Each label is added once, the first time the progress dialog shows it, so the
                // list keeps the order in which the steps appeared.
                if (a.progressDialog.isShowing() && !seen.contains(step) && TestSupport.find(a.progressDialog.getWindow().getDecorView(),
                        a.getString(R.string.please_wait) + " (" + step + ")") != null) seen.add(step);
            }
            // All three must hold: a changed file while a dialog is still open, or closed dialogs
            // with an unchanged file, keep waiting.
            return !stamp().equals(was) && !a.progressDialog.isShowing() && !a.waitDialog.isShowing();
        });
        return seen;
    }

    private void click(View root, String text) {
        TestSupport.find(root, text).performClick();
    }

    /**
     * The stamp is taken before OK is pressed, so await waits for the render that OK starts.
     */
    private List<String> ok(Dialog dialog) {
        String was = stamp();
        click(dialog.getWindow().getDecorView(), "OK");
        return await(was);
    }

    /**
     * Picks frame number n with the select filter, with the comma escaped for the filter parser,
     * and prints the MD5 of that one frame, so frames of different files can be compared by hash.
     */
    private static String at(File file, int n) {
        return TestSupport.run("ffmpeg", "-nostdin", "-v", "error", "-i", file.getPath(), "-vf", "select=eq(n\\," + n + ")",
                "-frames:v", "1", "-f", "md5", "-");
    }

    private static String fps(File file) {
        // Prints the video stream's r_frame_rate, for example 15/1 at 15 fps.
        return TestSupport.run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=r_frame_rate", "-of", "csv=p=0", file.getPath());
    }

    // Open builds forward, back, forward, back with the dialog labelled (1/2) then (2/2)
    @Test
    public void openBuildsBoomerang() {
        assertEquals(Arrays.asList("1/2", "2/2"), open());
        // Four halves of 2 s each make 8 s.
        assertEquals(8, TestSupport.duration(out), 0.15);
        String f = TestSupport.frame(fwd, 0), r = TestSupport.frame(rev, 0);
        // rev reversed is compared with fwd; an average PSNR above 35 dB means rev holds fwd's
        // frames backwards, allowing for re-encoding loss.
        String psnr = TestSupport.run("ffmpeg", "-nostdin", "-i", rev.getPath(), "-i", fwd.getPath(), "-lavfi", "[0]reverse[a];[a][1]psnr", "-f", "null", "-");
        assertTrue(Double.parseDouble(psnr.replaceAll("(?s).*average:([\\d.]+).*", "$1")) > 35);
        assertEquals(f, TestSupport.frame(out, 0));
        // At 60 frames per 2 s half, frames 60, 120 and 180 begin halves two to four, which must
        // alternate reversed, forward, reversed.
        assertEquals(r, at(out, 60));
        assertEquals(f, at(out, 120));
        assertEquals(r, at(out, 180));
    }

    // Each loop mode and repeat count 0..4 rebuild output.mp4 with the right parts in order
    @Test
    public void loopModesAndRepeatCounts() {
        open();
        String f = TestSupport.frame(fwd, 0), r = TestSupport.frame(rev, 0);
        // The expected first frame and frame 60 for each mode: modes 0 and 1 repeat one direction,
        // while modes 2 and 3 alternate, starting forward or reversed.
        String[][] order = {{f, f}, {r, r}, {f, r}, {r, f}};
        String[] modes = a.getResources().getStringArray(R.array.options);
        // Modes run from 3 down to 0, so each pick differs from the one before it.
        for (int mode = 3; mode >= 0; mode--) {
            a.findViewById(R.id.editor_mainbutton).performClick();
            String was = stamp();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), modes[mode]);
            await(was);
            // Modes 0 and 1 must give 6 s and modes 2 and 3 12 s.
            assertEquals(mode < 2 ? 6 : 12, TestSupport.duration(out), 0.15);
            assertEquals(order[mode][0], TestSupport.frame(out, 0));
            assertEquals(order[mode][1], at(out, 60));
        }
        for (int n = 0; n <= 4; n++) {
            a.findViewById(R.id.editor_speedbutton).performClick();
            click(a.repeatsDialog.getCustomView(), "" + n);
            ok(a.repeatsDialog);
            // Repeat count n gives n + 1 halves of 2 s: 0 gives 2 s and 4 gives 10 s.
            assertEquals(2 * (n + 1), TestSupport.duration(out), 0.15);
        }
    }

    // OK re-renders at the chosen fps / speed; Cancel and back put the sliders back
    @Test
    public void fpsAndSpeedDialog() {
        open();
        View button = a.findViewById(R.id.editor_filtersbutton), fpsGroup = a.filterDialog.getCustomView().findViewById(R.id.filters_fps),
                speedGroup = a.filterDialog.getCustomView().findViewById(R.id.filter_speed);
        button.performClick();
        click(fpsGroup, "15");
        ok(a.filterDialog);
        // The output's rate reads 15/1, and the duration must be 12 s.
        assertEquals("15/1", fps(out));
        assertEquals(12, TestSupport.duration(out), 0.15);
        button.performClick();
        // Speed 60 scales timestamps by 30 / 60 = 0.5, so 12 s becomes 6 s while the rate stays
        // 15/1.
        click(speedGroup, "60");
        ok(a.filterDialog);
        assertEquals("15/1", fps(out));
        assertEquals(6, TestSupport.duration(out), 0.15);
        button.performClick();
        click(fpsGroup, "60");
        click(speedGroup, "15");
        // Cancel after changing both groups closes the dialog and puts the sliders back to the
        // last applied 15 fps and speed 60.
        click(a.filterDialog.getWindow().getDecorView(), "Cancel");
        assertFalse(a.filterDialog.isShowing());
        assertEquals(15, a.fpsSeekBar.getSelectedMaxValue().intValue());
        assertEquals(60, a.speedSeekBar.getSelectedMaxValue().intValue());
        button.performClick();
        click(fpsGroup, "30");
        // cancel() also restores the slider once the looper has run the cancel handling.
        a.filterDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, a.fpsSeekBar.getSelectedMaxValue().intValue());
    }

    // The fps slider starts at the camera's saved fps, the speed slider at normal speed
    @Test
    public void slidersStartFromSavedSettings() {
        // The camera's saved fps is written before open, and the fps slider must start from it.
        RuntimeEnvironment.getApplication().getSharedPreferences("boomerPrefs", 0).edit().putInt("videoFps", 15).commit();
        open();
        assertEquals(15, a.fpsSeekBar.getSelectedMaxValue().intValue());
        assertEquals(30, a.speedSeekBar.getSelectedMaxValue().intValue());
    }

    // OK with nothing changed renders nothing; fps and speed together render in two steps
    @Test
    public void resolutionBranches() throws Exception {
        open();
        View button = a.findViewById(R.id.editor_filtersbutton);
        button.performClick();
        String was = stamp();
        click(a.filterDialog.getWindow().getDecorView(), "OK");
        // OK with nothing changed: after 300 ms no progress dialog is showing and the stamp is
        // unchanged, so nothing was rendered.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.progressDialog.isShowing());
        assertEquals(was, stamp());
        button.performClick();
        click(a.filterDialog.getCustomView().findViewById(R.id.filters_fps), "15");
        click(a.filterDialog.getCustomView().findViewById(R.id.filter_speed), "15");
        // Changing fps and speed together renders in two labelled steps; speed 15 scales
        // timestamps by 30 / 15 = 2, giving 24 s, twice the 12 s seen at normal speed in
        // fpsAndSpeedDialog.
        assertEquals(Arrays.asList("1/2", "2/2"), ok(a.filterDialog));
        assertEquals("15/1", fps(out));
        assertEquals(24, TestSupport.duration(out), 0.3);
    }

    // Each filter button gives a different look; reset restores the unfiltered video
    @Test
    public void filters() throws Exception {
        open();
        a.findViewById(R.id.editor_savebutton).performClick();
        // The unfiltered bytes are kept for the reset check at the end.
        byte[] plain = Files.readAllBytes(out.toPath());
        Set<String> looks = new HashSet<>(Arrays.asList(TestSupport.frame(out, 0)));
        for (int id : new int[]{R.id.editor_bandw, R.id.editor_willow, R.id.editor_vintage, R.id.editor_50s, R.id.editor_lofi, R.id.editor_hudson}) {
            String was = stamp();
            a.findViewById(id).performClick();
            await(was);
            looks.add(TestSupport.frame(out, 0));
        }
        // Six filters plus the plain look must give seven different first-frame hashes, so no two
        // looks match.
        assertEquals(7, looks.size());
        a.findViewById(R.id.editor_reset_filters).performClick();
        // Reset must restore the output byte for byte.
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
    }

    // Confirm saves a new VID_*.mp4, clears the temp files and opens the share screen; a failed copy shows an error instead
    @Test
    public void export() throws Exception {
        open();
        byte[] video = Files.readAllBytes(out.toPath());
        // With the output deleted the export copy fails: no screen starts and the error toast
        // shows.
        assertTrue(out.delete());
        a.findViewById(R.id.editor_confirmbutton).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        Files.write(out.toPath(), video);
        a.findViewById(R.id.editor_confirmbutton).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("mp4", share.getStringExtra("outputFormat"));
        File saved = new File(share.getStringExtra("video"));
        assertEquals(MediaUtils.getBoomerateDir(), saved.getParentFile());
        // The saved name is VID_ followed by 8 digits, an underscore, 6 digits, an underscore, 3
        // digits and .mp4.
        assertTrue(saved.getName().matches("VID_\\d{8}_\\d{6}_\\d{3}\\.mp4"));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // Export leaves the .temp folder empty and removes the concat list videos.txt.
        assertEquals(0, new File(MediaUtils.getBoomerateDir(), ".temp").list().length);
        assertFalse(new File(MediaUtils.getBoomerateDir(), "videos.txt").exists());
    }

    // Reverse re-trims work file 102 and the cut reopens the editor on its copy; Back hides the panel, then twice in 1.5 s (or done) returns to the camera
    @Test
    public void retrimDoneAndBack() {
        open();
        a.findViewById(R.id.editor_reversebutton).performClick();
        Intent trim = shadowOf(a).getNextStartedActivity();
        assertEquals(TrimVideoActivity.class.getName(), trim.getComponent().getClassName());
        // The reverse button sends work file 102, the first-pass cut, to the trimmer.
        assertEquals(MediaUtils.getWorkFile(102).toString(), trim.getStringExtra("video"));
        // A width is registered because Robolectric's retriever holds no real metadata.
        ShadowMediaMetadataRetriever.addMetadata(trim.getStringExtra("video"), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        TrimVideoActivity t = TestSupport.start(TrimVideoActivity.class, trim);
        TestSupport.find(t.getWindow().getDecorView(), "Save").performClick();
        TestSupport.waitFor(() -> shadowOf(t).peekNextStartedActivity() != null);
        // Saving without a cut gives a copy of about 2 s.
        assertEquals(2, TestSupport.duration(new File(shadowOf(t).getNextStartedActivity().getStringExtra("video"))), 0.2);
        View panel = a.findViewById(R.id.editor_popup);
        a.findViewById(R.id.editor_savebutton).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first Back only closes the panel and shows no toast.
        a.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        a.onBackPressed();
        // The second Back shows the editor_back toast and starts nothing.
        assertEquals(a.getString(R.string.editor_back), ShadowToast.getTextOfLatestToast());
        // After 1.5 s the next Back only shows the toast again; a Back straight after it returns
        // to the camera and finishes the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        assertEquals(CameraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The done button also opens the camera.
        a.findViewById(R.id.editor_donebutton).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
