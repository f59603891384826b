/*
 * A support fragment that reads its FragmentType from its arguments and reports that type to its
 * activity each time it resumes inside a ProfileActivity. It also takes the analytics Tracker from
 * the application when created.
 */
package com.zalvolio.profiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.Tracker;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.zalvolio.VrumApplication;

public class BaseFragment extends Fragment {

    @Arg
    public FragmentType mType;

    protected Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's application must be a VrumApplication, or this cast throws.
        mTracker = ((VrumApplication) getActivity().getApplication()).getDefaultTracker();
        // Fills mType from the arguments that BaseFragmentBuilder sets; injection throws if the
        // arguments or the type key are missing.
        FragmentArgs.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity a = getActivity();
        // Outside a ProfileActivity, or once detached, nothing is reported.
        if (a != null && a instanceof ProfileActivity) {
            ProfileActivity ma = (ProfileActivity) a;

            switch (mType) {
                case PASSENGER_FEED:
                case PASSENGER_PENDING_FEEDBACKS:
                case TRIP:
                    ma.onSectionAttached(mType, null);
                    break;

                default:
                    ma.onSectionAttached(mType, null);
                    break;
            }
        }
    }

    public FragmentType getFragmentType() {
        return mType;
    }
}
