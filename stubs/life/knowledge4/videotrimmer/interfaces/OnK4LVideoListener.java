// Stand-in for the K4LVideoTrimmer library's video listener: the video is prepared.
package life.knowledge4.videotrimmer.a;

public interface a_2 {

    void d();
}
