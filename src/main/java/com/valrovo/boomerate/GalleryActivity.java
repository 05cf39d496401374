/*
 * Lists the .mp4 files found directly in the Boomerate directory in a grid, sorted with
 * VideoDateComparator. It also loads a banner ad whose request carries the stored "npa" value and
 * a G content rating. refreshGallery is the rebuild path: it clears videoList, rescans, sorts a
 * copy into videoFiles and gives the grid a new FileGridAdapter. The record-button and grid
 * listeners receive this activity.
 */
package com.valrovo.boomerate;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valrovo.boomerate.Adapters.FileGridAdapter;
import com.valrovo.boomerate.media.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Boomerate media gallery display
 * Activity for browsing and managing encoded videos
 */
public class GalleryActivity extends AppCompatActivity {

    SharedPreferences prefs;
    final List<File> videoList = new ArrayList<File>();
    GridView gridView;
    ImageButton recordButton;
    AdView bannerAd;
    Bundle adExtras = new Bundle();
    boolean loaded = true;
    File[] videoFiles;
    FileGridAdapter galleryAdapter;

    /**
     * A null directory falls back to MediaUtils.getBoomerateDir(). If that is also null, or
     * listFiles() returns null, nothing is added. Only plain files whose names end in ".mp4" are
     * kept (case-sensitive), and subdirectories are not entered. Files are appended without
     * clearing, so callers must clear videoList first.
     */
    public void scanDirectory(File videoLibrary) {
        if (videoLibrary == null) {
            videoLibrary = MediaUtils.getBoomerateDir();
        }
        File[] libraryFiles;
        if (videoLibrary != null) {
            libraryFiles = videoLibrary.listFiles();
        } else {
            libraryFiles = new File[0];
        }
        if (libraryFiles != null) {
            for (File file : libraryFiles) {
                if (file != null && !file.isDirectory() && file.getName().endsWith(".mp4")) {
                   videoList.add(file);
                }
            }
        }
    }

    public void refreshGallery() {
        // Clearing before the scan stops a refresh from listing each file twice.
        videoList.clear();
        scanDirectory(null);
        videoFiles = loadSortedVideos();
        galleryAdapter = new FileGridAdapter(this, videoFiles);
        gridView.setAdapter(galleryAdapter);
    }

    public File[] loadSortedVideos() {
        // Sorts an array copy, so videoList keeps its scan order.
        File[] mfilesList = videoList.toArray(new File[videoList.size()]);
        Arrays.sort(mfilesList, new VideoDateComparator(this));
        return mfilesList;
    }

    // UI
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        prefs = getSharedPreferences("boomerPrefs", MODE_PRIVATE);

        // Map UI elements
        recordButton = (ImageButton) findViewById(R.id.editor_donebutton);
        bannerAd = (AdView) findViewById(R.id.bannerAd);
        adExtras.putString("npa", prefs.getString("npa", "1"));
        adExtras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, adExtras)
                .build();
        bannerAd.setAdListener(new AdFailedFallbackListener(this));
        bannerAd.loadAd(adRequest);
        gridView = (GridView) findViewById(R.id.gallery_grid);
        // The grid must already be found, because refreshGallery sets its adapter.
        refreshGallery();

        // Set listeners
        recordButton.setOnClickListener(new GalleryRecordClickListener(this));
        gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
