/*
 * Options shared by every rating button listener, with the event handler held only through a weak
 * reference.
 */
package app.settings;

import java.lang.ref.WeakReference;

import handlers.RateEventHandler;

public final class RateDialogOptions {

    public byte dialogStyle;

    public WeakReference<RateEventHandler> listenerRef;
}
