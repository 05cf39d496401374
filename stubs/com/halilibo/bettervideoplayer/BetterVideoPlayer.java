// Stand-in for the BetterVideoPlayer library's video view: keeps source and play state; renders nothing (a black area).
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BetterVideoPlayer extends FrameLayout {
    private Uri source;
    private BetterVideoCallback callback;
    private boolean loop, playing;
    private int position;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri uri) {
        source = uri;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onPrepared(this));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public int getDuration() {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(source.getPath());
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void reset() {
        playing = false;
        position = 0;
        source = null;
    }

    /**
     * Only the flag changes: nothing plays, and no progress, start or completion callback fires,
     * unlike the library's player.
     */
    public void start() {
        playing = true;
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public void seekTo(int position) {
        this.position = position;
    }
}
