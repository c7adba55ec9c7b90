package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import tk.sylerio.whatsdirect.MainActivity;

/** Back closes the main screen. */
public final class s_2 extends OnBackPressedCallback {

    public final MainActivity activity;

    public s_2(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
