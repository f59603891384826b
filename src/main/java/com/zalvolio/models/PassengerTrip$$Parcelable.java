/*
 * Flattens a PassengerTrip and every object reachable from it into an Android Parcel, and rebuilds
 * a fresh copy of the graph from that Parcel. writeToParcel starts at the trip and descends
 * through writePassengerProfile, writeUser, writeDriverProfile, writeTrip and writeCity. The
 * Parcel constructor walks the matching read methods in exactly the same field order, because a
 * Parcel carries no field names, only a flat sequence of values. Nullable boxed values and nested
 * objects are each preceded by an int marker. No identity tracking is kept, so an object reachable
 * along two paths is written twice and read back as two separate copies.
 */
package com.zalvolio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvolio.utils.SimpleDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

/**
 * Serves both as the Android Parcelable that crosses process or activity boundaries and as the
 * ParcelWrapper that hands the rebuilt PassengerTrip back through getParcel.
 */
public class PassengerTrip$$Parcelable
    implements Parcelable, ParcelWrapper<com.zalvolio.models.PassengerTrip>
{

    /**
     * The wrapped trip. It may be null, and that case is encoded as a single -1 marker in the
     * Parcel.
     */
    private com.zalvolio.models.PassengerTrip passengerTrip;
    /**
     * Android locates this public static field by reflection to rebuild instances from a Parcel,
     * so it must keep the name CREATOR and stay public static final.
     */
    public static final Parcelable.Creator<PassengerTrip$$Parcelable> CREATOR = new Creator();

    /**
     * Wraps an existing trip for writing. The object is only referenced here and is read when
     * writeToParcel runs.
     */
    public PassengerTrip$$Parcelable(com.zalvolio.models.PassengerTrip passengerTrip) {
        this.passengerTrip = passengerTrip;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a top-level presence marker first (-1 for a null trip, 1 otherwise) so the Parcel
     * constructor can tell an empty wrapper from a populated one before reading any fields.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (passengerTrip == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePassengerTrip(passengerTrip, parcel, flags);
        }
    }

    /**
     * Writes the trip's fields in a fixed order that readPassengerTrip must consume identically;
     * inserting, removing or reordering a write here without the same change there shifts every
     * later read onto the wrong value.
     */
    private void writePassengerTrip(com.zalvolio.models.PassengerTrip passengerTripObject, Parcel $out, int flags) {
        $out.writeString(passengerTripObject.baggage);
        // Each nullable Integer is written as a marker followed by the value only when present:
        // passengerProfileId 42 becomes the ints 1 then 42, while null becomes just -1, so a null
        // field takes one slot instead of two.
        boolean isNull = passengerTripObject.passengerProfileId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerTripObject.passengerProfileId.intValue());
        }
        $out.writeString(passengerTripObject.about);
        isNull = passengerTripObject.fromCityId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerTripObject.fromCityId.intValue());
        }
        isNull = passengerTripObject.passengerProfile == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            writePassengerProfile(passengerTripObject.passengerProfile, $out, flags);
        }
        isNull = passengerTripObject.tripId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerTripObject.tripId.intValue());
        }
        $out.writeString(passengerTripObject.driverPreference);
        isNull = passengerTripObject.seats == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerTripObject.seats.intValue());
        }
        isNull = passengerTripObject.toCityId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerTripObject.toCityId.intValue());
        }
        // Dates are written with writeSerializable and get no marker of their own here; null
        // handling for them is left to Parcel's serializable encoding.
        $out.writeSerializable(passengerTripObject.createdAt);
        isNull = passengerTripObject.trip == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            // Recurses into the trip. writeTrip writes that trip's passengerTrips list through
            // this same method, so nested trips are written recursively.
            writeTrip(passengerTripObject.trip, $out, flags);
        }
        $out.writeSerializable(passengerTripObject.startTime);
        isNull = passengerTripObject.id == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerTripObject.id.intValue());
        }
        $out.writeSerializable(passengerTripObject.endTime);
        // The status enum travels as its constant name, or as a null string when unset;
        // readPassengerTrip turns it back with Enum.valueOf, so renaming a constant breaks reading
        // of Parcels written with the old name.
        Enum<PassengerTrip.PassengerTripStatus> $status = passengerTripObject.status;
        $out.writeString($status == null? null : $status.name());
        $out.writeSerializable(passengerTripObject.updatedAt);
    }

    /**
     * Writes a passenger profile; readPassengerProfile mirrors this order. The nested user is
     * written through writeUser, which may in turn call back here for the user's own passenger
     * profile.
     */
    private void writePassengerProfile(com.zalvolio.models.PassengerProfile passengerProfileObject, Parcel $out, int flags) {
        $out.writeSerializable(passengerProfileObject.createdAt);
        boolean isNull = passengerProfileObject.wantPickup == null;
        $out.writeInt(isNull? -1 : 1);
        if (!isNull) {
            // A nullable Boolean takes two ints when present: false becomes 1 then 0 and true
            // becomes 1 then 1, while null is just -1.
            $out.writeInt(passengerProfileObject.wantPickup.booleanValue() ? 1 : 0);
        }
        isNull = passengerProfileObject.wantDropoff == null;
        $out.writeInt(isNull? -1 : 1);
        if (!isNull) {
            $out.writeInt(passengerProfileObject.wantDropoff.booleanValue() ? 1 : 0);
        }
        $out.writeString(passengerProfileObject.about);
        isNull = passengerProfileObject.wantAc == null;
        $out.writeInt(isNull? -1 : 1);
        if (!isNull) {
            $out.writeInt(passengerProfileObject.wantAc.booleanValue() ? 1 : 0);
        }
        isNull = passengerProfileObject.id == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerProfileObject.id.intValue());
        }
        isNull = passengerProfileObject.wantFrontSeat == null;
        $out.writeInt(isNull? -1 : 1);
        if (!isNull) {
            $out.writeInt(passengerProfileObject.wantFrontSeat.booleanValue() ? 1 : 0);
        }
        isNull = passengerProfileObject.userId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerProfileObject.userId.intValue());
        }
        isNull = passengerProfileObject.seats == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(passengerProfileObject.seats.intValue());
        }
        isNull = passengerProfileObject.user == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            writeUser(passengerProfileObject.user, $out, flags);
        }
        $out.writeSerializable(passengerProfileObject.updatedAt);
    }

    /**
     * Writes a user. Reached from both passenger and driver profiles, and itself writes the user's
     * passengerProfile and driverProfile, so profile and user writers call one another.
     */
    private void writeUser(com.zalvolio.models.User userObject, Parcel $out, int flags) {
        $out.writeString(userObject.realFbId);
        $out.writeString(userObject.lastName);
        $out.writeString(userObject.gender);
        // timezone is a primitive int, so it is written directly with no null marker, and readUser
        // reads it back the same way.
        $out.writeInt(userObject.timezone);
        $out.writeString(userObject.link);
        // Primitive booleans are written as 1 or 0 with no marker, because they cannot be null.
        $out.writeInt(((userObject.verified ? 1 : 0)));
        $out.writeInt(((userObject.registered ? 1 : 0)));
        boolean isNull = userObject.passengerProfile == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            writePassengerProfile(userObject.passengerProfile, $out, flags);
        }
        $out.writeString(userObject.accessToken);
        $out.writeString(userObject.locale);
        $out.writeString(userObject.firstName);
        $out.writeSerializable(userObject.createdAt);
        $out.writeString(userObject.phone);
        $out.writeString(userObject.fbId);
        $out.writeString(userObject.name);
        isNull = userObject.id == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(userObject.id.intValue());
        }
        $out.writeString(userObject.email);
        $out.writeSerializable(userObject.updatedAt);
        isNull = userObject.driverProfile == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            writeDriverProfile(userObject.driverProfile, $out, flags);
        }
    }

    /**
     * Writes a driver profile in the order readDriverProfile expects. driverSince is a SimpleDate
     * sent through writeSerializable like the Date fields.
     */
    private void writeDriverProfile(com.zalvolio.models.DriverProfile driverProfileObject, Parcel $out, int flags) {
        $out.writeSerializable(driverProfileObject.createdAt);
        boolean isNull = driverProfileObject.distance == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(driverProfileObject.distance.intValue());
        }
        $out.writeSerializable(driverProfileObject.driverSince);
        $out.writeString(driverProfileObject.about);
        isNull = driverProfileObject.rating == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            // The rating is a Float, so after the marker it is written with writeFloat and must be
            // read with readFloat; mixing int and float reads would misinterpret the bits.
            $out.writeFloat(driverProfileObject.rating.floatValue());
        }
        isNull = driverProfileObject.ratingsCount == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(driverProfileObject.ratingsCount.intValue());
        }
        isNull = driverProfileObject.id == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(driverProfileObject.id.intValue());
        }
        isNull = driverProfileObject.userId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(driverProfileObject.userId.intValue());
        }
        isNull = driverProfileObject.user == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            writeUser(driverProfileObject.user, $out, flags);
        }
        $out.writeSerializable(driverProfileObject.updatedAt);
    }

    /**
     * Writes a trip, including both city objects, the driver profile and the list of passenger
     * trips. Each nested write follows its own marker, and readTrip consumes the values in the
     * same sequence.
     */
    private void writeTrip(com.zalvolio.models.Trip tripObject, Parcel $out, int flags) {
        boolean isNull = tripObject.facebookTripId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.facebookTripId.intValue());
        }
        $out.writeString(tripObject.baggageAllowance);
        $out.writeString(tripObject.about);
        isNull = tripObject.toCity == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            writeCity(tripObject.toCity, $out, flags);
        }
        isNull = tripObject.fromCityId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.fromCityId.intValue());
        }
        isNull = tripObject.seats == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.seats.intValue());
        }
        // confirmed is a primitive boolean and needs no marker; readTrip treats exactly 1 as true.
        $out.writeInt(((tripObject.confirmed ? 1 : 0)));
        isNull = tripObject.seatsLeft == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.seatsLeft.intValue());
        }
        isNull = tripObject.carId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.carId.intValue());
        }
        isNull = tripObject.toCityId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.toCityId.intValue());
        }
        // The list size doubles as the null marker: -1 for null, otherwise the element count
        isNull = tripObject.passengerTrips == null;
        if(isNull) {
            $out.writeInt(-1);
        } else {
            // With a list of [a, null] this writes 2, then 1 followed by a's fields, then -1. The
            // reader uses the first int both to detect null and to know how many elements follow.
            $out.writeInt(tripObject.passengerTrips.size());
            Iterator<PassengerTrip> iterator = tripObject.passengerTrips.iterator();
            while (iterator.hasNext()) {
                PassengerTrip passengerTripElement = iterator.next();
                // Null elements are allowed inside the list and get their own -1 marker, so the
                // list length and element positions survive the round trip.
                isNull = passengerTripElement == null;
                $out.writeInt(isNull? -1 : 1);
                if(!isNull) {
                    writePassengerTrip(passengerTripElement, $out, flags);
                }
            }
        }
        isNull = tripObject.driverProfileId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.driverProfileId.intValue());
        }
        $out.writeSerializable(tripObject.createdAt);
        isNull = tripObject.routeId == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.routeId.intValue());
        }
        // price is a BigDecimal written with writeSerializable, so it keeps its exact decimal
        // value rather than being turned into a float or double.
        $out.writeSerializable(tripObject.price);
        $out.writeSerializable(tripObject.startTime);
        isNull = tripObject.id == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.id.intValue());
        }
        $out.writeSerializable(tripObject.endTime);
        Enum<Trip.TripConfirmType> $confirmType = tripObject.confirmType;
        // confirmType uses the same name-or-null encoding as the other enums.
        $out.writeString($confirmType == null? null : $confirmType.name());
        isNull = tripObject.fromCity == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            writeCity(tripObject.fromCity, $out, flags);
        }
        Enum<Trip.TripStatus> $status = tripObject.status;
        $out.writeString($status == null? null : $status.name());
        isNull = tripObject.tripTime == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(tripObject.tripTime.intValue());
        }
        $out.writeSerializable(tripObject.updatedAt);
        isNull = tripObject.driverProfile == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            writeDriverProfile(tripObject.driverProfile, $out, flags);
        }
    }

    /**
     * Writes a city. lng, radius and lat are Doubles written with writeDouble after their marker,
     * and id and priority are Integers.
     */
    private void writeCity(com.zalvolio.models.City cityObject, Parcel $out, int flags) {
        $out.writeString(cityObject.localizedName);
        boolean isNull = cityObject.lng == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeDouble(cityObject.lng.doubleValue());
        }
        $out.writeString(cityObject.name);
        isNull = cityObject.id == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(cityObject.id.intValue());
        }
        isNull = cityObject.priority == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeInt(cityObject.priority.intValue());
        }
        isNull = cityObject.radius == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeDouble(cityObject.radius.doubleValue());
        }
        isNull = cityObject.lat == null;
        $out.writeInt(isNull? -1 : 1);
        if(!isNull) {
            $out.writeDouble(cityObject.lat.doubleValue());
        }
    }

    /**
     * Returns the wrapped trip. After construction from a Parcel, this is the freshly rebuilt
     * copy, or null if a -1 top-level marker was read.
     */
    public com.zalvolio.models.PassengerTrip getParcel() {
        return passengerTrip;
    }

    /**
     * Rebuilds the trip from a Parcel. It must consume exactly the values writeToParcel produced,
     * beginning with the top-level marker.
     */
    public PassengerTrip$$Parcelable(Parcel parcel) {
        int isNull1 = parcel.readInt();
        com.zalvolio.models.PassengerTrip newPassengerTrip;
        // Only -1 means absent here, matching the two values writeToParcel can emit.
        if(isNull1 == -1) {
            newPassengerTrip = null;
        } else {
            newPassengerTrip = readPassengerTrip(parcel);
        }
        passengerTrip = newPassengerTrip;
    }

    /**
     * Rebuilds a trip by reading fields in exactly the order writePassengerTrip wrote them,
     * assigning each directly to a new instance's public fields.
     */
    private com.zalvolio.models.PassengerTrip readPassengerTrip(Parcel $in) {
        Date $startTime;
        Integer $id;
        Date $endTime;
        Date $updatedAt;
        Date $createdAt;
        com.zalvolio.models.PassengerTrip passengerTrip = new com.zalvolio.models.PassengerTrip();
        passengerTrip.baggage = $in.readString();
        int isNull = $in.readInt();
        Integer $passengerProfileId;
        // Scalar markers are treated as null for any negative value, while nested-object markers
        // below compare against -1 exactly; both agree because the writers only ever emit -1 or 1.
        if(isNull < 0) {
            $passengerProfileId = null;
        } else {
            $passengerProfileId = Integer.valueOf($in.readInt());
        }
        passengerTrip.passengerProfileId = $passengerProfileId;
        passengerTrip.about = $in.readString();
        isNull = $in.readInt();
        Integer $fromCityId;
        if (isNull < 0) {
            $fromCityId = null;
        } else {
            $fromCityId = Integer.valueOf($in.readInt());
        }
        passengerTrip.fromCityId = $fromCityId;
        isNull = $in.readInt();
        com.zalvolio.models.PassengerProfile newPassengerProfile;
        if(isNull == -1) {
            newPassengerProfile = null;
        } else {
            newPassengerProfile = readPassengerProfile($in);
        }
        passengerTrip.passengerProfile = newPassengerProfile;
        isNull = $in.readInt();
        Integer $tripId;
        if (isNull < 0) {
            $tripId = null;
        } else {
            $tripId = Integer.valueOf($in.readInt());
        }
        passengerTrip.tripId = $tripId;
        passengerTrip.driverPreference = $in.readString();
        isNull = $in.readInt();
        Integer $seats;
        if (isNull < 0) {
            $seats = null;
        } else {
            $seats = Integer.valueOf($in.readInt());
        }
        passengerTrip.seats = $seats;
        isNull = $in.readInt();
        Integer $toCityId;
        if (isNull < 0) {
            $toCityId = null;
        } else {
            $toCityId = Integer.valueOf($in.readInt());
        }
        passengerTrip.toCityId = $toCityId;
        // The cast assumes the serializable at this position is a Date. A stream misaligned by a
        // field-order mismatch would surface here as a ClassCastException or as wrong values.
        $createdAt = (Date) $in.readSerializable();
        passengerTrip.createdAt = $createdAt;
        isNull = $in.readInt();
        com.zalvolio.models.Trip newTrip;
        if(isNull == -1) {
            newTrip = null;
        } else {
            newTrip = readTrip($in);
        }
        // A trip read here may itself contain passenger trips, which are read through this method
        // again.
        passengerTrip.trip = newTrip;
        $startTime = (Date) $in.readSerializable();
        passengerTrip.startTime = $startTime;
        isNull = $in.readInt();
        if (isNull < 0) {
            $id = null;
        } else {
            $id = Integer.valueOf($in.readInt());
        }
        passengerTrip.id = $id;
        $endTime = (Date) $in.readSerializable();
        passengerTrip.endTime = $endTime;
        String $status = $in.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no
        // PassengerTripStatus constant; a null string yields a null status.
        passengerTrip.status = $status == null? null : Enum.valueOf(com.zalvolio.models.PassengerTrip.PassengerTripStatus.class, $status);
        $updatedAt = (Date) $in.readSerializable();
        passengerTrip.updatedAt = $updatedAt;
        return passengerTrip;
    }

    /**
     * Rebuilds a passenger profile in the order writePassengerProfile used. The nested user is
     * rebuilt through readUser, which can call back here.
     */
    private com.zalvolio.models.PassengerProfile readPassengerProfile(Parcel $in) {
        Date $createdAt;
        Date $updatedAt;
        com.zalvolio.models.PassengerProfile passengerProfile = new com.zalvolio.models.PassengerProfile();
        $createdAt = (Date) $in.readSerializable();
        passengerProfile.createdAt = $createdAt;
        int isNull = $in.readInt();
        Boolean $wantPickup;
        if(isNull < 0) {
            $wantPickup = null;
        } else {
            // Only an exact 1 becomes true after a present marker, so a stored 0 becomes false.
            $wantPickup = Boolean.valueOf($in.readInt() == 1);
        }
        passengerProfile.wantPickup = $wantPickup;
        isNull = $in.readInt();
        Boolean $wantDropoff;
        if (isNull < 0) {
            $wantDropoff = null;
        } else {
            $wantDropoff = Boolean.valueOf($in.readInt() == 1);
        }
        passengerProfile.wantDropoff = $wantDropoff;
        passengerProfile.about = $in.readString();
        isNull = $in.readInt();
        Boolean $wantAc;
        if (isNull < 0) {
            $wantAc = null;
        } else {
            $wantAc = Boolean.valueOf($in.readInt() == 1);
        }
        passengerProfile.wantAc = $wantAc;
        isNull = $in.readInt();
        Integer $id;
        if (isNull < 0) {
            $id = null;
        } else {
            $id = Integer.valueOf($in.readInt());
        }
        passengerProfile.id = $id;
        isNull = $in.readInt();
        Boolean $wantFrontSeat;
        if (isNull < 0) {
            $wantFrontSeat = null;
        } else {
            $wantFrontSeat = Boolean.valueOf($in.readInt() == 1);
        }
        passengerProfile.wantFrontSeat = $wantFrontSeat;
        isNull = $in.readInt();
        Integer $userId;
        if (isNull < 0) {
            $userId = null;
        } else {
            $userId = Integer.valueOf($in.readInt());
        }
        passengerProfile.userId = $userId;
        isNull = $in.readInt();
        Integer $seats;
        if (isNull < 0) {
            $seats = null;
        } else {
            $seats = Integer.valueOf($in.readInt());
        }
        passengerProfile.seats = $seats;
        isNull = $in.readInt();
        com.zalvolio.models.User newUser;
        if(isNull == -1) {
            newUser = null;
        } else {
            newUser = readUser($in);
        }
        passengerProfile.user = newUser;
        $updatedAt = (Date) $in.readSerializable();
        passengerProfile.updatedAt = $updatedAt;
        return passengerProfile;
    }

    /**
     * Rebuilds a user. The timezone, verified and registered values are primitives with no
     * markers, so they are read directly and in sequence.
     */
    private com.zalvolio.models.User readUser(Parcel $in) {
        Date $createdAt;
        Date $updatedAt;
        com.zalvolio.models.User user = new com.zalvolio.models.User();
        user.realFbId = $in.readString();
        user.lastName = $in.readString();
        user.gender = $in.readString();
        user.timezone = $in.readInt();
        user.link = $in.readString();
        // Only the int 1 yields true; writeUser only emits 1 or 0 for these flags.
        boolean isNot0 = $in.readInt() == 1;
        user.verified = isNot0;
        isNot0 = $in.readInt() == 1;
        user.registered = isNot0;
        int isNull = $in.readInt();
        com.zalvolio.models.PassengerProfile newPassengerProfile;
        if(isNull == -1) {
            newPassengerProfile = null;
        } else {
            newPassengerProfile = readPassengerProfile($in);
        }
        user.passengerProfile = newPassengerProfile;
        // Strings use readString, which returns null when a null string was written, so no
        // separate marker is needed for them.
        user.accessToken = $in.readString();
        user.locale = $in.readString();
        user.firstName = $in.readString();
        $createdAt = (Date) $in.readSerializable();
        user.createdAt = $createdAt;
        user.phone = $in.readString();
        user.fbId = $in.readString();
        user.name = $in.readString();
        isNull = $in.readInt();
        Integer $id;
        if (isNull < 0) {
            $id = null;
        } else {
            $id = Integer.valueOf($in.readInt());
        }
        user.id = $id;
        user.email = $in.readString();
        $updatedAt = (Date) $in.readSerializable();
        user.updatedAt = $updatedAt;
        isNull = $in.readInt();
        com.zalvolio.models.DriverProfile newDriverProfile;
        if(isNull == -1) {
            newDriverProfile = null;
        } else {
            newDriverProfile = readDriverProfile($in);
        }
        user.driverProfile = newDriverProfile;
        return user;
    }

    /**
     * Rebuilds a driver profile, including its user through readUser. Each call creates new
     * objects, so shared references from before writing are not restored.
     */
    private com.zalvolio.models.DriverProfile readDriverProfile(Parcel $in) {
        Date $createdAt;
        SimpleDate $driverSince;
        Date $updatedAt;
        com.zalvolio.models.DriverProfile driverProfile = new com.zalvolio.models.DriverProfile();
        $createdAt = (Date) $in.readSerializable();
        driverProfile.createdAt = $createdAt;
        int isNull = $in.readInt();
        Integer $distance;
        if (isNull < 0) {
            $distance = null;
        } else {
            $distance = Integer.valueOf($in.readInt());
        }
        driverProfile.distance = $distance;
        // driverSince was written as a serializable SimpleDate and must be cast back to that type.
        $driverSince = (SimpleDate) $in.readSerializable();
        driverProfile.driverSince = $driverSince;
        driverProfile.about = $in.readString();
        isNull = $in.readInt();
        Float $rating;
        if (isNull < 0) {
            $rating = null;
        } else {
            // Reads the rating with readFloat to match the writeFloat on the writing side.
            $rating = Float.valueOf($in.readFloat());
        }
        driverProfile.rating = $rating;
        isNull = $in.readInt();
        Integer $ratingsCount;
        if (isNull < 0) {
            $ratingsCount = null;
        } else {
            $ratingsCount = Integer.valueOf($in.readInt());
        }
        driverProfile.ratingsCount = $ratingsCount;
        isNull = $in.readInt();
        Integer $id0;
        if (isNull < 0) {
            $id0 = null;
        } else {
            $id0 = Integer.valueOf($in.readInt());
        }
        driverProfile.id = $id0;
        isNull = $in.readInt();
        Integer $userId0;
        if (isNull < 0) {
            $userId0 = null;
        } else {
            $userId0 = Integer.valueOf($in.readInt());
        }
        driverProfile.userId = $userId0;
        isNull = $in.readInt();
        com.zalvolio.models.User newUser0;
        if(isNull == -1) {
            newUser0 = null;
        } else {
            newUser0 = readUser($in);
        }
        driverProfile.user = newUser0;
        $updatedAt = (Date) $in.readSerializable();
        driverProfile.updatedAt = $updatedAt;
        return driverProfile;
    }

    /**
     * Rebuilds a trip in writeTrip's order: ids and counts, the destination city, the passenger
     * list, dates, price, enums, the origin city and finally the driver profile.
     */
    private com.zalvolio.models.Trip readTrip(Parcel $in) {
        Date $createdAt0;
        Date $startTime0;
        BigDecimal $price;
        Date $endTime0;
        Date $updatedAt0;
        com.zalvolio.models.Trip trip = new com.zalvolio.models.Trip();
        int isNull = $in.readInt();
        Integer $facebookTripId;
        if (isNull < 0) {
            $facebookTripId = null;
        } else {
            $facebookTripId = Integer.valueOf($in.readInt());
        }
        trip.facebookTripId = $facebookTripId;
        trip.baggageAllowance = $in.readString();
        trip.about = $in.readString();
        isNull = $in.readInt();
        com.zalvolio.models.City newCity0;
        if(isNull == -1) {
            newCity0 = null;
        } else {
            newCity0 = readCity($in);
        }
        trip.toCity = newCity0;
        isNull = $in.readInt();
        Integer $fromCityId0;
        if (isNull < 0) {
            $fromCityId0 = null;
        } else {
            $fromCityId0 = Integer.valueOf($in.readInt());
        }
        trip.fromCityId = $fromCityId0;
        isNull = $in.readInt();
        Integer $seats0;
        if (isNull < 0) {
            $seats0 = null;
        } else {
            $seats0 = Integer.valueOf($in.readInt());
        }
        trip.seats = $seats0;
        // confirmed has no marker; the single int is compared with 1.
        trip.confirmed = $in.readInt() == 1;
        isNull = $in.readInt();
        Integer $seatsLeft;
        if (isNull < 0) {
            $seatsLeft = null;
        } else {
            $seatsLeft = Integer.valueOf($in.readInt());
        }
        trip.seatsLeft = $seatsLeft;
        isNull = $in.readInt();
        Integer $carId;
        if (isNull < 0) {
            $carId = null;
        } else {
            $carId = Integer.valueOf($in.readInt());
        }
        trip.carId = $carId;
        isNull = $in.readInt();
        Integer $toCityId0;
        if (isNull < 0) {
            $toCityId0 = null;
        } else {
            $toCityId0 = Integer.valueOf($in.readInt());
        }
        trip.toCityId = $toCityId0;
        isNull = $in.readInt();
        ArrayList<PassengerTrip> $passengerTrips;
        if(isNull < 0) {
            $passengerTrips = null;
        } else {
            $passengerTrips = new ArrayList<PassengerTrip>();
            // The same int that signalled non-null is the element count. A list of 2 reads two
            // marker-and-element pairs; a count of 0 yields an empty list rather than null.
            int size = isNull;
            for(int i = 0; i < size; i++) {
                com.zalvolio.models.PassengerTrip newPassengerTrip0;
                isNull = $in.readInt();
                if(isNull == -1) {
                    newPassengerTrip0 = null;
                } else {
                    newPassengerTrip0 = readPassengerTrip($in);
                }
                // Null elements are added as-is, keeping the list the same length as the one
                // written.
                $passengerTrips.add(newPassengerTrip0);
            }
        }
        trip.passengerTrips = $passengerTrips;
        isNull = $in.readInt();
        Integer $driverProfileId;
        if (isNull < 0) {
            $driverProfileId = null;
        } else {
            $driverProfileId = Integer.valueOf($in.readInt());
        }
        trip.driverProfileId = $driverProfileId;
        $createdAt0 = (Date) $in.readSerializable();
        trip.createdAt = $createdAt0;
        isNull = $in.readInt();
        Integer $routeId;
        if (isNull < 0) {
            $routeId = null;
        } else {
            $routeId = Integer.valueOf($in.readInt());
        }
        trip.routeId = $routeId;
        // Cast back to BigDecimal because price was written as a serializable BigDecimal.
        $price = (BigDecimal)$in.readSerializable();
        trip.price = $price;
        $startTime0 = (Date) $in.readSerializable();
        trip.startTime = $startTime0;
        isNull = $in.readInt();
        Integer $id0;
        if (isNull < 0) {
            $id0 = null;
        } else {
            $id0 = Integer.valueOf($in.readInt());
        }
        trip.id = $id0;
        $endTime0 = (Date) $in.readSerializable();
        trip.endTime = $endTime0;
        String $confirmType = $in.readString();
        // Unknown confirmType names make Enum.valueOf throw IllegalArgumentException; null stays
        // null.
        trip.confirmType = $confirmType == null? null : Enum.valueOf(com.zalvolio.models.Trip.TripConfirmType.class, $confirmType);
        isNull = $in.readInt();
        com.zalvolio.models.City newCity1;
        if(isNull == -1) {
            newCity1 = null;
        } else {
            newCity1 = readCity($in);
        }
        trip.fromCity = newCity1;
        String $status0 = $in.readString();
        // Trip status is restored the same way as confirmType, from its constant name.
        trip.status = $status0 == null? null : Enum.valueOf(com.zalvolio.models.Trip.TripStatus.class, $status0);
        isNull = $in.readInt();
        Integer $tripTime;
        if (isNull < 0) {
            $tripTime = null;
        } else {
            $tripTime = Integer.valueOf($in.readInt());
        }
        trip.tripTime = $tripTime;
        $updatedAt0 = (Date) $in.readSerializable();
        trip.updatedAt = $updatedAt0;
        isNull = $in.readInt();
        com.zalvolio.models.DriverProfile newDriverProfile0;
        if(isNull == -1) {
            newDriverProfile0 = null;
        } else {
            newDriverProfile0 = readDriverProfile($in);
        }
        trip.driverProfile = newDriverProfile0;
        return trip;
    }

    /**
     * Rebuilds a city in writeCity's order. The three Double fields are read with readDouble after
     * their presence markers.
     */
    private com.zalvolio.models.City readCity(Parcel $in) {
        com.zalvolio.models.City city = new com.zalvolio.models.City();
        city.localizedName = $in.readString();
        int isNull = $in.readInt();
        Double $lng;
        if(isNull < 0) {
            $lng = null;
        } else {
            $lng = Double.valueOf($in.readDouble());
        }
        city.lng = $lng;
        city.name = $in.readString();
        isNull = $in.readInt();
        Integer $id;
        if (isNull < 0) {
            $id = null;
        } else {
            $id = Integer.valueOf($in.readInt());
        }
        city.id = $id;
        isNull = $in.readInt();
        Integer $priority;
        if (isNull < 0) {
            $priority = null;
        } else {
            $priority = Integer.valueOf($in.readInt());
        }
        city.priority = $priority;
        isNull = $in.readInt();
        Double $radius;
        if (isNull < 0) {
            $radius = null;
        } else {
            $radius = Double.valueOf($in.readDouble());
        }
        city.radius = $radius;
        isNull = $in.readInt();
        Double $lat;
        if (isNull < 0) {
            $lat = null;
        } else {
            $lat = Double.valueOf($in.readDouble());
        }
        city.lat = $lat;
        return city;
    }

    /**
     * Factory that Android calls through CREATOR to rebuild single wrappers and to allocate arrays
     * of them.
     */
    private static final class Creator
        implements Parcelable.Creator<PassengerTrip$$Parcelable> {

        /**
         * Delegates to the Parcel constructor, which reads the full graph.
         */
        public PassengerTrip$$Parcelable createFromParcel(Parcel parcel) {
            return new PassengerTrip$$Parcelable(parcel);
        }

        /**
         * Returns an array of the requested size with every slot null; the caller fills it.
         */
        public PassengerTrip$$Parcelable[] newArray(int size) {
            return new PassengerTrip$$Parcelable[size];
        }
    }
}
