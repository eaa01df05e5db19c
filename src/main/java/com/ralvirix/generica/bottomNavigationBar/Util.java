/*
 * Maps a menu type, or a static entry's id, to a built-in drawable and falls back to
 * ic_default_menu when there is no match.
 */
package com.ralvirix.generica.bottomNavigationBar;

import android.util.Pair;

import com.ralvirix.generica.R;

public class Util {
    /**
     * Keys are case-sensitive, as in "userFeedback". "attendees" and "people" share an icon, as do
     * "login" and "badge".
     */
    static Pair<String, Integer>[] iconsDefault = new Pair[] {
            new Pair<>("ranking", R.drawable.ic_ranking_menu),
            new Pair<>("live", R.drawable.ic_interactivo_menu),
            new Pair<>("agenda", R.drawable.ic_agenda_menu),
            new Pair<>("facebookfeed", R.drawable.ic_news_facebook_menu),
            new Pair<>("twitterfeed", R.drawable.ic_news_twitter_menu),
            new Pair<>("attendees", R.drawable.ic_people_menu),
            new Pair<>("people", R.drawable.ic_people_menu),
            new Pair<>("userFeedback", R.drawable.ic_question_menu),
            new Pair<>("login", R.drawable.ic_user_profile_menu),
            new Pair<>("chat", R.drawable.ic_chat_menu),
            new Pair<>("youtube", R.drawable.ic_play_youtube_menu),
            new Pair<>("badge", R.drawable.ic_user_profile_menu),
            new Pair<>("gallery", R.drawable.ic_media_menu),
            new Pair<>("map", R.drawable.ic_map_location_menu),
            new Pair<>("combinedfeed", R.drawable.ic_combine_feed_menu),
            new Pair<>("uploadMedia", R.drawable.ic_upload_media),
    };

    /**
     * Linear scan where the first key match wins. Example: "map" returns ic_map_location_menu,
     * while an unknown key or null returns ic_default_menu, since equals(null) is false.
     */
    public static int getIconDefault(String menuType){
        int returnIcon = R.drawable.ic_default_menu;
        for (Pair<String, Integer> pair : iconsDefault){
            if (pair.first.equals(menuType)){
                returnIcon = pair.second;
                break;
            }
        }
        return returnIcon;
    }
}
