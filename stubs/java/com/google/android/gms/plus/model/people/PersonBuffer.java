// Stand-in for com.google.android.gms.plus.model.people.PersonBuffer (Google+ API, not served): a
// list of people, to be closed after use.
package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.List;

public final class PersonBuffer {
    private List<Person> people;

    public PersonBuffer(List<Person> people) {
        this.people = new ArrayList<>(people);
    }

    public int getCount() {
        return people.size();
    }

    public Person get(int position) {
        return people.get(position);
    }

    public void close() {
        people = new ArrayList<>();
    }
}
