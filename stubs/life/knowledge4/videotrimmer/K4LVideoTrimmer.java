// Stand-in for the K4LVideoTrimmer library's trimmer view: a slider picks the end of the cut; Save cuts the clip with the ffmpeg engine stand-in.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.util.Locale;

import media.engine.core.ExecuteBinaryResponseHandler;
import media.engine.core.MediaEngine;

public class K4LVideoTrimmer extends LinearLayout {

    private final RangeSeekBar rangeSeekBar;
    private final TextView info;
    private Uri videoUri;
    private String destinationPath;
    private int maxDuration;
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rangeSeekBar = new RangeSeekBar(context, null);
        addView(rangeSeekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        info = new TextView(context);
        addView(info);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trimListener.cancelAction();
            }
        });
        addView(cancel);
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        addView(save);
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prepare();
            }
        });
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setVideoInformationVisibility(boolean visible) {
        info.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    // Range in milliseconds: the clip's length when the retriever knows it, else the max duration.
    private void prepare() {
        int durationMs = maxDuration * 1000;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoUri.getPath());
            durationMs = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
        }
        rangeSeekBar.setRangeValues(0, durationMs);
        rangeSeekBar.setSelectedMaxValue(Math.min(durationMs, maxDuration * 1000));
        info.setText(String.format(Locale.US, "Clip %.1f s, at most %d s kept", durationMs / 1000f, maxDuration));
        if (videoListener != null) {
            videoListener.onVideoPrepared();
        }
    }

    private void save() {
        final File result = new File(destinationPath, "trim_" + System.currentTimeMillis() + ".mp4");
        // The cut always starts at 0 and only the end handle counts. With a selected end of 12,500
        // ms and maxDuration 10, ffmpeg gets -t 10.000. In the library, the start handle is used
        // as well.
        int endMs = Math.min(rangeSeekBar.getSelectedMaxValue().intValue(), maxDuration * 1000);
        trimListener.onTrimStarted();
        MediaEngine.getInstance(getContext()).execute(new String[]{"-y", "-i", videoUri.getPath(), "-t", String.format(Locale.US, "%.3f", endMs / 1000f),
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-an", result.getPath()}, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String output) {
                trimListener.getResult(Uri.parse(result.getAbsolutePath()));
            }

            @Override
            public void onFailure(String output) {
                trimListener.onError(output);
            }
        });
    }
}
