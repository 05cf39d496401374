/*
 * Receives the picker's missing-file warning and only logs it under the MediaPicker tag, so the
 * user sees no message.
 */
package com.valrovo.boomerate;

import android.util.Log;

import com.greentoad.turtlebody.mediapicker.MediaPicker;

/**
 * Logs when the picked file is missing
 *
 */
class MediaPickerMissingFileCallback implements MediaPicker.MediaPickerImpl.OnMediaListener {

    final MediaPickerClickListener picker;

    MediaPickerMissingFileCallback(MediaPickerClickListener picker) {
        this.picker = picker;
    }

    @Override
    public void onMissingFileWarning() {
        Log.e("MediaPicker", "File missing");
    }
}
