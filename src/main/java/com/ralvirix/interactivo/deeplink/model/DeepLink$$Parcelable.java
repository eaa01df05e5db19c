/*
 * Lets a DeepLink travel in an Android Parcel, either alone through CREATOR and writeToParcel or
 * nested inside CallToAction$$Parcelable through the static write and read. Each object is sent as
 * an identity key followed, on first sight only, by its deeplink, interactive and type strings in
 * that fixed order. The shared IdentityCollection lets a repeated instance be written once and
 * restored as the same object.
 */
package com.ralvirix.interactivo.deeplink.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeepLink$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralvirix.interactivo.deeplink.model.DeepLink>
{

    public static final Parcelable.Creator<DeepLink$$Parcelable> CREATOR = new Parcelable.Creator<DeepLink$$Parcelable>() {


        public DeepLink$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new DeepLink$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public DeepLink$$Parcelable[] newArray(int size) {
            return new DeepLink$$Parcelable[size] ;
        }

    }
    ;
    private com.ralvirix.interactivo.deeplink.model.DeepLink deepLink$$2;

    public DeepLink$$Parcelable(com.ralvirix.interactivo.deeplink.model.DeepLink deepLink$$4) {
        super();
        this.deepLink$$2 = deepLink$$4;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection per top-level write, so identity keys never carry over
        // between parcels.
        write(deepLink$$2, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A key found in the map means this object was already written in the same parcel, so only
     * that key is sent. Otherwise the new key from put comes first, then the three strings.
     */
    public static void write(com.ralvirix.interactivo.deeplink.model.DeepLink deepLink$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(deepLink$$0);
        if (identity$$0 != -1) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(deepLink$$0));
            parcel$$0 .writeString(deepLink$$0 .deeplink);
            parcel$$0 .writeString(deepLink$$0 .interactive);
            parcel$$0 .writeString(deepLink$$0 .type);
        }
    }

    public int describeContents() {
        return  0 ;
    }

    public com.ralvirix.interactivo.deeplink.model.DeepLink getParcel() {
        return deepLink$$2;
    }

    /**
     * Reads the key first. A key already mapped returns the earlier instance, and a key that is
     * still only reserved means a loop, which throws. Otherwise a new DeepLink is built.
     */
    public static com.ralvirix.interactivo.deeplink.model.DeepLink read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        com.ralvirix.interactivo.deeplink.model.DeepLink deepLink$$1;
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            deepLink$$1 = ((com.ralvirix.interactivo.deeplink.model.DeepLink) identityMap$$1 .get(identity$$1));
        } else {
            // The reservation holds a slot while the strings are read, in the same order write
            // used. The instance is then mapped under the parcel's key for later references.
            int key$$1 = identityMap$$1 .reserve();
            com.ralvirix.interactivo.deeplink.model.DeepLink deepLink$$3 = new com.ralvirix.interactivo.deeplink.model.DeepLink();
            identityMap$$1 .put(key$$1, deepLink$$3);
            deepLink$$3 .deeplink = parcel$$1 .readString();
            deepLink$$3 .interactive = parcel$$1 .readString();
            deepLink$$3 .type = parcel$$1 .readString();
            deepLink$$1 = deepLink$$3;
            identityMap$$1 .put(identity$$1, deepLink$$1);
        }
        return deepLink$$1;
    }



}
