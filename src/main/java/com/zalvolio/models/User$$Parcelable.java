/*
 * Wraps a User so it can travel in an Android Parcel. The user's fields, including any nested
 * passenger and driver profiles, are written as a flat run of ints, floats, strings and serialized
 * dates, then read back in the same order. Each write method has a read method that mirrors it
 * field for field, so a change to one must be made at the same position in the other. Each nested
 * profile can carry a User of its own, which is written and read recursively through the same
 * methods. CREATOR rebuilds the wrapper through the Parcel constructor, and getParcel hands back
 * the wrapped User.
 */
package com.zalvolio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvolio.utils.SimpleDate;

import java.util.Date;

import org.parceler.ParcelWrapper;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {

    /**
     * The wrapped object; may be null, which is encoded as a single -1 with no body.
     */
    private User user;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence marker goes first so the Parcel constructor, which checks for exactly -1, can
        // tell a null user from one with empty fields.
        if (user == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeUser(user, dest, flags);
        }
    }
    // A leading -1 marks a null object or boxed value; nested objects follow a 1.
    private User readUser(Parcel source) {
    // A Parcel carries no field names, so values must be read in exactly the order writeUser wrote
    // them; one misplaced read shifts every later value.
    User user$ = new User();
    user$.realFbId = source.readString();
    user$.lastName = source.readString();
    user$.gender = source.readString();
    user$.timezone = source.readInt();
    user$.link = source.readString();
    // Booleans are stored as one int each: only 1 reads as true, and the 0 that writeUser emits
    // for false reads as false.
    user$.verified = source.readInt() == 1;
    user$.registered = source.readInt() == 1;
    PassengerProfile passengerProfile$;
    if (source.readInt() == -1) {
            passengerProfile$ = null;
        } else {
            passengerProfile$ = readPassengerProfile(source);
        }
    user$.passengerProfile = passengerProfile$;
    user$.accessToken = source.readString();
    user$.locale = source.readString();
    user$.firstName = source.readString();
    // Dates are stored as serialized objects, and the cast requires the stored object to be a
    // Date.
    user$.createdAt = (Date) source.readSerializable();
    user$.phone = source.readString();
    user$.fbId = source.readString();
    user$.name = source.readString();
    Integer id$;
    // A boxed Integer uses a marker: a negative marker means null, otherwise a second int holds
    // the value, so id 42 takes two ints, 1 then 42.
    if (source.readInt() < 0) {
            id$ = null;
        } else {
            id$ = source.readInt();
        }
    user$.id = id$;
    user$.email = source.readString();
    user$.updatedAt = (Date) source.readSerializable();
    DriverProfile driverProfile$;
    if (source.readInt() == -1) {
            driverProfile$ = null;
        } else {
            driverProfile$ = readDriverProfile(source);
        }
    user$.driverProfile = driverProfile$;
    return user$;
    }
    private PassengerProfile readPassengerProfile(Parcel source) {
    PassengerProfile passengerProfile$ = new PassengerProfile();
    passengerProfile$.createdAt = (Date) source.readSerializable();
    Boolean wantPickup$;
    // A present boxed Boolean takes two ints, marker 1 then 1 or 0, so wantPickup false is stored
    // as 1, 0 and null as a lone -1.
    if (source.readInt() < 0) {
            wantPickup$ = null;
        } else {
            wantPickup$ = source.readInt() == 1;
        }
    passengerProfile$.wantPickup = wantPickup$;
    Boolean wantDropoff$;
    if (source.readInt() < 0) {
            wantDropoff$ = null;
        } else {
            wantDropoff$ = source.readInt() == 1;
        }
    passengerProfile$.wantDropoff = wantDropoff$;
    passengerProfile$.about = source.readString();
    Boolean wantAc$;
    if (source.readInt() < 0) {
            wantAc$ = null;
        } else {
            wantAc$ = source.readInt() == 1;
        }
    passengerProfile$.wantAc = wantAc$;
    Integer id$;
    if (source.readInt() < 0) {
            id$ = null;
        } else {
            id$ = source.readInt();
        }
    passengerProfile$.id = id$;
    Boolean wantFrontSeat$;
    if (source.readInt() < 0) {
            wantFrontSeat$ = null;
        } else {
            wantFrontSeat$ = source.readInt() == 1;
        }
    passengerProfile$.wantFrontSeat = wantFrontSeat$;
    Integer userId$;
    if (source.readInt() < 0) {
            userId$ = null;
        } else {
            userId$ = source.readInt();
        }
    passengerProfile$.userId = userId$;
    Integer seats$;
    if (source.readInt() < 0) {
            seats$ = null;
        } else {
            seats$ = source.readInt();
        }
    passengerProfile$.seats = seats$;
    // The profile's own user is read with readUser, which may read further profiles, so the
    // nesting depth follows whatever was written.
    User user$;
    if (source.readInt() == -1) {
            user$ = null;
        } else {
            user$ = readUser(source);
        }
    passengerProfile$.user = user$;
    passengerProfile$.updatedAt = (Date) source.readSerializable();
    return passengerProfile$;
    }
    private DriverProfile readDriverProfile(Parcel source) {
    DriverProfile driverProfile$ = new DriverProfile();
    driverProfile$.createdAt = (Date) source.readSerializable();
    Integer distance$;
    if (source.readInt() < 0) {
            distance$ = null;
        } else {
            distance$ = source.readInt();
        }
    driverProfile$.distance = distance$;
    // driverSince is stored as a serialized SimpleDate rather than a Date, so it is cast to that
    // type.
    driverProfile$.driverSince = (SimpleDate) source.readSerializable();
    driverProfile$.about = source.readString();
    Float rating$;
    // Rating is the only float field: its marker is still an int, but the value after it is a
    // float.
    if (source.readInt() < 0) {
            rating$ = null;
        } else {
            rating$ = source.readFloat();
        }
    driverProfile$.rating = rating$;
    Integer ratingsCount$;
    if (source.readInt() < 0) {
            ratingsCount$ = null;
        } else {
            ratingsCount$ = source.readInt();
        }
    driverProfile$.ratingsCount = ratingsCount$;
    Integer id$;
    if (source.readInt() < 0) {
            id$ = null;
        } else {
            id$ = source.readInt();
        }
    driverProfile$.id = id$;
    Integer userId$;
    if (source.readInt() < 0) {
            userId$ = null;
        } else {
            userId$ = source.readInt();
        }
    driverProfile$.userId = userId$;
    User user$;
    if (source.readInt() == -1) {
            user$ = null;
        } else {
            user$ = readUser(source);
        }
    driverProfile$.user = user$;
    driverProfile$.updatedAt = (Date) source.readSerializable();
    return driverProfile$;
    }
    /**
     * The caller must pass a non-null user; each call site checks for null and writes the 1 marker
     * before calling.
     */
    private void writeUser(User user$, Parcel dest, int flags) {
    dest.writeString(user$.realFbId);
    dest.writeString(user$.lastName);
    dest.writeString(user$.gender);
    dest.writeInt(user$.timezone);
    dest.writeString(user$.link);
    // Primitive booleans need no marker, since they can't be null; each takes exactly one int, 1
    // or 0.
    dest.writeInt(user$.verified ? 1 : 0);
    dest.writeInt(user$.registered ? 1 : 0);
    if (user$.passengerProfile == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writePassengerProfile(user$.passengerProfile, dest, flags);
        }
    dest.writeString(user$.accessToken);
    dest.writeString(user$.locale);
    dest.writeString(user$.firstName);
    dest.writeSerializable(user$.createdAt);
    dest.writeString(user$.phone);
    dest.writeString(user$.fbId);
    dest.writeString(user$.name);
    // Without a marker, a null id could not be told apart from any real int value, so null becomes
    // -1 and a value becomes 1 followed by the value.
    if (user$.id == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(user$.id);
        }
    dest.writeString(user$.email);
    dest.writeSerializable(user$.updatedAt);
    if (user$.driverProfile == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeDriverProfile(user$.driverProfile, dest, flags);
        }
    }
    /**
     * The write order here defines the layout readPassengerProfile expects, so a new field needs
     * its write and its read inserted at matching positions.
     */
    private void writePassengerProfile(PassengerProfile passengerProfile$, Parcel dest, int flags) {
    dest.writeSerializable(passengerProfile$.createdAt);
    if (passengerProfile$.wantPickup == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(passengerProfile$.wantPickup ? 1 : 0);
        }
    if (passengerProfile$.wantDropoff == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(passengerProfile$.wantDropoff ? 1 : 0);
        }
    dest.writeString(passengerProfile$.about);
    if (passengerProfile$.wantAc == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(passengerProfile$.wantAc ? 1 : 0);
        }
    if (passengerProfile$.id == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(passengerProfile$.id);
        }
    if (passengerProfile$.wantFrontSeat == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(passengerProfile$.wantFrontSeat ? 1 : 0);
        }
    if (passengerProfile$.userId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(passengerProfile$.userId);
        }
    if (passengerProfile$.seats == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(passengerProfile$.seats);
        }
    // Recursing into writeUser inlines the nested user's full record, including that user's own
    // profiles, into the stream at this point.
    if (passengerProfile$.user == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeUser(passengerProfile$.user, dest, flags);
        }
    dest.writeSerializable(passengerProfile$.updatedAt);
    }
    private void writeDriverProfile(DriverProfile driverProfile$, Parcel dest, int flags) {
    dest.writeSerializable(driverProfile$.createdAt);
    if (driverProfile$.distance == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(driverProfile$.distance);
        }
    dest.writeSerializable(driverProfile$.driverSince);
    dest.writeString(driverProfile$.about);
    if (driverProfile$.rating == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            // The value is written with writeFloat, so readDriverProfile must use readFloat at
            // this position.
            dest.writeFloat(driverProfile$.rating);
        }
    if (driverProfile$.ratingsCount == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(driverProfile$.ratingsCount);
        }
    if (driverProfile$.id == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(driverProfile$.id);
        }
    if (driverProfile$.userId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(driverProfile$.userId);
        }
    if (driverProfile$.user == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeUser(driverProfile$.user, dest, flags);
        }
    dest.writeSerializable(driverProfile$.updatedAt);
    }

    /**
     * Android looks up this static field by name to recreate the wrapper when unparceling.
     */
    public static final Creator<User$$Parcelable> CREATOR = new ParcelableCreator();
    private static final class ParcelableCreator implements Creator<User$$Parcelable> {
        @Override
        public User$$Parcelable createFromParcel(Parcel source) {
            return new User$$Parcelable(source);
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new User$$Parcelable[size];
        }
    }

    @Override
    public int describeContents() {
        // Zero, because the wrapper writes no special contents such as file descriptors.
        return 0;
    }

    /**
     * Wraps an existing object for later writing; it keeps a reference to the object and does not
     * copy it.
     */
    public User$$Parcelable(User user) {
        this.user = user;
    }

    /**
     * Used by CREATOR; the source must be positioned at the marker that writeToParcel wrote.
     */
    public User$$Parcelable(Parcel source) {
        User user$;
        if (source.readInt() == -1) {
            user$ = null;
        } else {
            user$ = readUser(source);
        }
        this.user = user$;
    }

    @Override
    public User getParcel() {
        // Returns null if a null user was wrapped or if -1 was read.
        return user;
    }

}
