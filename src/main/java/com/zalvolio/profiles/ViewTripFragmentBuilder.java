/*
 * Packs a trip, a driver flag and a FragmentType into an argument Bundle for a ViewTripFragment,
 * and injectArguments reads them back into the fragment's fields. The trip goes through a shared
 * Parceler bundler under "trip", next to a separate marker key; injectArguments checks the marker
 * key, not "trip" itself. Missing arguments throw IllegalStateException, checked in the order
 * trip, isDriver, type. Both build methods attach this builder's own Bundle instance to the
 * fragment.
 */
package com.zalvolio.profiles;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.zalvolio.models.Trip;

public final class ViewTripFragmentBuilder
{
	/**
	 * One bundler instance is shared by every builder and every injection.
	 */
	private static final ParcelerArgsBundler tripBundler = new ParcelerArgsBundler();
	private final Bundle mArguments = new Bundle();

    public ViewTripFragmentBuilder(boolean isDriver, Trip trip, FragmentType type) 
    {
    	mArguments.putBoolean("isDriver", isDriver);
    	
    	// Marker key that injectArguments checks before it reads the trip.
    	mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.trip", true);
    	tripBundler.put("trip", trip,  mArguments);

    	mArguments.putSerializable("type", type);
    }

	public static ViewTripFragment newViewTripFragment(boolean isDriver, Trip trip, FragmentType type)
	{
		return new com.zalvolio.profiles.ViewTripFragmentBuilder(isDriver, trip, type).build();
	}	

    /**
     * A fragment without an argument Bundle fails at once.
     */
    public static final void injectArguments(ViewTripFragment f) 
    {
    	Bundle args = f.getArguments();

    	if (args == null)
    	{
    		throw new IllegalStateException("No arguments set");
    	}
    	if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.trip"))
    	{
    		throw new IllegalStateException("required argument trip is not set");
    	}
    	// The bundler returns an Object, so the result is cast back to Trip.
    	f.mTrip = (Trip) tripBundler.get("trip", args);
    	if (!args.containsKey("isDriver"))
    	{
    		throw new IllegalStateException("required argument isDriver is not set");
    	}
    	f.mIsDriver = args.getBoolean("isDriver");
    	if (!args.containsKey("type"))
    	{
    		throw new IllegalStateException("required argument type is not set");
    	}
    	// The type is stored as a Serializable and cast back to FragmentType.
    	f.mType = (FragmentType) args.getSerializable("type");
    }

    public ViewTripFragment build() 
    {
    	ViewTripFragment f = new ViewTripFragment();
		f.setArguments(mArguments);
		return f;
	}

	/**
	 * Attaches the arguments to a fragment the caller created, for example a subclass of
	 * ViewTripFragment.
	 */
	public <F extends ViewTripFragment> F build(F f) 
	{
		f.setArguments(mArguments);
		return f;
	}

}
