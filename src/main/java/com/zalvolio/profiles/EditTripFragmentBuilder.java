/*
 * Packs EditTripFragment's arguments into a Bundle and unpacks them again. The constructor and
 * index put the trip, type and optional index into the Bundle, and build attaches it to a
 * fragment. injectArguments reads the values back into the fragment's fields. The trip goes
 * through the Parceler bundler, and a boolean flag key records that it was set.
 */
package com.zalvolio.profiles;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.zalvolio.models.Trip;

public final class EditTripFragmentBuilder {

  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  private final Bundle mArguments;

  /**
   * Trip and type are both required arguments, so only index is left to the optional setter.
   */
  public EditTripFragmentBuilder(Trip trip, com.zalvolio.profiles.FragmentType type) {
    mArguments = new Bundle();
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.trip", true);
    bundler.put("trip", trip, mArguments);

    mArguments.putSerializable("type", type);
  }

  public static com.zalvolio.profiles.EditTripFragment newEditTripFragment(Trip trip, com.zalvolio.profiles.FragmentType type) {
    return new EditTripFragmentBuilder(trip,type).build();
  }

  public EditTripFragmentBuilder index(Integer index) {
     // index must not be null, because putInt unboxes the Integer and a null throws
     // NullPointerException.
     mArguments.putInt("index", index);
     return this;
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or lacks the trip or type key.
   * mIndex stays null when no index was set.
   */
  public static final void injectArguments(com.zalvolio.profiles.EditTripFragment fragment) {

    Bundle args = fragment.getArguments();

    if(args == null) { // no argument
        throw new IllegalStateException("No arguments set");
    }

    if(!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.trip")) {
         throw new IllegalStateException("required argument trip is not set");
    }

    fragment.mTrip = (Trip)bundler.get("trip", args);

    if (args.containsKey("index")) {
        fragment.mIndex = (java.lang.Integer)args.getInt("index");
    }

    if(!args.containsKey("type")) {
        throw new IllegalStateException("required argument type is not set");
    }

    fragment.mType = (com.zalvolio.profiles.FragmentType)args.getSerializable("type");
  }

  public com.zalvolio.profiles.EditTripFragment build() {
    com.zalvolio.profiles.EditTripFragment fragment = new com.zalvolio.profiles.EditTripFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the same arguments to a fragment the caller made, such as a subclass, and returns it
   * with its own type.
   */
  public <F extends com.zalvolio.profiles.EditTripFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
