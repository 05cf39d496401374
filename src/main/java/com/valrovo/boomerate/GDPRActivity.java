/*
 * Shows the consent notice with its accept and decline buttons hidden at first. If
 * "GDPR_displayed" is not yet true in "boomerPrefs", a background thread runs
 * CountryLookupRunnable; otherwise both buttons appear at once. One preferences editor is shared
 * by that thread and by the accept and decline listeners. The settings-link and footer listeners
 * receive only this activity.
 */
package com.valrovo.boomerate;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GDPRActivity extends AppCompatActivity {

    // UI Elements
    TextView consentButton, declineButton, privacyLink, moreInfoLink;
    ScrollView policyScroll;
    LinearLayout buttonsLayout, footerLayout;

    // Settings
    SharedPreferences prefs;

    // Show the GDPR notice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);

        // Map UI Elements
        consentButton = (TextView) findViewById(R.id.gdpr_consent_button);
        declineButton = (TextView) findViewById(R.id.gdpr_decline_button);
        privacyLink = (TextView) findViewById(R.id.gdpr_policy);
        moreInfoLink = (TextView) findViewById(R.id.gdpr_settings_link);
        policyScroll = (ScrollView) findViewById(R.id.gdpr_content);
        buttonsLayout = (LinearLayout) findViewById(R.id.gdpr_buttons);
        footerLayout = (LinearLayout) findViewById(R.id.gdpr_footer);
        consentButton.setVisibility(View.INVISIBLE);
        declineButton.setVisibility(View.INVISIBLE);

        // Buttons show right away once the notice has been displayed before
        prefs = getSharedPreferences("boomerPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.getBoolean("GDPR_displayed", false)) {
            // The lookup thread and both consent listeners share this one editor, so changes
            // staged through any of them collect in the same editor.
            new Thread(new CountryLookupRunnable(this, editor)).start();
        } else {
            consentButton.setVisibility(View.VISIBLE);
            declineButton.setVisibility(View.VISIBLE);
        }

        // Set listeners
        consentButton.setOnClickListener(new GdprAcceptClickListener(this, editor));
        declineButton.setOnClickListener(new GdprDeclineClickListener(this, editor));
        moreInfoLink.setOnClickListener(new GdprSettingsClickListener(this));
        footerLayout.setOnClickListener(new GdprLinkClickListener(this));

    }

    // Back only works once the notice has been displayed before
    @Override
    public void onBackPressed() {
        // The flag is read on every press, so once a value is written through these preferences,
        // it takes effect without restarting the screen.
        if (prefs.getBoolean("GDPR_displayed", false)) {
            super.onBackPressed();
        }
    }

}
