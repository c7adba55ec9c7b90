/*
 * A consent success callback that hands ad initialisation to a new background thread running
 * ThreadTask with kind 10.
 */
package callbacks;

import consent.ConsentSuccessCallback;

import runnables.ThreadTask;

import tk.sylerio.whatsdirect.MainActivity;

/** After a consent update, starts the ad initialisation thread at most once. */
public final class SuccessListener implements ConsentSuccessCallback {

    public final MainActivity activity;

    public SuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // getAndSet returns the old value and stores true in one atomic step. Only the first
        // success that may request ads starts the thread, even when callbacks race.
        if (activity.consentInfo.canRequestAds() && !activity.adsInitialized.getAndSet(true)) {
            new Thread(new ThreadTask(activity, 10)).start();
        }
    }
}
