/*
 * Sets dontshowagain in the rater preferences and commits at once, which makes maybeShowRatePrompt
 * return early on every later call; a null editor is skipped.
 */
package com.valrovo.boomerate.media;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;
    DontShowAgainListener(SharedPreferences.Editor editor) {

        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}
