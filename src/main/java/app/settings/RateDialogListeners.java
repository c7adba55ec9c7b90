/*
 * Builds the three rating-dialog button listeners in one step. They all share the same activity
 * and options, and each is fixed to its own button constant.
 */
package app.settings;

import android.content.DialogInterface;

import tk.sylerio.whatsdirect.MainActivity;

public final class RateDialogListeners {

    public final RateButtonListener positive, neutral, negative;

    public RateDialogListeners(MainActivity activity, RateDialogOptions options) {
        positive = new RateButtonListener(activity, options, DialogInterface.BUTTON_POSITIVE);
        neutral = new RateButtonListener(activity, options, DialogInterface.BUTTON_NEUTRAL);
        negative = new RateButtonListener(activity, options, DialogInterface.BUTTON_NEGATIVE);
    }
}
