/*
 * Wraps a DriverProfile so Android can pass it inside a Parcel, in the org.parceler ParcelWrapper
 * style. Writing starts at writeToParcel, which marks the whole profile as present or null and
 * then hands off to the DriverProfile writer; that writer recurses into User and PassengerProfile.
 * Reading runs the matching readers in the same order from the Parcel constructor, which CREATOR
 * calls. Nullable boxed values and nested objects each get a leading int marker (-1 for null, 1
 * for present) before their value, while strings and dates are written without one. Reader and
 * writer for each type must list fields in identical order, because a Parcel holds no field names.
 */
package com.zalvolio.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class DriverProfile$$Parcelable
    implements Parcelable, ParcelWrapper<com.zalvolio.models.DriverProfile>
{

  /**
   * The wrapped profile, which may be null; getParcel returns it and writeToParcel writes it.
   */
  private com.zalvolio.models.DriverProfile driverProfile$$0;

  /**
   * Android looks up this static field by name to rebuild the wrapper from a Parcel.
   */
  public static final Creator$$1 CREATOR = new Creator$$1();

  /**
   * Reads the top-level presence marker first: -1 means the writer had a null profile, and no
   * profile fields follow.
   */
  public DriverProfile$$Parcelable(android.os.Parcel parcel$$4) {
    com.zalvolio.models.DriverProfile driverProfile$$2;
    if (parcel$$4.readInt() == -1) {
      driverProfile$$2 = null;
    } else {
      driverProfile$$2 = readcom_zalvolio_models_DriverProfile(parcel$$4);
    }
    driverProfile$$0 = driverProfile$$2;
  }

  /**
   * Stores the reference as given, so later changes to the profile's fields show up when it is
   * written.
   */
  public DriverProfile$$Parcelable(com.zalvolio.models.DriverProfile driverProfile$$3) {
    driverProfile$$0 = driverProfile$$3;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$5, int flags) {
    // The marker written here is what the Parcel constructor checks before reading any profile
    // fields.
    if (driverProfile$$0 == null) {
      parcel$$5.writeInt(-1);
    } else {
      parcel$$5.writeInt(1);
      writecom_zalvolio_models_DriverProfile(driverProfile$$0, parcel$$5, flags);
    }
  }

  @Override
  public int describeContents() { return 0; }

  @Override
  public com.zalvolio.models.DriverProfile getParcel() { return driverProfile$$0; }

  /**
   * This order mirrors writecom_zalvolio_models_DriverProfile: createdAt, distance, driverSince,
   * about, rating, ratingsCount, id, userId, user, updatedAt. It differs from the declaration
   * order in DriverProfile, so follow the writer, not the class.
   */
  private com.zalvolio.models.DriverProfile readcom_zalvolio_models_DriverProfile(android.os.Parcel parcel$$6) {
    Integer INTEGER;
    Float FLOAT;
    Integer INTEGER$0;
    Integer INTEGER$1;
    com.zalvolio.models.DriverProfile driverProfile$$1 = new com.zalvolio.models.DriverProfile();
    driverProfile$$1.createdAt = (java.util.Date) parcel$$6.readSerializable();
    // For a nullable Integer, a negative marker means null with no value after it; otherwise the
    // next int is the value. A distance of 12 is stored as 1 then 12, and a null distance as just
    // -1.
    int int$0 = parcel$$6.readInt();
    if (int$0 < 0) {
      INTEGER = null;
    } else {
      INTEGER = parcel$$6.readInt();
    }
    driverProfile$$1.distance = INTEGER;
    driverProfile$$1.driverSince = (com.zalvolio.utils.SimpleDate) parcel$$6.readSerializable();
    driverProfile$$1.about = parcel$$6.readString();
    int int$1 = parcel$$6.readInt();
    if (int$1 < 0) {
      FLOAT = null;
    } else {
      // rating is stored as a float after its marker, so readFloat is needed here to stay aligned
      // with the writer.
      FLOAT = parcel$$6.readFloat();
    }
    driverProfile$$1.rating = FLOAT;
    int int$2 = parcel$$6.readInt();
    if (int$2 < 0) {
      INTEGER$0 = null;
    } else {
      INTEGER$0 = parcel$$6.readInt();
    }
    driverProfile$$1.ratingsCount = INTEGER$0;
    int int$3 = parcel$$6.readInt();
    if (int$3 < 0) {
      INTEGER$1 = null;
    } else {
      INTEGER$1 = parcel$$6.readInt();
    }
    driverProfile$$1.id = INTEGER$1;
    int int$4 = parcel$$6.readInt();
    Integer INTEGER$2;
    if (int$4 < 0) {
      INTEGER$2 = null;
    } else {
      INTEGER$2 = parcel$$6.readInt();
    }
    driverProfile$$1.userId = INTEGER$2;
    User user$$0;
    // A nested user uses the same -1/1 marker as the top-level profile, and a present user is read
    // recursively, which can read a further driver profile inside it.
    if (parcel$$6.readInt() == -1) {
      user$$0 = null;
    } else {
      user$$0 = readcom_zalvolio_models_User(parcel$$6);
    }
    driverProfile$$1.user = user$$0;
    // updatedAt is the last DriverProfile field; reading it out of place would shift every later
    // value in an enclosing User or PassengerProfile.
    driverProfile$$1.updatedAt = (java.util.Date) parcel$$6.readSerializable();
    return driverProfile$$1;
  }

  /**
   * Reads a User with its optional passenger and driver profiles, in the same order
   * writecom_zalvolio_models_User wrote them.
   */
  private User readcom_zalvolio_models_User(android.os.Parcel parcel$$8) {
    User user$$3 = new User();
    user$$3.realFbId = parcel$$8.readString();
    user$$3.lastName = parcel$$8.readString();
    user$$3.gender = parcel$$8.readString();
    // timezone is a primitive int, so it has no presence marker and is read directly.
    user$$3.timezone = parcel$$8.readInt();
    user$$3.link = parcel$$8.readString();
    // verified and registered are primitive booleans stored as 1 or 0 with no marker; any value
    // other than 1 reads as false.
    user$$3.verified = parcel$$8.readInt() == 1;
    user$$3.registered = parcel$$8.readInt() == 1;
    PassengerProfile passengerProfile$$0;
    // The passenger profile sits in the middle of the user, right after registered, matching where
    // the User writer puts it.
    if (parcel$$8.readInt() == -1) {
      passengerProfile$$0 = null;
    } else {
      passengerProfile$$0 = readcom_zalvolio_models_PassengerProfile(parcel$$8);
    }
    user$$3.passengerProfile = passengerProfile$$0;
    user$$3.accessToken = parcel$$8.readString();
    user$$3.locale = parcel$$8.readString();
    user$$3.firstName = parcel$$8.readString();
    user$$3.createdAt = (java.util.Date) parcel$$8.readSerializable();
    user$$3.phone = parcel$$8.readString();
    user$$3.fbId = parcel$$8.readString();
    user$$3.name = parcel$$8.readString();
    // id is nullable, so it carries a marker like the DriverProfile Integers.
    int int$5 = parcel$$8.readInt();
    Integer INTEGER$3;
    if (int$5 < 0) {
      INTEGER$3 = null;
    } else {
      INTEGER$3 = parcel$$8.readInt();
    }
    user$$3.id = INTEGER$3;
    user$$3.email = parcel$$8.readString();
    user$$3.updatedAt = (java.util.Date) parcel$$8.readSerializable();
    DriverProfile driverProfile$$2;
    // A present driver profile is read by readcom_zalvolio_models_DriverProfile, so its nested
    // layout is the same as at top level.
    if (parcel$$8.readInt() == -1) {
      driverProfile$$2 = null;
    } else {
      driverProfile$$2 = readcom_zalvolio_models_DriverProfile(parcel$$8);
    }
    user$$3.driverProfile = driverProfile$$2;
    return user$$3;
  }

  /**
   * Reads the fields in the order the PassengerProfile writer lays them out, with each nullable
   * Boolean and Integer behind its own marker.
   */
  private PassengerProfile readcom_zalvolio_models_PassengerProfile(android.os.Parcel parcel$$9) {
    PassengerProfile passengerProfile$$1 = new PassengerProfile();
    passengerProfile$$1.createdAt = (java.util.Date) parcel$$9.readSerializable();
    int int$6 = parcel$$9.readInt();
    Boolean BOOLEAN;
    if (int$6 < 0) {
      BOOLEAN = null;
    } else {
      // A Boolean sits behind a marker and then a 1 or 0; a marker of -1 leaves the field null, so
      // null, true and false all come back intact.
      BOOLEAN = parcel$$9.readInt() == 1;
    }
    passengerProfile$$1.wantPickup = BOOLEAN;
    int int$7 = parcel$$9.readInt();
    Boolean BOOLEAN$0;
    if (int$7 < 0) {
      BOOLEAN$0 = null;
    } else {
      BOOLEAN$0 = parcel$$9.readInt() == 1;
    }
    passengerProfile$$1.wantDropoff = BOOLEAN$0;
    passengerProfile$$1.about = parcel$$9.readString();
    int int$8 = parcel$$9.readInt();
    Boolean BOOLEAN$1;
    if (int$8 < 0) {
      BOOLEAN$1 = null;
    } else {
      BOOLEAN$1 = parcel$$9.readInt() == 1;
    }
    passengerProfile$$1.wantAc = BOOLEAN$1;
    int int$9 = parcel$$9.readInt();
    Integer INTEGER$4;
    if (int$9 < 0) {
      INTEGER$4 = null;
    } else {
      INTEGER$4 = parcel$$9.readInt();
    }
    passengerProfile$$1.id = INTEGER$4;
    int int$10 = parcel$$9.readInt();
    Boolean BOOLEAN$2;
    if (int$10 < 0) {
      BOOLEAN$2 = null;
    } else {
      BOOLEAN$2 = parcel$$9.readInt() == 1;
    }
    passengerProfile$$1.wantFrontSeat = BOOLEAN$2;
    int int$11 = parcel$$9.readInt();
    Integer INTEGER$5;
    if (int$11 < 0) {
      INTEGER$5 = null;
    } else {
      INTEGER$5 = parcel$$9.readInt();
    }
    passengerProfile$$1.userId = INTEGER$5;
    int int$12 = parcel$$9.readInt();
    Integer INTEGER$6;
    if (int$12 < 0) {
      INTEGER$6 = null;
    } else {
      INTEGER$6 = parcel$$9.readInt();
    }
    passengerProfile$$1.seats = INTEGER$6;
    User user$$2;
    // A present user here is read with the shared User reader, which may in turn read a driver
    // profile.
    if (parcel$$9.readInt() == -1) {
      user$$2 = null;
    } else {
      user$$2 = readcom_zalvolio_models_User(parcel$$9);
    }
    passengerProfile$$1.user = user$$2;
    passengerProfile$$1.updatedAt = (java.util.Date) parcel$$9.readSerializable();
    return passengerProfile$$1;
  }

  /**
   * Writes the fields in the order the DriverProfile reader expects, passing flags down unchanged
   * to the nested writers.
   */
  private void writecom_zalvolio_models_DriverProfile(com.zalvolio.models.DriverProfile driverProfile$$5, android.os.Parcel parcel$$11, int flags$$2) {
    parcel$$11.writeSerializable(driverProfile$$5.createdAt);
    // A present value is written as marker 1 followed by the value, and null as -1 alone; the
    // reader tells the two apart with a sign check.
    if (driverProfile$$5.distance == null) {
      parcel$$11.writeInt(-1);
    } else {
      parcel$$11.writeInt(1);
      parcel$$11.writeInt(driverProfile$$5.distance);
    }
    parcel$$11.writeSerializable(driverProfile$$5.driverSince);
    parcel$$11.writeString(driverProfile$$5.about);
    if (driverProfile$$5.rating == null) {
      parcel$$11.writeInt(-1);
    } else {
      parcel$$11.writeInt(1);
      // The value is unboxed to a float here, matching readFloat on the reading side.
      parcel$$11.writeFloat(driverProfile$$5.rating);
    }
    if (driverProfile$$5.ratingsCount == null) {
      parcel$$11.writeInt(-1);
    } else {
      parcel$$11.writeInt(1);
      parcel$$11.writeInt(driverProfile$$5.ratingsCount);
    }
    if (driverProfile$$5.id == null) {
      parcel$$11.writeInt(-1);
    } else {
      parcel$$11.writeInt(1);
      parcel$$11.writeInt(driverProfile$$5.id);
    }
    if (driverProfile$$5.userId == null) {
      parcel$$11.writeInt(-1);
    } else {
      parcel$$11.writeInt(1);
      parcel$$11.writeInt(driverProfile$$5.userId);
    }
    // A present user is written in full, including its own passenger and driver profiles, so the
    // nesting depth follows the object graph.
    if (driverProfile$$5.user == null) {
      parcel$$11.writeInt(-1);
    } else {
      parcel$$11.writeInt(1);
      writecom_zalvolio_models_User(driverProfile$$5.user, parcel$$11, flags$$2);
    }
    parcel$$11.writeSerializable(driverProfile$$5.updatedAt);
  }

  /**
   * Writes a User in the order its reader reads. Primitives and strings go in directly, while the
   * nullable id and the nested profiles go behind markers.
   */
  private void writecom_zalvolio_models_User(User user$$5, android.os.Parcel parcel$$13, int flags$$4) {
    parcel$$13.writeString(user$$5.realFbId);
    parcel$$13.writeString(user$$5.lastName);
    parcel$$13.writeString(user$$5.gender);
    parcel$$13.writeInt(user$$5.timezone);
    parcel$$13.writeString(user$$5.link);
    // Primitive booleans become 1 or 0 without a marker.
    parcel$$13.writeInt(user$$5.verified ? 1 : 0);
    parcel$$13.writeInt(user$$5.registered ? 1 : 0);
    if (user$$5.passengerProfile == null) {
      parcel$$13.writeInt(-1);
    } else {
      parcel$$13.writeInt(1);
      writecom_zalvolio_models_PassengerProfile(user$$5.passengerProfile, parcel$$13, flags$$4);
    }
    parcel$$13.writeString(user$$5.accessToken);
    parcel$$13.writeString(user$$5.locale);
    parcel$$13.writeString(user$$5.firstName);
    parcel$$13.writeSerializable(user$$5.createdAt);
    parcel$$13.writeString(user$$5.phone);
    parcel$$13.writeString(user$$5.fbId);
    parcel$$13.writeString(user$$5.name);
    if (user$$5.id == null) {
      parcel$$13.writeInt(-1);
    } else {
      parcel$$13.writeInt(1);
      parcel$$13.writeInt(user$$5.id);
    }
    parcel$$13.writeString(user$$5.email);
    parcel$$13.writeSerializable(user$$5.updatedAt);
    // driverProfile comes last in a User, after updatedAt, so the reader checks its marker only
    // after reading the dates.
    if (user$$5.driverProfile == null) {
      parcel$$13.writeInt(-1);
    } else {
      parcel$$13.writeInt(1);
      writecom_zalvolio_models_DriverProfile(user$$5.driverProfile, parcel$$13, flags$$4);
    }
  }

  /**
   * The order here must match readcom_zalvolio_models_PassengerProfile exactly, with about placed
   * between wantDropoff and wantAc.
   */
  private void writecom_zalvolio_models_PassengerProfile(PassengerProfile passengerProfile$$3, android.os.Parcel parcel$$15, int flags$$6) {
    parcel$$15.writeSerializable(passengerProfile$$3.createdAt);
    if (passengerProfile$$3.wantPickup == null) {
      parcel$$15.writeInt(-1);
    } else {
      parcel$$15.writeInt(1);
      // A present Boolean is written as its marker followed by 1 for true or 0 for false. This
      // gives three distinct encodings: -1 for null, then 1,1 for true and 1,0 for false.
      parcel$$15.writeInt(passengerProfile$$3.wantPickup ? 1 : 0);
    }
    if (passengerProfile$$3.wantDropoff == null) {
      parcel$$15.writeInt(-1);
    } else {
      parcel$$15.writeInt(1);
      parcel$$15.writeInt(passengerProfile$$3.wantDropoff ? 1 : 0);
    }
    parcel$$15.writeString(passengerProfile$$3.about);
    if (passengerProfile$$3.wantAc == null) {
      parcel$$15.writeInt(-1);
    } else {
      parcel$$15.writeInt(1);
      parcel$$15.writeInt(passengerProfile$$3.wantAc ? 1 : 0);
    }
    if (passengerProfile$$3.id == null) {
      parcel$$15.writeInt(-1);
    } else {
      parcel$$15.writeInt(1);
      parcel$$15.writeInt(passengerProfile$$3.id);
    }
    if (passengerProfile$$3.wantFrontSeat == null) {
      parcel$$15.writeInt(-1);
    } else {
      parcel$$15.writeInt(1);
      parcel$$15.writeInt(passengerProfile$$3.wantFrontSeat ? 1 : 0);
    }
    if (passengerProfile$$3.userId == null) {
      parcel$$15.writeInt(-1);
    } else {
      parcel$$15.writeInt(1);
      parcel$$15.writeInt(passengerProfile$$3.userId);
    }
    if (passengerProfile$$3.seats == null) {
      parcel$$15.writeInt(-1);
    } else {
      parcel$$15.writeInt(1);
      parcel$$15.writeInt(passengerProfile$$3.seats);
    }
    if (passengerProfile$$3.user == null) {
      parcel$$15.writeInt(-1);
    } else {
      parcel$$15.writeInt(1);
      writecom_zalvolio_models_User(passengerProfile$$3.user, parcel$$15, flags$$6);
    }
    parcel$$15.writeSerializable(passengerProfile$$3.updatedAt);
  }

  /**
   * Builds wrappers for Android's Parcelable machinery; createFromParcel leaves all decoding to
   * the Parcel constructor.
   */
  private static final class Creator$$1 implements android.os.Parcelable.Creator<com.zalvolio.models.DriverProfile$$Parcelable> {

    @Override
    public com.zalvolio.models.DriverProfile$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
      return new com.zalvolio.models.DriverProfile$$Parcelable(parcel$$0);
    }

    @Override
    public com.zalvolio.models.DriverProfile$$Parcelable[] newArray(int size) {
      // Returns an array of nulls of the requested size, as the Creator contract expects.
      return new com.zalvolio.models.DriverProfile$$Parcelable[size];
    }
  }
}
