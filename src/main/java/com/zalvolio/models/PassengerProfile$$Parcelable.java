/*
 * Turns a PassengerProfile, together with the User and DriverProfile objects it reaches, into a
 * flat sequence of Parcel values, and rebuilds it from one. writeToParcel calls
 * writePassengerProfile, which calls writeUser, which in turn calls writePassengerProfile and
 * writeDriverProfile for nested objects. The read methods follow the same path through
 * readPassengerProfile, readUser and readDriverProfile. Nothing in the parcel names a field, so
 * each read method must consume values in exactly the order its write method produced them. Each
 * nested object is written in full at the point where it is reached.
 */
package com.zalvolio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvolio.utils.SimpleDate;

import java.util.Date;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for {@link PassengerProfile}.
 * Nullable values are preceded by a marker int: -1 for null, 1 when a value follows.
 */
public class PassengerProfile$$Parcelable implements Parcelable, ParcelWrapper<PassengerProfile> {
  /**
   * The wrapped profile; null when the wrapper was built from null, or from a parcel whose leading
   * marker was -1.
   */
  private final PassengerProfile passengerProfile;

  /**
   * Android looks up this static field by name when unmarshalling, so it must stay public, static
   * and named CREATOR.
   */
  public static final Creator CREATOR = new Creator();

  /**
   * Reads the leading marker written by writeToParcel; only -1 yields a null profile, and any
   * other value means the profile fields follow.
   */
  public PassengerProfile$$Parcelable(Parcel in) {
    PassengerProfile profile;
    if (in.readInt() == -1) {
      profile = null;
    } else {
      profile = this.readPassengerProfile(in);
    }

    this.passengerProfile = profile;
  }

  public PassengerProfile$$Parcelable(PassengerProfile passengerProfile) {
    this.passengerProfile = passengerProfile;
  }

  /**
   * Writes the marker first so that the Parcel constructor can tell a null profile from a present
   * one before reading any fields.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    if (this.passengerProfile == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      this.writePassengerProfile(this.passengerProfile, parcel, flags);
    }

  }

  /**
   * Rebuilds the fields in the same order writePassengerProfile wrote them; moving or adding a
   * field on one side only would shift every later read onto the wrong value.
   */
  private PassengerProfile readPassengerProfile(Parcel parcel) {
    PassengerProfile profile = new PassengerProfile();
    profile.createdAt = (Date)parcel.readSerializable();
    // A nullable number or flag takes one int when null and two when present: wantPickup = true is
    // written as 1 then 1, false as 1 then 0, and null as -1 alone; any negative marker is read
    // back as null.
    int marker = parcel.readInt();
    Boolean boolValue;
    if (marker < 0) {
      boolValue = null;
    } else {
      boolValue = parcel.readInt() == 1;
    }

    profile.wantPickup = boolValue;
    marker = parcel.readInt();
    if (marker < 0) {
      boolValue = null;
    } else {
      boolValue = parcel.readInt() == 1;
    }

    profile.wantDropoff = boolValue;
    profile.about = parcel.readString();
    marker = parcel.readInt();
    if (marker < 0) {
      boolValue = null;
    } else {
      boolValue = parcel.readInt() == 1;
    }

    profile.wantAc = boolValue;
    marker = parcel.readInt();
    Integer intValue;
    if (marker < 0) {
      intValue = null;
    } else {
      intValue = parcel.readInt();
    }

    profile.id = intValue;
    marker = parcel.readInt();
    if (marker < 0) {
      boolValue = null;
    } else {
      boolValue = parcel.readInt() == 1;
    }

    profile.wantFrontSeat = boolValue;
    marker = parcel.readInt();
    if (marker < 0) {
      intValue = null;
    } else {
      intValue = parcel.readInt();
    }

    profile.userId = intValue;
    marker = parcel.readInt();
    if (marker < 0) {
      intValue = null;
    } else {
      intValue = parcel.readInt();
    }

    profile.seats = intValue;
    User user;
    // The nested user has its own marker, checked with == -1, and readUser may recurse back into
    // readPassengerProfile for that user's own profile.
    if (parcel.readInt() == -1) {
      user = null;
    } else {
      user = this.readUser(parcel);
    }

    profile.user = user;
    profile.updatedAt = (Date)parcel.readSerializable();
    return profile;
  }

