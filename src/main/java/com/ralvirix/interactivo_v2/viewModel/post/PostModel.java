/*
 * Serializable data for a post: title, description, content text, an optional image, and a raw
 * Gson JSON object describing the video, with helpers that read a playable URL and a type string
 * out of that JSON.
 */
package com.ralvirix.interactivo_v2.viewModel.post;

import com.google.gson.JsonObject;
import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class PostModel implements Serializable {
  public String title;
  public String description;
  public String content;

  public PostImage image;
  public JsonObject video;

  /**
   * Checks the keys in a fixed order, HLS first, then the plain URL, then RTSP, and returns the
   * first one found. Returns an empty string when there is no video object or none of these keys
   * is present.
   */
  public String getVideoUrl() {
    if (video != null && !video.isJsonNull()) {
      if (video.has("videoUrlHLS")) {
        return video.get("videoUrlHLS").getAsString();
      }

      if (video.has("videoUrl")) {
        return video.get("videoUrl").getAsString();
      }

      if (video.has("videoUrlRTSP")) {
        return video.get("videoUrlRTSP").getAsString();
      }
    }

    return "";
  }

  public String getVideoType() {
    if (video != null && !video.isJsonNull() && video.has("type")) {
      return video.get("type").getAsString();
    }

    return "";
  }

  public class PostImage implements Serializable {
    public Atcode.Base base;
  }
}
