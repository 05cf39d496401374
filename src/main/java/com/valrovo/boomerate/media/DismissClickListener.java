/*
 * Does nothing on the update dialog's cancel button; the AlertDialog closes itself after any
 * button click.
 */
package com.valrovo.boomerate.media;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AdHelper.AdFetchTask owner;
    DismissClickListener(final AdHelper.AdFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        //Cancel.
    }
}
