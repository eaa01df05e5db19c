/*
 * Writes a PollAnswer into an Android Parcel and rebuilds it from one, using Parceler's
 * IdentityCollection so that an instance already handled in the same pass is written only as its
 * identity number. write and read must handle the fields in exactly the same order: image, smsTo,
 * correct, smsMessage, percentage, count, comment, text, selected. Each nullable list and the
 * Integer is preceded by -1 when null. The wrapper holds one answer, and CREATOR rebuilds it with
 * a fresh identity map.
 */
package com.ralvirix.interactivo.polls.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PollAnswer$$Parcelable implements Parcelable, ParcelWrapper<com.ralvirix.interactivo.polls.models.PollAnswer>
{

  /**
   * The wrapped answer that writeToParcel writes and getParcel returns.
   */
  private com.ralvirix.interactivo.polls.models.PollAnswer pollAnswer$$0;

  public PollAnswer$$Parcelable(com.ralvirix.interactivo.polls.models.PollAnswer pollAnswer$$2)
  {
    pollAnswer$$0 = pollAnswer$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    // A new IdentityCollection for each top-level write keeps identity numbers local to this one
    // parcel.
    write(pollAnswer$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.ralvirix.interactivo.polls.models.PollAnswer pollAnswer$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0)
  {
    // getKey gives -1 for an instance not yet written. Otherwise only the earlier identity is
    // written and the fields are skipped, and read mirrors this by returning the instance it
    // already stored.
    int identity$$0 = identityMap$$0.getKey(pollAnswer$$2);
    if (identity$$0 != -1)
    {
      parcel$$1.writeInt(identity$$0);
    } else
    {
      // put registers the answer and returns its new identity. That identity is written ahead of
      // the fields so read can map it back.
      parcel$$1.writeInt(identityMap$$0.put(pollAnswer$$2));
      parcel$$1.writeSerializable(pollAnswer$$2.image);
      // A list is written as its length followed by its strings. A length of -1 marks null, so
      // read can tell null apart from an empty list.
      if (pollAnswer$$2.smsTo == null)
      {
        parcel$$1.writeInt(-1);
      } else
      {
        parcel$$1.writeInt(pollAnswer$$2.smsTo.size());
        for (java.lang.String smsTo$$0 : pollAnswer$$2.smsTo)
        {
          parcel$$1.writeString(smsTo$$0);
        }

      }
      // Booleans travel as 1 or 0, and read treats only 1 as true.
      parcel$$1.writeInt(pollAnswer$$2.correct ? 1 : 0);
      if (pollAnswer$$2.smsMessage == null)
      {
        parcel$$1.writeInt(-1);
      } else
      {
        parcel$$1.writeInt(pollAnswer$$2.smsMessage.size());
        for (java.lang.String smsMessage$$0 : pollAnswer$$2.smsMessage)
        {
          parcel$$1.writeString(smsMessage$$0);
        }

      }
      // A non-null percentage is written as a flag of 1 followed by the value, so 40 becomes 1,
      // 40. Null is written as -1 alone.
      if (pollAnswer$$2.percentage == null)
      {
        parcel$$1.writeInt(-1);
      } else
      {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(pollAnswer$$2.percentage.intValue());
      }
      parcel$$1.writeInt(pollAnswer$$2.count);
      parcel$$1.writeString(pollAnswer$$2.comment);
      parcel$$1.writeString(pollAnswer$$2.text);
      parcel$$1.writeInt(pollAnswer$$2.selected ? 1 : 0);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.ralvirix.interactivo.polls.models.PollAnswer getParcel()
  {
    return pollAnswer$$0;
  }

  public static com.ralvirix.interactivo.polls.models.PollAnswer read(Parcel parcel$$3, IdentityCollection identityMap$$1)
  {
    int identity$$1 = parcel$$3.readInt();
    // An identity already in the map was read earlier in this pass. A reserved identity means that
    // instance is still being built, and reading stops with an exception.
    if (identityMap$$1.containsKey(identity$$1))
    {
      if (identityMap$$1.isReserved(identity$$1))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.ralvirix.interactivo.polls.models.PollAnswer) identityMap$$1.get(identity$$1);
    }
    // A key is reserved and the empty answer is stored before its fields are read, so nested
    // references can resolve to it.
    int key$$0 = identityMap$$1.reserve();
    com.ralvirix.interactivo.polls.models.PollAnswer pollAnswer_this$$1 = new com.ralvirix.interactivo.polls.models.PollAnswer();
    identityMap$$1.put(key$$0, pollAnswer_this$$1);
    // The cast requires the serialized image to be an Atcode.Base or null.
    pollAnswer_this$$1.image = (com.ralvirix.core.models.Atcode.Base)parcel$$3.readSerializable();

    int int$$0 = parcel$$3.readInt();
    java.util.List<java.lang.String> list$$0;
    // A negative length restores null. A length of 2 reads the next two strings into a list of
    // capacity 2.
    if (int$$0 < 0)
    {
      list$$0 = null;
    } else
    {
      list$$0 = new java.util.ArrayList<String>(int$$0);
      for (int i$$0 = 0; i$$0 < int$$0; i$$0++)
      {
        java.lang.String string$$0;
        string$$0 = parcel$$3.readString();
        list$$0.add(string$$0);
      }

    }
    pollAnswer_this$$1.smsTo = list$$0;
    pollAnswer_this$$1.correct = parcel$$3.readInt() == 1;

    int int$$1 = parcel$$3.readInt();
    java.util.List<java.lang.String> list$$1;
    if (int$$1 < 0)
    {
      list$$1 = null;
    } else
    {
      list$$1 = new java.util.ArrayList<String>(int$$1);
      for (int i$$1 = 0; i$$1 < int$$1; i$$1++)
      {
        java.lang.String string$$1;
        string$$1 = parcel$$3.readString();
        list$$1.add(string$$1);
      }

    }
    pollAnswer_this$$1.smsMessage = list$$1;

    int objectPercentage$$0 = parcel$$3.readInt();
    java.lang.Integer integer$$0;
    // Mirrors the write flag: a negative flag means null, and otherwise the next int is the value.
    if (objectPercentage$$0 < 0)
    {
      integer$$0 = null;
    } else
    {
      integer$$0 = parcel$$3.readInt();
    }
    pollAnswer_this$$1.percentage = integer$$0;
    pollAnswer_this$$1.count = parcel$$3.readInt();
    pollAnswer_this$$1.comment = parcel$$3.readString();
    pollAnswer_this$$1.text = parcel$$3.readString();
    pollAnswer_this$$1.selected = parcel$$3.readInt() == 1;
    com.ralvirix.interactivo.polls.models.PollAnswer pollAnswer$$1 = pollAnswer_this$$1;
    // The finished answer is also stored under the identity read from the parcel, so later
    // references to that identity return this same instance.
    identityMap$$1.put(identity$$1, pollAnswer$$1);
    return pollAnswer$$1;
  }

  public static final Parcelable.Creator<com.ralvirix.interactivo.polls.models.PollAnswer$$Parcelable> CREATOR = new Parcelable.Creator<com.ralvirix.interactivo.polls.models.PollAnswer$$Parcelable>()
  {


    @Override
    public com.ralvirix.interactivo.polls.models.PollAnswer$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      // Each unparcel starts with a fresh identity map, matching the one writeToParcel creates.
      return new com.ralvirix.interactivo.polls.models.PollAnswer$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public com.ralvirix.interactivo.polls.models.PollAnswer$$Parcelable[] newArray(int size)
    {
      return new com.ralvirix.interactivo.polls.models.PollAnswer$$Parcelable[size];
    }
  };
}
