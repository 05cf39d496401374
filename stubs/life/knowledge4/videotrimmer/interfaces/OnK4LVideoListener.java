// Stand-in for the K4LVideoTrimmer library's video listener: the video is prepared.
package life.knowledge4.videotrimmer.interfaces;

public interface OnK4LVideoListener {

    void onVideoPrepared();
}
