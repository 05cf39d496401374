package com.valrovo.boomerate;

import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Banner loading callbacks to fallback to AdMob if needed
 * 
 */
class ShareBannerCallbacks implements BannerCallbacks {

	final ShareActivity share;

	ShareBannerCallbacks(ShareActivity share) {
        this.share = share;
    }

    /**
     * The visibility check keeps repeated failures from reloading AdMob while its view is already
     * shown.
     */
    @Override
	public void onBannerFailedToLoad() {
		// falls back to AdMob if no Appodeal banner is loaded and the AdMob adView is not shown yet
		if (!Appodeal.isLoaded(64) && share.bannerAd.getVisibility() != View.VISIBLE) {
			// shows the AdMob adView
			share.bannerAd.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, share.adRequestExtras).build();

			share.bannerAd.loadAd(adRequest);
		}
	}

	/**
	 * Any loaded banner hides the AdMob view, even after a fallback was shown; isPrecache is not
	 * checked.
	 */
	@Override
	public void onBannerLoaded(int height, boolean isPrecache) {
		share.bannerAd.setVisibility(View.GONE);
	}

	@Override
	public void onBannerClicked() {
	}

	@Override
	public void onBannerExpired() {
	}

	/**
	 * The AdMob view stays hidden after a show failure; only a load failure reveals it.
	 */
	@Override
	public void onBannerShowFailed() {
		// hides the AdMob adView
		share.bannerAd.setVisibility(View.GONE);
	}

	@Override
	public void onBannerShown() {
		// hides the AdMob adView
		share.bannerAd.setVisibility(View.GONE);
	}

}
