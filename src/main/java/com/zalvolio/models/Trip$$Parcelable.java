/*
 * Converts a Trip and the objects it links to into an Android Parcel and back, writing and reading
 * each field by hand rather than by reflection. writeToParcel writes a presence marker and hands
 * the Trip to writeTrip, which descends through writeCity, writePassengerTrip, writeDriverProfile,
 * writePassengerProfile and writeUser; the Parcel constructor mirrors this path with readTrip and
 * its read helpers. The Parcel carries no field names, so each reader must consume values in
 * exactly the order its matching writer produced them. The wrapped Trip is the only state, held
 * for writing or returned by getParcel after a read.
 */
package com.zalvolio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvolio.utils.SimpleDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelWrapper;

/**
 * Implements both the Android Parcelable contract and Parceler's ParcelWrapper, so callers can put
 * the wrapper into a Parcel and later unwrap the Trip through getParcel.
 */
public class Trip$$Parcelable implements android.os.Parcelable, ParcelWrapper<Trip> {
    /**
     * May be null, in which case writeToParcel writes only the -1 marker and no Trip body.
     */
    private Trip trip;

    /**
     * Stores the given reference as is for a later writeToParcel or getParcel.
     */
    public Trip$$Parcelable(Trip visiblePlace) {
        this.trip = visiblePlace;
    }
    /**
     * Reads the leading marker written by writeToParcel: -1 means the wrapped Trip was null, any
     * other value means a Trip body follows.
     */
    public Trip$$Parcelable(Parcel in) {
        trip = in.readInt() == -1 ? null : readTrip(in);
    }

    /**
     * Android finds this public static field by its name when recreating instances from a Parcel,
     * so it must keep that name and stay public and static.
     */
    public static final TripCreator CREATOR = new TripCreator();

    /**
     * Zero signals that the written data contains no file descriptors.
     */
    @Override public int describeContents() { return 0; }

