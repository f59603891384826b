/*
 * Builds its view in three steps: the about text from the profile stored in preferences, an empty
 * trip list, and an edit button. It then asks the server for the trips of mPassengerProfileId and
 * fills the list when they arrive. The about text and the trips come from different sources. They
 * match only while the argument is the stored profile's id, which is what PassengerActivity
 * passes.
 */
package com.zalvolio.profiles.passenger;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentArgsInherited;
import com.zalvolio.R;
import com.zalvolio.models.PassengerProfile;
import com.zalvolio.models.PassengerTrip;
import com.zalvolio.network.RestClient;
import com.zalvolio.profiles.BaseFragment;
import com.zalvolio.profiles.FragmentType;
import com.zalvolio.utils.PrefsUtils;
import com.zalvolio.utils.Utils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The stored passenger profile with the passenger's trips, and a button that opens its editor.
 */
@FragmentArgsInherited
public class ProfilePassengerFragment extends BaseFragment {

    /**
     * Set from the fragment's arguments by ProfilePassengerFragmentBuilder.injectArguments.
     */
    @Arg
    int mPassengerProfileId;

    private ArrayAdapter<PassengerTrip> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_passenger, container, false);

        PassengerProfile profile = PrefsUtils.getPassengerProfile();
        if (profile != null) {
            ((TextView) view.findViewById(R.id.passenger_about_text)).setText(profile.about);
        }

        // With simple_list_item_1 each trip shows as its toString. The list stays empty until the
        // reply.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.passenger_trips_list)).setAdapter(mAdapter);

        view.findViewById(R.id.passenger_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces this fragment in the activity's container and records it on the back
                // stack. Back then rebuilds this view and fetches the trips again.
                t.replace(R.id.fragment_container, new EditPassengerFragmentBuilder(FragmentType.PASSENGER_PROFILE_EDIT).build());
                t.addToBackStack(null);
                t.commit();
            }
        });

        RestClient.getPassengerProfile().passengerTrips(mPassengerProfileId, new Callback<List<PassengerTrip>>() {
            @Override
            public void success(List<PassengerTrip> passengerTrips, Response response) {
                // Clearing first means a reply replaces what the list held instead of adding to
                // it.
                mAdapter.clear();
                mAdapter.addAll(passengerTrips);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list stays empty and only a toast tells the user.
                Utils.showToast(R.string.fail);
            }
        });

        return view;
    }
}
