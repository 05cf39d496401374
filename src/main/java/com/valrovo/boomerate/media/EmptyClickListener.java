/*
 * Does nothing, so the later button only closes the rate dialog, and the counters stay as they
 * were reset.
 */
package com.valrovo.boomerate.media;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    EmptyClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Keep me later
    }
}
