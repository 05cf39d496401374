/*
 * Opens the app's store page through a market URI, then sets dontshowagain and commits, so the
 * prompt does not return. The flag is set even when no activity can handle the URI, because that
 * exception is ignored.
 */
package com.valrovo.boomerate.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final SharedPreferences.Editor editor;
    RateClickListener(Context context, SharedPreferences.Editor editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valrovo.boomerate")));
        } catch (ActivityNotFoundException ignored) {}
        if(editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}
