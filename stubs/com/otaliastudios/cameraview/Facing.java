// Stand-in for the CameraView library's camera facing.
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
