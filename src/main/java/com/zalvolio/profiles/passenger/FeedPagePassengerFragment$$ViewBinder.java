/*
 * Fills FeedPagePassengerFragment's list and swipe-refresh fields from the inflated layout when
 * ButterKnife.bind(this, view) runs in onCreateView. bind fails if either id is absent or the view
 * has the wrong type, and unbind nulls both fields.
 */
package com.zalvolio.profiles.passenger;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvolio.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FeedPagePassengerFragment$$ViewBinder<T extends FeedPagePassengerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field name so that a missing view is reported by name.
    view = finder.findRequiredView(source, R.id.passenger_feed_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.passenger_feed_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
