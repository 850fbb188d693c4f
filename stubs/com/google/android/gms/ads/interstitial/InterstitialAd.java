// Stand-in for the Google Mobile Ads SDK (no ad service here): an interstitial that always loads.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        // Always loads; the SDK can fail.
        deliver(loadCallback, new InterstitialAd());
    }
}
