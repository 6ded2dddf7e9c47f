package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view: an empty view. No ad is fetched or shown.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
