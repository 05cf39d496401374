package com.valrovo.boomerate;

import android.preference.Preference;

/**
 * Listener class to share the app through the generic share UI
 *
 */
class SettingsSharePreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingPreferenceActivity settings;

    SettingsSharePreferenceListener(SettingPreferenceActivity settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Shares the app. Returning false leaves the default preference click handling in place.
        settings.shareApp();
        return false;
    }
}
