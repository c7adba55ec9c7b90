/*
 * Holds rating-prompt settings: install-day and launch thresholds of 10, a remind interval and
 * remind-launch count of 1, dialog options, a raw event map, a tracker and the activity's
 * application context.
 */
package app.settings;

import android.content.Context;

import java.util.HashMap;

import tracking.Tracker;

import tk.sylerio.whatsdirect.MainActivity;

public final class AppSettings {

    public static AppSettings instance;

    public final RateDialogOptions dialogOptions;

    public final Context context;

    public byte installDays = 10, launchTimes = 10, remindInterval = 1;

    public final HashMap customEvents;

    public byte remindLaunches = 1;
    public final Tracker tracker;

    public AppSettings(MainActivity activity) {
        dialogOptions = new RateDialogOptions();
        // remindLaunches is already 1 from its initializer here, so dialogOptions.dialogStyle starts
        // as 1. Setting remindLaunches again below changes nothing.
        dialogOptions.dialogStyle = remindLaunches;
        customEvents = new HashMap();
        remindLaunches = 1;
        tracker = new Tracker();
        // Only the application context is kept, not the activity passed in.
        context = activity.getApplicationContext();
    }

}
