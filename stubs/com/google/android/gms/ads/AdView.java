// Stand-in for the ads SDK's banner view: it keeps the last request and shows a plain block.
// No ad server is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import adrequest.AdParams;

public class AdView extends View {

    /**
     * The SDK's AdView has no such field.
     */
    public AdParams request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests a banner. */
    public void loadAd(AdParams params) {
        request = params;
        setBackgroundColor(Color.LTGRAY);
    }
}
