/*
 * Only writes the constant of the pressed button to the debug log, tagged with the class name.
 */
package handlers;

import android.util.Log;

/** Told which button of the rating dialog was pressed. */
public final class RateEventHandler {

    public void onClickButton(int which) {
        Log.d(RateEventHandler.class.getName(), "Rating dialog button: " + which);
    }
}
