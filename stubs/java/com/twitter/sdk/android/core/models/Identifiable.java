// Stand-in for com.twitter.sdk.android.core.models.Identifiable (Twitter Kit 1.x, not served): an
// item with an id, by which a timeline pages.
package com.twitter.sdk.android.core.models;

public interface Identifiable {
    long getId();
}
