package handlers;

import interstitial.FullScreenAd;
import interstitial.FullScreenAdLoadCallback;

import tk.sylerio.whatsdirect.MainActivity;

/** Keeps the loaded interstitial in the activity; until one loads, it stays null. */
public final class InterstitialLoadHandler extends FullScreenAdLoadCallback {

    public final MainActivity activity;

    public InterstitialLoadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(FullScreenAd ad) {
        activity.interstitialAd = ad;
    }
}
