/*
 * The editor registers this on its player. Each time the editor resets the player and sets work
 * file 100 as the source, preparation ends in playback with no tap needed.
 */
package com.valrovo.boomerate;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

/**
 * Only onPrepared has a body, starting the player. Every other event, including errors, is ignored.
 */
class VideoPlayerCallback implements BetterVideoCallback {

    final EditorActivity activity;

    VideoPlayerCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isPlaying) {
    }

    @Override
    public void onBuffering(int state) {
    }

    @Override
    public void onStarted(BetterVideoPlayer player) {
    }

    @Override
    public void onPaused(BetterVideoPlayer player) {
    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        // Starting here, rather than right after setSource, means playback waits until the player
        // reports it is ready. A source that ends in onError never reaches this call.
        player.start();
    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {
    }


    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
    }

}
