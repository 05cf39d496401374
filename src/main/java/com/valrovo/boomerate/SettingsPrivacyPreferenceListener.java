/*
 * Opens the privacy policy page in a browser when its settings entry is tapped.
 */
package com.valrovo.boomerate;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Listener class to open the privacy policy in a browser
 *
 */
class SettingsPrivacyPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingPreferenceActivity settings;

    SettingsPrivacyPreferenceListener(SettingPreferenceActivity settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // Failures such as no app handling the link are swallowed, so the tap does nothing.
            settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/privacy.html")));
        }
        catch (Exception ignored) {}
        // Returning false lets the preference's normal click handling continue.
        return false;
    }
}
