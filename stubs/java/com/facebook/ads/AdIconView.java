// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    /**
     * Shows no icon here.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
