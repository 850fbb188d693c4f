// Stand-in for the Google Mobile Ads SDK (no ad service here): initialization holds no state.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
