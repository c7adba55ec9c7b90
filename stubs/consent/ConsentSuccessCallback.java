// Stand-in for the consent SDK's update success callback.
package consent;

public interface ConsentSuccessCallback {

    void onConsentInfoUpdateSuccess();
}
