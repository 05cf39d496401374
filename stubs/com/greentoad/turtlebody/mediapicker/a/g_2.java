// Stand-in for the media picker's options: accepted and not used (the stand-in always offers single video files).
package com.greentoad.turtlebody.mediapicker.a;

public class g_2 {

    public void a(boolean value) {
    }

    public void b(boolean value) {
    }

    public void c(boolean value) {
    }

    public void a(int value) {
    }
}
