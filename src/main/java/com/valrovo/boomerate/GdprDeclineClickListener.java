/*
 * Handles declining personalised ads: records that the consent screen was shown, stores npa as "1"
 * or "0" from the saved country code, then swaps the policy text for the short version and shows
 * the buttons layout.
 */
package com.valrovo.boomerate;

import android.content.SharedPreferences;
import android.view.View;

import com.valrovo.boomerate.media.MediaUtils;

/**
 * Listener class that sets the non-personalized advertising setting depending on the user's country
 *
 */
class GdprDeclineClickListener implements View.OnClickListener {

    final GDPRActivity gdpr;
    final SharedPreferences.Editor editor;

    GdprDeclineClickListener(GDPRActivity gdpr, SharedPreferences.Editor editor) {
        this.gdpr = gdpr;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.putBoolean("GDPR_displayed", true);
        // npa is "1" when no country is known ("none" is both the default and what the lookup
        // stores on failure) or the code is in the European list, otherwise "0"; the "fr" default
        // below is never used, because a missing key already matched "none".
        if (gdpr.prefs.getString("ctry", "none").equals("none") ||
                MediaUtils.getEuropeanCountryCodes().contains(gdpr.prefs.getString("ctry", "fr"))) {
            editor.putString("npa", "1");
        }
        else {
            editor.putString("npa", "0");
        }
        // This one apply commits both puts together.
        editor.apply();
        // hides or shows views
        gdpr.privacyLink.setText(gdpr.getString(R.string.gdpr_short_policy));
        gdpr.policyScroll.setVisibility(View.GONE);
        gdpr.buttonsLayout.setVisibility(View.VISIBLE);
    }
}
