/*
 * Binds one post's data to observables for a layout. The constructor and setModel both finish in
 * setValues. That method decides title and description visibility, the play button, the GIF flag,
 * and a header size scaled to the screen width. Only setModel copies image dimensions, so a
 * freshly constructed instance computes no header size.
 */
package com.ralvirix.interactivo_v2.viewModel.post;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class PostViewModel extends BaseHistoryViewModel {
  /**
   * These are copied from the image base in setModel. While aspectRatio stays 0, setValues skips
   * the size calculation and finalWidth and finalHeight keep their last values.
   */
  public double aspectRatio = 0;
  public int width = 0;
  public int height = 0;

  public ObservableField<String> image;
  public ObservableField<String> title;
  public ObservableField<String> description;
  /**
   * Each visibility observable holds a View constant, VISIBLE or GONE, so bindings can use it
   * directly.
   */
  public ObservableInt showTitle;
  public ObservableInt showDescription;
  public ObservableInt showPlayVideo;
  public ObservableInt showImageHeader;
  public ObservableInt finalWidth;
  public ObservableInt finalHeight;
  public ObservableField<Boolean> isGif;

  public DataListener dataListener;

  public PostViewModel(HistoryItem<PostModel> model, Context context, String atcode) {
    super.setBaseModel(model, model.user, context, atcode);
    this.historyItem = model;
    image = new ObservableField<>("");
    title = new ObservableField<>("");
    description = new ObservableField<>("");
    showTitle = new ObservableInt(View.GONE);
    showDescription = new ObservableInt(View.GONE);
    showPlayVideo = new ObservableInt(View.GONE);
    showImageHeader = new ObservableInt(View.GONE);
    finalWidth = new ObservableInt();
    finalHeight = new ObservableInt();
    isGif = new ObservableField<>(false);
    setValues(model);
  }

  /**
   * Rebinds the view model to another item, as when a recycled view is reused. historyItem must be
   * assigned before setValues because setValues reads the title, description and video from it.
   */
  public void setModel(HistoryItem<PostModel> model, Context context, String atcode) {
    super.setBaseModel(model, model.user, context, atcode);
    this.historyItem = model;

    if (this.historyItem.data.image != null) {
      showImageHeader.set(View.VISIBLE);
      if (this.historyItem.data.image.base != null) {
        aspectRatio = this.historyItem.data.image.base.aspectRatio;
        height = this.historyItem.data.image.base.height;
        width = this.historyItem.data.image.base.width;
      }
    } else {
      showImageHeader.set(View.GONE);
    }

    setValues(model);
  }

  /**
   * Resets the play button and the GIF flag first, so a reused view model does not keep flags from
   * the previous post.
   */
  private void setValues(HistoryItem<PostModel> model) {
    showPlayVideo.set(View.GONE);
    isGif.set(false);
    if (model.data.image != null) {
      showImageHeader.set(View.VISIBLE);
      if (model.data.image.base != null) {
        image.set(model.data.image.base.getURL("medium"));
        // A GIF image shows the play button even without a video; ext must be non-null here.
        if (model.data.image.base.ext.equalsIgnoreCase("gif")) {
          isGif.set(true);
          showPlayVideo.set(View.VISIBLE);
        }
      }
    }

    if (historyItem.data.title != null && !historyItem.data.title.isEmpty()) {
      title.set(historyItem.data.title);
      showTitle.set(View.VISIBLE);
    } else {
      title.set("");
      showTitle.set(View.GONE);
    }

    if (historyItem.data.description != null && !historyItem.data.description.isEmpty()) {
      description.set(historyItem.data.description);
      showDescription.set(View.VISIBLE);
    } else {
      description.set("");
      showDescription.set(View.GONE);
    }

    // Any video URL shows the play button, and an "animated_gif" type also marks it as a GIF.
    if (!historyItem.data.getVideoUrl().isEmpty()) {
      showPlayVideo.set(View.VISIBLE);
      if (historyItem.data.getVideoType().equalsIgnoreCase("animated_gif")) {
        isGif.set(true);
      }
    }

    // Sizes the header to the display width in pixels. Width 1080 on a 720 screen gives a ratio of
    // 0.667, so 1080x600 becomes 720x400. Width 540 on a 1080 screen gives a ratio of 2, so
    // 540x300 becomes 1080x600.
    if (aspectRatio != 0) {
      DisplayMetrics metrics = new DisplayMetrics();
      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      windowManager.getDefaultDisplay().getMetrics(metrics);

      if (width > metrics.widthPixels) {
        float difRatio = metrics.widthPixels / (float) width;
        finalWidth.set(metrics.widthPixels);
        finalHeight.set((int) (height * difRatio));
      } else if (width < metrics.widthPixels) {
        float difRatio = metrics.widthPixels / (float) width;
        finalWidth.set((int) (width * difRatio));
        finalHeight.set((int) (height * difRatio));
      } else {
        finalHeight.set(height);
        finalWidth.set(width);
      }
    }
  }

  public void onClickPost(View view) {
    if (dataListener != null) {
      dataListener.onClickPost(view, historyItem);
    }
  }

  HistoryItem<PostModel> historyItem;

  /**
   * Keeps the listener here and in the base class, so base events and post clicks both reach it.
   */
  public void setDataListener(DataListener dataListener) {
    super.setDataListener(dataListener);
    this.dataListener = dataListener;
  }

  public interface DataListener extends BaseHistoryViewModel.DataListener {
    void onClickPost(View view, HistoryItem<PostModel> historyItem);
  }
}