  /**
   * Mirrors writeUser field for field. timezone, verified and registered are primitives with no
   * null marker, so each takes exactly one int; verified and registered become true only when that
   * int is 1.
   */
  private User readUser(Parcel parcel) {
    User user = new User();
    user.realFbId = parcel.readString();
    user.lastName = parcel.readString();
    user.gender = parcel.readString();
    user.timezone = parcel.readInt();
    user.link = parcel.readString();
    user.verified = parcel.readInt() == 1;
    user.registered = parcel.readInt() == 1;
    PassengerProfile profile;
    if (parcel.readInt() == -1) {
      profile = null;
    } else {
      profile = this.readPassengerProfile(parcel);
    }

    user.passengerProfile = profile;
    user.accessToken = parcel.readString();
    user.locale = parcel.readString();
    user.firstName = parcel.readString();
    user.createdAt = (Date)parcel.readSerializable();
    user.phone = parcel.readString();
    user.fbId = parcel.readString();
    user.name = parcel.readString();
    int marker = parcel.readInt();
    Integer id;
    if (marker < 0) {
      id = null;
    } else {
      id = parcel.readInt();
    }

    user.id = id;
    user.email = parcel.readString();
    user.updatedAt = (Date)parcel.readSerializable();
    DriverProfile driverProfile;
    if (parcel.readInt() == -1) {
      driverProfile = null;
    } else {
      driverProfile = this.readDriverProfile(parcel);
    }

    user.driverProfile = driverProfile;
    return user;
  }

  /**
   * Mirrors writeDriverProfile; rating is the one value read with readFloat, and the user nested
   * here is rebuilt through readUser.
   */
  private DriverProfile readDriverProfile(Parcel parcel) {
    DriverProfile driverProfile = new DriverProfile();
    driverProfile.createdAt = (Date)parcel.readSerializable();
    int marker = parcel.readInt();
    Integer intValue;
    if (marker < 0) {
      intValue = null;
    } else {
      intValue = parcel.readInt();
    }

    driverProfile.distance = intValue;
    driverProfile.driverSince = (SimpleDate)parcel.readSerializable();
    driverProfile.about = parcel.readString();
    marker = parcel.readInt();
    Float rating;
    if (marker < 0) {
      rating = null;
    } else {
      rating = parcel.readFloat();
    }

    driverProfile.rating = rating;
    marker = parcel.readInt();
    if (marker < 0) {
      intValue = null;
    } else {
      intValue = parcel.readInt();
    }

    driverProfile.ratingsCount = intValue;
    marker = parcel.readInt();
    if (marker < 0) {
      intValue = null;
    } else {
      intValue = parcel.readInt();
    }

    driverProfile.id = intValue;
    marker = parcel.readInt();
    if (marker < 0) {
      intValue = null;
    } else {
      intValue = parcel.readInt();
    }

    driverProfile.userId = intValue;
    User user;
    if (parcel.readInt() == -1) {
      user = null;
    } else {
      user = this.readUser(parcel);
    }

    driverProfile.user = user;
    driverProfile.updatedAt = (Date)parcel.readSerializable();
    return driverProfile;
  }

