// Stand-in for the K4LVideoTrimmer library's trim listener: result, started, cancel, error.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    void getResult(Uri uri);

    void onTrimStarted();

    void cancelAction();

    void onError(String message);
}
