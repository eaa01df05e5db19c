/*
 * Binds an image item to a view: caption, subtitle, a medium-size image URL from base, visibility
 * flags and a display size. The constructor fills the text, image and visibility fields but leaves
 * finalWidth and finalHeight at 0, and only setModel computes them from base width, height and the
 * screen width. Clicks reach a DataListener only after setDataListener has been called.
 */
package com.ralvirix.interactivo_v2.viewModel.image;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

public class ImageViewModel extends BaseHistoryViewModel {

    public ObservableField<String> image;
    public ObservableField<String> text;
    public ObservableField<String> subtitle;
    public ObservableInt showText;
    public ObservableInt showSubtitle;
    public ObservableInt finalWidth;
    public ObservableInt finalHeight;
    HistoryItem<ImageModel> historyItem;
    ImageViewModel.DataListener dataListener;

    /**
     * These three mirror the values in base and are refreshed only by setModel.
     */
    public double aspectRatio = 0;
    public int width = 0;
    public int height = 0;

    public interface DataListener extends BaseHistoryViewModel.DataListener {
        void onClickImageView(View v, HistoryItem<ImageModel> item);
    }

    public ImageViewModel(HistoryItem<ImageModel> item, Context context, String atcode) {
        super.setBaseModel(item, item.user, context, atcode);

        this.text = new ObservableField<>(item.data.text);
        this.subtitle = new ObservableField<>(item.data.subtitle);
        this.image = new ObservableField<>(item.data.base.getURL("medium"));
        this.historyItem = item;
        // VISIBLE only for text that is neither null nor empty. The subtitle below follows the
        // same rule, written as the inverse test.
        this.showText = new ObservableInt(item.data.text != null && !item.data.text.isEmpty() ? View.VISIBLE : View.GONE);
        this.showSubtitle = new ObservableInt(item.data.subtitle == null || item.data.subtitle.isEmpty() ? View.GONE : View.VISIBLE);

        this.finalWidth = new ObservableInt();
        this.finalHeight = new ObservableInt();
    }

    public void setModel(HistoryItem<ImageModel> item, Context context, String atcode) {
        super.setBaseModel(item, item.user, context, atcode);
        this.historyItem = item;
        this.text.set(this.historyItem.data.text);
        this.subtitle.set(this.historyItem.data.subtitle);
        this.image.set(this.historyItem.data.base.getURL("medium"));
        this.showText.set(item.data.text != null && !item.data.text.isEmpty() ? View.VISIBLE : View.GONE);
        this.showSubtitle.set(item.data.subtitle == null || item.data.subtitle.isEmpty() ? View.GONE : View.VISIBLE);

        aspectRatio = this.historyItem.data.base.aspectRatio;
        height = this.historyItem.data.base.height;
        width = this.historyItem.data.base.width;

        // An aspectRatio of 0 resets the size to 0. Only this field is checked, but width and
        // height are what drive the math.
        if (aspectRatio != 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // widthPixels of the default display is the target width for both scaling branches
            // below.
            wm.getDefaultDisplay().getMetrics(metrics);

            // Wider than the screen: shrink to screen width, keeping proportion. For example,
            // width 2160 and height 1440 on a 1080-pixel screen give a ratio of 0.5 and a size of
            // 1080 x 720.
            if (width > metrics.widthPixels) {
                float difRatio = metrics.widthPixels / (float) width;
                finalWidth.set(metrics.widthPixels);
                finalHeight.set((int) (height * difRatio));
            }
            else if (width < metrics.widthPixels) {
                // Narrower than the screen: enlarge to screen width, and the casts truncate. For
                // example, width 700 and height 500 on a 1080-pixel screen give a ratio of about
                // 1.542857, so the height becomes 771.
                float difRatio = metrics.widthPixels / (float) width;
                finalWidth.set((int) (width * difRatio));
                finalHeight.set((int) (height * difRatio));
            }
            else {
                // An exact match keeps the source size, which is what either scaling branch would
                // produce here anyway.
                finalHeight.set(height);
                finalWidth.set(width);
            }
        }
        else {
            finalWidth.set(0);
            finalHeight.set(0);
        }
    }

    /**
     * Does nothing until setDataListener has supplied a listener.
     */
    public void onClickImageView(View view) {
        if (dataListener != null) {
            dataListener.onClickImageView(view, historyItem);
        }
    }

    /**
     * The listener is passed to the base class and also kept in this typed field, which is the one
     * onClickImageView calls.
     */
    public void setDataListener(ImageViewModel.DataListener dataListener){
        super.setDataListener(dataListener);
        this.dataListener = dataListener;
    }
}
