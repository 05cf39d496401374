package com.valrovo.boomerate;

import android.util.Log;

/**
 * Logs when the picked file is missing
 *
 */
class MediaPickerMissingFileCallback implements com.greentoad.turtlebody.mediapicker.a_2.b_2.a_3 {

    final MediaPickerClickListener picker;

    MediaPickerMissingFileCallback(MediaPickerClickListener picker) {
        this.picker = picker;
    }

    /**
     * Only logs. No picker state changes and nothing is shown to the user.
     */
    @Override
    public void a() {
        Log.e("MediaPicker", "File missing");
    }
}
