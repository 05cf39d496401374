/*
 * Shows a rate prompt on a schedule kept in private preferences. maybeShowRatePrompt counts
 * launches and stores a first-launch time. Through the same editor, the prompt's buttons either
 * open the store and stop prompting, do nothing, or only stop prompting.
 */
package com.valrovo.boomerate.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.valrovo.boomerate.R;

public class RaterHelper {

    public static void maybeShowRatePrompt(final Context context)
    {
        try{
            final SharedPreferences appPreferences = context.getSharedPreferences("boomerateapprater", Context.MODE_PRIVATE);
            // Once a button has set dontshowagain, the method returns before counting, so the
            // launch count stops changing.
            if (appPreferences.getBoolean("dontshowagain", false))
            {
                return; //do not show it
            }
            final SharedPreferences.Editor editor = appPreferences.edit();
            long launchCount = appPreferences.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launchCount);
            // Get date of first launch
            Long date_firstLaunch = appPreferences.getLong("date_firstlaunch", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
            // Example: counts run 1, 2, 3 and so on. On the fifth or a later launch at least three
            // days after the first, both counters reset and the prompt shows, so the next prompt
            // needs five more launches and three more days.
            if (launchCount >= 5) {
                // Wait at least 3 days before opening
                if (System.currentTimeMillis() >= date_firstLaunch + (3 * 24 * 60 * 60 * 1000))
                {// in milliseconds
                    editor.putLong("date_firstlaunch", System.currentTimeMillis());
                    editor.putLong("launch_count", 0);
                    showRatePrompt(context, editor);
                }
            }
            // Applies the increment or the reset; showing the dialog does not block, so this runs
            // before any button is pressed.
            editor.apply();
        }catch (Exception e){}

    }
    public static void showRatePrompt(final Context context, SharedPreferences.Editor editor)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rate_boomerate);
        builder.setMessage(R.string.rate_boomerate1);
        builder.setPositiveButton(R.string.rate_boomerate, new RateClickListener(context, editor));
        builder.setNeutralButton(R.string.keep_me_later, new EmptyClickListener());
        builder.setNegativeButton(R.string.dont_show_again, new DontShowAgainListener(editor));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
