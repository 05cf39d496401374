// Stand-in for the CameraView library's result type passed to CameraListener.a(r).
package com.otaliastudios.cameraview;

public class r {
}
