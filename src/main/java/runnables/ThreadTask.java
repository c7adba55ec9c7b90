/*
 * The body of a thread that SuccessListener starts. Only kind 10 has an action, which initialises
 * the ads SDK with the activity as its context. Any other kind returns at once.
 */
package runnables;

import com.google.android.gms.ads.MobileAds;

import tk.sylerio.whatsdirect.MainActivity;

/** Kind 10: the ad initialisation thread. */
public final class ThreadTask implements Runnable {

    public final MainActivity activity;
    public final int kind;

    public ThreadTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            MobileAds.initialize(activity);
        }
    }
}
