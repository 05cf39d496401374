package com.valrovo.boomerate;

import android.content.SharedPreferences;

import com.valrovo.boomerate.media.HttpFetcher;

import org.json.JSONObject;

/**
 * Runnable to look up the user's country in the background
 *
 */
class CountryLookupRunnable implements Runnable {

    final GDPRActivity gdpr;
    final SharedPreferences.Editor editor;

    CountryLookupRunnable(GDPRActivity gdpr, SharedPreferences.Editor editor) {
        this.gdpr = gdpr;
        this.editor = editor;
    }

    /**
     * Does network I/O, so it must run off the UI thread. Only the button reveal is posted back to
     * it.
     */
    @Override
    public void run() {
        // Uses an internet request to get the user's country
        try {
            HttpFetcher request = HttpFetcher.get("http://ip-api.com/json");
            // A non-ok response or any exception stores "none", which the consent listener treats
            // like a European country.
            if (request.ok()) {
                String response = request.body();
                JSONObject json = new JSONObject(response);
                // Codes are stored lowercase for comparison with getEuropeanCountryCodes.
                editor.putString("ctry", json.getString("countryCode").toLowerCase()).apply();
            }
            else {
                editor.putString("ctry", "none").apply();
            }
        } catch (Exception e) {
            editor.putString("ctry", "none").apply();
        }

        // show the views once the country lookup is done
        gdpr.runOnUiThread(new GdprShowViewsRunnable(this));
    }

}
