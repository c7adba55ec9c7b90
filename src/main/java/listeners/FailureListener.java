/*
 * Writes each failed consent update to the log as a warning with its error text. It takes no other
 * action, so callers get no signal of the failure.
 */
package listeners;

import android.util.Log;

import consent.ConsentFailureCallback;

public final class FailureListener implements ConsentFailureCallback {

    // The kind is not read.
    public FailureListener(int kind) {
    }

    @Override
    public void onConsentInfoUpdateFailure(String error) {
        Log.w(FailureListener.class.getName(), "Consent update failed: " + error);
    }
}
