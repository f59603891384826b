package com.zalvolio.profiles.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolio.R;
import com.zalvolio.profiles.ProfileActivity;
import com.zalvolio.profiles.passenger.FeedPagePassengerAdapter;

/**
 * The driver's own trips, drawn as the feed draws them, each row with an edit button that opens
 * the trip with its index, so the saved trip comes back into this row.
 */
public class ProfileDriverAdapter extends FeedPagePassengerAdapter {

    public ProfileDriverAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        View editButton = row.findViewById(R.id.edit_trip_button);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProfileActivity) getContext()).openEditTripFragment(getItem(position), position);
            }
        });
        return row;
    }
}
