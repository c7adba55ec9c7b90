// Stand-in for the ads SDK's interstitial ad: a load always succeeds, with no network, and show
// only records that it was shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adrequest.AdParams;

public final class InterstitialAd {

    public boolean shown;

    /** Hands a new ad to the callback on the main looper. */
    public static void load(Context context, String unitId, AdParams params, InterstitialAdLoadCallback callback) {
        // Unit id and request ignored; the SDK uses both to fetch.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        shown = true;
    }
}
