/*
 * Groups the user's data, a list of Atcodes entries and client details, with nested types for
 * banners, onboarding steps, live streams and a context payload. Atcodes.context stays a raw Gson
 * tree. ContextData.getDate turns its schedule into display text.
 */
package com.ralvirix.core.models;

import com.google.gson.JsonElement;
import com.ralvirix.core.RequiredSocialLogin;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Metadata implements Serializable {

    public User user;
    public Atcodes[] atcodes;
    public Client client;

    public class User implements Serializable {
        public UserData data;
    }

    public class Atcodes implements Serializable {
        public String atcode;
        public String fullname;
        public long date;
        public JsonElement context;
        public Banner banner;
        /**
         * Onboarding steps, each with its own options list of type and provider pairs.
         */
        public Onboarding[] onboarding;
        public long version;
        /**
         * Held as long numbers, unlike the string eventStart and eventEnd in Atcode.Agenda.
         */
        public long eventStart;
        public long eventEnd;
        public boolean limitExceeded;
        public RequiredSocialLogin requiredSocialLogin;
        public boolean requiredEmail;
    }

    public class Client implements Serializable {
        public String userAgent;
        public String ip;
    }

    public class Banner implements Serializable {
        public String id;
        /**
         * base and full are two separate Base images, each producing its own paths through getURL.
         */
        public Atcode.Base base;
        public Atcode.Base full;
        public String background_color;
        public String text_color;
    }

    public class Onboarding implements Serializable {

        public String label;
        public String type;
        public String code;
        public String atcode;
        public OptionsItems[] options;
        public String provider;
        public boolean external;
        public String authURL;

    }

    public class OptionsItems implements Serializable {


        public String type;
        public String provider;

    }

    public class Context implements Serializable {

        public ContextData data;
        public String type;
        public String commentId;
    }

    public class ContextData implements Serializable {

        public String data;
        public Team team1;
        public Team team2;
        public String header;
        public LiveStream liveStream;
        public ContextDataState state;
        public Long schedule;
        public String stadium;
        public String path;
        public boolean isInteractive;
        public String title;

        /**
         * Returns "NO SCHEDULED" when schedule is null, because unboxing it throws inside the try.
         * Otherwise schedule is read as epoch milliseconds and shown as "dd/MM HH:mm" in the
         * default time zone; 0 gives "01/01 00:00" when that zone is UTC.
         */
        public String getDate() {
            String date = "NO SCHEDULED";
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(schedule);
                Date d = cal.getTime();
                SimpleDateFormat ft = new SimpleDateFormat("dd/MM HH:mm");
                date = ft.format(d);
            } catch (Exception ignored) {
            }

            return date;
        }
    }

    public class LiveStream implements Serializable {

        public String apiType;
        public String title;
        public String videoid;
        public String type;
        public LiveStreamParameter parameters;
    }

    public class LiveStreamParameter implements Serializable {

        public String id;
    }

    public class Team implements Serializable {

        public String logo;
        public String name;
        public long score;
    }

    public class ContextDataState implements Serializable {

        public String comment;
    }

    /**
     * Package-private, so only code in com.ralvirix.core.models can name this type.
     */
    class SocialNetworks implements Serializable {

        public boolean facebook;
        public boolean twitter;
        public boolean google;
        public boolean linkedin;
    }
}
