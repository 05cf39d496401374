/*
 * Settings screen built from the preferences XML resource. onCreate gives the share, rate, privacy
 * and more-apps entries their own click listeners, each holding this activity. shareApp builds a
 * plain-text send intent with the app name as subject and the share text plus a fixed line as
 * body. It then shows the intent in a chooser.
 */
package com.valrovo.boomerate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;


public class SettingPreferenceActivity extends PreferenceActivity {

    public void shareApp() {
        // Any exception, such as no app being able to take the intent, is swallowed, so the tap
        // then has no visible effect.
        try {
            Intent i = new Intent("android.intent.action.SEND");
            i.setType("text/plain");
            i.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(R.string.share_app_text));
            sb.append(" \n https://play.google.com/store/apps/details?id=com.valrovo.boomerate \n\n");
            i.putExtra("android.intent.extra.TEXT", sb.toString());
            startActivity(Intent.createChooser(i, getString(R.string.share_app_chooser)));
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // Each key must exist in R.xml.preferences. findPreference returns null for an unknown
        // key, and setting the listener on that entry would then throw.
        Preference prefShare = findPreference("share");
        Preference prefRate = findPreference("rate");
        Preference prefPrivacy = findPreference("privacy");
        Preference moreapps = findPreference("moreapps");
        prefShare.setOnPreferenceClickListener(new SettingsSharePreferenceListener(this));
        prefRate.setOnPreferenceClickListener(new SettingsRatePreferenceListener(this));
        prefPrivacy.setOnPreferenceClickListener(new SettingsPrivacyPreferenceListener(this));
        moreapps.setOnPreferenceClickListener(new SettingsMoreAppsPreferenceListener(this));
    }
}
