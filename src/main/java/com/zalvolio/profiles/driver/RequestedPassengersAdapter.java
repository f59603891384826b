/*
 * Lists passenger trip requests. getView inflates or reuses a row and keeps its looked-up views in
 * a ViewHolder stored as the row's tag. It then loads the picture from the URL
 * Utils.getFacebookProfilePicUrl builds from passenger.fbId, through Picasso, and sets the
 * passenger's name.
 */
package com.zalvolio.profiles.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalvolio.R;
import com.zalvolio.models.PassengerTrip;
import com.zalvolio.models.User;
import com.zalvolio.utils.Utils;

public class RequestedPassengersAdapter extends ArrayAdapter<PassengerTrip> {

	public RequestedPassengersAdapter(Context context) {
		// The row layout given here is the same one getView inflates itself.
		super(context, R.layout.element_passenger_trip_request);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// With no row to recycle, the layout is inflated and bound once, and the holder is stored
		// as the tag so reuse skips the id lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.element_passenger_trip_request, null);
			viewHolder = new ViewHolder();
			ButterKnife.bind(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final PassengerTrip passengerTrip = getItem(position);

		// If any link is null, the row's picture and name are cleared, so a recycled row shows no
		// earlier passenger.
		if (passengerTrip != null && passengerTrip.passengerProfile != null && passengerTrip.passengerProfile.user != null) {
			User passenger = passengerTrip.passengerProfile.user;
			Picasso.with(getContext()).load(Utils.getFacebookProfilePicUrl(passenger.fbId)).into(viewHolder.userPic);
			viewHolder.userName.setText(passenger.name);
		} else {
			// Cancelling any pending Picasso load stops an earlier request from filling this
			// recycled row's picture after it is cleared.
			Picasso.with(getContext()).cancelRequest(viewHolder.userPic);
			viewHolder.userPic.setImageDrawable(null);
			viewHolder.userName.setText(null);
		}

		return convertView;
	}

	class ViewHolder {

		@Bind(R.id.passenger_pic)
		ImageView userPic;

		@Bind(R.id.passenger_name)
		TextView userName;

		@Bind(R.id.accept_passenger)
		Button acceptButton;

		@Bind(R.id.reject_passenger)
		Button rejectButton;

		@Bind(R.id.passenger_loader_container)
		View loaderContainer;

	}
}
