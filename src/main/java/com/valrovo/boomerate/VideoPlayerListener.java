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
     * Every callback here is empty except d, which calls j on the player. Errors and buffering
     * changes are ignored by this listener.
     */
    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean playWhenReady) {

    }

    @Override
    public void onBuffering(int state) {

    }

    @Override
    public void a(BetterVideoPlayer player) {

    }

    @Override
    public void b(BetterVideoPlayer player) {

    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void c(BetterVideoPlayer player) {

    }

    @Override
    public void d(BetterVideoPlayer player) {
        player.j();
    }

    @Override
    public void e(BetterVideoPlayer player) {

    }
}
