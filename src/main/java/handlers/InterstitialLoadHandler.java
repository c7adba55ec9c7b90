/*
 * Catches the interstitial load result and stores the ad in the activity's interstitialAd field,
 * where menu and button code can find it to show.
 */
package handlers;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import tk.sylerio.whatsdirect.MainActivity;

/** Keeps the loaded interstitial in the activity; until one loads, it stays null. */
public final class InterstitialLoadHandler extends InterstitialAdLoadCallback {

    public final MainActivity activity;

    public InterstitialLoadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Each successful load replaces the ad held before. A failed load is not handled in this
        // class, so the field keeps its old value.
        activity.interstitialAd = ad;
    }
}
