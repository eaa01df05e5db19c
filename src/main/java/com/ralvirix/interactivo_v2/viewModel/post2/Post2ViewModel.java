/*
 * Binds a post that carries a typed highlight to observables for a layout. It builds the highlight
 * models, then sets the header image, title, description, play-button and GIF flags, and a
 * "category | date" label. It scales the header to the screen width when aspect data exists. The
 * constructor calls setValues directly, and setModel first resets the sizes and reads dimensions
 * from the highlight before calling it.
 */
package com.ralvirix.interactivo_v2.viewModel.post2;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class Post2ViewModel extends BaseHistoryViewModel {
  public double aspectRatio = 0;
  public int width = 0;
  public int height = 0;

  public ObservableField<String> image;
  public ObservableField<String> title;
  public ObservableField<String> description;
  public ObservableField<String> labelTime;
  public ObservableInt showTitle;
  public ObservableInt showDescription;
  public ObservableInt showPlayVideo;
  public ObservableInt showImageHeader;
  public ObservableInt finalWidth;
  public ObservableInt finalHeight;
  public ObservableField<Boolean> isGif;

  public DataListener dataListener;

  public Post2ViewModel(HistoryItem<Post2Model> model, Context context, String atcode) {
    super.setBaseModel(model, model.user, context, atcode);
    this.historyItem = model;
    image = new ObservableField<>("");
    title = new ObservableField<>("");
    description = new ObservableField<>("");
    labelTime = new ObservableField<>("");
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
   * Rebinds to another item. Sizes are zeroed first, so a post without aspect data does not reuse
   * the previous post's header dimensions.
   */
  public void setModel(HistoryItem<Post2Model> model, Context context, String atcode) {
    super.setBaseModel(model, model.user, context, atcode);
    this.historyItem = model;

    // Builds the highlight models; getImageHeader and getAspectRatioImage return nothing before
    // this.
    this.historyItem.data.buildData();

    aspectRatio = 0;
    width = 0;
    height = 0;
    finalWidth.set(0);
    finalHeight.set(0);
    if (!this.historyItem.data.getImageHeader().isEmpty()) {
      showImageHeader.set(View.VISIBLE);
      // Each call builds a new AspectRatio from the same model, so the three reads agree.
      if (this.historyItem.data.getAspectRatioImage() != null) {
        aspectRatio = this.historyItem.data.getAspectRatioImage().aspectRatio;
        height = this.historyItem.data.getAspectRatioImage().height;
        width = this.historyItem.data.getAspectRatioImage().width;
      }
    } else {
      showImageHeader.set(View.GONE);
    }

    setValues(model);
  }

  private void setValues(HistoryItem<Post2Model> model) {
    // Rebuilds here as well because the constructor reaches setValues without going through
    // setModel.
    this.historyItem.data.buildData();
    // When there is no header URL, image keeps its previous value and visibility is left to
    // whatever setModel or the constructor set.
    if (!model.data.getImageHeader().isEmpty()) {
      image.set(model.data.getImageHeader());
      showImageHeader.set(View.VISIBLE);
    }

    if (this.historyItem.data.title != null && !historyItem.data.title.isEmpty()) {
      title.set(historyItem.data.title);
      showTitle.set(View.VISIBLE);
    } else {
      title.set("");
      showTitle.set(View.GONE);
    }

    if (this.historyItem.data.description != null && !historyItem.data.description.isEmpty()) {
      description.set(historyItem.data.description);
      showDescription.set(View.VISIBLE);
    } else {
      description.set("");
      showDescription.set(View.GONE);
    }

    showPlayVideo.set(View.GONE);
    isGif.set(false);
    // Any non-image highlight shows the play button, including a post with no highlight at all,
    // since isHightlightImage is false when the highlight is null.
    if (!historyItem.data.isHightlightImage()) {
      showPlayVideo.set(View.VISIBLE);
    } else {
      // GIF detection relies on the medium URL ending in "gif".
      if (model.data.getImageHeader().endsWith("gif")) {
        isGif.set(true);
        showPlayVideo.set(View.VISIBLE);
      }
    }

    // With a category this becomes, for example, "Sports | " followed by the getFullDate text;
    // without one it is the date text alone.
    String labeal = getFullDate(model);
    if (model.data.category != null && !model.data.category.isEmpty()) {
      labeal = model.data.category + " | " + labeal;
    }

    labelTime.set(labeal);

    // Uses the same scaling as the first post view model: a header 1080 wide on a 720 screen
    // becomes 720 wide, with height multiplied by 0.667.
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

  /**
   * Reports the click through onClickPost2 with the current item; nothing happens if no listener
   * is set.
   */
  public void onClickPost(View view) {
    if (dataListener != null) {
      dataListener.onClickPost2(view, historyItem);
    }
  }

  HistoryItem<Post2Model> historyItem;

  /**
   * Stores the listener in both places, so base events and post clicks share one receiver.
   */
  public void setDataListener(DataListener dataListener) {
    super.setDataListener(dataListener);
    this.dataListener = dataListener;
  }

  public interface DataListener extends BaseHistoryViewModel.DataListener {
    void onClickPost2(View view, HistoryItem<Post2Model> historyItem);
  }
}
