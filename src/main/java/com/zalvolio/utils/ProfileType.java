/*
 * Profile kinds; fromString maps null or unmatched names, case-sensitively, so that "driver" gives
 * NONE, instead of throwing.
 */
package com.zalvolio.utils;

public enum ProfileType {
    NONE,
    DRIVER,
    PASSENGER;

    public static ProfileType fromString(String s) {
        ProfileType result;
        try {
            result = valueOf(s);
        } catch(IllegalArgumentException | NullPointerException e) {
            result = NONE;
        }

        return result;
    }
}
