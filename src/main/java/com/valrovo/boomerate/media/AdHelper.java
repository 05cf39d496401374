/*
 * Decides when to fetch a remote ad configuration and shows the dialog that configuration
 * describes. showAdIfDue counts launches and keeps a first-launch time in private preferences, and
 * once both thresholds are met it starts an AdFetchTask that is handed the same editor. The task
 * downloads JSON in the background, falling back to a second address, and then on the main thread
 * offers either an update dialog or a picture ad. UpdateClickListener, DismissClickListener and
 * LinkClickListener handle the clicks through the task's context and parsed config.
 */
package com.valrovo.boomerate.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import com.valrovo.boomerate.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AdHelper
{
    public static void showAdIfDue(Context context)
    {
        try {
            final SharedPreferences appPreferences = context.getSharedPreferences("boomerateappadvertiser", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = appPreferences.edit();
            // The counter rises on every call and only AdFetchTask resets it, so past the
            // threshold each later launch retries the fetch until a config with show_ad true
            // arrives.
            long launchCount = appPreferences.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launchCount);
            // Get date of first launch
            Long date_firstLaunch = appPreferences.getLong("days_count", 0);
            // Zero is the default for a missing key, so the first call stores the current time as
            // the first-launch date.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("days_count", date_firstLaunch);
            }
            editor.apply();
            if (launchCount >= 3) {
                // Wait at least 3 days before opening
                if (System.currentTimeMillis() >= date_firstLaunch + (3 * 24 * 60 * 60 * 1000))
                {// in milliseconds
                    editor.apply();
                    new AdFetchTask(context, editor).execute(
                            "https://ads.example/ad.json",
                            "https://files.example/getfile/ads/ad");
                }
            }

        }catch (Exception e) {}
    }

    /**
     * The editor comes from showAdIfDue, so the counter resets this task writes go to the same
     * preferences.
     */
    public static class AdFetchTask extends AsyncTask<String, Long, String> {
        /**
         * Set in doInBackground and read later by onPostExecute and the click listeners; it stays
         * null if no body parsed.
         */
        JSONObject adConfig = null;
        Context context;
        SharedPreferences.Editor editor;

        public AdFetchTask(Context context, SharedPreferences.Editor editor) {
            this.context = context;
            this.editor = editor;
            Log.d("MyApp", "Dakhlate ");
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // The second address is tried only when the first answer is not ok; a first answer
                // that is ok and parses is returned without contacting the second.
                HttpFetcher response = HttpFetcher.get(urls[0]);
                if (response.ok()) {
                    String jsonString = response.body();
                    adConfig = new JSONObject(jsonString);
                    if (adConfig != null) {
                        return jsonString;
                    } else {
                        response = HttpFetcher.get(urls[1]);
                        if (response.ok()) {
                            jsonString = response.body();
                            adConfig = new JSONObject(jsonString);
                            return jsonString;
                        }
                    }
                } else {
                    response = HttpFetcher.get(urls[1]);
                    if (response.ok()) {
                        String jsonString = response.body();
                        adConfig = new JSONObject(jsonString);
                        return jsonString;
                    }
                }
            } catch (HttpFetcher.FetchException e) {
                // The fetch error's message becomes the result while adConfig is still null, so
                // onPostExecute logs a failed download and shows nothing.
                return e.getMessage();
            } catch (JSONException e) {
                // A body that does not parse as JSON is rethrown unchecked rather than returned.
                throw new RuntimeException(e);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            String response = "Downloaded bytes: " + progress[0];
            Log.d("MyApp", response);
        }

        @Override
        protected void onPostExecute(String result) {
              try{

                Log.d("MyApp", "Downloaded data: " + result);
                // Both checks are needed: a fetch error gives a non-null result with a null
                // config, and a second fetch that is not ok gives null.
                if (result == null || adConfig == null) {
                    Log.d("MyApp", "Download failed");
                    return;
                }
                // Any key missing from the config throws into the catch below, which ends the
                // method without a dialog. The update dialog needs show_ad true, an ad_type of
                // exactly update and a version above 11, so an update config with version 11 falls
                // through to the picture-ad branch.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                //if show_ad => check type (update) and version, otherwise show the ad
                if (adConfig.getBoolean("show_ad") && adConfig.getString("ad_type").equals("update")
                        && 11 < adConfig.getInt("version")) // update
                {
                    editor.putLong("launch_count", 0);
                    editor.putLong("days_count", System.currentTimeMillis());
                    editor.apply();
                    builder.setTitle(R.string.title_update_boomerate);
                    builder.setMessage(R.string.update_boomerate);
                    builder.setPositiveButton(R.string.update, new UpdateClickListener(this));
                    builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();

                } else if (adConfig.getBoolean("show_ad")) {

                    // The counters are reset before the installed check, so an ad skipped because
                    // its app is installed still restarts the wait of three launches and three
                    // days.
                    editor.putLong("launch_count", 0);
                    editor.putLong("days_count", System.currentTimeMillis());
                    editor.apply();
                    // getLaunchIntentForPackage returns non-null only for an installed package
                    // that has a launcher entry, and that case counts as already installed here.
                    if (adConfig.getBoolean("is_app") // check if app is installed
                            && context.getPackageManager().getLaunchIntentForPackage(adConfig.getString("package_name")) != null) {
                        return; // already installed
                    }
                    // else show ad dialog
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.adbox_layout, null);
                    final ImageView img = (ImageView) view.findViewById(R.id.img);

                    // The picture is loaded from the config's picture address; tapping it opens
                    // the link and closes the dialog.
                    Picasso.with(context).load(adConfig.getString("picture")).into(img);
                    img.setOnClickListener(new LinkClickListener(this, dialog));
                    dialog.setContentView(view);
                    dialog.show();

                }
            }catch (Exception e){
            }
        }
    }
}
