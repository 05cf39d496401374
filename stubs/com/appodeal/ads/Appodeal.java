// Stand-in for the Appodeal ad SDK: an ad service that never fills; a banner show reports a failed load.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Appodeal {

    private static BannerCallbacks bannerCallbacks;

    public static void disableNetwork(Context context, String network) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void setBannerViewId(int id) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    // 64 is the banner view type; the callbacks set by the time the post runs get the failure.
    public static void show(Activity activity, int adTypes) {
        if (adTypes == 64) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (bannerCallbacks != null) {
                        bannerCallbacks.onBannerFailedToLoad();
                    }
                }
            });
        }
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static void onResume(Activity activity, int adTypes) {
    }
}
