// Stand-in for the consent SDK's update task: it answers the update itself, with no consent
// server, and then calls the success callback.
package consentwork;

import android.app.Activity;

import consent.ConsentComponent;
import consent.ConsentFailureCallback;
import consent.ConsentInfo;
import consent.ConsentSuccessCallback;

import params.ConsentParams;

public final class ConsentUpdateTask implements Runnable {

    private final ConsentComponent component;
    private final ConsentSuccessCallback onSuccess;

    public ConsentUpdateTask(ConsentComponent component, Activity activity, ConsentParams params,
            ConsentSuccessCallback onSuccess, ConsentFailureCallback onFailure, int kind, boolean debug) {
        this.component = component;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        ConsentInfo info = component.infoProvider.provide();
        synchronized (info.lock) {
            info.updateAnswered = info.updateRequested;
        }
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
