// Stand-in for the ad service's view: the ad SDK is not rebuilt and no registry serves it.
// It only lets the layout inflater build the ad element of tablayout; it shows no ads.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    /**
     * The attributes only reach RelativeLayout, so the ad colour attributes are ignored here,
     * unlike in the ad SDK view.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
