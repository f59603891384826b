/*
 * Checks the target against six fragment classes in a fixed order and calls only the first
 * matching builder's injectArguments. That call fills the fragment's argument fields.
 * ProfilePassengerFragment extends BaseFragment, so the BaseFragment test has to come last. If it
 * came earlier, it would catch such subclasses and leave their own arguments unset.
 */
package com.hannesdorfmann.fragmentargs;

import com.zalvolio.profiles.BaseFragment;
import com.zalvolio.profiles.BaseFragmentBuilder;
import com.zalvolio.profiles.EditTripFragment;
import com.zalvolio.profiles.EditTripFragmentBuilder;
import com.zalvolio.profiles.ViewTripFragment;
import com.zalvolio.profiles.ViewTripFragmentBuilder;
import com.zalvolio.profiles.driver.ProfileDriverFragment;
import com.zalvolio.profiles.driver.ProfileDriverFragmentBuilder;
import com.zalvolio.profiles.passenger.EditPassengerFragment;
import com.zalvolio.profiles.passenger.EditPassengerFragmentBuilder;
import com.zalvolio.profiles.passenger.ProfilePassengerFragment;
import com.zalvolio.profiles.passenger.ProfilePassengerFragmentBuilder;

/**
 * Loaded by name by FragmentArgs.inject: hands each fragment to the builder of its own class, or
 * of the nearest superclass that has one.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {
    @Override
    public void inject(Object target) {
        // A target that matches no branch is left as it is, with no error. Null falls into this
        // case too, since instanceof is false for null.
        if (target instanceof EditTripFragment) {
            EditTripFragmentBuilder.injectArguments((EditTripFragment) target);
        } else if (target instanceof ViewTripFragment) {
            ViewTripFragmentBuilder.injectArguments((ViewTripFragment) target);
        } else if (target instanceof ProfileDriverFragment) {
            ProfileDriverFragmentBuilder.injectArguments((ProfileDriverFragment) target);
        } else if (target instanceof EditPassengerFragment) {
            EditPassengerFragmentBuilder.injectArguments((EditPassengerFragment) target);
        } else if (target instanceof ProfilePassengerFragment) {
            ProfilePassengerFragmentBuilder.injectArguments((ProfilePassengerFragment) target);
        } else if (target instanceof BaseFragment) {
            // Reached only by a BaseFragment that is none of the five classes above, such as the
            // feed that PassengerActivity builds with BaseFragmentBuilder.
            BaseFragmentBuilder.injectArguments((BaseFragment) target);
        }
    }
}
