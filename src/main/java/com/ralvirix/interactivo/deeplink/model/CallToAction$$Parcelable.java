/*
 * Lets a CallToAction travel in an Android Parcel. write sends an identity key and then, the first
 * time an instance is seen, its deepLink and title strings followed by its nested DeepLink through
 * DeepLink$$Parcelable. read consumes the same sequence in the same order. Both sides pass one
 * IdentityCollection through the nested calls, so an instance that appears twice is written once
 * and read back as a single shared object.
 */
package com.ralvirix.interactivo.deeplink.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CallToAction$$Parcelable
    implements Parcelable, ParcelWrapper<com.ralvirix.interactivo.deeplink.model.CallToAction>
{

    public static final Parcelable.Creator<CallToAction$$Parcelable> CREATOR = new Parcelable.Creator<CallToAction$$Parcelable>() {


        @Override
        public CallToAction$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level read starts with a fresh IdentityCollection, so keys only have
            // meaning within one parcel.
            return new CallToAction$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public CallToAction$$Parcelable[] newArray(int size) {
            return new CallToAction$$Parcelable[size] ;
        }

    }
    ;
    private com.ralvirix.interactivo.deeplink.model.CallToAction callToAction$$2;

    public CallToAction$$Parcelable(com.ralvirix.interactivo.deeplink.model.CallToAction callToAction$$4) {
        super();
        this.callToAction$$2 = callToAction$$4;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(callToAction$$2, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * getKey returns -1 for an object not yet written. A known object sends only its key, and a
     * new one gets a key from put, written ahead of its fields. A Parcel has no field names, so
     * the order deepLink, title, nested object must match read exactly.
     */
    public static void write(com.ralvirix.interactivo.deeplink.model.CallToAction callToAction$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(callToAction$$0);
        if (identity$$0 != -1) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(callToAction$$0));
            parcel$$0 .writeString(callToAction$$0 .deepLink);
            parcel$$0 .writeString(callToAction$$0 .title);
            DeepLink$$Parcelable.write(callToAction$$0 .deepLinkObject, parcel$$0, flags, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return  0 ;
    }

    @Override
    public com.ralvirix.interactivo.deeplink.model.CallToAction getParcel() {
        return callToAction$$2;
    }

    public static com.ralvirix.interactivo.deeplink.model.CallToAction read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        com.ralvirix.interactivo.deeplink.model.CallToAction callToAction$$1;
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            callToAction$$1 = ((com.ralvirix.interactivo.deeplink.model.CallToAction) identityMap$$1 .get(identity$$1));
        } else {
            // The new instance is registered under a reserved key before its fields are read. A
            // nested lookup that lands on a key that is still only reserved is an instance loop,
            // and it throws.
            int key$$1 = identityMap$$1 .reserve();
            com.ralvirix.interactivo.deeplink.model.CallToAction callToAction$$3 = new com.ralvirix.interactivo.deeplink.model.CallToAction();
            identityMap$$1 .put(key$$1, callToAction$$3);
            callToAction$$3 .deepLink = parcel$$1 .readString();
            callToAction$$3 .title = parcel$$1 .readString();
            DeepLink value$$1;
            value$$1 = DeepLink$$Parcelable.read(parcel$$1, identityMap$$1);
            callToAction$$3 .deepLinkObject = value$$1;
            callToAction$$1 = callToAction$$3;
            // Also maps the key read from the parcel to this instance, so later occurrences of
            // that key resolve to the same object.
            identityMap$$1 .put(identity$$1, callToAction$$1);
        }
        return callToAction$$1;
    }



}
