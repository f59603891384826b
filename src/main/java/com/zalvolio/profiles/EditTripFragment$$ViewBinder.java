/*
 * Binds the nine views of the edit-trip layout into EditTripFragment's fields and clears them
 * again. bind looks up each view by id in the source and casts it to the field's type. The quoted
 * field name goes into the error raised when a view is missing or has the wrong type. unbind sets
 * the same nine fields to null so the fragment stops referring to views it no longer shows.
 */
package com.zalvolio.profiles;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvolio.R;

public class EditTripFragment$$ViewBinder<T extends com.zalvolio.profiles.EditTripFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view and then casts it, so a layout lacking one of these ids fails
    // here rather than later inside the fragment.
    view = finder.findRequiredView(source, R.id.trip_start_time, "field 'mStartTimeView'");
    target.mStartTimeView = (TextView) finder.castView(view, R.id.trip_start_time, "field 'mStartTimeView'");
    view = finder.findRequiredView(source, R.id.trip_date, "field 'mDateView'");
    target.mDateView = (TextView) finder.castView(view, R.id.trip_date, "field 'mDateView'");
    view = finder.findRequiredView(source, R.id.from_city_spinner, "field 'mFromCity'");
    target.mFromCity = (Spinner) finder.castView(view, R.id.from_city_spinner, "field 'mFromCity'");
    view = finder.findRequiredView(source, R.id.to_city_spinner, "field 'mToCity'");
    target.mToCity = (Spinner) finder.castView(view, R.id.to_city_spinner, "field 'mToCity'");
    view = finder.findRequiredView(source, R.id.seats_count_spinner, "field 'mSeats'");
    target.mSeats = (Spinner) finder.castView(view, R.id.seats_count_spinner, "field 'mSeats'");
    view = finder.findRequiredView(source, R.id.trip_price, "field 'mPrice'");
    target.mPrice = (EditText) finder.castView(view, R.id.trip_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.trip_about, "field 'mAbout'");
    target.mAbout = (EditText) finder.castView(view, R.id.trip_about, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.copy_to_clipboard_button, "field 'mCopyToClipboard'");
    target.mCopyToClipboard = (Button) finder.castView(view, R.id.copy_to_clipboard_button, "field 'mCopyToClipboard'");
    view = finder.findRequiredView(source, R.id.trip_submit, "field 'mSubmit'");
    target.mSubmit = (Button) finder.castView(view, R.id.trip_submit, "field 'mSubmit'");
  }

  /**
   * Must mirror bind field for field, so any view added there needs clearing here too.
   */
  @Override public void unbind(T target) {
    target.mStartTimeView = null;
    target.mDateView = null;
    target.mFromCity = null;
    target.mToCity = null;
    target.mSeats = null;
    target.mPrice = null;
    target.mAbout = null;
    target.mCopyToClipboard = null;
    target.mSubmit = null;
  }
}
