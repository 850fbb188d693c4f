package com.ralrenix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application: holds one app-open ad, loaded ahead and shown by the launch screen.
 */
public class OpenAdsActivity extends Application {
    /**
     * Package-private so tests can read it. It is null while nothing is loaded and once a shown ad
     * is done with.
     */
    AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;

    /** Called when the app-open ad is done with, whether or not one was shown. */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public void loadAd(Context context) {
        // One load at a time and one ad held: calls made during a load, or while an ad waits, are
        // dropped.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, context.getString(R.string.app_open), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The ad stays null, so the next showAdIfAvailable calls its listener at
                        // once and retries the load.
                        isLoadingAd = false;
                    }
                });
    }

    /**
     * Shows the loaded ad and loads the next one once it is closed; with none loaded, the
     * listener is called at once and a load is started.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        // A call made while an ad is showing returns without ever calling its listener.
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null) {
            listener.onShowAdComplete();
            loadAd(activity);
            return;
        }
        // The callback is set before show so that both dismissal and a failure to show reach
        // done().
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                done();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                done();
            }

            private void done() {
                // This must be cleared before loadAd, which returns early while an ad is held.
                appOpenAd = null;
                isShowingAd = false;
                listener.onShowAdComplete();
                loadAd(activity);
            }
        });
        // This is set before show so that a call arriving during the show is ignored.
        isShowingAd = true;
        appOpenAd.show(activity);
    }
}
