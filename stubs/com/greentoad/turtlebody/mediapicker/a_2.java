// Stand-in for the TurtleBody media picker: lists the .mp4 files of the public Movies and DCIM folders; the pick reaches the observer as a Uri list.
package com.greentoad.turtlebody.mediapicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public static b_2 a(Activity activity, int requestCode) {
        return new b_2(activity);
    }

    public static class b_2 {

        public interface a_3 {
            void a();
        }

        private final Activity activity;
        private a_3 missingFileCallback;

        b_2(Activity activity) {
            this.activity = activity;
        }

        public b_2 a(com.greentoad.turtlebody.mediapicker.a.g_2 options) {
            return this;
        }

        public b_2 a(a_3 callback) {
            missingFileCallback = callback;
            return this;
        }

        public b_2 c() {
            return this;
        }

        public void a(final d.a.g_2<ArrayList<Uri>> observer) {
            final List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), files, 1);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 1);
            if (files.isEmpty()) {
                missingFileCallback.a();
                return;
            }
            String[] names = new String[files.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = files.get(i).getName();
            }
            new AlertDialog.Builder(activity).setTitle("Pick a video").setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    observer.a(new d.a.b.b_2() {
                    });
                    ArrayList<Uri> picked = new ArrayList<>();
                    picked.add(Uri.fromFile(files.get(which)));
                    observer.a(picked);
                    observer.onComplete();
                }
            }).show();
        }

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
