package com.valrovo.boomerate;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.afollestad.materialdialogs.MaterialDialog;
import com.appodeal.ads.R;
import com.valrovo.boomerate.media.MediaUtils;

/**
 * Handles share and delete for the gallery item at the long-pressed position.
 */
class GalleryItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    final GalleryItemLongClickListener listener;
    final int position;

    GalleryItemMenuListener(GalleryItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == com.valrovo.boomerate.R.id.share) {
            MediaUtils.shareMedia(listener.gallery, listener.gallery.videoFiles[position], "mp4", "");
        }
        else if (item.getItemId() == com.valrovo.boomerate.R.id.delete) {
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(listener.gallery);
            dialog.title(com.valrovo.boomerate.R.string.dialog_delete_title);
            dialog.content(com.valrovo.boomerate.R.string.dialog_delete_text);
            // The yes and cancel strings come from the ad library's R, the dialog texts from the
            // app's R.
            dialog.positiveText(R.string.yes);
            dialog.negativeText(R.string.cancel);
            // The confirm callback still indexes videoFiles by the position captured at the long
            // press.
            dialog.onPositive(new GalleryDeleteConfirmListener(this));
            dialog.show();
        }
        // Returns false for every item, including share and delete.
        return false;
    }
}
