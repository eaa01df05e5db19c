/*
 * Holds the token type and tokens from a sign-in or sign-up, and optionally name, birthDate and
 * gender read from user metadata, as public fields filled by Auth0Helper.
 */
package com.ralvirix.social;

public class Auth0User {

    public String type;
    public String accessToken;
    public String idToken;
    public String refreshToken;
    public String birthDate;
    public String gender;
    public String name;

    /**
     * name, birthDate and gender stay null with this constructor.
     */
    public Auth0User(String type, String accessToken, String idToken, String refreshToken){
        this.type=type;
        this.accessToken=accessToken;
        this.idToken=idToken;
        this.refreshToken=refreshToken;

    }

    public Auth0User(String type, String accessToken, String idToken, String refreshToken, String name, String birthDate, String gender){
        this.type=type;
        this.accessToken=accessToken;
        this.idToken=idToken;
        this.refreshToken=refreshToken;
        this.birthDate = birthDate;
        this.gender = gender;
        this.name = name;
    }

}
