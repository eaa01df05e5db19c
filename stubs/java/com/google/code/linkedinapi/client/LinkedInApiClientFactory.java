// Stand-in for com.google.code.linkedinapi.client.LinkedInApiClientFactory (linkedin-j, whose
// API calls go to fixed api.linkedin.com addresses): its client answers the current user's profile
// with the stand-in account of stubs/accounts.properties (linkedin.*), holding only the fields
// asked for, as LinkedIn's profile call does.
package com.google.code.linkedinapi.client;

import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.schema.Company;
import com.google.code.linkedinapi.schema.Person;
import com.google.code.linkedinapi.schema.Position;
import com.google.code.linkedinapi.schema.ThreeCurrentPositions;

import java.util.Set;

import standin.StandIn;

public class LinkedInApiClientFactory {

    private LinkedInApiClientFactory() {
    }

    /**
     * Both arguments are ignored, while linkedin-j signs each API request with this consumer key
     * and secret.
     */
    public static LinkedInApiClientFactory newInstance(String consumerKey, String consumerSecret) {
        return new LinkedInApiClientFactory();
    }

    public LinkedInApiClient createLinkedInApiClient(final LinkedInAccessToken accessToken) {
        return new LinkedInApiClient() {
            @Override
            public Person getProfileForCurrentUser(Set<ProfileField> profileFields) {
                // Only checks that a token string is present; no signed request is sent and the
                // token secret goes unused.
                if (accessToken == null || accessToken.getToken().isEmpty()) {
                    throw new IllegalStateException("LinkedIn profile: no access token");
                }
                Person person = new Person();
                if (profileFields.contains(ProfileField.ID)) {
                    person.setId(StandIn.account("linkedin.id"));
                }
                if (profileFields.contains(ProfileField.FIRST_NAME)) {
                    person.setFirstName(StandIn.account("linkedin.first_name"));
                }
                if (profileFields.contains(ProfileField.LAST_NAME)) {
                    person.setLastName(StandIn.account("linkedin.last_name"));
                }
                if (profileFields.contains(ProfileField.HEADLINE)) {
                    person.setHeadline(StandIn.account("linkedin.headline"));
                }
                if (profileFields.contains(ProfileField.PICTURE_URL) && !StandIn.account("linkedin.picture_url").isEmpty()) {
                    person.setPictureUrl(StandIn.account("linkedin.picture_url"));
                }
                if (profileFields.contains(ProfileField.THREE_CURRENT_POSITIONS) && !StandIn.account("linkedin.title").isEmpty()) {
                    Company company = new Company();
                    company.setName(StandIn.account("linkedin.company"));
                    Position position = new Position();
                    position.setTitle(StandIn.account("linkedin.title"));
                    position.setCompany(company);
                    ThreeCurrentPositions positions = new ThreeCurrentPositions();
                    positions.getPositionList().add(position);
                    person.setThreeCurrentPositions(positions);
                }
                return person;
            }
        };
    }
}
