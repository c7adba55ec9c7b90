// Stand-in for the ads SDK's interstitial load callback.
package interstitial;

public abstract class FullScreenAdLoadCallback {

    public abstract void onAdLoaded(FullScreenAd ad);
}
