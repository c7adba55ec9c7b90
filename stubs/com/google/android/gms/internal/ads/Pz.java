// Stand-in for the ads SDK's internal string helper.
package com.google.android.gms.internal.ads;

public final class Pz {

    public static String l(String first, String second) {
        return first + second;
    }
}
