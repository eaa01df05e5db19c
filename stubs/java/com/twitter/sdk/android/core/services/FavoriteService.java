// Stand-in for com.twitter.sdk.android.core.services.FavoriteService (Twitter Kit 1.x, not served).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

public interface FavoriteService {
    void create(Long id, Boolean includeEntities, Callback<Tweet> cb);
}
