// Stand-in for com.google.code.linkedinapi.client.enumeration.ProfileField (linkedin-j): the
// profile fields that LinkedInHelper asks for.
package com.google.code.linkedinapi.client.enumeration;

public enum ProfileField {
    ID,
    FIRST_NAME,
    LAST_NAME,
    HEADLINE,
    THREE_CURRENT_POSITIONS,
    PICTURE_URL
}
