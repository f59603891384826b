/*
 * Keeps a list view loading more pages as the user scrolls near its end, while subclasses do the
 * fetching in onLoadMore. onScroll compares each total item count with the last one it saw. A
 * larger count means the pending page arrived, so the page number advances and the threshold check
 * resumes. A smaller count resets to the starting page.
 */
package com.zalvolio.network;

import android.widget.AbsListView;

/**
 * Endless list scroll listener
 */
public abstract class EndlessScrollListener implements
        AbsListView.OnScrollListener {

    private int mVisibleThreshold = 5;
    private int mCurrentPage = 0;
    /**
     * -1 means no count has been seen yet; the first onScroll call replaces it with the total it
     * receives.
     */
    private int mPreviousTotalItemCount = -1;
    /**
     * Starting true means nothing is requested until the item count first grows past the first
     * total seen.
     */
    private boolean mLoading = true;
    private int mStartingPageIndex = 0;

    public EndlessScrollListener() {
    }

    public EndlessScrollListener(int visibleThreshold) {
        mVisibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(int visibleThreshold, int startPage) {
        mVisibleThreshold = visibleThreshold;
        mStartingPageIndex = startPage;
        mCurrentPage = startPage;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (mPreviousTotalItemCount == -1) {
            mPreviousTotalItemCount = totalItemCount;
        }
        if (totalItemCount < mPreviousTotalItemCount) {
            reset();
        }
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            continueAppending();
            mPreviousTotalItemCount = totalItemCount;
        }
        // Triggers when at most mVisibleThreshold items lie below the visible ones. For example,
        // threshold 5, first 10, visible 10 and total 25 gives 15 <= 15, so it loads.
        if (!mLoading
                && (totalItemCount - visibleItemCount) <= (mVisibleThreshold + firstVisibleItem)) {
            // A true return blocks further requests until the count grows. A false return lets the
            // next scroll event ask again for the same page.
            mLoading = onLoadMore(mCurrentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract boolean onLoadMore(int page, int totalItemsCount);

    public void reset() {
        mCurrentPage = mStartingPageIndex;
        mPreviousTotalItemCount = -1;
        mLoading = true;
    }

    public void continueAppending() {
        mLoading = false;
        mCurrentPage++;
    }
}
