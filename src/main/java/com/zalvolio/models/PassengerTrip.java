/*
 * Holds one passenger's booking on a trip: ids, the linked profile and trip objects, times, seats
 * and a status. PassengerTrip$$Parcelable copies these public fields to and from a Parcel, and
 * toString builds a one-line summary.
 */
package com.zalvolio.models;

import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.DateUtils;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class PassengerTrip {

    public String driverPreference;

    public Integer id;

    public String about;

    public PassengerProfile passengerProfile;

    public Date createdAt;

    public Date endTime;

    public String baggage;

    public Integer fromCityId;

    public Date updatedAt;

    public Date startTime;

    public Trip trip;

    public Integer toCityId;

    public Integer passengerProfileId;

    public Integer seats;

    public Integer tripId;

    public PassengerTripStatus status;

    /**
     * Records the booking's state. Values are sent across Parcels by constant name, so renaming
     * one affects reading of earlier Parcels.
     */
    public enum PassengerTripStatus {
        NONE,
        CONFIRMED,
        PASSENGER_REQUESTED,
        DRIVER_REQUESTED,
        PASSENGER_REJECTED,
        DRIVER_REJECTED,
        PASSENGER_CANCELED,
        DRIVER_CANCELED
    }

    /**
     * Formats origin->destination, start time and passenger name, looking cities up by id. A
     * missing start time or user name becomes an empty string, leaving extra spaces in the result.
     */
    @Override
    public String toString() {
        String passengerName = "";
        if(this.passengerProfile != null && this.passengerProfile.user != null && this.passengerProfile.user.name != null) {
            passengerName = this.passengerProfile.user.name;
        }
        String startTime = "";
        if(this.startTime != null) {
            startTime = DateUtils.dateTimeFormat(this.startTime);
        }
        String result = String.format("%s->%s %s %s",
                CityUtils.getCityById(fromCityId.intValue()),
                CityUtils.getCityById(toCityId.intValue()),
                startTime,
                passengerName
                );
        return result;
    }
}
