/*
 * Sends a click on any view it is attached to into ShareActivity's back handling, as a back press
 * would.
 */
package com.valrovo.boomerate;

import android.view.View;

class BackClickListener implements View.OnClickListener    {
    final ShareActivity activity;

    BackClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
