package com.zalvolio.eventbus;

import com.zalvolio.models.Trip;

/**
 * Posted after a trip opened from a list was saved: the list puts newTrip in place of the trip at
 * tripIndex.
 */
public class TripChangedEvent {
    public final int tripIndex;
    public final Trip newTrip;

    public TripChangedEvent(int tripIndex, Trip newTrip) {
        this.tripIndex = tripIndex;
        this.newTrip = newTrip;
    }
}
