/*
 * Handles a tap on a settings entry by opening a store search for the publisher's apps; if
 * starting it throws, for example because no app opens market links, the tap does nothing.
 */
package com.valrovo.boomerate;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Listener class to open the maker's store listing
 *
 */
class SettingsMoreAppsPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingPreferenceActivity settings;
    SettingsMoreAppsPreferenceListener(SettingPreferenceActivity settings) {
        this.settings = settings;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Valrovo")));
        }
        catch (Exception ignored) {}
        // Returning false reports the click as unhandled, so the preference's default handling
        // still runs.
        return false;
    }
}
