/*
 * Handles interstitial ad callbacks for ShareActivity, and most of them only log under the tag
 * "Appodeal". A failed load asks the activity to load again. A successful load resets the stored
 * boomerate counter in the activity's preferences.
 */
package com.valrovo.boomerate;

import android.content.SharedPreferences;
import android.util.Log;

import com.appodeal.ads.InterstitialCallbacks;

class InterstitialListener implements InterstitialCallbacks {
    final ShareActivity activity;

    InterstitialListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialClicked() {
        Log.d("Appodeal", "onInterstitialclicked");
    }

    @Override
    public void onInterstitialClosed() {
        Log.d("Appodeal", "onInterstitialclosed");

    }

    @Override
    public void onInterstitialFailedToLoad() {
        Log.d("Appodeal", "onInterstitialFailed");
        // Each failure starts another load at once. This listener keeps no retry count and adds no
        // delay.
        activity.loadInterstitial();
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        //Reset the boomerate counter in the shared preferences
        SharedPreferences.Editor prefsEditor = activity.prefs.edit();
        // The counter goes back to zero when an ad has loaded, not when it is shown. apply writes
        // to disk in the background, so the call returns before the value is saved.
        prefsEditor.putInt("nbboomerates", 0);
        prefsEditor.apply();
        Log.d("Appodeal", "onInterstitialLoaded");
    }

    @Override
    public void onInterstitialShowFailed() {
        Log.d("Appodeal", "onInterstitialshown");
    }

    @Override
    public void onInterstitialShown() {
        Log.d("Appodeal", "onInterstitialshown");
    }

    /**
     * Expiry is ignored and starts no new load.
     */
    @Override
    public void onInterstitialExpired() {
    }
}
