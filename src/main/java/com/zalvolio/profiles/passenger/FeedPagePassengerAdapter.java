/*
 * Feeds a sticky-header list of trips. getView fills one row per Trip with the driver's photo,
 * name and rating, the route cities, date, time, seat icons, price and two status marks. Rows
 * reuse a ViewHolder kept in the view tag, so getView overwrites or hides whatever the previous
 * trip left in a reused row. The two header methods group rows under a caption derived from each
 * trip's start time.
 */
package com.zalvolio.profiles.passenger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalvolio.R;
import com.zalvolio.models.Trip;
import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.DateUtils;
import com.zalvolio.utils.Utils;

import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FeedPagePassengerAdapter extends ArrayAdapter<Trip> implements StickyListHeadersAdapter {
    private Context mContext;
    private int mResource;
    protected LayoutInflater mInflater;

    public FeedPagePassengerAdapter(Context context, int resource) {
        super(context, resource);

        mContext = context;
        mResource = resource;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // A new row is inflated and bound once and its holder stored as the tag; recycled rows
        // just read the tag back.
        if (convertView == null) {
            row = mInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Trip trip = getItem(position);
        if (holder.driverImage != null) {
            // Cancelling first stops an earlier load started for this recycled ImageView from
            // landing over the new driver's photo.
            Picasso.with(mContext).cancelRequest(holder.driverImage);
            Picasso.with(mContext).load(Utils.getFacebookProfilePicUrl(trip.driverProfile.user.fbId)).into(holder.driverImage);
        }
        holder.driverName.setText(trip.driverProfile.user.name);

        // With no rating the whole container is hidden. With a rating, the count text is shown
        // only if ratingsCount is set, and the container is made visible again because a recycled
        // row may have hidden it.
        if (trip.driverProfile.rating == null) {
            holder.driverRatingContainer.setVisibility(View.GONE);
        } else {
            holder.driverRating.setRating(trip.driverProfile.rating);
            if (trip.driverProfile.ratingsCount != null) {
                int ratingsCount = trip.driverProfile.ratingsCount;
                // getQuantityString picks the plural form for the count and also formats the count
                // into it.
                holder.driverRatingsCount.setText(
                        mContext.getResources().getQuantityString(R.plurals.ratings_count, ratingsCount, ratingsCount));
                holder.driverRatingsCount.setVisibility(View.VISIBLE);
            } else {
                holder.driverRatingsCount.setVisibility(View.GONE);
            }
            holder.driverRatingContainer.setVisibility(View.VISIBLE);
        }

        holder.tripFrom.setText(CityUtils.getCityName(trip.fromCityId.intValue()));
        holder.tripTo.setText(CityUtils.getCityName(trip.toCityId.intValue()));
        holder.tripDate.setText(DateUtils.dateFormat(trip.startTime));
        holder.tripTime.setText(DateUtils.timeFormat(trip.startTime));

        // Recycled rows still hold the previous trip's icons, so the container is emptied before
        // new ones are added.
        holder.tripSeatsContainer.removeAllViews();
        if (trip.seats != null && trip.seatsLeft != null) {
            // Adds filled person icons for seatsTaken(), then outline icons for seatsLeft; with
            // seatsTaken() of 3 and seatsLeft of 1 the row shows three filled icons and one
            // outline icon. If seats or seatsLeft is null, the container stays empty.
            for (int i = 0; i < trip.seatsTaken(); i++) {
                View imageHolder = View.inflate(mContext, R.layout.element_icon_24_dp, null);
                ((ImageView) ButterKnife.findById(imageHolder, R.id.image)).setImageResource(R.drawable.ic_person_black_24dp);
                holder.tripSeatsContainer.addView(imageHolder);
            }

            for (int i = 0; i < trip.seatsLeft; i++) {
                View imageHolder = View.inflate(mContext, R.layout.element_icon_24_dp, null);
                ((ImageView) ButterKnife.findById(imageHolder, R.id.image)).setImageResource(R.drawable.ic_person_outline_black_24dp);
                holder.tripSeatsContainer.addView(imageHolder);
            }
        }

        if (trip.price != null) {
            // intValue() drops any fraction, so a Double price of 25.7 is shown as 25 followed by
            // the fixed suffix.
            holder.tripPrice.setText(String.format("%d лв", trip.price.intValue()));
        } else {
            holder.tripPrice.setText("???");
        }

        // INVISIBLE rather than GONE keeps the marks' space, so hiding one does not shift the rest
        // of the row.
        holder.driverRegistered.setVisibility(trip.driverProfile.user.registered ? View.VISIBLE : View.INVISIBLE);
        holder.tripConfirmed.setVisibility(trip.confirmed ? View.VISIBLE : View.INVISIBLE);

        return row;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A fresh header view is inflated on every call; its text is the trip's start time in
        // feedHeaderFormat.
        Trip trip = getItem(position);
        Date date = trip.startTime;
        View view = mInflater.inflate(R.layout.element_trips_listview_header, parent, false);
        TextView textView = ButterKnife.findById(view, R.id.header_text);
        textView.setText(DateUtils.feedHeaderFormat(date));

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        Trip trip = getItem(position);
        Date date = trip.startTime;
        // Rows whose start times give the same header text get the same id, so the list shows one
        // header for them; for example, two trips with equal feedHeaderFormat output share a
        // header.
        return DateUtils.feedHeaderFormat(date).hashCode();
    }

    static class ViewHolder {
        @Bind(R.id.driver_image)
        ImageView driverImage;
        @Bind(R.id.rating_container)
        View driverRatingContainer;
        @Bind(R.id.driver_rating)
        RatingBar driverRating;
        @Bind(R.id.driver_ratings_count)
        TextView driverRatingsCount;
        @Bind(R.id.driver_name)
        TextView driverName;
        @Bind(R.id.from_city)
        TextView tripFrom;
        @Bind(R.id.to_city)
        TextView tripTo;
        @Bind(R.id.trip_date)
        TextView tripDate;
        @Bind(R.id.trip_time)
        TextView tripTime;
        @Bind(R.id.trip_seats_container)
        ViewGroup tripSeatsContainer;
        @Bind(R.id.trip_price)
        TextView tripPrice;

        @Bind(R.id.driver_is_registered)
        ImageView driverRegistered;
        @Bind(R.id.trip_is_confirmed)
        ImageView tripConfirmed;

    }
}
