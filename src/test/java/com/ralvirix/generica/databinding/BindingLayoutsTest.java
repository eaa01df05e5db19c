/*
 * Inflates each layout named in a fixed list through DataBindingUtil and requires a non-null
 * binding for each, so a layout whose generated binding cannot be built from the inflated views
 * fails the test. Names are turned into resource ids by reflection on R.layout, so a name with no
 * matching field throws NoSuchFieldException and also fails it.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.ralvirix.generica.R;
import com.ralvirix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;

/**
 * Every data-binding layout inflates into its generated binding: root tag, binding_N tags, ids,
 * includes and view types as the class reads them.
 */
public class BindingLayoutsTest extends AppTestBase {

    /**
     * Entries must match R.layout field names exactly, spelling included; they are checked in
     * order and the first failure stops the loop.
     */
    private static final String[] LAYOUTS = {
            "activity_camera", "activity_crop_picture", "activity_upload_media", "activity_video_recorder_preview",
            "fragemt_select_file_type", "fragment_interactivo_card", "fragment_interactivo_card_dislike",
            "fragment_show_camera", "fragment_show_camera2", "fragment_show_deeplink", "fragment_show_instagram",
            "fragment_show_media_gallery", "fragment_show_video_recorder2", "fragment_time_line",
            "include_buttons_action_history", "include_info_creator_history", "include_tag_history", "item_history_ad",
            "item_history_audio", "item_history_banner", "item_history_deeplink", "item_history_empty",
            "item_history_featured_tweet", "item_history_html", "item_history_image", "item_history_instagram",
            "item_history_poll_big_image", "item_history_poll_image_pattern", "item_history_poll_normal",
            "item_history_poll_penal", "item_history_poll_two_image", "item_history_poll_two_image_field",
            "item_history_post", "item_history_ranking", "item_history_text", "item_history_tweet_action",
            "item_history_video", "item_history_youtube", "item_list_ranking_history", "item_media_image",
            "poll_big_images_list_item", "poll_images_list_item", "poll_normal_list_item", "poll_question",
            "poll_status", "poll_status_no_icon", "poll_timer", "timeline_toogle_comment", "timeline_toogle_dislike",
            "timeline_toogle_like", "twitter_buttons_action"};

    @Test
    public void everyBindingLayoutInflatesIntoItsBinding() throws Exception {
        // The inflater is themed with AppTheme so that theme attributes the layouts refer to can
        // resolve while inflating.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (String name : LAYOUTS) {
            Field field = R.layout.class.getField(name);
            // A null parent with attachToRoot false returns the binding for a detached root view.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null), null, false);
            // The layout name is the assertion message, so a failure names the layout that did not
            // bind.
            assertNotNull(name, binding);
        }
    }
}
