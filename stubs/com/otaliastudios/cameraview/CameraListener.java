// Stand-in for the CameraView library's listener: empty callbacks for the app to override.
package com.otaliastudios.cameraview;

import java.io.File;

public abstract class CameraListener {

    public void onVideoTaken(File file) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }

    public void a(r result) {
    }
}
