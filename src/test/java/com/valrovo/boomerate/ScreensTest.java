/*
 * Robolectric tests that drive the app's screens and helper classes and check what they leave
 * behind: started intents, toasts, dialogs, deleted files and shared-preference values. All of
 * this state is shared through Robolectric's application. `next()` removes one intent from the
 * started-activity queue on each call, so the calls must follow the order in which the screens
 * start activities. `gdpr` and `adNotice` serve JSON from a temporary folder through a local
 * `FileServer`. They make a lookup fail by pointing it at a port nobody listens on. `gdpr` routes
 * plain HTTP through proxy system properties and removes them in `finally`.
 */
package com.valrovo.boomerate;

import static com.valrovo.boomerate.TestSupport.find;
import static com.valrovo.boomerate.TestSupport.start;
import static com.valrovo.boomerate.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.Preference;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.sun.net.httpserver.HttpServer;
import com.valrovo.boomerate.Adapters.FileGridAdapter;
import com.valrovo.boomerate.media.AdHelper;
import com.valrovo.boomerate.media.MediaUtils;
import com.valrovo.boomerate.media.RaterHelper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubserver.FileServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit creates fresh folders for each test and deletes them afterwards, so served files never
     * leak from one test into the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the text before setting the modification time, because writing would overwrite the
     * time. The file is returned so that several files can be declared in one statement.
     */
    static File touch(File f, long time, String text) throws Exception {
        Files.writeString(f.toPath(), text);
        f.setLastModified(time);
        return f;
    }

    /**
     * Binding port 0 makes the system choose a free port. The socket closes when the try block
     * ends, so connections to that port are refused while no other process takes it.
     */
    static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Removes one intent from Robolectric's queue of started activities and gives null when the
     * queue is empty. Every assertion on a start therefore uses up that start.
     */
    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Needs an intent with an explicit component; if nothing was started, this throws.
     */
    String nextName() {
        return next().getComponent().getClassName();
    }

    SharedPreferences prefs(String name) {
        // Mode 0 is `MODE_PRIVATE`.
        return app.getSharedPreferences(name, 0);
    }

    static void alert(int which) {
        // `which` is one of `AlertDialog.BUTTON_POSITIVE`, `BUTTON_NEGATIVE` or `BUTTON_NEUTRAL`.
        // Idling the main looper runs the work the click posted before the caller asserts
        // anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File[] files(GridView grid) {
        // Reads the adapter's array directly, so the grid must use `FileGridAdapter`.
        return ((FileGridAdapter) grid.getAdapter()).files;
    }

    Intent shareIntent(File video, String caller) {
        // Callers can still replace an extra, as the gif case does with `outputFormat`.
        return new Intent(app, ShareActivity.class).putExtra("video", video.toString())
                .putExtra("outputFormat", "mp4").putExtra("caller", caller);
    }

    // Gallery: Boomerate .mp4 files newest first; tap shares, long press menu shares or deletes after asking; record returns to the camera; banner retries once
    @Test
    public void gallery() throws Exception {
        File dir = MediaUtils.getBoomerateDir();
        // Modification times of 1,000,000 and 9,000,000 ms make newest-first order put `neu` ahead
        // of `old`.
        File old = touch(new File(dir, "old.mp4"), 1000000, ""), neu = touch(new File(dir, "new.mp4"), 9000000, "");
        // This file's time falls between the two videos, but it is not .mp4, so it must stay out
        // of the list.
        touch(new File(dir, "note.txt"), 5000000, "");
        // This is a directory whose name ends in .mp4; the expected list leaves it out.
        new File(dir, "dir.mp4").mkdir();
        // Named "v_" plus the video's base name plus ".jpg" in the cache dir; deleting new.mp4
        // must remove it as well.
        File thumb = touch(new File(app.getCacheDir(), "v_new.jpg"), 0, "");
        GalleryActivity g = start(GalleryActivity.class, new Intent(app, GalleryActivity.class));
        GridView grid = g.findViewById(R.id.gallery_grid);
        assertArrayEquals(new File[] {neu, old}, files(grid));
        assertEquals(2, grid.getChildCount());
        assertFalse(g.loaded);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent share = next();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(neu.getPath(), share.getStringExtra("video"));
        // Calls the long-press listener directly, for position 0 (`neu`).
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals("Share", menu.getItem(0).getTitle());
        assertEquals("Delete", menu.getItem(1).getTitle());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        // Delete is reached by index 1. The yes button of the confirmation dialog is then looked
        // up by its text.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(1));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), g.getString(R.string.yes)).performClick();
        assertFalse(neu.exists() || thumb.exists());
        assertArrayEquals(new File[] {old}, files(grid));
        assertEquals(g.getString(R.string.toast_delete), ShadowToast.getTextOfLatestToast());
        // In the gallery, the view with this id acts as the record button and must lead back to
        // `CameraActivity`.
        g.findViewById(R.id.editor_donebutton).performClick();
        assertEquals(CameraActivity.class.getName(), nextName());
    }

    // Share: plays the video; Instagram/Facebook send or toast; other apps and share open the chooser; Back; 5th visit tries an interstitial
    @Test
    public void share() throws Exception {
        File v = touch(new File(MediaUtils.getBoomerateDir(), "VID_1.mp4"), 0, "");
        // The clip is an empty file, so the shadow supplies its 3000 ms duration.
        ShadowMediaMetadataRetriever.addMetadata(v.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShareActivity s = null;
        // Starts one through four come from the editor and raise `nbboomerates` to 1, 2, 3, 4.
        // Start five comes from the gallery, leaves the count at 4 (min(5, 4)) and is the only
        // start expected to create an interstitial.
        for (int n = 1; n <= 5; n++) {
            s = start(ShareActivity.class, shareIntent(v, n < 5 ? EditorActivity.class.getName() : GalleryActivity.class.getName()));
            assertEquals(Math.min(n, 4), prefs("boomerPrefs").getInt("nbboomerates", 0));
            assertEquals(n == 5, s.interstitialAd != null);
            if (n == 1) {
                // After an editor visit, Back must open the camera and finish this screen.
                s.findViewById(R.id.share_back).performClick();
                assertEquals(CameraActivity.class.getName(), nextName());
                assertTrue(s.isFinishing());
            }
        }
        BetterVideoPlayer player = s.findViewById(R.id.videoPlayer);
        assertTrue(player.isPlaying());
        assertEquals(3000, player.getDuration());
        Uri uri = Uri.fromFile(v);
        // Pairs of display name and package, read as `apps[2*i]` and `apps[2*i+1]` for Instagram
        // (i = 0) and Facebook (i = 1).
        String[] apps = {"instagram", "com.instagram.android", "facebook", "com.facebook.katana"};
        int[] ids = {R.id.share_instagram, R.id.share_facebook, R.id.share_other, R.id.share_button};
        for (int i = 0; i < 4; i++) {
            if (i < 2) {
                // No package is installed yet, so the first click only shows "<name> is not
                // installed" and starts nothing. After the package is installed, the same button
                // must send to it.
                s.findViewById(ids[i]).performClick();
                assertEquals(apps[2 * i] + " is not installed", ShadowToast.getTextOfLatestToast());
                assertNull(next());
                PackageInfo info = new PackageInfo();
                info.packageName = apps[2 * i + 1];
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            s.findViewById(ids[i]).performClick();
            Intent sent = next();
            if (i < 2) assertEquals(apps[2 * i + 1], sent.getPackage());
            else sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // This screen came from the gallery, so Back only finishes it and starts nothing.
        s.findViewById(R.id.share_back).performClick();
        assertNull(next());
        assertTrue(s.isFinishing());
        // `new String` makes a copy that is not interned, so the gif type is chosen only if the
        // activity compares the text by content.
        s = start(ShareActivity.class, shareIntent(v, GalleryActivity.class.getName()).putExtra("outputFormat", new String("gif")));
        s.findViewById(R.id.share_other).performClick();
        assertEquals("image/gif", ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    // GDPR: the country lookup through the local server (US, DE, none) then decline/accept store npa; links lead to the camera; Back waits for a choice
    @Test
    public void gdpr() throws Exception {
        File dir = tmp.newFolder();
        // Every plain HTTP request the activity makes goes through the proxy to this server, which
        // answers from `dir`.
        HttpServer server = FileServer.start(dir, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        SharedPreferences p = prefs("boomerPrefs");
        try {
            // Three rounds: US, DE, then null. Null points the proxy at a closed port, so the
            // country lookup fails.
            for (String c : new String[] {"US", "DE", null}) {
                if (c == null) System.setProperty("http.proxyPort", "" + closedPort());
                else touch(new File(dir, "json"), 0, "{\"countryCode\":\"" + c + "\"}");
                // Clearing the prefs starts each round with no stored country or choice.
                p.edit().clear().commit();
                GDPRActivity g = start(GDPRActivity.class, new Intent(app, GDPRActivity.class));
                // When the lookup fails, the consent button is expected; otherwise the decline
                // button. Its visibility shows that the background lookup has finished.
                View button = g.findViewById(c == null ? R.id.gdpr_consent_button : R.id.gdpr_decline_button);
                waitFor(() -> button.getVisibility() == View.VISIBLE);
                assertEquals(c == null ? "none" : c.toLowerCase(), p.getString("ctry", null));
                // Back must be ignored until a choice is made.
                g.onBackPressed();
                assertFalse(g.isFinishing());
                button.performClick();
                // Only declining in DE stores "1". Declining in the US and consenting after a
                // failed lookup both store "0".
                assertEquals("DE".equals(c) ? "1" : "0", p.getString("npa", null));
                assertEquals(View.VISIBLE, g.findViewById(R.id.gdpr_buttons).getVisibility());
                g.findViewById(R.id.gdpr_settings_link).performClick();
                g.findViewById(R.id.gdpr_footer).performClick();
                // The two links each start the camera, so two starts are taken in turn.
                assertEquals(CameraActivity.class.getName(), nextName());
                assertEquals(CameraActivity.class.getName(), nextName());
                g.onBackPressed();
                assertTrue(g.isFinishing());
            }
        } finally {
            // Later tests run in the same JVM and would otherwise still be routed through the
            // proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    // Settings: opened by the system's app-preferences action; share, rate, privacy and more apps start their intents
    @Test
    public void settings() {
        // The implicit system action is limited to this package, so resolving it checks that the
        // manifest maps it to `SettingPreferenceActivity`.
        Intent i = new Intent("android.intent.action.APPLICATION_PREFERENCES").setPackage(app.getPackageName());
        ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
        assertEquals(SettingPreferenceActivity.class.getName(), r.activityInfo.name);
        // `setClassName` makes the intent explicit so that Robolectric can build that activity.
        SettingPreferenceActivity s = start(SettingPreferenceActivity.class, i.setClassName(app, r.activityInfo.name));
        String[] keys = {"share", "rate", "privacy", "moreapps"};
        // No URL is listed for share: its intent is a chooser, and the store link is checked
        // inside the wrapped text instead.
        String[] urls = {null, "market://details?id=com.valrovo.boomerate", "http://app.example/privacy.html", "market://search?q=pub:Valrovo"};
        for (int k = 0; k < 4; k++) {
            Preference pref = s.findPreference(keys[k]);
            // Calls the click listener directly instead of clicking the preference.
            pref.getOnPreferenceClickListener().onPreferenceClick(pref);
            Intent sent = next();
            if (k == 0) assertTrue(((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.valrovo.boomerate"));
            else assertEquals(urls[k], sent.getDataString());
        }
    }

    // Rate prompt: shows on the 5th start 3 days after the first; later does nothing, don't show again and rate set the flag, rate opens the store
    @Test
    public void ratePrompt() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences r = prefs("boomerateapprater");
        for (int n = 1; n <= 5; n++) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            RaterHelper.maybeShowRatePrompt(a);
            // Moves the first launch back by 260,000,000 ms, just over the 259,200,000 ms in three
            // days. The check at the top of the loop proves that calls one to four show nothing,
            // and the fifth call shows the prompt.
            if (n == 1) r.edit().putLong("date_firstlaunch", r.getLong("date_firstlaunch", 0) - 260000000L).commit();
        }
        // Showing the prompt resets `launch_count` to 0.
        assertEquals(0, r.getLong("launch_count", -1));
        // The neutral button (later) starts nothing and leaves `dontshowagain` unset.
        alert(AlertDialog.BUTTON_NEUTRAL);
        assertNull(next());
        assertFalse(r.getBoolean("dontshowagain", false));
        RaterHelper.showRatePrompt(a, r.edit());
        alert(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(r.getBoolean("dontshowagain", false));
        // Clears the flag so the positive button's effect can be seen on its own.
        r.edit().clear().commit();
        RaterHelper.showRatePrompt(a, r.edit());
        alert(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.valrovo.boomerate", next().getDataString());
        assertTrue(r.getBoolean("dontshowagain", false));
        // From here on, Robolectric throws when no activity resolves an intent. The market intent
        // has no handler, and the test expects no start and no exception to escape.
        shadowOf(app).checkActivities(true);
        RaterHelper.showRatePrompt(a, r.edit());
        alert(AlertDialog.BUTTON_POSITIVE);
        assertNull(next());
    }

    Dialog fetch(Activity a, String... urls) {
        // Runs the task with the advertiser preferences and pumps the main looper until it has
        // finished. Returns the latest dialog, which is an older one if this fetch showed none.
        AdHelper.AdFetchTask task = new AdHelper.AdFetchTask(a, prefs("boomerateappadvertiser").edit());
        task.execute(urls);
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        return ShadowDialog.getLatestDialog();
    }

    // Update/ad notice: a served config shows the update dialog (second URL after a miss) or the ad picture; a failed fetch shows nothing
    @Test
    public void adNotice() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = tmp.newFolder();
        HttpServer server = FileServer.start(dir, 0);
        String u = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // An update config with its version and link.
        touch(new File(dir, "up"), 0, "{\"show_ad\":true,\"ad_type\":\"update\",\"version\":12,\"update_link\":\"http://u.example/new\"}");
        // An ad config whose picture URL points back at this server.
        touch(new File(dir, "ad"), 0, "{\"show_ad\":true,\"ad_type\":\"other\",\"is_app\":false,\"picture\":\"" + u + "p.png\",\"link\":\"http://u.example/ad\"}");
        // Preset to 3 so the test can check that accepting the update resets `launch_count` to 0.
        prefs("boomerateappadvertiser").edit().putLong("launch_count", 3).commit();
        // The first URL has no file behind it, so the update dialog must come from the second URL.
        assertTrue(fetch(a, u + "missing", u + "up").isShowing());
        alert(AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://u.example/new", next().getDataString());
        assertEquals(0, prefs("boomerateappadvertiser").getLong("launch_count", -1));
        Dialog ad = fetch(a, u + "ad", u + "up");
        // Tapping the picture must open the ad link and dismiss the dialog.
        ad.findViewById(R.id.img).performClick();
        assertEquals("http://u.example/ad", next().getDataString());
        assertFalse(ad.isShowing());
        server.stop(0);
        // After the server stops, both URLs fail, so the latest dialog must still be the ad's.
        u = "http://127.0.0.1:" + closedPort() + "/";
        assertSame(ad, fetch(a, u + "ad", u + "up"));
    }

    // npa per stored country, gallery filter and order, MediaUtils name rules, launch counters
    @Test
    public void rules() throws Exception {
        SharedPreferences p = prefs("boomerPrefs");
        // Pairs of stored country and expected `npa` value: null gives 1, "none" gives 1, "uk"
        // gives 1 and "ch" gives 0. The loop steps by 2.
        String[] npa = {null, "1", "none", "1", "uk", "1", "ch", "0"};
        for (int i = 0; i < 8; i += 2) {
            // Marks GDPR as displayed and presets `ctry` before the decline button is clicked.
            p.edit().clear().putBoolean("GDPR_displayed", true).putString("ctry", npa[i]).commit();
            start(GDPRActivity.class, new Intent(app, GDPRActivity.class)).findViewById(R.id.gdpr_decline_button).performClick();
            assertEquals(npa[i + 1], p.getString("npa", null));
        }

        GalleryActivity g = start(GalleryActivity.class, null);
        File dir = tmp.newFolder();
        // Times of 3M, 7M and 5M ms give the newest-first order b, c, a.
        File a = touch(new File(dir, "a.mp4"), 3000000, ""), b = touch(new File(dir, "b.mp4"), 7000000, ""), c = touch(new File(dir, "c.mp4"), 5000000, "");
        // This file is the newest, but its upper-case extension keeps it out of the expected
        // result; the next file ends in .txt.
        touch(new File(dir, "D.MP4"), 9000000, "");
        touch(new File(dir, "e.mp4.txt"), 9000000, "");
        // The gallery scanned its own folder at startup, so the list is emptied first.
        g.videoList.clear();
        g.scanDirectory(dir);
        // A folder that does not exist must add nothing and must not throw.
        g.scanDirectory(new File(dir, "missing"));
        assertArrayEquals(new File[] {b, c, a}, g.loadSortedVideos());

        // Traces: the query and the path are dropped and, with true, the extension too. False
        // keeps "pic.jpg". In "b.v2.mp4" only the last extension goes, and "plain" has none to
        // drop.
        assertEquals("pic", MediaUtils.getFileNameFromUrl("http://h/a/pic.jpg?s=1", true));
        assertEquals("pic.jpg", MediaUtils.getFileNameFromUrl("pic.jpg", false));
        assertEquals("b.v2", MediaUtils.getFileNameFromUrl("h?q/b.v2.mp4", true));
        assertEquals("plain", MediaUtils.getFileNameFromUrl("x/plain", true));
        // An unknown app name gives an empty package. The `new String` in the next line requires
        // the name to be compared by content.
        assertEquals("", MediaUtils.getPackageNameForApp("twitter"));
        assertEquals("com.instagram.android", MediaUtils.getPackageNameForApp(new String("instagram")));
        // An empty app name means no target app, so the share goes through a chooser.
        MediaUtils.shareMedia(g, a, "mp4", new String(""));
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());

        SharedPreferences r = prefs("boomerateapprater"), ad = prefs("boomerateappadvertiser");
        // Five launches with no time shift, so no rate prompt may appear.
        for (int n = 0; n < 5; n++) {
            RaterHelper.maybeShowRatePrompt(g);
            AdHelper.showAdIfDue(g);
        }
        long first = ad.getLong("days_count", 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With `dontshowagain` set, the rater stops counting at 5, while the ad counter reaches 6.
        // `days_count`, first recorded during the earlier launches, stays the same.
        r.edit().putBoolean("dontshowagain", true).commit();
        RaterHelper.maybeShowRatePrompt(g);
        AdHelper.showAdIfDue(g);
        assertEquals(5, r.getLong("launch_count", 0));
        assertEquals(6, ad.getLong("launch_count", 0));
        assertEquals(first, ad.getLong("days_count", 0));
        assertTrue(first > 0);
    }
}
