package com.valrovo.boomerate;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

/**
 * Only d has a body, calling j on the player. Every other event, including errors, is ignored.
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
    public void a(BetterVideoPlayer player) {
    }

    @Override
    public void b(BetterVideoPlayer player) {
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


    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
    }

}
