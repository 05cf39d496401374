// Stand-in for the K4LVideoTrimmer library's trim listener: result, started, cancel, error.
package life.knowledge4.videotrimmer.a;

import android.net.Uri;

public interface d_2 {

    void a(Uri uri);

    void b();

    void e();

    void onError(String message);
}
