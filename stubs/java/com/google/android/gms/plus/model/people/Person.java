// Stand-in for com.google.android.gms.plus.model.people.Person (Google+ API, not served): the
// signed-in person's profile fields that the code reads.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getId();

    String getDisplayName();

    String getAboutMe();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
