// Stand-in for com.twitter.sdk.android.core.services.StatusesService (Twitter Kit 1.x, not served).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Twitter Kit's version also declares timeline and destroy calls.
 */
public interface StatusesService {
    void update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser,
                Callback<Tweet> cb);

    void retweet(Long id, Boolean trimUser, Callback<Tweet> cb);
}
