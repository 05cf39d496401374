/*
 * Opens the config's update_link with a VIEW intent, using the context and parsed config of the
 * AdFetchTask that built the dialog; the dialog closes on its own after the click. A missing key
 * is rethrown unchecked.
 */
package com.valrovo.boomerate.media;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final AdHelper.AdFetchTask owner;
    UpdateClickListener(final AdHelper.AdFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        //Update app.
        try {
            owner.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(owner.adConfig.getString("update_link"))));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
