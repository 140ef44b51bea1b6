// Stand-in for Firebase Dynamic Links: Google's short-link service can't be reached here and the served
// client needs Play services, so the short link is made here from the builder's values.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
