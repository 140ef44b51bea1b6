// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
