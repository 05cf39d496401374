/*
 * On a long press, shows a popup menu for the pressed gallery item, whose choices
 * GalleryItemMenuListener handles.
 */
package com.valrovo.boomerate;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.PopupMenu;

class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final GalleryActivity gallery;

    GalleryItemLongClickListener(GalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        PopupMenu menu = new PopupMenu(gallery, view);
        menu.getMenuInflater().inflate(R.menu.menu_video_item, menu.getMenu());
        // The menu listener keeps this position, which later indexes videoFiles when an entry is
        // chosen.
        menu.setOnMenuItemClickListener(new GalleryItemMenuListener(this, position));
        menu.show();

        // Returning true marks the long press as handled, so the normal item click that opens the
        // share screen does not also fire.
        return true;
    }
}
