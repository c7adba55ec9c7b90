/*
 * A back callback, enabled from construction, that finishes the main activity in place of the
 * default back handling.
 */
package tk.sylerio.whatsdirect;

import androidx.activity.OnBackPressedCallback;

/** Back closes the main screen. */
public final class CloseOnBackCallback extends OnBackPressedCallback {

    public final MainActivity activity;

    public CloseOnBackCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
