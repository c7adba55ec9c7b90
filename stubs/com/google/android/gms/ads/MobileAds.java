// Stand-in for the ads SDK's entry point: it only counts the initialisations.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class MobileAds {

    /**
     * No such counter exists in the SDK.
     */
    public static final AtomicInteger initializations = new AtomicInteger();

    public static void initialize(Context context) {
        initializations.incrementAndGet();
    }
}
