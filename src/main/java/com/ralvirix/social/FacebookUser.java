/*
 * Holds a Facebook user's profile in public fields, filled by one of three constructors that take
 * different amounts of data.
 */
package com.ralvirix.social;

public class FacebookUser {
        public String id;
        public String first_name;
        public String last_name;
        public String middle_name;
        public String name;
        public String gender;
        public String email;
        public String locale;
        public int timezone;
        public String updated_time;
        public int age_range_min;
        public int age_range_max;
        public boolean verified;
        public String birthday;
        public String sessionToken;
        public String link;

    /**
     * Takes name as given instead of composing it. No constructor sets the age range, birthday or
     * sessionToken, so they keep their default values.
     */
    public FacebookUser(String id, String first_name, String email, String gender, String locale, String last_name, String link, String name, int timezone, String updated_time, boolean verified, String middle_name){
            this.id = id;
            this.first_name=first_name;
            this.email=email;
            this.gender=gender;
            this.last_name=last_name;
            this.link=link;
            this.locale=locale;
            this.middle_name=middle_name;
            this.name=name;
            this.timezone=timezone;
            this.updated_time=updated_time;
            this.verified=verified;
        }

        /**
         * With first, mid and last the name becomes "first mid last". A null first or last name
         * appears as the text null.
         */
        public FacebookUser(String id, String first_name, String last_name, String middle_name){
            this.id = id;
            this.first_name=first_name;
            this.last_name=last_name;
            this.middle_name=middle_name;
            // A null middle_name is left out of the name.
            this.name=middle_name==null ? first_name+" "+last_name : first_name+" "+middle_name+" "+last_name;
        }

    /**
     * Composes name like the four-argument form and also sets gender and email. Locale, link,
     * timezone and the other fields stay at their defaults.
     */
    public FacebookUser(String id, String first_name, String last_name, String middle_name, String gender, String email){
        this.id = id;
        this.first_name=first_name;
        this.last_name=last_name;
        this.middle_name=middle_name;
        this.name=middle_name==null ? first_name+" "+last_name : first_name+" "+middle_name+" "+last_name;
        this.gender=gender;
        this.email=email;
    }

}
