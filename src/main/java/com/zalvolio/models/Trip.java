/*
 * Holds the data of one trip together with its driver, cities and passenger bookings, and is made
 * parcelable through the Parceler annotation, with Trip$$Parcelable doing the field-by-field
 * Parcel conversion. New instances start with the first two recent cities from CityUtils as their
 * endpoints.
 */
package com.zalvolio.models;

import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * Trip$$Parcelable builds instances through the no-argument constructor and copies state through
 * these public fields.
 */
@Parcel
public class Trip {
    public Integer id;
    public Integer driverProfileId;
    public DriverProfile driverProfile;
    public Integer fromCityId;
    public City fromCity;
    public Integer toCityId;
    public City toCity;
    public Date startTime;
    public Date endTime;
    public BigDecimal price;
    public Integer seats;
    public Integer seatsLeft;
    public String about;
    public String baggageAllowance;
    public Integer carId;
    /**
     * Primitive, so it defaults to false and is parcelled as 1 or 0 with no null marker.
     */
    public boolean confirmed = false;
    public Date createdAt;
    public Date updatedAt;
    public TripStatus status;
    public TripConfirmType confirmType;

    public List<PassengerTrip> passengerTrips;

    public Integer routeId;
    public Integer tripTime;
    public Integer facebookTripId;

    public enum TripStatus {
        OPEN, CLOSED, CANCELED;
    }

    public enum TripConfirmType {
        AUTO, MANUAL
    }

    /**
     * Returns null unless both counts are known; with seats 4 and seatsLeft 1 the result is 3.
     */
    public Integer seatsTaken() {
        if (seats == null || seatsLeft == null) {
            return null;
        }
        return seats - seatsLeft;
    }

    /**
     * The first recent city becomes the origin and the second the destination; with one recent
     * city only the origin is set, and with none both stay null.
     */
    public Trip() {
        List<City> lastCities = CityUtils.getLastCities();
        if (lastCities != null && lastCities.size() > 0) {
            fromCity = lastCities.get(0);
            fromCityId = fromCity.id;
        }
        if (lastCities != null && lastCities.size() > 1) {
            toCity = lastCities.get(1);
            toCityId = toCity.id;
        }
    }

    /**
     * Looks the cities up by id, and leaves the driver part empty when driverProfile, its user or
     * the name is null.
     */
    @Override
    public String toString() {
        String driver = "";
        if (driverProfile != null && driverProfile.user != null && driverProfile.user.name != null) {
            driver = driverProfile.user.name;
        }
        return String.format("%s->%s %s %s", CityUtils.getCityById(fromCityId), CityUtils.getCityById(toCityId), DateUtils.dateTimeFormat(startTime), driver);
    }
}
