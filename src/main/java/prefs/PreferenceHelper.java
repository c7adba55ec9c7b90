/*
 * Opens the private preferences file that holds every rating-dialog key. All callers that use this
 * file name share the same stored values.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {

    /** The rating dialog's preferences. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE);
    }
}
