// Stand-in for the TurtleBody media picker: lists the .mp4 files of the public Movies and DCIM folders; the pick reaches the observer as a Uri list.
package com.greentoad.turtlebody.mediapicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.greentoad.turtlebody.mediapicker.core.MediaPickerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

public class MediaPicker {

    public static MediaPickerImpl with(Activity activity, int requestCode) {
        return new MediaPickerImpl(activity);
    }

    public static class MediaPickerImpl {

        public interface OnMediaListener {
            void onMissingFileWarning();
        }

        private final Activity activity;
        private OnMediaListener missingFileCallback;

        MediaPickerImpl(Activity activity) {
            this.activity = activity;
        }

        /**
         * The config is ignored in this stub, so settings such as multi-select and the
         * confirmation dialog have no effect, unlike the library.
         */
        public MediaPickerImpl setConfig(MediaPickerConfig options) {
            return this;
        }

        public MediaPickerImpl setFileMissingListener(OnMediaListener callback) {
            missingFileCallback = callback;
            return this;
        }

        public Observable<ArrayList<Uri>> onResult() {
            return new Observable<ArrayList<Uri>>() {
                @Override
                protected void subscribeActual(Observer<? super ArrayList<Uri>> observer) {
                    pick(observer);
                }
            };
        }

        /**
         * This stub shows a plain dialog of the .mp4 files found in Movies and DCIM instead of the
         * library's own picker screen, and it offers only one video per pick.
         */
        private void pick(final Observer<? super ArrayList<Uri>> observer) {
            final List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), files, 1);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 1);
            if (files.isEmpty()) {
                missingFileCallback.onMissingFileWarning();
                return;
            }
            String[] names = new String[files.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = files.get(i).getName();
            }
            new AlertDialog.Builder(activity).setTitle("Pick a video").setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    observer.onSubscribe(Disposables.empty());
                    ArrayList<Uri> picked = new ArrayList<>();
                    picked.add(Uri.fromFile(files.get(which)));
                    observer.onNext(picked);
                    observer.onComplete();
                }
            }).show();
        }

        /**
         * With depth 1, files directly in the folder and in its direct subfolders are listed;
         * deeper folders are skipped.
         */
        private static void collect(File folder, List<File> files, int depth) {
            File[] children = folder.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory() && depth > 0) {
                    collect(child, files, depth - 1);
                } else if (child.getName().endsWith(".mp4")) {
                    files.add(child);
                }
            }
        }
    }
}
