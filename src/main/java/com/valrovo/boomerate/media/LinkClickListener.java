/*
 * Opens the ad's link from the owning task's parsed config with a VIEW intent, then dismisses the
 * ad dialog. A config without a link key is rethrown unchecked before the dismiss is reached.
 */
package com.valrovo.boomerate.media;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;

class LinkClickListener implements View.OnClickListener {

    final AdHelper.AdFetchTask owner;
    final Dialog dialog;

    LinkClickListener(AdHelper.AdFetchTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            owner.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(owner.adConfig.getString("link"))));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        dialog.dismiss();
    }
}