    /**
     * The flags are forwarded to the write helpers, which only pass them on to one another.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        if(trip == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeTrip(trip, parcel, i);
        }
    }

    /**
     * Returns the Trip read from a Parcel, or the one given to the wrapping constructor.
     */
    @Override
    public Trip getParcel() {
        return trip;
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray lets Parcel build typed
     * arrays of wrappers.
     */
    private static final class TripCreator implements Parcelable.Creator<Trip$$Parcelable> {
        @Override public Trip$$Parcelable createFromParcel(Parcel source) {
            return new Trip$$Parcelable(source);
        }

        @Override public Trip$$Parcelable[] newArray(int size) {
            return new Trip$$Parcelable[size];
        }
    }

    // Nullable values are preceded by a marker int; a negative marker means null.
    private Trip readTrip(Parcel in) {
        // The no-argument constructor may pre-fill fromCity and toCity from recent cities, but
        // both city fields and both city ids are assigned again below, so the result reflects only
        // the Parcel contents.
        Trip instance = new Trip();
        // The marker and the value are read in writeTrip's order: for facebookTripId 7 the Parcel
        // holds 1 then 7 and both are read; for null it holds only -1 and the second read is
        // skipped.
        instance.facebookTripId = in.readInt() < 0 ? null : in.readInt();
        instance.baggageAllowance = in.readString();
        instance.about = in.readString();
        // Objects are tested with == -1 and boxed numbers with < 0; the writers only ever write -1
        // or 1, so both tests give the same answer.
        instance.toCity = in.readInt() == -1 ? null : readCity(in);
        instance.fromCityId = in.readInt() < 0 ? null : in.readInt();
        instance.seats = in.readInt() < 0 ? null : in.readInt();
        // This primitive boolean has no null marker; writeTrip stores it as 1 for true and 0 for
        // false.
        instance.confirmed = in.readInt() == 1;
        instance.seatsLeft = in.readInt() < 0 ? null : in.readInt();
        instance.carId = in.readInt() < 0 ? null : in.readInt();
        instance.toCityId = in.readInt() < 0 ? null : in.readInt();
        // For the list the marker doubles as the size: -1 means null, otherwise it is the element
        // count, so a list of two entries is stored as 2 followed by two marked elements.
        int passengerTripsSize = in.readInt();
        instance.passengerTrips = passengerTripsSize < 0 ? null : new ArrayList<PassengerTrip>();
            // When the size is -1 the loop body never runs, so the null list is never touched; a
            // size of 0 restores an empty ArrayList.
            for (int i = 0; i < passengerTripsSize; ++i) {
                // Each element carries its own marker, so null entries inside the list survive the
                // round trip.
                instance.passengerTrips.add(in.readInt() == -1 ? null : readPassengerTrip(in));
            }
        instance.driverProfileId = in.readInt() < 0 ? null : in.readInt();
        // Dates and the BigDecimal price use Java serialization, and no separate marker is written
        // for them.
        instance.createdAt = (Date) in.readSerializable();
        instance.routeId = in.readInt() < 0 ? null : in.readInt();
        instance.price = (BigDecimal) in.readSerializable();
        instance.startTime = (Date) in.readSerializable();
        instance.id = in.readInt() < 0 ? null : in.readInt();
        instance.endTime = (Date) in.readSerializable();
        String tmpConfirmType = in.readString();
        // Enum values travel as their constant name; valueOf throws IllegalArgumentException if
        // the stored name matches no TripConfirmType constant.
        instance.confirmType = tmpConfirmType == null ? null : Trip.TripConfirmType.valueOf(tmpConfirmType);
        instance.fromCity = in.readInt() == -1 ? null : readCity(in);
        String tmpStatus = in.readString();
        instance.status = tmpStatus == null ? null : Trip.TripStatus.valueOf(tmpStatus);
        instance.tripTime = in.readInt() < 0 ? null : in.readInt();
        instance.updatedAt = (Date) in.readSerializable();
        instance.driverProfile = in.readInt() == -1 ? null : readDriverProfile(in);
        return instance;
    }

    /**
     * Reads City fields in writeCity's order; the coordinates and the radius are doubles behind a
     * marker int, while id and priority are ints behind a marker.
     */
    private City readCity(Parcel in) {
        City instance = new City();
        instance.localizedName = in.readString();
        instance.lng = in.readInt() < 0 ? null : in.readDouble();
        instance.name = in.readString();
        instance.id = in.readInt() < 0 ? null : in.readInt();
        instance.priority = in.readInt() < 0 ? null : in.readInt();
        instance.radius = in.readInt() < 0 ? null : in.readDouble();
        instance.lat = in.readInt() < 0 ? null : in.readDouble();
        return instance;
    }

    /**
     * Mirrors writePassengerTrip field by field; its nested trip re-enters readTrip, which then
     * reads its own passenger list.
     */
    private PassengerTrip readPassengerTrip(Parcel in) {
        PassengerTrip instance = new PassengerTrip();
        instance.baggage = in.readString();
        instance.passengerProfileId = in.readInt() < 0 ? null : in.readInt();
        instance.about = in.readString();
        instance.fromCityId = in.readInt() < 0 ? null : in.readInt();
        instance.passengerProfile = in.readInt() == -1 ? null : readPassengerProfile(in);
        instance.tripId = in.readInt() < 0 ? null : in.readInt();
        instance.driverPreference = in.readString();
        instance.seats = in.readInt() < 0 ? null : in.readInt();
        instance.toCityId = in.readInt() < 0 ? null : in.readInt();
        instance.createdAt = (Date) in.readSerializable();
        instance.trip = in.readInt() == -1 ? null : readTrip(in);
        instance.startTime = (Date) in.readSerializable();
        instance.id = in.readInt() < 0 ? null : in.readInt();
        instance.endTime = (Date) in.readSerializable();
        String tmpStatus = in.readString();
        instance.status = tmpStatus == null ? null : PassengerTrip.PassengerTripStatus.valueOf(tmpStatus);
        instance.updatedAt = (Date) in.readSerializable();
        return instance;
    }

    private PassengerProfile readPassengerProfile(Parcel in) {
        PassengerProfile instance = new PassengerProfile();
        instance.createdAt = (Date) in.readSerializable();
        // A boxed Boolean takes two ints, the presence marker and then 1 or 0; for example,
        // wantPickup false is stored as 1, 0.
        instance.wantPickup = in.readInt() < 0 ? null : in.readInt() == 1;
        instance.wantDropoff = in.readInt() < 0 ? null : in.readInt() == 1;
        instance.about = in.readString();
        instance.wantAc = in.readInt() < 0 ? null : in.readInt() == 1;
        instance.id = in.readInt() < 0 ? null : in.readInt();
        instance.wantFrontSeat = in.readInt() < 0 ? null : in.readInt() == 1;
        instance.userId = in.readInt() < 0 ? null : in.readInt();
        instance.seats = in.readInt() < 0 ? null : in.readInt();
        // The user read here can hold a passenger profile and a driver profile of its own, so
        // readUser, readPassengerProfile and readDriverProfile call one another through these
        // markers.
        instance.user = in.readInt() == -1 ? null : readUser(in);
        instance.updatedAt = (Date) in.readSerializable();
        return instance;
    }

    private User readUser(Parcel in) {
        User instance = new User();
        instance.realFbId = in.readString();
        instance.lastName = in.readString();
        instance.gender = in.readString();
        // writeUser stores timezone as a plain int with no marker, so it is read directly.
        instance.timezone = in.readInt();
        instance.link = in.readString();
        // verified and registered have no null marker; 1 means true and any other value false.
        instance.verified = in.readInt() == 1;
        instance.registered = in.readInt() == 1;
        instance.passengerProfile = in.readInt() == -1 ? null : readPassengerProfile(in);
        instance.accessToken = in.readString();
        instance.locale = in.readString();
        instance.firstName = in.readString();
        instance.createdAt = (Date) in.readSerializable();
        instance.phone = in.readString();
        instance.fbId = in.readString();
        instance.name = in.readString();
        instance.id = in.readInt() < 0 ? null : in.readInt();
        instance.email = in.readString();
        instance.updatedAt = (Date) in.readSerializable();
        instance.driverProfile = in.readInt() == -1 ? null : readDriverProfile(in);
        return instance;
    }

    /**
     * Reads DriverProfile fields in writeDriverProfile's order; driverSince comes back from
     * readSerializable and is cast to SimpleDate.
     */
    private DriverProfile readDriverProfile(Parcel in) {
        DriverProfile instance = new DriverProfile();
        instance.createdAt = (Date) in.readSerializable();
        instance.distance = in.readInt() < 0 ? null : in.readInt();
        instance.driverSince = (SimpleDate) in.readSerializable();
        instance.about = in.readString();
        // rating is a float behind a marker int, so a rating of 4.5 is stored as 1 followed by the
        // float 4.5.
        instance.rating = in.readInt() < 0 ? null : in.readFloat();
        instance.ratingsCount = in.readInt() < 0 ? null : in.readInt();
        instance.id = in.readInt() < 0 ? null : in.readInt();
        instance.userId = in.readInt() < 0 ? null : in.readInt();
        instance.user = in.readInt() == -1 ? null : readUser(in);
        instance.updatedAt = (Date) in.readSerializable();
        return instance;
    }

    /**
     * Writes Trip fields in exactly the sequence readTrip reads them; adding, removing or
     * reordering a field here without the same change in readTrip shifts every later read.
     */
    private void writeTrip(Trip instance, Parcel out, int flags) {
        if (instance.facebookTripId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.facebookTripId);
        }
        out.writeString(instance.baggageAllowance);
        out.writeString(instance.about);
        if (instance.toCity == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            writeCity(instance.toCity, out, flags);
        }
        if (instance.fromCityId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.fromCityId);
        }
        if (instance.seats == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.seats);
        }
        // Written as 1 or 0 without a presence marker because confirmed is a primitive boolean.
        out.writeInt(instance.confirmed ? 1 : 0);
        if (instance.seatsLeft == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.seatsLeft);
        }
        if (instance.carId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.carId);
        }
        if (instance.toCityId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.toCityId);
        }
        // A null list writes -1 where the size would go; otherwise the size comes first so
        // readTrip knows how many marked elements follow.
        if (instance.passengerTrips == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(instance.passengerTrips.size());
            for (PassengerTrip passengerTripsElement : instance.passengerTrips) {
                if (passengerTripsElement == null) {
                    out.writeInt(-1);
                }else{
                    out.writeInt(1);
                    writePassengerTrip(passengerTripsElement, out, flags);
                }
            }
        }
        if (instance.driverProfileId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.driverProfileId);
        }
        // Written with writeSerializable and no marker, matching the readSerializable call in
        // readTrip.
        out.writeSerializable(instance.createdAt);
        if (instance.routeId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.routeId);
        }
        out.writeSerializable(instance.price);
        out.writeSerializable(instance.startTime);
        if (instance.id == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.id);
        }
        out.writeSerializable(instance.endTime);
        // Enum values are written by name(), so renaming a TripConfirmType or TripStatus constant
        // makes Parcels written under the old name fail in valueOf on reading.
        out.writeString(instance.confirmType == null ? null : instance.confirmType.name());
        if (instance.fromCity == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            writeCity(instance.fromCity, out, flags);
        }
        out.writeString(instance.status == null ? null : instance.status.name());
        if (instance.tripTime == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.tripTime);
        }
        out.writeSerializable(instance.updatedAt);
        if (instance.driverProfile == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            writeDriverProfile(instance.driverProfile, out, flags);
        }
    }

    /**
     * Writes City in readCity's order; each double and each boxed int is preceded by a 1/-1
     * marker.
     */
    private void writeCity(City instance, Parcel out, int flags) {
        out.writeString(instance.localizedName);
        if (instance.lng == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeDouble(instance.lng);
        }
        out.writeString(instance.name);
        if (instance.id == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.id);
        }
        if (instance.priority == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.priority);
        }
        if (instance.radius == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeDouble(instance.radius);
        }
        if (instance.lat == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeDouble(instance.lat);
        }
    }

    /**
     * Writes in readPassengerTrip's order; a non-null nested trip recurses into writeTrip, which
     * writes its own passenger list in turn.
     */
    private void writePassengerTrip(PassengerTrip instance, Parcel out, int flags) {
        out.writeString(instance.baggage);
        if (instance.passengerProfileId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.passengerProfileId);
        }
        out.writeString(instance.about);
        if (instance.fromCityId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.fromCityId);
        }
        if (instance.passengerProfile == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            writePassengerProfile(instance.passengerProfile, out, flags);
        }
        if (instance.tripId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.tripId);
        }
        out.writeString(instance.driverPreference);
        if (instance.seats == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.seats);
        }
        if (instance.toCityId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.toCityId);
        }
        out.writeSerializable(instance.createdAt);
        if (instance.trip == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            writeTrip(instance.trip, out, flags);
        }
        out.writeSerializable(instance.startTime);
        if (instance.id == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.id);
        }
        out.writeSerializable(instance.endTime);
        out.writeString(instance.status == null ? null : instance.status.name());
        out.writeSerializable(instance.updatedAt);
    }

    /**
     * Boxed Booleans are written as the presence marker followed by 1 or 0, matching
     * readPassengerProfile.
     */
    private void writePassengerProfile(PassengerProfile instance, Parcel out, int flags) {
        out.writeSerializable(instance.createdAt);
        if (instance.wantPickup == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.wantPickup ? 1 : 0);
        }
        if (instance.wantDropoff == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.wantDropoff ? 1 : 0);
        }
        out.writeString(instance.about);
        if (instance.wantAc == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.wantAc ? 1 : 0);
        }
        if (instance.id == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.id);
        }
        if (instance.wantFrontSeat == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.wantFrontSeat ? 1 : 0);
        }
        if (instance.userId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.userId);
        }
        if (instance.seats == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.seats);
        }
        if (instance.user == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            writeUser(instance.user, out, flags);
        }
        out.writeSerializable(instance.updatedAt);
    }

    /**
     * Strings are written directly because writeString accepts null; timezone, verified and
     * registered are written with no presence marker.
     */
    private void writeUser(User instance, Parcel out, int flags) {
        out.writeString(instance.realFbId);
        out.writeString(instance.lastName);
        out.writeString(instance.gender);
        out.writeInt(instance.timezone);
        out.writeString(instance.link);
        out.writeInt(instance.verified ? 1 : 0);
        out.writeInt(instance.registered ? 1 : 0);
        if (instance.passengerProfile == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            // writePassengerProfile and writeUser call each other here, as readPassengerProfile
            // and readUser do on the read side.
            writePassengerProfile(instance.passengerProfile, out, flags);
        }
        out.writeString(instance.accessToken);
        out.writeString(instance.locale);
        out.writeString(instance.firstName);
        out.writeSerializable(instance.createdAt);
        out.writeString(instance.phone);
        out.writeString(instance.fbId);
        out.writeString(instance.name);
        if (instance.id == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.id);
        }
        out.writeString(instance.email);
        out.writeSerializable(instance.updatedAt);
        if (instance.driverProfile == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            writeDriverProfile(instance.driverProfile, out, flags);
        }
    }

    /**
     * Mirrors readDriverProfile; driverSince goes through writeSerializable, so SimpleDate has to
     * stay Serializable for this call to compile.
     */
    private void writeDriverProfile(DriverProfile instance, Parcel out, int flags) {
        out.writeSerializable(instance.createdAt);
        if (instance.distance == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.distance);
        }
        out.writeSerializable(instance.driverSince);
        out.writeString(instance.about);
        if (instance.rating == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeFloat(instance.rating);
        }
        if (instance.ratingsCount == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.ratingsCount);
        }
        if (instance.id == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.id);
        }
        if (instance.userId == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeInt(instance.userId);
        }
        if (instance.user == null) {
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            writeUser(instance.user, out, flags);
        }
        out.writeSerializable(instance.updatedAt);
    }
}
