/*
 * Looks up each header view that ViewTripFragment needs by its id in the given source and stores
 * it in the matching package-visible field of the target, and unbind sets those same fields back
 * to null. bind fills the fields in a fixed order, and a missing id stops binding at that field.
 * The description strings only name the field in error messages. ViewTripFragment calls
 * ButterKnife.bind with its inflated header view as the source, so every id here must exist in the
 * header layout and not in the fragment's root layout.
 */
package com.zalvolio.profiles;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvolio.R;

public class ViewTripFragment$$ViewBinder<T extends com.zalvolio.profiles.ViewTripFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, so the header layout must
   * contain every id below.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the declared type of the field, such as TextView,
    // RatingBar or ImageView, and fails if the view has another type.
    view = finder.findRequiredView(source, R.id.driver_name, "field 'mDriverName'");
    target.mDriverName = finder.castView(view, R.id.driver_name, "field 'mDriverName'");
    // Fields declared as plain View take the found view directly, with no cast.
    view = finder.findRequiredView(source, R.id.driver_loader_container, "field 'mDriverLoaderContainer'");
    target.mDriverLoaderContainer = view;
    view = finder.findRequiredView(source, R.id.trip_date, "field 'mTripDate'");
    target.mTripDate = finder.castView(view, R.id.trip_date, "field 'mTripDate'");
    view = finder.findRequiredView(source, R.id.trip_time, "field 'mTripTime'");
    target.mTripTime = finder.castView(view, R.id.trip_time, "field 'mTripTime'");
    view = finder.findRequiredView(source, R.id.trip_direction, "field 'mDirection'");
    target.mDirection = finder.castView(view, R.id.trip_direction, "field 'mDirection'");
    view = finder.findRequiredView(source, R.id.trip_seats, "field 'mSeats'");
    target.mSeats = finder.castView(view, R.id.trip_seats, "field 'mSeats'");
    view = finder.findRequiredView(source, R.id.trip_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.trip_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.trip_about, "field 'mAbout'");
    target.mAbout = finder.castView(view, R.id.trip_about, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.rating_container, "field 'mRatingContainer'");
    target.mRatingContainer = view;
    // The rating bar, like the other views, is required here, so it is always non-null while
    // bound.
    view = finder.findRequiredView(source, R.id.driver_rating, "field 'mDriverRatingBar'");
    target.mDriverRatingBar = finder.castView(view, R.id.driver_rating, "field 'mDriverRatingBar'");
    view = finder.findRequiredView(source, R.id.driver_rating_text, "field 'mDriverRatingText'");
    target.mDriverRatingText = finder.castView(view, R.id.driver_rating_text, "field 'mDriverRatingText'");
    view = finder.findRequiredView(source, R.id.driver_ratings_count, "field 'mDriverRatingsCount'");
    target.mDriverRatingsCount = finder.castView(view, R.id.driver_ratings_count, "field 'mDriverRatingsCount'");
    view = finder.findRequiredView(source, R.id.driver_image, "field 'mDriverImage'");
    target.mDriverImage = finder.castView(view, R.id.driver_image, "field 'mDriverImage'");
    view = finder.findRequiredView(source, R.id.driver_contact_button, "field 'mDriverContactButton'");
    target.mDriverContactButton = view;
    view = finder.findRequiredView(source, R.id.passengers_list_label, "field 'mPassengersLabelView'");
    target.mPassengersLabelView = view;
    view = finder.findRequiredView(source, R.id.driver_info_container, "field 'mDriverInfoContainer'");
    target.mDriverInfoContainer = view;
    view = finder.findRequiredView(source, R.id.registered_user_container, "field 'mRegisteredUser'");
    target.mRegisteredUser = view;
    view = finder.findRequiredView(source, R.id.verified_trip_container, "field 'mVerifiedTrip'");
    target.mVerifiedTrip = view;
  }

  /**
   * Clears every field that bind set, so the target stops holding views from a destroyed layout;
   * after this any access to these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.mDriverName = null;
    target.mDriverLoaderContainer = null;
    target.mTripDate = null;
    target.mTripTime = null;
    target.mDirection = null;
    target.mSeats = null;
    target.mPrice = null;
    target.mAbout = null;
    target.mRatingContainer = null;
    target.mDriverRatingBar = null;
    target.mDriverRatingText = null;
    target.mDriverRatingsCount = null;
    target.mDriverImage = null;
    target.mDriverContactButton = null;
    target.mPassengersLabelView = null;
    target.mDriverInfoContainer = null;
    target.mRegisteredUser = null;
    target.mVerifiedTrip = null;
  }
}
