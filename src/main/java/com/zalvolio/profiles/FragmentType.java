/*
 * Names the screens a profile activity can show, and turns a stored name back into one of them.
 */
package com.zalvolio.profiles;

public enum FragmentType {
    PASSENGER_FEED,
    PASSENGER_PROFILE,
    PASSENGER_PROFILE_EDIT,
    TRIP,
    TRIP_EDIT,
    PASSENGER_TRIP,
    PASSENGER_TRIP_EDIT,
    PASSENGER_PENDING_FEEDBACKS,
    DRIVER_FEED,
    DRIVER_PROFILE,
    DRIVER_PROFILE_EDIT,
    CARS,
    NONE;

    public static FragmentType fromString(String string) {
        FragmentType fragmentType;

        // valueOf needs an exact, case-sensitive match, and null or unknown text falls back to
        // NONE.
        try {
            fragmentType = valueOf(string);
        } catch (IllegalArgumentException | NullPointerException e) {
            fragmentType = NONE;
        }

        return fragmentType;
    }
}
