package com.valrovo.boomerate;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Listener class for the accept button. Sets the personalized advertising setting
 * 
 */
class GdprAcceptClickListener implements View.OnClickListener {

    final GDPRActivity gdpr;
    final SharedPreferences.Editor editor;

    GdprAcceptClickListener(GDPRActivity gdpr, SharedPreferences.Editor editor) {
        this.gdpr = gdpr;
        this.editor = editor;
    }

    /**
     * Accepting marks the dialog as shown and stores npa "0" regardless of the stored country.
     */
    @Override
    public void onClick(View v) {
        // save the settings
        editor.putBoolean("GDPR_displayed", true);
        editor.putString("npa", "0");
        // A single apply writes both values together.
        editor.apply();
        // hides or shows views
        gdpr.privacyLink.setText(gdpr.getString(R.string.gdpr_accept_privacy));
        gdpr.policyScroll.setVisibility(View.GONE);
        gdpr.buttonsLayout.setVisibility(View.VISIBLE);
    }
}
