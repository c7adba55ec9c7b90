// Stand-in for the ads SDK's interstitial ad: a load always succeeds, with no network, and show
// only records that it was shown.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adrequest.AdParams;

public final class FullScreenAd {

    public final String unitId;
    public boolean shown;

    private FullScreenAd(String unitId) {
        this.unitId = unitId;
    }

    /** Hands a new ad to the callback on the main looper. */
    public static void load(Context context, String unitId, AdParams params, FullScreenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new FullScreenAd(unitId)));
    }

    public void show(Activity activity) {
        shown = true;
    }
}
