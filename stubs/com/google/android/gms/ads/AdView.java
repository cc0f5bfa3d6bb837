// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A banner placeholder: a grey bar that reads "Ad" once a request is loaded. */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    /**
     * Only sets the text. The library's AdView requests a banner over the network.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
