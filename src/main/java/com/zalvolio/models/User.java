/*
 * Data holder for a user account whose public fields User$$Parcelable reads and writes directly;
 * passengerProfile and driverProfile may each be null and hold per-role details.
 */
package com.zalvolio.models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class User {

    public Integer id;
    public String lastName;
    public String fbId;
    public String accessToken;
    public String firstName;
    public String link;
    public String locale;
    public String gender;
    public String name;
    public String email;
    public String phone;
    public int timezone;
    public boolean verified;
    public boolean registered;
    public Date updatedAt;
    public Date createdAt;
    public String realFbId;
    public PassengerProfile passengerProfile;
    public DriverProfile driverProfile;

}
