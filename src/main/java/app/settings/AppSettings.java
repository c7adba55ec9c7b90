package app.settings;

import android.content.Context;

import java.util.HashMap;

import tracking.Tracker;

import tk.sylerio.whatsdirect.MainActivity;

public final class AppSettings {

    public static AppSettings instance;

    public final Config config;

    public final Context appContext;

    public byte primaryLimit = 10, secondaryLimit = 10, mode = 1;

    public final HashMap cache;

    public byte state = 1;
    public final Tracker tracker;

    public AppSettings(MainActivity activity) {
        config = new Config();
        // state is already 1 from its initializer here, so config.type starts as 1. Setting state
        // again below changes nothing.
        config.type = state;
        cache = new HashMap();
        state = 1;
        tracker = new Tracker();
        appContext = activity.getApplicationContext();
    }

}
