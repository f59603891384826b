/*
 * Builds EditPassengerFragment instances whose arguments carry a FragmentType under the key
 * "type", and reads that value back into the fragment's mType field.
 */
package com.zalvolio.profiles.passenger;

import android.os.Bundle;

import com.zalvolio.profiles.FragmentType;

public final class EditPassengerFragmentBuilder {
    /**
     * Every fragment built by one builder receives this same Bundle instance.
     */
    private final Bundle mArguments = new Bundle();

    public EditPassengerFragmentBuilder(FragmentType type) {
        mArguments.putSerializable("type", type);
    }

    /**
     * Shortcut for a one-off builder followed by build().
     */
    public static EditPassengerFragment newEditPassengerFragment(FragmentType type) {
        return new EditPassengerFragmentBuilder(type).build();
    }

    /**
     * Throws IllegalStateException if the fragment has no arguments or they lack "type"; otherwise
     * copies the serialized FragmentType into mType.
     */
    public static final void injectArguments(EditPassengerFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }

        if (!args.containsKey("type")) {
            throw new IllegalStateException("required argument type is not set");
        }
        else {
            fragment.mType = (FragmentType) args.getSerializable("type");
        }
    }

    public EditPassengerFragment build() {
        EditPassengerFragment fragment = new EditPassengerFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Sets the builder's arguments on the given fragment.
     *
     * @param fragment The fragment that receives the arguments
     * @return The same fragment
     */
    public <F extends EditPassengerFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
