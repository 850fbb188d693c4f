// Stand-in for the Play in-app review API (it needs the Play Store app): requests succeed and
// launching the flow completes at once, showing nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Completes without showing any review dialog.
        return Tasks.forResult(null);
    }
}