  /**
   * Writes the profile fields in the fixed order readPassengerProfile expects, putting a -1 or 1
   * marker before each nullable value and before the nested user.
   */
  private void writePassengerProfile(PassengerProfile profile, Parcel parcel, int flags) {
    parcel.writeSerializable(profile.createdAt);
    if (profile.wantPickup == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      // Booleans become 1 for true and 0 for false, matching the == 1 test on the read side.
      parcel.writeInt(profile.wantPickup?1:0);
    }

    if (profile.wantDropoff == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(profile.wantDropoff?1:0);
    }

    parcel.writeString(profile.about);
    if (profile.wantAc == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(profile.wantAc?1:0);
    }

    if (profile.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(profile.id);
    }

    if (profile.wantFrontSeat == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      int frontSeat;
      if (profile.wantFrontSeat) {
        frontSeat = 1;
      } else {
        frontSeat = 0;
      }

      parcel.writeInt(frontSeat);
    }

    if (profile.userId == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(profile.userId);
    }

    if (profile.seats == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(profile.seats);
    }

    if (profile.user == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      // The user is written inline, so its own passengerProfile and driverProfile are also written
      // inline right after it.
      this.writeUser(profile.user, parcel, flags);
    }

    parcel.writeSerializable(profile.updatedAt);
  }

  /**
   * Writes the user fields in the order readUser reads them; verified and registered are plain
   * booleans, each stored as one int with no marker.
   */
  private void writeUser(User user, Parcel parcel, int flags) {
    parcel.writeString(user.realFbId);
    parcel.writeString(user.lastName);
    parcel.writeString(user.gender);
    parcel.writeInt(user.timezone);
    parcel.writeString(user.link);
    parcel.writeInt(user.verified?1:0);
    parcel.writeInt(user.registered?1:0);
    if (user.passengerProfile == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      this.writePassengerProfile(user.passengerProfile, parcel, flags);
    }

    parcel.writeString(user.accessToken);
    parcel.writeString(user.locale);
    parcel.writeString(user.firstName);
    parcel.writeSerializable(user.createdAt);
    parcel.writeString(user.phone);
    parcel.writeString(user.fbId);
    parcel.writeString(user.name);
    if (user.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(user.id);
    }

    parcel.writeString(user.email);
    parcel.writeSerializable(user.updatedAt);
    if (user.driverProfile == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      this.writeDriverProfile(user.driverProfile, parcel, flags);
    }

  }

  /**
   * Writes the driver fields in the order readDriverProfile reads them; rating goes out as a float
   * after its marker, and every other nullable number goes out as an int.
   */
  private void writeDriverProfile(DriverProfile driverProfile, Parcel parcel, int flags) {
    parcel.writeSerializable(driverProfile.createdAt);
    if (driverProfile.distance == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(driverProfile.distance);
    }

    parcel.writeSerializable(driverProfile.driverSince);
    parcel.writeString(driverProfile.about);
    if (driverProfile.rating == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeFloat(driverProfile.rating);
    }

    if (driverProfile.ratingsCount == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(driverProfile.ratingsCount);
    }

    if (driverProfile.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(driverProfile.id);
    }

    if (driverProfile.userId == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(driverProfile.userId);
    }

    if (driverProfile.user == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      this.writeUser(driverProfile.user, parcel, flags);
    }

    parcel.writeSerializable(driverProfile.updatedAt);
  }

  /**
   * Returns 0 because nothing written here is a file descriptor.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the wrapped profile, which is null if null was wrapped or if the parcel carried a -1
   * marker.
   */
  public PassengerProfile getParcel() {
    return this.passengerProfile;
  }

  /**
   * Builds wrappers by calling the Parcel constructor, which reads the marker and then the fields.
   */
  private static final class Creator implements android.os.Parcelable.Creator<PassengerProfile$$Parcelable> {
    public PassengerProfile$$Parcelable createFromParcel(Parcel in) {
      return new PassengerProfile$$Parcelable(in);
    }

    /**
     * Allocates an empty array of the requested size for the framework to fill.
     */
    public PassengerProfile$$Parcelable[] newArray(int size) {
      return new PassengerProfile$$Parcelable[size];
    }
  }
}
