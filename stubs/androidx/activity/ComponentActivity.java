// Stand-in for androidx.activity.ComponentActivity, the AndroidX activity base class: a framework
// Activity whose back key goes through a back dispatcher.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {

    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
