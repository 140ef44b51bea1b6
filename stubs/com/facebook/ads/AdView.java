// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no ad ever fills.
// The banner is a real, empty view, so layouts can hold it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Requests nothing and never calls the listener, unlike the SDK.
     */
    public void loadAd() {
    }
}
