/*
 * Watches a grid's scrolling and calls onLoadMore with the next page number once the last rows
 * come within one item of view. After each call it waits for the item count to grow before it may
 * fire again, so each page is requested once.
 */
package com.tallevia.naturalwallpaper.Classes;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 1;
    private int current_page = 1;

    private GridLayoutManager mgridLayoutManager;

    public EndlessRecyclerOnScrollListener(GridLayoutManager gridLayoutManager) {
        this.mgridLayoutManager = gridLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mgridLayoutManager.getItemCount();
        firstVisibleItem = mgridLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // Needs more than one new item: with previousTotal 20, a count of 21 keeps waiting and
            // a count of 22 ends the wait. The first scroll over any list of two or more items
            // ends the initial wait.
            if (totalItemCount > previousTotal + 1) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // With 20 items, 6 children on screen and the first visible at 13, 20 - 6 = 14 <= 13 + 1,
        // so page 2 is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            current_page++;

            onLoadMore(current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
