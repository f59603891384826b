/*
 * Binds ProfileDriverFragment's trip list and pull-to-refresh layout to views in its layout by id,
 * and clears both fields again on unbind.
 */
package com.zalvolio.profiles.driver;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvolio.R;

public class ProfileDriverFragment$$ViewBinder<T extends com.zalvolio.profiles.driver.ProfileDriverFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail here, with the quoted field name, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.list_trips, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_trips, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
