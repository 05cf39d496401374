// Stand-in for the BetterVideoPlayer library's player event listener, as TrimVideoActivity implements it.
package com.halilibo.bettervideoplayer;

public interface a_2 {
    void a(BetterVideoPlayer player);

    void a(BetterVideoPlayer player, Exception e);

    void a(BetterVideoPlayer player, boolean isPlaying);

    void b(BetterVideoPlayer player);

    void c(BetterVideoPlayer player);

    void d(BetterVideoPlayer player);

    void e(BetterVideoPlayer player);
}
