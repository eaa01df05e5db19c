package com.ralvirix.interactivo_v2;

import android.text.util.Linkify;
import android.widget.TextView;

import com.ralvirix.generica.Util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers of the timeline: relative dates, tweet links and the poll clock.
 */
public class Utilities {

    public static String prettyDate(long millis) {
        return Util.prettyDate(millis);
    }

    /**
     * Links the web addresses, @users and #hashtags of a tweet's text to their Twitter pages.
     */
    public static void linkyfyTweeter(TextView textView) {
        Linkify.TransformFilter filter = new Linkify.TransformFilter() {
            @Override
            public String transformUrl(Matcher match, String url) {
                return match.group(1);
            }
        };
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        Linkify.addLinks(textView, Pattern.compile("@(\\w+)"), "https://twitter.com/", null, filter);
        Linkify.addLinks(textView, Pattern.compile("#(\\w+)"), "https://twitter.com/hashtag/", null, filter);
    }

    /**
     * Milliseconds as a clock: 65000 gives "01:05", 3725000 gives "1:02:05".
     */
    public static String milisToPrettyFormat(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
