/*
 * Callbacks for the Appodeal banner in the editor that use the AdMob bannerAd view as a fallback.
 * The fallback view is hidden whenever the Appodeal banner loads, is shown or fails to show. It is
 * made visible and loaded only when the Appodeal banner fails to load.
 */
package com.valrovo.boomerate;

import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

class EditorBannerCallbacks implements BannerCallbacks
{
  final EditorActivity activity;

  EditorBannerCallbacks( EditorActivity activity )
  {
    this.activity = activity;
  }

  @Override
  public void onBannerLoaded( int height, boolean isPrecache )
  {
    this.activity.bannerAd.setVisibility( View.GONE );
  }

  @Override
  public void onBannerFailedToLoad()
  {
    // The fallback runs only if Appodeal reports nothing loaded for type 64. The visibility check
    // stops a second AdMob request while the fallback view is already showing.
    if ( !Appodeal.isLoaded( 64 ) )
    {
      if ( this.activity.bannerAd.getVisibility() != View.VISIBLE )
      {
        this.activity.bannerAd.setVisibility( View.VISIBLE );
        // npa comes from the stored preference and defaults to "1" when none is saved.
        this.activity.adExtras.putString( "npa", this.activity.prefs.getString( "npa", "1" ) );
        this.activity.adExtras.putString( "max_ad_content_rating", "G" );
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle( AdMobAdapter.class, this.activity.adExtras ).build();
        this.activity.bannerAd.loadAd( adRequest );
      }
    }
  }

  @Override
  public void onBannerShown()
  {
    this.activity.bannerAd.setVisibility( View.GONE );
  }

  @Override
  public void onBannerShowFailed()
  {
    this.activity.bannerAd.setVisibility( View.GONE );
  }

  @Override
  public void onBannerClicked()
  {
  }

  @Override
  public void onBannerExpired()
  {
  }
}
