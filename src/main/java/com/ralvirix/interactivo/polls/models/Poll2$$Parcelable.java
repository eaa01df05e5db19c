/*
 * Writes a Poll2 into an Android Parcel and reads it back, as used by Parcels.wrap. writeToParcel
 * and CREATOR.createFromParcel each start with a fresh IdentityCollection. The static write and
 * read share that collection with PollAnswer$$Parcelable, so an object met twice is stored once
 * and restored as the same instance. read must consume the fields in exactly the order write
 * produces them.
 */
package com.ralvirix.interactivo.polls.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Poll2$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralvirix.interactivo.polls.models.Poll2>
{

    private com.ralvirix.interactivo.polls.models.Poll2 poll2$$0;

    public Poll2$$Parcelable(com.ralvirix.interactivo.polls.models.Poll2 poll2$$0) {
        this.poll2$$0 = poll2$$0;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(poll2$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.ralvirix.interactivo.polls.models.Poll2 poll2, android.os.Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
        // A poll already in the collection is written only as its existing key; otherwise a new
        // key is written, followed by every field.
        int identity$$0 = identityCollection$$0 .getKey(poll2);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityCollection$$0 .put(poll2));
            // The field order from here on is the parcel layout, and any change must be mirrored
            // in read.
            parcel$$1 .writeSerializable(poll2.image);
            parcel$$1 .writeString(poll2.question);
            parcel$$1 .writeSerializable(poll2.timing);
            // Null answers are written as length -1. For example, three answers write 3 followed
            // by three PollAnswer records, and an empty array writes 0.
            if (poll2.answers == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(poll2.answers.length);
                int i$$1 = 0;
                while (i$$1 < poll2.answers.length) {
                    PollAnswer$$Parcelable.write(poll2.answers[i$$1], parcel$$1, flags, identityCollection$$0);
                    i$$1 += 1;
                }
            }
            parcel$$1 .writeString(poll2.response_type);
            parcel$$1 .writeString(poll2.type);
            parcel$$1 .writeString(poll2.room);
            parcel$$1 .writeLong(poll2.points);
            parcel$$1 .writeString(poll2.result);
            parcel$$1 .writeString(poll2.historyId);
            parcel$$1 .writeSerializable(poll2.ranking);
            parcel$$1 .writeString(poll2.consumableItem);
            parcel$$1 .writeString(poll2.comment);
            parcel$$1 .writeString(poll2.id);
            parcel$$1 .writeLong(poll2.time);
            parcel$$1 .writeString(poll2.event);
            // The boolean is stored as 1 or 0 and is read back as true only for 1.
            parcel$$1 .writeInt(((poll2.multivote)?1:0));
        }
    }

    public com.ralvirix.interactivo.polls.models.Poll2 getParcel() {
        return poll2$$0;
    }

    public final static Parcelable.Creator<com.ralvirix.interactivo.polls.models.Poll2$$Parcelable> CREATOR = new Parcelable.Creator<com.ralvirix.interactivo.polls.models.Poll2$$Parcelable>() {


        public com.ralvirix.interactivo.polls.models.Poll2$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new com.ralvirix.interactivo.polls.models.Poll2$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public com.ralvirix.interactivo.polls.models.Poll2$$Parcelable[] newArray(int size) {
            return new com.ralvirix.interactivo.polls.models.Poll2$$Parcelable[size] ;
        }

    }
    ;

    public static com.ralvirix.interactivo.polls.models.Poll2 read(android.os.Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        com.ralvirix.interactivo.polls.models.Poll2 poll2$$1;
        int identity$$1 = parcel$$3 .readInt();
        // A known key returns the instance already built. A key that is still only reserved means
        // the object is being read inside itself, and reading aborts with
        // ParcelerRuntimeException.
        if (identityCollection$$1 .containsKey(identity$$1)) {
            if (identityCollection$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            poll2$$1 = ((com.ralvirix.interactivo.polls.models.Poll2) identityCollection$$1 .get(identity$$1));
        } else {
            // The new instance is registered under a reserved key before its fields, including
            // nested answers, are read.
            int key$$0 = identityCollection$$1 .reserve();
            com.ralvirix.interactivo.polls.models.Poll2 poll2$$2 = new com.ralvirix.interactivo.polls.models.Poll2();
            identityCollection$$1 .put(key$$0, poll2$$2);
            poll2$$2.image = ((com.ralvirix.core.models.Atcode.Base) parcel$$3 .readSerializable());
            poll2$$2.question = parcel$$3 .readString();
            poll2$$2.timing = ((Timing) parcel$$3 .readSerializable());
            int numAnswer$$0 = -1;
            numAnswer$$0 = parcel$$3 .readInt();
            PollAnswer[] answer$$0 = null;
            // A negative count restores null answers, which keeps null distinct from an empty
            // array.
            if (numAnswer$$0<0) {
                answer$$0 = null;
            } else {
                answer$$0 = new com.ralvirix.interactivo.polls.models.PollAnswer[numAnswer$$0];
                int i$$0 = 0;
                while (i$$0 < numAnswer$$0) {
                    answer$$0 [i$$0] = PollAnswer$$Parcelable.read(parcel$$3, identityCollection$$1);
                    i$$0 += 1;
                }
            }
            poll2$$2.answers = answer$$0;
            poll2$$2.response_type = parcel$$3 .readString();
            poll2$$2.type = parcel$$3 .readString();
            poll2$$2.room = parcel$$3 .readString();
            poll2$$2.points = parcel$$3 .readLong();
            poll2$$2.result = parcel$$3 .readString();
            poll2$$2.historyId = parcel$$3 .readString();
            poll2$$2.ranking = ((Ranking) parcel$$3 .readSerializable());
            poll2$$2.consumableItem = parcel$$3 .readString();
            poll2$$2.comment = parcel$$3 .readString();
            poll2$$2.id = parcel$$3 .readString();
            poll2$$2.time = parcel$$3 .readLong();
            poll2$$2.event = parcel$$3 .readString();
            poll2$$2.multivote = (parcel$$3 .readInt()==1);
            poll2$$1 = poll2$$2;
            // Stored under the key read from the parcel, so later references to that key resolve
            // to this same object.
            identityCollection$$1 .put(identity$$1, poll2$$1);
        }
        return poll2$$1;
    }

}
