/*
 * Bundles an action and its two arguments into a Runnable so the action can be posted and run
 * later. The kind number picks the action, and the Object arguments are cast to the types that
 * action needs when it runs.
 */
package runnables;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Kind 24 makes two banner views visible; kind 25 starts an intent from an activity.
 */
public final class ArgsRunnable implements Runnable {

    public final Object first, second;
    public final int kind;

    public ArgsRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    // The flag is not read.
    public ArgsRunnable(Activity activity, Intent intent, int kind, boolean flag) {
        // The intent becomes the second argument, which is where kind 25 reads it.
        this(activity, kind, intent);
    }

    @Override
    public void run() {
        // Any other kind does nothing. Arguments of the wrong type for kind 24 or 25 throw
        // ClassCastException only when run, not at construction.
        if (kind == 24) {
            ((View) first).setVisibility(View.VISIBLE);
            ((View) second).setVisibility(View.VISIBLE);
        } else if (kind == 25) {
            ((Activity) first).startActivity((Intent) second);
        }
    }
}
