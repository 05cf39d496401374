/*
 * Opens the share screen for a tapped gallery item.
 */
package com.valrovo.boomerate;

import android.view.View;
import android.widget.AdapterView;

import com.valrovo.boomerate.media.MediaUtils;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryActivity gallery;

    GalleryItemClickListener(GalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes gallery.videoFiles directly, so the adapter must list files in
        // that array's order; the format is fixed to mp4.
        MediaUtils.openShareActivity(gallery, gallery.videoFiles[position], "mp4");
    }
}
