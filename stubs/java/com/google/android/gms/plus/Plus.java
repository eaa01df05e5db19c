// Stand-in for com.google.android.gms.plus.Plus (Google+ API, not served): the signed-in person and
// account name come from the stand-in Google account of stubs/accounts.properties (google.*), once
// the GoogleApiClient has connected. The stand-in keeps no default account, so clearDefaultAccount
// only logs: the next connect signs in with the stand-in account again.
package com.google.android.gms.plus;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

import standin.StandIn;

public final class Plus {

    public static final Api<PlusOptions> API = new Api<>("Plus.API");

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            checkConnected(client);
            final String id = StandIn.account("google.id");
            final String name = StandIn.account("google.display_name");
            final String about = StandIn.account("google.about_me");
            final String imageUrl = StandIn.account("google.image_url");
            return new Person() {
                @Override
                public String getId() {
                    return id;
                }

                @Override
                public String getDisplayName() {
                    return name;
                }

                @Override
                public String getAboutMe() {
                    return about;
                }

                @Override
                public Image getImage() {
                    return new Image() {
                        @Override
                        public String getUrl() {
                            return imageUrl;
                        }
                    };
                }
            };
        }
    };

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient client) {
            checkConnected(client);
            return StandIn.account("google.account_name");
        }

        @Override
        public void clearDefaultAccount(GoogleApiClient client) {
            checkConnected(client);
            Log.i("Plus", "clearDefaultAccount");
        }
    };

    private Plus() {
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("the GoogleApiClient is not connected");
        }
    }

    public static final class PlusOptions implements Api.ApiOptions {

        private PlusOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }
}
