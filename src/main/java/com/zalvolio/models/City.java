package com.zalvolio.models;

import android.location.Location;

/**
 * A city of the server's list. Cities are equal when their ids are, so a city read back from the
 * cache matches the same city in another list. toString is the label spinners show.
 */
public class City {
    public Integer id;
    public String name;
    public String localizedName;
    public Double lat;
    public Double lng;
    public Double radius;
    public Integer priority;

    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof City && id != null && id.equals(((City) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
