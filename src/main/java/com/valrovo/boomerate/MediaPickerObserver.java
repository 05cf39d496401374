package com.valrovo.boomerate;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the picked video, copies it to the temporary folder and opens the trimmer
 *
 */
class MediaPickerObserver implements Observer<ArrayList<Uri>> {

    final MediaPickerClickListener picker;

    MediaPickerObserver(MediaPickerClickListener picker) {
        this.picker = picker;
    }

    @Override
    public void onComplete() {
        Log.e("MediaPicker", "onComplete");
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Log.e("MediaPicker", "onSubscribe");
    }

    /**
     * Only the first URI is used, and an empty list throws.
     */
    @Override
    public void onNext(ArrayList<Uri> uriList) {
        // file is only logged. The copy below reads through the content resolver, not this path.
        File file = new File(Objects.requireNonNull(uriList.get(0).getPath()));
        Log.e("MediaPicker", "onNext: "+uriList.get(0).getPath());
        Log.e("MediaPicker", "onNext: "+file.toString());
        File trimmedFile = new File(MediaUtils.getTempDir(), "trimmed.mp4");
        // Every pick is copied to the same name, trimmed.mp4. On an IOException an error is shown
        // and the trimmer does not open.
        try {
            MediaUtils.writeStreamToFile(Objects.requireNonNull(picker.camera.getContentResolver().openInputStream(uriList.get(0))), trimmedFile);
        }
        catch (IOException e) {
            Log.e("copyuri", e.getMessage());
            Toast.makeText(picker.camera, R.string.error_occurred, Toast.LENGTH_LONG).show();
            return;
        }
        MediaUtils.openTrimVideo(picker.camera, trimmedFile);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("MediaPicker", "onError"+e.getMessage());
    }
}
