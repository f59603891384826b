/*
 * Connects each field of FeedPagePassengerAdapter.ViewHolder to the view with the matching id in a
 * row, and disconnects them again. ButterKnife.bind(holder, row) in the adapter runs bind, which
 * looks up thirteen views by id and casts each one to its field's type. unbind sets the same
 * thirteen fields to null.
 */
package com.zalvolio.profiles.passenger;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvolio.R;

public class FeedPagePassengerAdapter$ViewHolder$$ViewBinder<T extends FeedPagePassengerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view passed to ButterKnife.bind, and finder resolves ids within it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not present in the
    // row, so a layout missing any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.driver_image, "field 'driverImage'");
    target.driverImage = finder.castView(view, R.id.driver_image, "field 'driverImage'");
    view = finder.findRequiredView(source, R.id.rating_container, "field 'driverRatingContainer'");
    // No cast here because driverRatingContainer is declared as a plain View.
    target.driverRatingContainer = view;
    view = finder.findRequiredView(source, R.id.driver_rating, "field 'driverRating'");
    target.driverRating = finder.castView(view, R.id.driver_rating, "field 'driverRating'");
    view = finder.findRequiredView(source, R.id.driver_ratings_count, "field 'driverRatingsCount'");
    target.driverRatingsCount = finder.castView(view, R.id.driver_ratings_count, "field 'driverRatingsCount'");
    view = finder.findRequiredView(source, R.id.driver_name, "field 'driverName'");
    target.driverName = finder.castView(view, R.id.driver_name, "field 'driverName'");
    view = finder.findRequiredView(source, R.id.from_city, "field 'tripFrom'");
    target.tripFrom = finder.castView(view, R.id.from_city, "field 'tripFrom'");
    view = finder.findRequiredView(source, R.id.to_city, "field 'tripTo'");
    target.tripTo = finder.castView(view, R.id.to_city, "field 'tripTo'");
    view = finder.findRequiredView(source, R.id.trip_date, "field 'tripDate'");
    target.tripDate = finder.castView(view, R.id.trip_date, "field 'tripDate'");
    view = finder.findRequiredView(source, R.id.trip_time, "field 'tripTime'");
    target.tripTime = finder.castView(view, R.id.trip_time, "field 'tripTime'");
    view = finder.findRequiredView(source, R.id.trip_seats_container, "field 'tripSeatsContainer'");
    // castView checks the found view against the field type, here ViewGroup, and uses the
    // description in the error if it does not match.
    target.tripSeatsContainer = finder.castView(view, R.id.trip_seats_container, "field 'tripSeatsContainer'");
    view = finder.findRequiredView(source, R.id.trip_price, "field 'tripPrice'");
    target.tripPrice = finder.castView(view, R.id.trip_price, "field 'tripPrice'");
    view = finder.findRequiredView(source, R.id.driver_is_registered, "field 'driverRegistered'");
    target.driverRegistered = finder.castView(view, R.id.driver_is_registered, "field 'driverRegistered'");
    view = finder.findRequiredView(source, R.id.trip_is_confirmed, "field 'tripConfirmed'");
    target.tripConfirmed = finder.castView(view, R.id.trip_is_confirmed, "field 'tripConfirmed'");
  }

  @Override public void unbind(T target) {
    // Releases every reference taken in bind so the holder no longer keeps the row's views.
    target.driverImage = null;
    target.driverRatingContainer = null;
    target.driverRating = null;
    target.driverRatingsCount = null;
    target.driverName = null;
    target.tripFrom = null;
    target.tripTo = null;
    target.tripDate = null;
    target.tripTime = null;
    target.tripSeatsContainer = null;
    target.tripPrice = null;
    target.driverRegistered = null;
    target.tripConfirmed = null;
  }
}
