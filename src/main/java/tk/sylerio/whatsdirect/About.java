/*
 * An activity that inflates the about layout and writes the build's version name into its version
 * text view.
 */
package tk.sylerio.whatsdirect;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

/** Shows the app's name and version. */
public class About extends ComponentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookup finds no view and the cast
        // text call throws.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.version)).setText(BuildConfig.VERSION_NAME);
    }
}
