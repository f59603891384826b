/*
 * Fills a RequestedPassengersAdapter row holder with the picture, name, accept and reject buttons
 * and loader container found by id in the row view; unbind nulls all five.
 */
package com.zalvolio.profiles.driver;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvolio.R;

public class RequestedPassengersAdapter$ViewHolder$$ViewBinder<T extends com.zalvolio.profiles.driver.RequestedPassengersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout lacking one of these ids fails here, naming the
    // field, instead of leaving it null.
    view = finder.findRequiredView(source, R.id.passenger_pic, "field 'userPic'");
    target.userPic = finder.castView(view, R.id.passenger_pic, "field 'userPic'");
    view = finder.findRequiredView(source, R.id.passenger_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.passenger_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.accept_passenger, "field 'acceptButton'");
    target.acceptButton = finder.castView(view, R.id.accept_passenger, "field 'acceptButton'");
    view = finder.findRequiredView(source, R.id.reject_passenger, "field 'rejectButton'");
    target.rejectButton = finder.castView(view, R.id.reject_passenger, "field 'rejectButton'");
    // loaderContainer is a plain View, so it takes the found view directly without a castView
    // step.
    view = finder.findRequiredView(source, R.id.passenger_loader_container, "field 'loaderContainer'");
    target.loaderContainer = view;
  }

  @Override public void unbind(T target) {
    target.userPic = null;
    target.userName = null;
    target.acceptButton = null;
    target.rejectButton = null;
    target.loaderContainer = null;
  }
}
