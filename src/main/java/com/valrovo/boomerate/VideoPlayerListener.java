package com.valrovo.boomerate;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

//Listener for getting BetterVideoPlayer results
class VideoPlayerListener implements BetterVideoCallback {
    final ShareActivity activity;

    VideoPlayerListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Every callback here is empty except onPrepared, which starts the player. Errors and buffering
     * changes are ignored by this listener.
     */
    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean playWhenReady) {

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
    public void onError(BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {

    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        player.start();
    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {

    }
}
