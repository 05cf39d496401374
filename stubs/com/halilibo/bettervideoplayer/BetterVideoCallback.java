// Stand-in for the BetterVideoPlayer library's player events; d is "prepared".
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback {
    void onToggleControls(BetterVideoPlayer player, boolean isShowing);

    void onBuffering(int percent);

    void a(BetterVideoPlayer player);

    void b(BetterVideoPlayer player);

    void c(BetterVideoPlayer player);

    void d(BetterVideoPlayer player);

    void e(BetterVideoPlayer player);

    void onError(BetterVideoPlayer player, Exception e);
}
