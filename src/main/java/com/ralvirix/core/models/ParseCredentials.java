/*
 * Wraps a ParseData profile under parse, plus an optional identityProvider that holds an id.
 * Constructors either take a ready ParseData or build one from name, photo URL, email and id,
 * adding gender or position and company in the longer forms. Each birth-date setter replaces
 * parse.custom with a fresh nested object, so both need parse to be non-null and both discard any
 * earlier custom data.
 */
package com.ralvirix.core.models;

public class ParseCredentials implements ISocialCredentials
{

    public ParseData parse;
    IdentityProvider identityProvider;

    public class ParseData {

        public String email;
        public String id;
        public String name;
        public Custom custom;
        public String photo_url;
        public String gender;
        public String company;
        public String position;
    }

    public class Custom {

        public Telefe telefe;

    }

    public class Telefe {

        public String birthDate;
    }

    public class IdentityProvider {

        Auth0 Auth0;
    }

    public class Auth0 {

        String ID;
    }

    public ParseCredentials(ParseData userData) {

        parse = userData;
    }

    /**
     * username is stored in parse.name and photourl in parse.photo_url.
     */
    public ParseCredentials(String username, String photourl, String email, String id) {

        parse = new ParseData();
        parse.email = email;
        parse.id = id;
        parse.name = username;
        parse.photo_url = photourl;

    }

    public ParseCredentials(String username, String photourl, String email, String id, String gender) {

        parse = new ParseData();
        parse.email = email;
        parse.id = id;
        parse.name = username;
        parse.photo_url = photourl;
        parse.gender = gender;
    }

    /**
     * position comes before company in the arguments.
     */
    public ParseCredentials(String username, String photourl, String email, String id, String position, String company) {

        parse = new ParseData();
        parse.email = email;
        parse.id = id;
        parse.name = username;
        parse.photo_url = photourl;

        parse.company = company;
        parse.position = position;
    }

    /**
     * Creates a new provider on each call, dropping any id set before.
     */
    public void setAuth0IdentityProvider(String id) {

        identityProvider = new IdentityProvider();
        identityProvider.Auth0 = new Auth0();
        identityProvider.Auth0.ID = id;
    }

    public void setTelefeBirthDate(int day, int month, int year) {

        parse.custom = new Custom();
        parse.custom.telefe = new Telefe();

        // Pads day and month to two digits, so day 5, month 3 and year 1990 give "05/03/1990". The
        // year is written as is.
        parse.custom.telefe.birthDate = String.format("%02d",day) + "/" + String.format("%02d",month) + "/" + year;
    }

    public void setTelefeBirthDate(String bday) {

        parse.custom = new Custom();
        parse.custom.telefe = new Telefe();

        // Stores bday unchanged, with no check of its format.
        parse.custom.telefe.birthDate = bday;
    }

}
