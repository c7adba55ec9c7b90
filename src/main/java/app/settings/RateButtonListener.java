/*
 * Saves the rating dialog's answer when one of its buttons is pressed, may open the store page,
 * and then passes the button to the handler held in the options if it is still reachable. The
 * button an instance stands for is fixed at construction, so onClick never reads its which
 * argument. RateDialogListeners builds one instance per button.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import handlers.RateEventHandler;

import prefs.PreferenceHelper;

import tk.sylerio.whatsdirect.MainActivity;

/**
 * One button of the rating dialog: Rate (positive) opens the store page and stops the dialog,
 * Later (neutral) stores the remind date, No (negative) stops the dialog.
 */
public final class RateButtonListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final RateDialogOptions options;
    public final int button;

    public RateButtonListener(MainActivity activity, RateDialogOptions options, int button) {
        this.activity = activity;
        this.options = options;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity).edit();
        if (button == DialogInterface.BUTTON_NEUTRAL) {
            editor.putLong("androidrate_remind_interval", System.currentTimeMillis());
        } else {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                String store = "details?id=" + activity.getPackageName();
                try {
                    // The market scheme goes to an installed store app. When no activity takes it,
                    // the same details path opens on the store's web page instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + store)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/" + store)));
                }
            }
            // Both positive and negative reach this line and turn the dialog off for good. Neutral
            // leaves this flag as it was.
            editor.putBoolean("androidrate_is_agree_show_dialog", false);
        }
        // No key reaches the file until apply, which writes it in the background.
        editor.apply();
        // The handler is held weakly, so a null reference or one that has already been cleared
        // just skips the callback.
        RateEventHandler handler = options.listenerRef == null ? null : options.listenerRef.get();
        if (handler != null) {
            handler.onClickButton(button);
        }
    }
}
