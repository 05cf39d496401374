// Stand-in for the BetterVideoPlayer library's progress callback, as TrimVideoActivity implements it.
package com.halilibo.bettervideoplayer;

public interface BetterVideoProgressCallback {
    void onVideoProgressUpdate(int position, int duration);
}
