// Stand-in for the media picker's options: accepted and not used (the stand-in always offers single video files).
package com.greentoad.turtlebody.mediapicker.core;

public class MediaPickerConfig {

    public void setAllowMultiSelection(boolean value) {
    }

    public void setUriPermanentAccess(boolean value) {
    }

    public void setShowConfirmationDialog(boolean value) {
    }

    public void setScreenOrientation(int value) {
    }
}
