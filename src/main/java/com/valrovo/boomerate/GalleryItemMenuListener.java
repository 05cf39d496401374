/*
 * Acts on the chosen popup entry for one gallery video: share sends the file with an empty target,
 * as the generic share button does, while delete first asks for confirmation.
 */
package com.valrovo.boomerate;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrovo.boomerate.media.MediaUtils;

class GalleryItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Gives access to the gallery activity and its videoFiles array.
     */
    final GalleryItemLongClickListener listener;
    /**
     * Index into videoFiles, captured when the long press built the menu.
     */
    final int position;

    GalleryItemMenuListener(GalleryItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            MediaUtils.shareMedia(listener.gallery, listener.gallery.videoFiles[position], "mp4", "");
        }
        else if (item.getItemId() == R.id.delete) {
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(listener.gallery);
            dialog.title(R.string.dialog_delete_title);
            dialog.content(R.string.dialog_delete_text);
            dialog.positiveText(R.string.yes);
            dialog.negativeText(R.string.cancel);
            // Only the positive button gets a callback, so cancelling deletes nothing.
            dialog.onPositive(new GalleryDeleteConfirmListener(this));
            dialog.show();
        }
        // Returns false for every entry, whether it was handled or not.
        return false;
    }
}
