/*
 * Plain data holder with public nullable fields, marked with Parceler's @Parcel annotation so that
 * it can travel in an Android Parcel through its wrapper.
 */
package com.zalvolio.models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class PassengerProfile {
    public Date createdAt;
    public Boolean wantPickup;
    public Boolean wantDropoff;
    public String about;
    public Boolean wantAc;
    public Integer id;
    public Boolean wantFrontSeat;
    public Integer userId;
    public Integer seats;
    public User user;
    public Date updatedAt;
}
