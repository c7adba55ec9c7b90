/*
 * Handles messages on the looper of the thread that builds it, or on the main looper if that
 * thread has none. A message whose what is 1 makes it query the availability checker for the
 * status at ServiceVersion.versionCode. For status 1, 2, 3 or 9 it asks the checker for a
 * resolution intent, wraps the intent in an activity PendingIntent, and has the checker show a
 * notification. Any other message code is logged and dropped.
 */
package app.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import internal.InternalHandler;

public final class ErrorResolutionHandler extends InternalHandler {

    public final AvailabilityChecker availability;
    public final Context appContext;

    public ErrorResolutionHandler(AvailabilityChecker availability, Context context) {
        // Looper.myLooper() returns null on a thread that never prepared a looper, so such callers
        // get a handler bound to the main thread instead.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        int statusCode = msg.what;
        // Only message code 1 triggers a status check.
        if (statusCode != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + statusCode);
            return;
        }

        int versionCode = ServiceVersion.versionCode;
        AvailabilityChecker availability = this.availability;
        Context context = this.appContext;
        int status = availability.getStatus(context, versionCode);

        AtomicBoolean resolvingFlag = ResolutionState.resolving;
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent resolutionIntent = availability.getResolutionIntent(status, context, "n");
            // A null resolution intent still reaches showNotification, with a null PendingIntent.
            PendingIntent pendingIntent = resolutionIntent == null ? null
                    : PendingIntent.getActivity(context, 0, resolutionIntent, 201326592);
            availability.showNotification(context, status, pendingIntent);
        }
    }
}
