/*
 * Holds a driver's profile as plain public fields; the Parcel wrapper reads and writes every
 * field, though not in this declaration order.
 */
package com.zalvolio.models;

import com.zalvolio.utils.SimpleDate;

import java.util.Date;

import org.parceler.Parcel;

/**
 * Represents a driver's profile.
 */
@Parcel
public class DriverProfile {
    public Date createdAt;
    public SimpleDate driverSince;
    public String about;
    public Float rating;
    public Integer ratingsCount;
    public Integer id;
    public Integer userId;
    public Integer distance;
    public User user;
    public Date updatedAt;
}
