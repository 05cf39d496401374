// Stand-in for the BetterVideoPlayer library's position listener, as TrimVideoActivity implements it.
package com.halilibo.bettervideoplayer;

public interface h {
    void a(int position);

    void a(int minValue, int maxValue);
}
