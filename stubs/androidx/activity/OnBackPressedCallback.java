// Stand-in for androidx.activity.OnBackPressedCallback: what the back key runs.
package androidx.activity;

public abstract class OnBackPressedCallback {

    /**
     * AndroidX exposes this through setEnabled and isEnabled.
     */
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
