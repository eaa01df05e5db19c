/*
 * Maps Android layout resources to data-binding objects, and maps binding tag strings and property
 * ids to values a binding runtime can look up. getLayoutId turns a view tag such as
 * "layout/poll_timer_0" into an R.layout id. getDataBinder turns an R.layout id plus a root view
 * into the matching binding class by calling that class's static bind. convertBrIdToString turns a
 * small integer property id into its property name through a fixed array. The R.layout ids are the
 * shared key between the two switches. Apart from the static name array, the class holds no state,
 * so calls can come in any order and repeat freely.
 */
package android.databinding;

import android.view.View;

import com.ralvirix.camera_v2.databinding.ActivityCameraBinding;
import com.ralvirix.camera_v2.databinding.ActivityCropPictureBinding;
import com.ralvirix.camera_v2.databinding.ActivityVideoRecorderPreviewBinding;
import com.ralvirix.camera_v2.databinding.FragmentShowCamera2Binding;
import com.ralvirix.camera_v2.databinding.FragmentShowCameraBinding;
import com.ralvirix.camera_v2.databinding.FragmentShowMediaGalleryBinding;
import com.ralvirix.camera_v2.databinding.FragmentShowVideoRecorder2Binding;
import com.ralvirix.camera_v2.databinding.ItemMediaImageBinding;
import com.ralvirix.generica.R;
import com.ralvirix.generica.databinding.ActivityUploadMediaBinding;
import com.ralvirix.generica.databinding.FragemtSelectFileTypeBinding;
import com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding;
import com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding;
import com.ralvirix.generica.databinding.IncludeTagHistoryBinding;
import com.ralvirix.generica.databinding.ItemHistoryAdBinding;
import com.ralvirix.generica.databinding.ItemHistoryAudioBinding;
import com.ralvirix.generica.databinding.ItemHistoryBannerBinding;
import com.ralvirix.generica.databinding.ItemHistoryDeeplinkBinding;
import com.ralvirix.generica.databinding.ItemHistoryEmptyBinding;
import com.ralvirix.generica.databinding.ItemHistoryFeaturedTweetBinding;
import com.ralvirix.generica.databinding.ItemHistoryHtmlBinding;
import com.ralvirix.generica.databinding.ItemHistoryImageBinding;
import com.ralvirix.generica.databinding.ItemHistoryInstagramBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollBigImageBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollImagePatternBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollNormalBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollPenalBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollTwoImageBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollTwoImageFieldBinding;
import com.ralvirix.generica.databinding.ItemHistoryPostBinding;
import com.ralvirix.generica.databinding.ItemHistoryRankingBinding;
import com.ralvirix.generica.databinding.ItemHistoryTextBinding;
import com.ralvirix.generica.databinding.ItemHistoryTweetActionBinding;
import com.ralvirix.generica.databinding.ItemHistoryVideoBinding;
import com.ralvirix.generica.databinding.ItemHistoryYoutubeBinding;
import com.ralvirix.generica.databinding.ItemListRankingHistoryBinding;
import com.ralvirix.generica.databinding.PollBigImagesListItemBinding;
import com.ralvirix.generica.databinding.PollImagesListItemBinding;
import com.ralvirix.generica.databinding.PollNormalListItemBinding;
import com.ralvirix.generica.databinding.PollQuestionBinding;
import com.ralvirix.generica.databinding.PollStatusBinding;
import com.ralvirix.generica.databinding.PollStatusNoIconBinding;
import com.ralvirix.generica.databinding.PollTimerBinding;
import com.ralvirix.generica.databinding.TimelineToogleCommentBinding;
import com.ralvirix.generica.databinding.TwitterButtonsActionBinding;
import com.ralvirix.interactivo.databinding.FragmentInteractivoCardBinding;
import com.ralvirix.interactivo.databinding.FragmentInteractivoCardDislikeBinding;
import com.ralvirix.interactivo.databinding.FragmentShowDeeplinkBinding;
import com.ralvirix.interactivo.databinding.FragmentShowInstagramBinding;
import com.ralvirix.interactivo_v2.databinding.FragmentTimeLineBinding;
import com.ralvirix.interactivo_v2.databinding.TimelineToogleDislikeBinding;
import com.ralvirix.interactivo_v2.databinding.TimelineToogleLikeBinding;

