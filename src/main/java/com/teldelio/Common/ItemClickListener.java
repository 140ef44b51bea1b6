/*
 * Callback that the feed rows use to report taps and long presses, with the row's adapter
 * position.
 */
package com.teldelio.Common;

import android.view.View;

public interface ItemClickListener {
    void onclick(View view, int position, boolean isLongClick);
}
