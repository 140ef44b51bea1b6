/*
 * Asks for the next page when the last visible row comes within visibleThreshold rows of the end.
 * It then stays quiet until the item count grows past the total it last saw. Pages start at 1, so
 * the first onLoadMore call receives 2.
 */
package com.teldelio.Adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {


    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 2;
    int visibleItemCount, totalItemCount, lastVisibleItem;

    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // Example: with previousTotal 0 and 10 items, loading is cleared and 10 is stored. With
        // row 8 last visible, 10 <= 8 + 2 asks for page 2 and sets loading until more than 10
        // items arrive.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
            // End has been reached
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int no_of_page);
}
