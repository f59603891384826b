/*
 * Packs a passenger profile id and a FragmentType into a Bundle and sets it as the arguments of a
 * ProfilePassengerFragment, either a new one or one the caller supplies. The static
 * injectArguments reads both values back into the fragment's fields, so it works only on a
 * fragment whose arguments came through this builder.
 */
package com.zalvolio.profiles.passenger;

import android.os.Bundle;

import com.zalvolio.profiles.FragmentType;

@SuppressWarnings("unused")
public final class ProfilePassengerFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public ProfilePassengerFragmentBuilder(int passengerProfileId, FragmentType type) {
        this.mArguments.putInt("passengerProfileId", passengerProfileId);
        this.mArguments.putSerializable("type", type);
    }

    public ProfilePassengerFragment build() {
        ProfilePassengerFragment fragment = new ProfilePassengerFragment();
        fragment.setArguments(this.mArguments);
        return fragment;
    }

    /**
     * Lets a subclass instance receive the same two arguments while the caller keeps its concrete
     * type.
     */
    public <F extends ProfilePassengerFragment> F build(F fragment) {
        fragment.setArguments(this.mArguments);
        return fragment;
    }

    public static ProfilePassengerFragment newProfilePassengerFragment(int passengerProfileId, FragmentType type) {
        return new ProfilePassengerFragmentBuilder(passengerProfileId, type).build();
    }

    public static final void injectArguments(ProfilePassengerFragment fragment) {
        Bundle args = fragment.getArguments();
        if(args == null) throw new IllegalStateException("No arguments set");
        // containsKey is checked first because getInt would silently return 0 for a missing key.
        if(!args.containsKey("passengerProfileId")) throw new IllegalStateException("required argument passengerProfileId is not set");
        fragment.mPassengerProfileId = args.getInt("passengerProfileId");
        if(!args.containsKey("type")) throw new IllegalStateException("required argument type is not set");
        fragment.mType = (FragmentType)args.getSerializable("type");
    }
}
