package listeners;

import android.util.Log;

import consent.ConsentFailureCallback;

public final class FailureListener implements ConsentFailureCallback {

    public final int kind;

    public FailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(String error) {
        Log.w(FailureListener.class.getName(), "Consent update failed: " + error);
    }
}
