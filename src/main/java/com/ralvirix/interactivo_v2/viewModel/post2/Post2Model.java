/*
 * Serializable post data whose highlight is a JSON object with a "type" member. buildData maps
 * that object with Gson onto a video, YouTube or image model. Header image, video URL and
 * aspect-ratio getters read from whichever model was built, so they return empty or null until
 * buildData has run.
 */
package com.ralvirix.interactivo_v2.viewModel.post2;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Post2Model implements Serializable {
  public String title;
  public String description;
  public String category;
  /**
   * Expected to carry a "type" string; the getters here call get("type") without checking that the
   * key exists.
   */
  public JsonObject hightlight;
  public JsonArray content;
  public ArrayList<String> labels = new ArrayList<>();

  public ActionEnabled enabled;

  public String author;

  private ImageModel imageModel;
  private VideoModel videoModel;
  private YoutubeModel youtubeModel;

  public Post2Model() {

  }

  /**
   * Must run before the getters that use the parsed models. The type string picks which class Gson
   * maps the whole object onto, and an unknown type parses nothing.
   */
  public void buildData() {
    if (hightlight != null) {
      if (hightlight.get("type").getAsString().equals("video")) {
        videoModel = new Gson().fromJson(hightlight, VideoModel.class);
      } else if (hightlight.get("type").getAsString().equals("youtube")) {
        youtubeModel = new Gson().fromJson(hightlight, YoutubeModel.class);
      } else if (hightlight.get("type").getAsString().equals("image")) {
        imageModel = new Gson().fromJson(hightlight, ImageModel.class);
      }
    }
  }

  public boolean isHightlightVideo() {
    return hightlight != null ? hightlight.get("type").getAsString().equals("video") : false;
  }

  public boolean isHightlightYoutube() {
    return hightlight != null ? hightlight.get("type").getAsString().equals("youtube") : false;
  }

  public boolean isHightlightImage() {
    return hightlight != null ? hightlight.get("type").getAsString().equals("image") : false;
  }

  /**
   * Tries image, then video, then YouTube, following the highlight type. Returns "" when there is
   * no highlight or the matching model has not been built.
   */
  public String getImageHeader() {
    return isHightlightImage() ? getImageHighlightImage() :
        isHightlightVideo() ? getImageHighlightVideo() : isHightlightYoutube() ? getImageHighlightYoutube() : "";
  }

  private String getImageHighlightImage() {
    return imageModel != null ? imageModel.base.getURL("medium") : "";
  }

  private String getImageHighlightVideo() {
    return videoModel != null ? videoModel.splashBase.getURL("medium") : "";
  }

  private String getImageHighlightYoutube() {
    return youtubeModel != null ? youtubeModel.getImage() : "";
  }

  public String getVideoUrl() {
    return videoModel != null ? videoModel.getVideoUrl() : "";
  }

  public YoutubeModel getYoutubeObject() {
    return youtubeModel;
  }

  public class ActionEnabled implements Serializable {
    public boolean likes;
    public boolean comments;
    public boolean relatedPosts;
  }

  /**
   * Returns null when neither an image base nor a video splash is available, which includes every
   * YouTube highlight. If both exist, the video splash values win because they are assigned last.
   */
  public AspectRatio getAspectRatioImage() {
    AspectRatio aspect = null;

    if (imageModel != null && imageModel.base != null) {
      aspect = new AspectRatio();
      aspect.aspectRatio = imageModel.base.aspectRatio;
      aspect.width = imageModel.base.width;
      aspect.height = imageModel.base.height;
    }

    if (videoModel != null && videoModel.splashBase != null) {
      aspect = new AspectRatio();
      aspect.aspectRatio = videoModel.splashBase.aspectRatio;
      aspect.width = videoModel.splashBase.width;
      aspect.height = videoModel.splashBase.height;
    }

    return aspect;
  }

  public class AspectRatio implements Serializable {
    public double aspectRatio;
    public int width;
    public int height;

  }
}
