package com.valrovo.boomerate;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad listener that retries loading the AdMob banner once when it fails to load
 *
 */
class AdFailedFallbackListener extends AdListener {

    final GalleryActivity gallery;

    AdFailedFallbackListener(GalleryActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // loaded is cleared after the retry, so a second failure does not trigger another load.
        if (gallery.loaded) {
            gallery.bannerAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, gallery.adExtras).build());
            gallery.loaded = false;
        }
    }
}
