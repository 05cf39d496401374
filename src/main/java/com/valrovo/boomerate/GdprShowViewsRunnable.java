package com.valrovo.boomerate;

import android.view.View;

/**
 * Runnable to show the consent buttons once the country lookup is done
 *
 */
class GdprShowViewsRunnable implements Runnable {

    final CountryLookupRunnable gdprTask;

    GdprShowViewsRunnable(CountryLookupRunnable gdprTask) {
        this.gdprTask = gdprTask;
    }

    /**
     * Posted to the UI thread once the country preference has been written, whether the lookup
     * succeeded or not.
     */
    @Override
    public void run() {
        // displays buttons
        gdprTask.gdpr.consentButton.setVisibility(View.VISIBLE);
        gdprTask.gdpr.declineButton.setVisibility(View.VISIBLE);
    }


}
