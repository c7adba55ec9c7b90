// Stand-in for the AndroidX activity base class: a framework Activity whose back key goes through
// a back dispatcher.
package base;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

public class BaseActivity extends Activity {

    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

    public final OnBackPressedDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
