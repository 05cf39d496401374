/*
 * Handles a tap on a settings entry by opening this app's store page through a market link; if
 * starting it throws, the exception is swallowed and nothing happens.
 */
package com.valrovo.boomerate;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Listener class to open the app's store page
 *
 */
class SettingsRatePreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingPreferenceActivity settings;
    SettingsRatePreferenceListener(SettingPreferenceActivity settings) {
        this.settings = settings;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valrovo.boomerate")));
        }
        catch (Exception ignored) {}
        // False reports the click as unhandled, so default preference handling still applies.
        return false;
    }
}
