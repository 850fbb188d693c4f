/*
 * Shows the privacy policy as HTML, gathers ad consent, and lets the user go on to the piano
 * screen or exit. onCreate asks for consent. Its callback starts the ads SDK only when requests
 * are allowed and the "stop_add" preference is true; that path loads an app-open ad and starts a
 * three-second timer whose finish shows it. The start button and the exit dialog's Yes button both
 * cancel that timer, so the delayed ad is not shown after leaving. finishOnStop lets the activity
 * finish itself once the next screen hides it.
 */
package com.ralrenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacyPolicy extends Activity {
    ImageView start,stop;
    TextView tv;
    /**
     * Set to 1 only by the start button; onStop then finishes this activity, so it is not left on
     * the back stack behind the piano screen.
     */
    int finishOnStop=0;
    long secondsRemaining;
    CountDownTimer countDownTimer;
    /**
     * getAndSet returns the earlier value, so only the first call that passes the check reaches
     * the ad load and the timer.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    SharedPreferences pref1;
    boolean check;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
        pref1 = getSharedPreferences("payment",0);
        // Ads stay on unless "stop_add" has been stored as false, since the default is true.
        check= pref1.getBoolean("stop_add",true);

        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        Log.w(
                                "",
                                String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                    }

                    // A consent error is only logged; this check still decides whether ads start.
                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }

                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Regenerate the options menu to include a privacy setting.
                        invalidateOptionsMenu();
                    }
                });

        start=findViewById(R.id.start);
        stop=findViewById(R.id.stop);
        tv=findViewById(R.id.privacy);
        // Html.fromHtml turns the string resource into styled text, and LinkMovementMethod makes
        // its links clickable.
        tv.setText(Html.fromHtml(getResources().getString(R.string.privacypolicy)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        start.setOnClickListener(arg0 -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finishOnStop=1;
            Intent in=new Intent(PrivacyPolicy.this, SoulOrganPianoActivity.class);
            startActivity(in);
        });
        stop.setOnClickListener(arg0 -> {
            ExitDialog();
        });
    }

    private void ExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PrivacyPolicy.this);
        builder.setMessage("Do you want to close this Application?");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Yes",
                (dialog, id) -> {
                    // As with the start button, the delayed ad must not appear after the exit.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    dialog.cancel();
                    finishAffinity();
                });
        builder.setNegativeButton(
                "No", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the buttons only after show(), so the colours are set after it.
        Button nbutton = alert
                .getButton(DialogInterface.BUTTON_NEGATIVE);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(Color.BLUE);
                pbutton.setTextColor(Color.BLUE);
    }
    public void onBackPressed() {
        ExitDialog();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only after the start button; a plain stop, such as going to the home screen, keeps the
        // activity alive.
        if (finishOnStop==1)
            finish();
    }
    private void initializeMobileAdsSdk() {

        // When check is false nothing is initialized, no timer is created and the guard flag stays
        // false.
        if (check){
        // Initialize the Google Mobile Ads SDK on a background thread.
        new Thread(
                () ->
                        MobileAds.initialize(
                                this,
                                initializationStatus -> {
                                })).start();

        // The background initialize thread above starts before this guard, so it runs on every
        // call; the guard limits only the load and the timer.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

            // Load an ad.
            ((OpenAdsActivity) getApplication()).loadAd(this);
            createTimer();
        }

    }
    private void createTimer() {
        // 3000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 2999 ms left gives 2 + 1 = 3 seconds, and 999 ms gives 1.
                secondsRemaining = ((millisUntilFinished / 1000) + 1);
                Log.e("Abc","Time:-"+secondsRemaining);
            }
            @Override
            public void onFinish() {
                // check is read again in onStart, so if the preference turns false before the
                // timer ends, no ad is shown.
                if (check){
                    ((OpenAdsActivity) getApplication()).showAdIfAvailable(
                            PrivacyPolicy.this,
                            () -> {
                            });
                }
            }
        };
        countDownTimer.start();
    }
    @Override
    protected void onStart() {
        // Reading the preference again here lets a change made on another screen take effect when
        // this activity returns.
        pref1 = getSharedPreferences("payment",0);
        check= pref1.getBoolean("stop_add",true);
        super.onStart();
    }

}
