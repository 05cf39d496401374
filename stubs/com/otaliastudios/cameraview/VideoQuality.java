// Stand-in for the CameraView library's video quality.
package com.otaliastudios.cameraview;

public enum VideoQuality {
    MAX_720P, MAX_1080P
}
