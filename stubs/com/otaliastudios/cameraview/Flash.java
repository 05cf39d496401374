// Stand-in for the CameraView library's flash mode.
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, TORCH
}
