// Stand-in for the BetterVideoPlayer library's player events.
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback {
    void onToggleControls(BetterVideoPlayer player, boolean isShowing);

    void onBuffering(int percent);

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onCompletion(BetterVideoPlayer player);

    void onError(BetterVideoPlayer player, Exception e);
}
