// Stand-in for the Play in-app review API (it needs the Play Store app): a review flow handle.
package com.google.android.play.core.review;

public class ReviewInfo {
}
