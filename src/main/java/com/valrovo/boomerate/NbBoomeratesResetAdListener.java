package com.valrovo.boomerate;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial listener: once an ad is loaded, resets the boomerate counter and shows it
 *
 */
class NbBoomeratesResetAdListener extends AdListener {
    final ShareActivity activity;
    NbBoomeratesResetAdListener(ShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() {
        SharedPreferences.Editor prefsEditor = activity.prefs.edit();
        prefsEditor.putInt("nbboomerates", 0);
        prefsEditor.apply();
        activity.showInterstitial();
    }
}