/**
 * Package-private and stateless, so a single instance can serve every lookup; each method depends
 * only on its arguments and on constants.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Builds the binding for a single-root layout by switching on layoutId and delegating to the
   * matching binding class's static bind(view, bindingComponent). The view and component are
   * passed through unchanged, so the view must be the inflated root of that same layout for the
   * binding class to find its children. An id with no case gives null rather than an exception, so
   * callers must check the result. For example, R.layout.poll_timer selects
   * PollTimerBinding.bind(view, bindingComponent).
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java requires every case label here to be a compile-time constant, so the R.layout fields
    // referenced must be constant in this module. Each case returns directly, so there is no
    // fall-through between cases.
    switch(layoutId) {
      // Every branch follows this pattern: one layout id maps to exactly one binding class, and
      // the returned object is that class's own bind result.
      case  R.layout.activity_camera:
        return ActivityCameraBinding.bind(view, bindingComponent);
      case  R.layout.activity_crop_picture:
        return ActivityCropPictureBinding.bind(view, bindingComponent);
      case  R.layout.activity_upload_media:
        return ActivityUploadMediaBinding.bind(view, bindingComponent);
      case  R.layout.activity_video_recorder_preview:
        return ActivityVideoRecorderPreviewBinding.bind(view, bindingComponent);
      case  R.layout.fragemt_select_file_type:
        return FragemtSelectFileTypeBinding.bind(view, bindingComponent);
      case  R.layout.fragment_interactivo_card:
        return FragmentInteractivoCardBinding.bind(view, bindingComponent);
      case  R.layout.fragment_interactivo_card_dislike:
        return FragmentInteractivoCardDislikeBinding.bind(view, bindingComponent);
      case  R.layout.fragment_show_camera:
        return FragmentShowCameraBinding.bind(view, bindingComponent);
      case  R.layout.fragment_show_camera2:
        return FragmentShowCamera2Binding.bind(view, bindingComponent);
      case  R.layout.fragment_show_deeplink:
        return FragmentShowDeeplinkBinding.bind(view, bindingComponent);
      case  R.layout.fragment_show_instagram:
        return FragmentShowInstagramBinding.bind(view, bindingComponent);
      case  R.layout.fragment_show_media_gallery:
        return FragmentShowMediaGalleryBinding.bind(view, bindingComponent);
      case  R.layout.fragment_show_video_recorder2:
        return FragmentShowVideoRecorder2Binding.bind(view, bindingComponent);
      case  R.layout.fragment_time_line:
        return FragmentTimeLineBinding.bind(view, bindingComponent);
      case  R.layout.include_buttons_action_history:
        return IncludeButtonsActionHistoryBinding.bind(view, bindingComponent);
      case  R.layout.include_info_creator_history:
        return IncludeInfoCreatorHistoryBinding.bind(view, bindingComponent);
      case  R.layout.include_tag_history:
        return IncludeTagHistoryBinding.bind(view, bindingComponent);
      case  R.layout.item_history_ad:
        return ItemHistoryAdBinding.bind(view, bindingComponent);
      case  R.layout.item_history_audio:
        return ItemHistoryAudioBinding.bind(view, bindingComponent);
      case  R.layout.item_history_banner:
        return ItemHistoryBannerBinding.bind(view, bindingComponent);
      case  R.layout.item_history_deeplink:
        return ItemHistoryDeeplinkBinding.bind(view, bindingComponent);
      case  R.layout.item_history_empty:
        return ItemHistoryEmptyBinding.bind(view, bindingComponent);
      case  R.layout.item_history_featured_tweet:
        return ItemHistoryFeaturedTweetBinding.bind(view, bindingComponent);
      case  R.layout.item_history_html:
        return ItemHistoryHtmlBinding.bind(view, bindingComponent);
      case  R.layout.item_history_image:
        return ItemHistoryImageBinding.bind(view, bindingComponent);
      case  R.layout.item_history_instagram:
        return ItemHistoryInstagramBinding.bind(view, bindingComponent);
      case  R.layout.item_history_poll_big_image:
        return ItemHistoryPollBigImageBinding.bind(view, bindingComponent);
      case  R.layout.item_history_poll_image_pattern:
        return ItemHistoryPollImagePatternBinding.bind(view, bindingComponent);
      case  R.layout.item_history_poll_normal:
        return ItemHistoryPollNormalBinding.bind(view, bindingComponent);
      case  R.layout.item_history_poll_penal:
        return ItemHistoryPollPenalBinding.bind(view, bindingComponent);
      case  R.layout.item_history_poll_two_image:
        return ItemHistoryPollTwoImageBinding.bind(view, bindingComponent);
      case  R.layout.item_history_poll_two_image_field:
        return ItemHistoryPollTwoImageFieldBinding.bind(view, bindingComponent);
      case  R.layout.item_history_post:
        return ItemHistoryPostBinding.bind(view, bindingComponent);
      case  R.layout.item_history_ranking:
        return ItemHistoryRankingBinding.bind(view, bindingComponent);
      case  R.layout.item_history_text:
        return ItemHistoryTextBinding.bind(view, bindingComponent);
      case  R.layout.item_history_tweet_action:
        return ItemHistoryTweetActionBinding.bind(view, bindingComponent);
      case  R.layout.item_history_video:
        return ItemHistoryVideoBinding.bind(view, bindingComponent);
      case  R.layout.item_history_youtube:
        return ItemHistoryYoutubeBinding.bind(view, bindingComponent);
      case  R.layout.item_list_ranking_history:
        return ItemListRankingHistoryBinding.bind(view, bindingComponent);
      case  R.layout.item_media_image:
        return ItemMediaImageBinding.bind(view, bindingComponent);
      case  R.layout.poll_big_images_list_item:
        return PollBigImagesListItemBinding.bind(view, bindingComponent);
      case  R.layout.poll_images_list_item:
        return PollImagesListItemBinding.bind(view, bindingComponent);
      case  R.layout.poll_normal_list_item:
        return PollNormalListItemBinding.bind(view, bindingComponent);
      case  R.layout.poll_question:
        return PollQuestionBinding.bind(view, bindingComponent);
      case  R.layout.poll_status:
        return PollStatusBinding.bind(view, bindingComponent);
      case  R.layout.poll_status_no_icon:
        return PollStatusNoIconBinding.bind(view, bindingComponent);
      case  R.layout.poll_timer:
        return PollTimerBinding.bind(view, bindingComponent);
      case  R.layout.timeline_toogle_comment:
        return TimelineToogleCommentBinding.bind(view, bindingComponent);
      case  R.layout.timeline_toogle_dislike:
        return TimelineToogleDislikeBinding.bind(view, bindingComponent);
      case  R.layout.timeline_toogle_like:
        return TimelineToogleLikeBinding.bind(view, bindingComponent);
      // Last mapped layout; a layout added later needs a case here and a matching tag case in
      // getLayoutId, or lookups for it return null or 0.
      case  R.layout.twitter_buttons_action:
        return TwitterButtonsActionBinding.bind(view, bindingComponent);
    }
    // Reached for any id without a case. Android resource ids are nonzero, so the 0 that
    // getLayoutId returns for an unknown tag also ends here as null.
    return null;
  }
  /**
   * Multi-root overload that ignores its arguments and returns null for every input, so a layout
   * whose content is spread across several root views gets no binding object from this class.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Resolves a tag string to an R.layout id in two steps: switch on tag.hashCode() to pick one
   * candidate, then confirm with equals on the full string. For example, "layout/poll_timer_0"
   * lands on the case whose label matches its hash, equals succeeds, and R.layout.poll_timer is
   * returned. Null, an unknown tag, or a known name with another suffix such as
   * "layout/poll_timer_1" all give 0.
   */
  int getLayoutId(String tag) {
    // Checked before hashCode so that a view with no tag yields 0 instead of a
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // The hash is computed once and reused as the switch key, so each lookup makes one jump plus
    // at most one equals call, rather than comparing the tag against every known string.
    final int code = tag.hashCode();
    switch(code) {
      // A matching hash alone is not proof, because different strings can share a hash code; the
      // equals check ensures that only the exact tag text returns this layout. Every case below
      // uses the same guard.
      case 1921416630:{
        if(tag.equals("layout/timeline_toogle_comment_0")) {
          return  R.layout.timeline_toogle_comment;
        }
        // On a hash hit with different text, break leaves the switch instead of falling into the
        // next case, so the method ends at the final return 0.
        break;
      }
      case -747949316:{
        if(tag.equals("layout/timeline_toogle_dislike_0")) {
          return  R.layout.timeline_toogle_dislike;
        }
        break;
      }
      case 679579643:{
        if(tag.equals("layout/poll_timer_0")) {
          return  R.layout.poll_timer;
        }
        break;
      }
      case 1514905700:{
        if(tag.equals("layout/include_tag_history_0")) {
          return  R.layout.include_tag_history;
        }
        break;
      }
      case -98324793:{
        if(tag.equals("layout/item_history_tweet_action_0")) {
          return  R.layout.item_history_tweet_action;
        }
        break;
      }
      case -86450442:{
        if(tag.equals("layout/twitter_buttons_action_0")) {
          return  R.layout.twitter_buttons_action;
        }
        break;
      }
      case -347742255:{
        if(tag.equals("layout/item_history_instagram_0")) {
          return  R.layout.item_history_instagram;
        }
        break;
      }
      case -1307658882:{
        if(tag.equals("layout/poll_status_0")) {
          return  R.layout.poll_status;
        }
        break;
      }
      case -520207266:{
        if(tag.equals("layout/fragment_interactivo_card_0")) {
          return  R.layout.fragment_interactivo_card;
        }
        break;
      }
      case 236403682:{
        if(tag.equals("layout/timeline_toogle_like_0")) {
          return  R.layout.timeline_toogle_like;
        }
        break;
      }
      case 158673314:{
        if(tag.equals("layout/activity_upload_media_0")) {
          return  R.layout.activity_upload_media;
        }
        break;
      }
      case 63643144:{
        if(tag.equals("layout/poll_normal_list_item_0")) {
          return  R.layout.poll_normal_list_item;
        }
        break;
      }
      case 1300100821:{
        if(tag.equals("layout/item_history_ranking_0")) {
          return  R.layout.item_history_ranking;
        }
        break;
      }
      case 309226147:{
        if(tag.equals("layout/item_history_featured_tweet_0")) {
          return  R.layout.item_history_featured_tweet;
        }
        break;
      }
      case -594622012:{
        if(tag.equals("layout/fragment_interactivo_card_dislike_0")) {
          return  R.layout.fragment_interactivo_card_dislike;
        }
        break;
      }
      case -1867363056:{
        if(tag.equals("layout/fragment_show_media_gallery_0")) {
          return  R.layout.fragment_show_media_gallery;
        }
        break;
      }
      case 922253510:{
        if(tag.equals("layout/item_history_poll_normal_0")) {
          return  R.layout.item_history_poll_normal;
        }
        break;
      }
      case -936599263:{
        if(tag.equals("layout/activity_camera_0")) {
          return  R.layout.activity_camera;
        }
        break;
      }
      case 2110255050:{
        if(tag.equals("layout/item_media_image_0")) {
          return  R.layout.item_media_image;
        }
        break;
      }
      case -526488250:{
        if(tag.equals("layout/fragment_show_camera2_0")) {
          return  R.layout.fragment_show_camera2;
        }
        break;
      }
      case -913596554:{
        if(tag.equals("layout/include_buttons_action_history_0")) {
          return  R.layout.include_buttons_action_history;
        }
        break;
      }
      case -600318135:{
        if(tag.equals("layout/fragment_show_video_recorder2_0")) {
          return  R.layout.fragment_show_video_recorder2;
        }
        break;
      }
      case 1840363894:{
        if(tag.equals("layout/poll_status_no_icon_0")) {
          return  R.layout.poll_status_no_icon;
        }
        break;
      }
      case -286690809:{
        if(tag.equals("layout/item_history_poll_penal_0")) {
          return  R.layout.item_history_poll_penal;
        }
        break;
      }
      case -571171474:{
        if(tag.equals("layout/fragment_show_camera_0")) {
          return  R.layout.fragment_show_camera;
        }
        break;
      }
      case -1772701210:{
        if(tag.equals("layout/item_history_ad_0")) {
          return  R.layout.item_history_ad;
        }
        break;
      }
      case -2099899879:{
        if(tag.equals("layout/poll_images_list_item_0")) {
          return  R.layout.poll_images_list_item;
        }
        break;
      }
      case 729263879:{
        if(tag.equals("layout/activity_video_recorder_preview_0")) {
          return  R.layout.activity_video_recorder_preview;
        }
        break;
      }
      case 1058326189:{
        if(tag.equals("layout/fragment_time_line_0")) {
          return  R.layout.fragment_time_line;
        }
        break;
      }
      case 1751811822:{
        if(tag.equals("layout/item_history_html_0")) {
          return  R.layout.item_history_html;
        }
        break;
      }
      case 1974775535:{
        if(tag.equals("layout/fragment_show_deeplink_0")) {
          return  R.layout.fragment_show_deeplink;
        }
        break;
      }
      case -852532678:{
        if(tag.equals("layout/item_history_image_0")) {
          return  R.layout.item_history_image;
        }
        break;
      }
      case -740764277:{
        if(tag.equals("layout/activity_crop_picture_0")) {
          return  R.layout.activity_crop_picture;
        }
        break;
      }
      case 869245429:{
        if(tag.equals("layout/item_history_audio_0")) {
          return  R.layout.item_history_audio;
        }
        break;
      }
      case -463883937:{
        if(tag.equals("layout/item_history_poll_big_image_0")) {
          return  R.layout.item_history_poll_big_image;
        }
        break;
      }
      case 2102249906:{
        if(tag.equals("layout/poll_question_0")) {
          return  R.layout.poll_question;
        }
        break;
      }
      case 1519774379:{
        if(tag.equals("layout/item_history_poll_two_image_0")) {
          return  R.layout.item_history_poll_two_image;
        }
        break;
      }
      case 2081844208:{
        if(tag.equals("layout/item_history_text_0")) {
          return  R.layout.item_history_text;
        }
        break;
      }
      case -1111590295:{
        if(tag.equals("layout/item_history_deeplink_0")) {
          return  R.layout.item_history_deeplink;
        }
        break;
      }
      case 840317963:{
        if(tag.equals("layout/fragment_show_instagram_0")) {
          return  R.layout.fragment_show_instagram;
        }
        break;
      }
      case 1205734319:{
        if(tag.equals("layout/item_history_poll_image_pattern_0")) {
          return  R.layout.item_history_poll_image_pattern;
        }
        break;
      }
      case -1654925905:{
        if(tag.equals("layout/item_history_banner_0")) {
          return  R.layout.item_history_banner;
        }
        break;
      }
      case 1983284570:{
        if(tag.equals("layout/item_history_video_0")) {
          return  R.layout.item_history_video;
        }
        break;
      }
      case -1120158051:{
        if(tag.equals("layout/include_info_creator_history_0")) {
          return  R.layout.include_info_creator_history;
        }
        break;
      }
      case -93320788:{
        if(tag.equals("layout/item_history_empty_0")) {
          return  R.layout.item_history_empty;
        }
        break;
      }
      case 1976413859:{
        if(tag.equals("layout/item_history_post_0")) {
          return  R.layout.item_history_post;
        }
        break;
      }
      case 377583202:{
        if(tag.equals("layout/item_list_ranking_history_0")) {
          return  R.layout.item_list_ranking_history;
        }
        break;
      }
      case 4667494:{
        if(tag.equals("layout/item_history_poll_two_image_field_0")) {
          return  R.layout.item_history_poll_two_image_field;
        }
        break;
      }
      case -1924069739:{
        // Matching is exact and case-sensitive, so the tag must spell the layout name character
        // for character as written here, including the trailing "_0".
        if(tag.equals("layout/fragemt_select_file_type_0")) {
          return  R.layout.fragemt_select_file_type;
        }
        break;
      }
      case -1873283528:{
        if(tag.equals("layout/poll_big_images_list_item_0")) {
          return  R.layout.poll_big_images_list_item;
        }
        break;
      }
      case -1946661246:{
        if(tag.equals("layout/item_history_youtube_0")) {
          return  R.layout.item_history_youtube;
        }
        break;
      }
    }
    // 0 signals that the tag is not recognised. It is never a valid resource id, so getDataBinder
    // returns null for it.
    return 0;
  }
  /**
   * Looks up a property name by its integer id, using the id directly as an index into
   * InnerBrLookup.sKeys. With the 15 names listed, 0 gives "_all", 13 gives "url" and 14 gives
   * "viewModel", while 15 or -1 gives null.
   */
  String convertBrIdToString(int localId) {
    // Both bounds are checked before the array is read, so an out-of-range id returns null instead
    // of throwing ArrayIndexOutOfBoundsException. The || short-circuits, so a negative id never
    // reaches the length comparison.
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // Within range the stored name is returned as is, with no copying or transformation.
    String tmpVal = InnerBrLookup.sKeys[localId];
    return tmpVal;
  }
  /**
   * Keeps the name table in a nested class. Under Java class-initialization rules, the array is
   * built only when sKeys is first accessed, which here happens inside convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The position of each name is its id, so order is part of the contract: inserting or removing
     * a name shifts every later id and changes what convertBrIdToString returns for it. "_all"
     * sits at index 0, and the remaining names follow in alphabetical order.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"answerViewModel"
      ,"answerdViewModel"
      ,"audioViewModel"
      ,"cameraModel"
      ,"commentViewModel"
      ,"hideProgress"
      ,"historyViewModel"
      ,"likeViewModel"
      ,"likesViewModel"
      ,"recordModel"
      ,"statusViewModel"
      ,"timerViewModel"
      ,"url"
      ,"viewModel"};
  }
}
