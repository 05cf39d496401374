// Stand-in for the video engine library's entry class: the same ffmpeg runner under its other name.
package media.engine.core;

import android.content.Context;

public class MediaEngine extends f.a.a.j {
    public static MediaEngine getInstance(Context context) {
        return new MediaEngine();
    }
}
