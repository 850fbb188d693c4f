package com.ralrenix;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a medium rectangle ad into a screen's placeholder.
 */
public class AdMethod {

    /**
     * Loads the ad into the frame and shows the container, which callers hide first, once the ad
     * has loaded.
     */
    public static void ShowAds(Activity activity, FrameLayout frameLayout, LinearLayout linearLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(activity.getString(R.string.banner_medium_rectangle));
        // Clearing the frame first means a repeated call leaves one ad view in it rather than
        // stacking them.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        // The container becomes visible only on a successful load, so an empty placeholder is
        // never shown and a failed load leaves it hidden.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
