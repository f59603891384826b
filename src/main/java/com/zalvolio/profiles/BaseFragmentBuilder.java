package com.zalvolio.profiles;

import android.os.Bundle;

/**
 * The Class BaseFragmentBuilder.
 */
public final class BaseFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	/**
	 * Instantiates a new base fragment builder.
	 */
	public BaseFragmentBuilder(FragmentType type) {
        // The key must match the "type" looked up in injectArguments.
        mArguments.putSerializable("type", type);
	}

	/**
	 * Creates a new {@link BaseFragment} with the given type as argument.
	 */
	public static final BaseFragment newBaseFragment(FragmentType type) {
		return new BaseFragmentBuilder(type).build();
	}

	/**
	 * Inject the builder attributes into the given {@link BaseFragment}.
	 * 
	 * @param fragment
	 *            An instance of BaseFragment that attributes should be injected
	 *            in (aka "args").
	 */
	public static final void injectArguments(BaseFragment fragment) {
		// Fragments created without a builder have no arguments and fail here.
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set");
		}

        // An arguments Bundle without "type" is also rejected, so mType is never left unset
        // silently.
        if (!args.containsKey("type")) {
            throw new IllegalStateException("required argument type is not set");
        }
        // The cast assumes the stored Serializable is a FragmentType.
        fragment.mType = (FragmentType) args.getSerializable("type");
	}

	/**
	 * Builds and returns a new {@link BaseFragment} instance with the attributes
	 * provided by this builder.
	 * 
	 * @return A new {@link BaseFragment}
	 */
	public BaseFragment build() {
		BaseFragment fragment = new BaseFragment();

		// The builder's own Bundle is passed; no copy is made here.
		fragment.setArguments(mArguments);
		return fragment;
	}

	/**
	 * Build (existing) BaseFragment.
	 *
	 * @param <F>
	 *            the generic type
	 * @param existingFragment
	 *            the existing fragment
	 * @return the given fragment
	 */
	public <F extends BaseFragment> F build(F existingFragment) {
		// Replaces the existing fragment's arguments with this builder's Bundle and returns the
		// same instance.
		existingFragment.setArguments(mArguments);
		return existingFragment;
	}

}
