// Stand-in for com.google.code.linkedinapi.client.LinkedInApiClient (linkedin-j): the profile call
// that LinkedInHelper makes.
package com.google.code.linkedinapi.client;

import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.schema.Person;

import java.util.Set;

public interface LinkedInApiClient {

    Person getProfileForCurrentUser(Set<ProfileField> profileFields);
}
