/*
 * Helpers for the Robolectric tests. They run ffmpeg and ffprobe, which must be on the PATH, to
 * make test-pattern clips and to read their duration and frame checksums. They also pump the main
 * looper until background work finishes, start an activity through its full setup, and search a
 * view tree by text.
 */
package com.valrovo.boomerate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared by the tests: real clips from ffmpeg, waiting for background work, finding views. */
final class TestSupport {

    /** Runs the main looper until the condition holds: ffmpeg and other threads post to it. */
    static void waitFor(BooleanSupplier done) {
        // Gives background work a deadline of 120 s (120,000 ms).
        long end = System.currentTimeMillis() + 120000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs everything posted to the main looper. The short sleep then gives worker threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String run(String... command) {
        try {
            // Merging stderr into stdout lets all output be read from one stream. Reading it in
            // full before `waitFor` keeps a full pipe from stalling the process.
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // A non-zero exit fails the test with the command and its output; otherwise the
            // trimmed output is returned.
            if (p.waitFor() != 0) throw new AssertionError(Arrays.toString(command) + "\n" + out);
            return out.trim();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A test pattern clip of the given length. */
    static File clip(File file, int seconds) {
        // ffmpeg does not create missing parent folders.
        file.getParentFile().mkdirs();
        // `-nostdin` keeps ffmpeg from waiting on input and `-y` overwrites an existing file. The
        // lavfi `testsrc` source draws 320x240 frames at 30 fps for the given seconds.
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=30:duration=" + seconds,
                "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    static double duration(File file) {
        // Prints only the duration in seconds, so the output parses as a double.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    /** Checksum of one decoded frame: first (index 0) or last (index -1). */
    static String frame(File file, int index) {
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error"));
        // Any negative index seeks to 0.2 s before the end, so the decoded frame is one of the
        // last ones. Any index of 0 or more gives the first frame.
        if (index < 0) args.addAll(Arrays.asList("-sseof", "-0.2"));
        // The md5 muxer writes a hash of the single decoded frame to stdout.
        args.addAll(Arrays.asList("-i", file.getPath(), "-frames:v", "1", "-f", "md5", "-"));
        return run(args.toArray(new String[0]));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // `setup()` takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view under root whose text or content description is the given text. */
    static View find(View root, String text) {
        // A view matches on its text or on its content description. The search is depth-first and
        // returns the first match in child order, or null.
        if ((root instanceof TextView && text.contentEquals(((TextView) root).getText()))
                || text.contentEquals(String.valueOf(root.getContentDescription()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
