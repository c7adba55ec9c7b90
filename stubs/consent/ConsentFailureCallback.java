// Stand-in for the consent SDK's update failure callback.
package consent;

public interface ConsentFailureCallback {

    void onConsentInfoUpdateFailure(String error);
}
