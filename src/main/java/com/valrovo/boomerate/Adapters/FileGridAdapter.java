/*
 * Backs a grid of files, showing one thumbnail per file in a recycled cell. getView reuses or
 * inflates a cell, blanks its image and starts a ThumbnailLoadTask for that position. The task
 * works out an image file off the main thread, then has Picasso load it into the cell. A file
 * ending in .mp4 gets a frame thumbnail that is saved through MediaUtils and read back on later
 * calls, and any other file is loaded as the image itself.
 */
package com.valrovo.boomerate.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrovo.boomerate.R;
import com.valrovo.boomerate.media.MediaUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;

public class FileGridAdapter extends BaseAdapter {
    private Context context;
    public final File[] files;

    public FileGridAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;

    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        File file = files[position];

        // A null convertView means the grid has no cell to recycle, so a new one is inflated;
        // otherwise the passed cell is reused as it is.
        if (gridView == null) {
            gridView = layoutInflater.inflate(R.layout.file_gridview, null);
        }

        // set thumb
        ImageView image = gridView.findViewById(R.id.thumb_image);
        // Clearing first keeps a recycled cell from showing the previous file's thumbnail while
        // the new load runs.
        image.setImageBitmap(null);

        // A new task starts on every getView call, including repeated calls for the same position
        // while scrolling.
        ThumbnailLoadTask loader2 = new ThumbnailLoadTask(position, image);
        loader2.execute();

        return gridView;
    }


    public class ThumbnailLoadTask extends AsyncTask<String, Void, File> {

        /**
         * Held weakly so a pending task does not hold the cell strongly; the reference may already
         * be cleared by onPostExecute.
         */
        private final WeakReference<ImageView> imageRef;
        private int position;

        public ThumbnailLoadTask(int position, ImageView imageView) {
            imageRef = new WeakReference<ImageView>(imageView);
            this.position = position;
        }

        @Override
        protected File doInBackground(String... params) {
            try {
                String filename = files[position].getName();
                // endsWith is case-sensitive, so only names ending exactly in .mp4 take the video
                // branch, and a name ending in .MP4 is loaded as an image.
                if (filename.endsWith(".mp4")) {
                    if (MediaUtils.hasCachedImage(context, files[position].getName())) {
                        return MediaUtils.getCachedImage(context, filename);
                    } else {
                        // On a cache miss a frame is extracted at MINI_KIND size and saved through
                        // MediaUtils under the file's name, the same name the lookup above uses.
                        Bitmap b = ThumbnailUtils.createVideoThumbnail(files[position].getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                        File f = MediaUtils.saveBitmapToCache(context, b, filename);
                        return f;
                    }
                } else {
                    return files[position];
                }

            } catch (Exception e) {

            }
            // Any exception in the branches above ends up here and hands null to onPostExecute.
            return null;
        }


        @Override
        protected void onPostExecute(File result) {
            try {
                ImageView image = imageRef.get();
                // Any exception raised while loading is swallowed, leaving the cell as it was
                // blanked in getView.
                Picasso.with(context).load(result).fit().into(image);
            } catch (Exception e) {

            }

        }
    }
}
