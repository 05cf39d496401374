// Stand-in for the CameraView library's camera view: no device; a recording is written as an ffmpeg test pattern of the recorded length.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import media.engine.core.ExecuteBinaryResponseHandler;
import media.engine.core.MediaEngine;

public class CameraView extends FrameLayout {

    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stop = new Runnable() {
        @Override
        public void run() {
            stopCapturingVideo();
        }
    };
    private Facing facing = Facing.BACK;
    private File file;
    private long start;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setText("Camera preview");
        label.setTextColor(Color.LTGRAY);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public void toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
    }

    public Facing getFacing() {
        return facing;
    }

    /**
     * Flash and quality are ignored in this stub; the library applies them to the camera.
     */
    public void setFlash(Flash flash) {
    }

    public void setVideoQuality(VideoQuality quality) {
    }

    public void startCapturingVideo(File file) {
        this.file = file;
        start = SystemClock.uptimeMillis();
    }

    public void startCapturingVideo(File file, long ms) {
        startCapturingVideo(file);
        handler.postDelayed(stop, ms);
    }

    public void stopCapturingVideo() {
        if (file == null) {
            return;
        }
        handler.removeCallbacks(stop);
        final File video = file;
        file = null;
        // The clip lasts at least one second, so a 400 ms recording gives "1.000" and a 2.5 s one
        // gives "2.500". The file is filled with a test pattern, not camera frames as in the
        // library.
        String seconds = String.format(Locale.US, "%.3f", Math.max(1, (SystemClock.uptimeMillis() - start) / 1000.0));
        MediaEngine.getInstance(getContext()).execute(new String[]{"-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=30:duration=" + seconds,
                "-pix_fmt", "yuv420p", video.getPath()}, new ExecuteBinaryResponseHandler() {
            @Override
            public void onFinish() {
                for (CameraListener listener : listeners) {
                    listener.onVideoTaken(video);
                }
            }
        });
    }
}
