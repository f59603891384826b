package com.zalvolio.profiles.driver;

/**
 * Builds the fragment arguments. "type" is the only required argument and is stored as a
 * Serializable.
 */
public final class ProfileDriverFragmentBuilder {
  private final android.os.Bundle mArguments;

  /**
   * Injects the arguments of this builder into the provided {@link com.zalvolio.profiles.driver.ProfileDriverFragment} instance
   */
  public static final void injectArguments(com.zalvolio.profiles.driver.ProfileDriverFragment fragment) {
    android.os.Bundle args = fragment.getArguments();
    // Fails loudly instead of leaving mType null when the fragment was created without this
    // builder.
    if (args == null) {
      throw new java.lang.IllegalStateException("No arguments set");
    }
    if (!args.containsKey("type")) {
      throw new java.lang.IllegalStateException("required argument type is not set");
    }
    fragment.mType = (com.zalvolio.profiles.FragmentType) args.getSerializable("type");
  }

  public  ProfileDriverFragmentBuilder(com.zalvolio.profiles.FragmentType type) {
    mArguments = new android.os.Bundle();

    mArguments.putSerializable("type", type);
  }

  /**
   * Create a new instance of {@link com.zalvolio.profiles.driver.ProfileDriverFragment}.
   */
  public static ProfileDriverFragment newProfileDriverFragment(com.zalvolio.profiles.FragmentType type) {
    return new ProfileDriverFragmentBuilder(type).build();
  }

  /**
   *  Build an instance of the {@link com.zalvolio.profiles.driver.ProfileDriverFragment} with the arguments supplied to this builder
   *  
   * @return The instance with the given arguments set as fragment arguments
   */
  public ProfileDriverFragment build() {
    ProfileDriverFragment mFragment = new ProfileDriverFragment();
    mFragment.setArguments(mArguments);
    return mFragment;
  }

  /**
   *  Sets the arguments to the given fragment
   *  
   *  @return The fragment itself for method chaining
   */
  public <F extends com.zalvolio.profiles.driver.ProfileDriverFragment> F build(F fragment) {
    // Every fragment built from one builder receives the same Bundle instance.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
