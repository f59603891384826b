/*
 * Lets a passenger edit the free-text about part of their profile and save it to the server.
 * onCreateView pre-fills the field from the profile held by PrefsUtils and wires the submit
 * button. A click builds a fresh PassengerProfile and sends it through RestClient, as a create
 * when no profile is stored yet and as an update otherwise. The hosting PassengerActivity is
 * captured in onAttach and cleared in onDetach. The async success handler checks it to decide
 * whether to hand the result to the activity or only store it.
 */
package com.zalvolio.profiles.passenger;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hannesdorfmann.fragmentargs.annotation.FragmentArgsInherited;
import com.zalvolio.R;
import com.zalvolio.models.PassengerProfile;
import com.zalvolio.network.RestClient;
import com.zalvolio.profiles.BaseFragment;
import com.zalvolio.utils.PrefsUtils;
import com.zalvolio.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@FragmentArgsInherited
public class EditPassengerFragment extends BaseFragment {

    /**
     * Creates the fragment with an empty arguments Bundle, so getArguments() is non-null but holds
     * no keys.
     */
    public static EditPassengerFragment newInstance() {
        EditPassengerFragment fragment = new EditPassengerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private PassengerActivity mPassengerActivity;

    private EditText mAbout;

    public EditPassengerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View result = inflater.inflate(R.layout.fragment_edit_passenger, container, false);

        PassengerProfile passenger = PrefsUtils.getPassengerProfile();
        // The field stays empty when no profile is stored or the stored one has no about text.
        mAbout = (EditText) result.findViewById(R.id.about_passenger);

        if (passenger != null && passenger.about != null) {
            mAbout.setText(passenger.about);
        }

        View submitButton = result.findViewById(R.id.passenger_edit_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the about text is sent; if the field is empty, about is never assigned on
                // the new profile.
                PassengerProfile passengerProfile = new PassengerProfile();
                if (!"".equals(mAbout.getText().toString())) {
                    passengerProfile.about = mAbout.getText().toString();
                }

                Callback<PassengerProfile> callback = new Callback<PassengerProfile>() {

                    @Override
                    public void success(PassengerProfile passengerProfile, Response response) {
                        // Once the user has left this screen, the saved profile is only stored.
                        if (mPassengerActivity != null) {
                            mPassengerActivity.onPassengerEditSuccess(passengerProfile);
                        } else {
                            PrefsUtils.setPassengerProfile(passengerProfile);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Utils.showToast(R.string.passanger_save_failed);
                    }
                };

                // The create-or-update choice reads the stored profile at click time, not the one
                // read when the view was built.
                if (PrefsUtils.getPassengerProfile() == null) {
                    RestClient.getPassengerProfile().create(passengerProfile, callback);
                } else {
                    RestClient.getPassengerProfile().update(passengerProfile, callback);
                }
            }
        });

        return result;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a PassengerActivity; a failed cast is rethrown with a message naming
        // the activity.
        try {
            mPassengerActivity = (PassengerActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be PassengerActivity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a request that finishes after detach takes the store-only branch instead of
        // calling a detached activity.
        mPassengerActivity = null;
    }
}
