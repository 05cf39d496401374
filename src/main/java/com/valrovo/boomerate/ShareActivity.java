/*
 * Screen shown for a finished video. It plays the file named in the launching intent, wires the
 * share buttons and runs ads. Banners come from Appodeal, with events handled by
 * ShareBannerCallbacks. From the fifth visit counted in preferences, an Appodeal interstitial is
 * shown, or an AdMob interstitial is loaded when none is ready. Back returns to the camera unless
 * the caller was the gallery.
 */
package com.valrovo.boomerate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.appodeal.ads.Appodeal;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;

import media.engine.core.MediaEngine;

public class ShareActivity extends AppCompatActivity {
    private ImageButton instagramButton;
    private ImageButton backButton;
    private Button shareButton;
    private ImageButton facebookButton;
    private ImageButton otherAppsButton;
    private BetterVideoPlayer videoPlayer;
    private MaterialDialog progressDialog;
    /**
     * Filled from the "caller" extra; onBackPressed checks it for "GalleryActivity".
     */
    String callerName = "";
    AdView bannerAd;
    InterstitialAd interstitialAd;
    Bundle adRequestExtras = new Bundle();
    SharedPreferences prefs;
    boolean shouldShowAd = true;
    File videoFile;
    /**
     * Starts out equal to videoFile; the player loads this file in onCreate and again on every
     * onResume.
     */
    File outputFile;
    String outputFormat;
    MediaEngine processor;

    /**
     * Shows the AdMob interstitial only once it has loaded. loadInterstitial must have created
     * interstitialAd before this is called.
     */
    public void showInterstitial() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Prefers a loaded Appodeal ad of type 3 and registers InterstitialListener after showing it.
     * Otherwise it loads a new AdMob interstitial, whose events go to NbBoomeratesResetAdListener.
     */
    public void showAdOrInterstitial() {
        if (Appodeal.isLoaded(3)) {
            Appodeal.show(this, 3);
            Appodeal.setInterstitialCallbacks(new InterstitialListener(this));
            return;
        }
        loadInterstitial();
    }

    public void loadInterstitial() {
        // Each call creates a new InterstitialAd that replaces the earlier one. The request reuses
        // the npa and content-rating extras filled in onCreate.
        this.interstitialAd = new InterstitialAd(getApplicationContext());
        this.interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        AdRequest ar = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, this.adRequestExtras).build();
        this.interstitialAd.loadAd(ar);
        this.interstitialAd.setAdListener(new NbBoomeratesResetAdListener(this));
    }

    @Override
    public void onBackPressed() {
        // Any caller other than the gallery goes to the camera and finishes this screen. From the
        // gallery, the default back behaviour applies.
        if (!this.callerName.contains("GalleryActivity")) {
            MediaUtils.openCamera(this);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        this.processor = MediaEngine.getInstance(getApplicationContext());
        // Sets a VM policy with no checks enabled, so file Uri exposure in intents sent from this
        // process is not flagged.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.prefs = getSharedPreferences("boomerPrefs", MODE_PRIVATE);
        this.bannerAd = findViewById(R.id.bannerAd);
        // The extras bundle is filled once here, with npa defaulting to "1", and loadInterstitial
        // reuses it later.
        this.adRequestExtras.putString("npa", this.prefs.getString("npa", "1"));
        this.adRequestExtras.putString("max_ad_content_rating", "G");
        Appodeal.disableLocationPermissionCheck();
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        // Initialization failures are ignored. The last argument is true only when the stored npa
        // value is "0".
        try {
            String appId = "YOUR_APPODEAL_APP_KEY";
            String adPersonalization = this.prefs.getString("npa", "1");
            Appodeal.initialize(this, appId, 71, adPersonalization.equals("0"));
        } catch (Exception e) {
        }
        Appodeal.show(this, 64);
        Appodeal.setBannerCallbacks(new ShareBannerCallbacks(this));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.share_progress_title);
        builder.content(R.string.please_wait);
        // progress(true, 0) makes the dialog indeterminate, and it cannot be cancelled by the
        // user.
        builder.progress(true, 0);
        builder.cancelable(false);
        this.progressDialog = builder.build();
        Intent intent = getIntent();
        // The launching intent must carry its extras; a missing "video" path makes the File
        // constructor below throw.
        this.callerName = intent.getExtras().getString("caller");
        this.videoFile = new File(intent.getExtras().getString("video"));
        this.outputFormat = intent.getExtras().getString("outputFormat");
        this.outputFile = this.videoFile;
        this.videoPlayer = findViewById(R.id.videoPlayer);
        this.instagramButton = findViewById(R.id.share_instagram);
        this.facebookButton = findViewById(R.id.share_facebook);
        this.otherAppsButton = findViewById(R.id.share_other);
        this.backButton = findViewById(R.id.share_back);
        this.shareButton = findViewById(R.id.share_button);
        this.instagramButton.setOnClickListener(new ShareInstagramClickListener(this));
        this.facebookButton.setOnClickListener(new ShareFacebookClickListener(this));
        this.otherAppsButton.setOnClickListener(new ShareGenericClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.videoPlayer.setCallback(new VideoPlayerListener(this));
        // If the source can't be set, the error is ignored and the player is left empty.
        try {
            this.videoPlayer.setSource(Uri.fromFile(this.outputFile));
        } catch (Exception e2) {
        }
        // Each visit adds one until the count exceeds 3. Visits one to four store 1 to 4. From the
        // fifth visit on, 4 is read, an ad is tried every time and the count no longer changes.
        int nbBoomerates = this.prefs.getInt("nbboomerates", 0);
        if (nbBoomerates > 3) {
            showAdOrInterstitial();
        } else {
            SharedPreferences.Editor ed = this.prefs.edit();
            ed.putInt("nbboomerates", nbBoomerates + 1);
            ed.apply();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Appodeal", "pause");
        // Playback is paused on leaving the screen; onResume sets the source again.
        if (this.videoPlayer.isPlaying()) {
            this.videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Appodeal", "resume");
        // Passes type 4 to Appodeal's resume handling, then reloads the output file into the
        // player and ignores any failure.
        Appodeal.onResume(this, 4);
        try {
            this.videoPlayer.setSource(Uri.fromFile(this.outputFile));
        } catch (Exception e) {
        }
    }
}
