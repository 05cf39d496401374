/*
 * Checks that three ffmpeg response handlers turn log lines into dialog progress. They take the
 * total from "Duration:" and the position from "time=": 00:01:30 out of 00:02:00 is 90 of 120 s,
 * which gives 75 on a bar of 100. Other lines, and any progress after the dialog is cancelled,
 * must leave the value at 75.
 */
package com.valrovo.boomerate.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import media.engine.core.ExecuteBinaryResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressParsingTest {

    // Each callback sets progress to time= over Duration:; other lines and a cancelled dialog change nothing
    @Test
    public void callbacksParseDurationAndTime() {
        Context c = RuntimeEnvironment.getApplication();
        BetterVideoPlayer p = new BetterVideoPlayer(c, null);
        for (int i = 0; i < 3; i++) {
            // A determinate bar with a maximum of 100, so `getCurrentProgress` reads a percentage.
            MaterialDialog d = new MaterialDialog.Builder(c).progress(false, 100, true).build();
            ExecuteBinaryResponseHandler callback = i == 0 ? new VideoEncodeCallback(true, d, c, null, -1, -1, p)
                    : i == 1 ? new ChunkedVideoEncodeCallback(1, 1, d, c, false, null, p, 30, 30, 2) : new VideoProcessCallback(d, c, p);
            callback.onProgress("ffmpeg version 5.1");
            callback.onProgress("  Duration: 00:02:00.00, start: 0.000000, bitrate: 50 kb/s");
            callback.onProgress("frame= 2700 fps=900 q=28.0 size=  100kB time=00:01:30.00 bitrate= 9.1kbits/s speed=30x");
            assertEquals(75, d.getCurrentProgress());
            callback.onProgress("[libx264 @ 0x1] frame I:1");
            d.cancel();
            // `Dialog.cancel()` delivers its cancel event through a message, so the looper must
            // run before the handler can see that the dialog is cancelled.
            shadowOf(Looper.getMainLooper()).idle();
            // If this line were still handled, time=00:02:00 would set the bar to 100.
            callback.onProgress("frame= 3600 fps=900 q=28.0 size=  120kB time=00:02:00.00 bitrate= 8.1kbits/s speed=30x");
            assertEquals(75, d.getCurrentProgress());
        }
    }
}
