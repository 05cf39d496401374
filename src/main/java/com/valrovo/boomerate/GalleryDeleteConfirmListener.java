/*
 * Runs when the user confirms deletion in the dialog built by GalleryItemMenuListener, reaching
 * the gallery and the item index through that listener.
 */
package com.valrovo.boomerate;

import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrovo.boomerate.media.MediaUtils;

/**
 * Listener class for the dialog confirmation button to delete a video
 * 
 */
class GalleryDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

	final GalleryItemMenuListener itemListener;

	GalleryDeleteConfirmListener(GalleryItemMenuListener itemListener){
	    this.itemListener = itemListener;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		// The cached image keyed by the file name is removed first, whether or not the video
		// delete below succeeds.
		MediaUtils.deleteCachedImage(itemListener.listener.gallery, itemListener.listener.gallery.videoFiles[itemListener.position].getName());
		// Only a successful delete refreshes the list and shows the toast; if delete returns
		// false, nothing else happens.
		if (itemListener.listener.gallery.videoFiles[itemListener.position].delete()) {
			itemListener.listener.gallery.refreshGallery();
			Toast.makeText(itemListener.listener.gallery, R.string.toast_delete, Toast.LENGTH_SHORT).show();
		}
	}

}
