/*
 * Parceler wrapper that lets a HistoryPost pass through an Android Parcel. writeToParcel and
 * CREATOR each start a fresh IdentityCollection, and write or read one integer identity for the
 * wrapped object. On read, an identity not seen before produces a new HistoryPost with default
 * field values, and a repeated identity returns the instance already built.
 */
package com.ralvirix.core.models.history;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HistoryPost$$Parcelable
    implements Parcelable, ParcelWrapper<HistoryPost> {

  private HistoryPost historyPost;

  public HistoryPost$$Parcelable(HistoryPost wrapped) {
    historyPost = wrapped;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(historyPost, parcel, flags, new IdentityCollection());
  }

  // Only the instance identity is written; no fields are serialized
  public static void write(HistoryPost value, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an object not yet in the map; otherwise the existing key is written,
    // so a repeated object refers back to its first occurrence.
    int identity = identityMap.getKey(value);
    if (identity != -1) {
      parcel.writeInt(identity);
    }
    else {
      // put registers the object and returns its new key, which becomes the written identity.
      parcel.writeInt(identityMap.put(value));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public HistoryPost getParcel() {
    return historyPost;
  }

  public static final Parcelable.Creator<HistoryPost$$Parcelable> CREATOR = new Parcelable.Creator<HistoryPost$$Parcelable>() {
    @Override
    public HistoryPost$$Parcelable createFromParcel(Parcel parcel) {
      return new HistoryPost$$Parcelable(read( parcel, new IdentityCollection() ));
    }

    @Override
    public HistoryPost$$Parcelable[] newArray(int size) {
      return new HistoryPost$$Parcelable[size];
    }
  };

  public static HistoryPost read(Parcel parcel, IdentityCollection identityMap) {
    HistoryPost result;
    int identity = parcel.readInt();
    if (identityMap.containsKey( identity )) {
      if (identityMap.isReserved( identity ))
        throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
      result = (HistoryPost) identityMap.get( identity );
    }
    else {
      // The reserved slot is filled straight after construction. The instance is also stored under
      // the parcel's identity, so a later read of the same number returns this object instead of a
      // new one.
      int reservation = identityMap.reserve();
      result = new HistoryPost();
      identityMap.put( reservation, result );
      identityMap.put( identity, result );
    }
    return result;
  }

}
