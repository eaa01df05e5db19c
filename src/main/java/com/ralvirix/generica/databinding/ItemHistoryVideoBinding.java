/*
 * Binds a VideoViewModel to the item_history_video layout, covering a title, its visibility, a
 * thumbnail image and a click handler. The constructor maps the view tree into fields, links two
 * included-layout bindings and requests a full first bind. setViewModel and the onFieldChange
 * callbacks each set one bit in mDirtyFlags under synchronized(this). executeBindings then takes
 * those bits and updates only the affected views before running the children's bindings. Instances
 * come from the static inflate and bind methods, and bind checks the root tag first.
 */
package com.ralvirix.generica.databinding;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.LandscapeImageView;
import com.ralvirix.interactivo_v2.viewModel.video.VideoViewModel;

public class ItemHistoryVideoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are eight slots. Slots 0–5 are views, slot 6 holds the creator-info include's binding
    // and slot 7 holds the action-buttons include's binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // The action-buttons include sits inside the view at slot 5, and its binding is stored at slot
    // 7.
    sIncludes.setIncludes(5, 
            new String[] {"include_buttons_action_history"},
            new int[] {7},
            new int[] {R.layout.include_buttons_action_history});
    // The creator-info include sits inside the view at slot 1, and its binding is stored at slot
    // 6.
    sIncludes.setIncludes(1, 
            new String[] {"include_info_creator_history"},
            new int[] {6},
            new int[] {R.layout.include_info_creator_history});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final RelativeLayout containerActionButtons;
  @NonNull
  public final RelativeLayout containerUserInformation;
  @NonNull
  public final FrameLayout lytContainer;
  @NonNull
  private final IncludeInfoCreatorHistoryBinding mboundView1;
  @NonNull
  private final RelativeLayout mboundView2;
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final IncludeButtonsActionHistoryBinding mboundView5;
  @NonNull
  public final LandscapeImageView youtubeLiveThumb;
  // variables
  @Nullable
  private VideoViewModel mViewModel;
  /**
   * This listener is created once and reused. setValue only rebinds the model it calls.
   */
  private OnClickListenerImpl mViewModelOnClickVideoAndroidViewViewOnClickListener;
  // dirty flags
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemHistoryVideoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four observable slots are available: title, showTitle, image and the model, with ids 0–3.
    super(bindingComponent, root, 4);
    // The casts below depend on the layout putting each view at the matching index.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.containerActionButtons = (RelativeLayout) bindings[5];
    this.containerActionButtons.setTag(null);
    this.containerUserInformation = (RelativeLayout) bindings[1];
    this.containerUserInformation.setTag(null);
    this.lytContainer = (FrameLayout) bindings[0];
    this.lytContainer.setTag(null);
    this.mboundView1 = (IncludeInfoCreatorHistoryBinding) bindings[6];
    // This links the nested binding so it is handled together with this one.
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (IncludeButtonsActionHistoryBinding) bindings[7];
    setContainedBinding(this.mboundView5);
    this.youtubeLiveThumb = (LandscapeImageView) bindings[3];
    this.youtubeLiveThumb.setTag(null);
    setRootTag(root);
    // This forces an initial bind of every view before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-refresh bit and appears in every mask that executeBindings tests.
        mDirtyFlags = 0x10L;
    }
    // The nested bindings are invalidated as well, so they redraw in the same pass.
    mboundView1.invalidateAll();
    mboundView5.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending work is reported if any local bit is set or if either child still has bindings
        // queued.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    if (mboundView5.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    switch (variableId) {
        // Only variable id 14 is accepted. Other ids return false.
        case 14 :
            setViewModel((VideoViewModel) variable);
            break;
        default :
            variableSet = false;
            break;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable VideoViewModel viewModel) {
    // Slot 3 subscribes to the model object itself. Passing null removes the subscription.
    updateRegistration(3, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
        // 0x8 is in every branch mask, so a new model refreshes the title, the visibility, the
        // image and the listener.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Nullable
  public VideoViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers match the updateRegistration calls in executeBindings: 0 title, 1
    // showTitle, 2 image, 3 model.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelShowTitle((ObservableInt) object, fieldId);
      case 2 :
        return onChangeViewModelImage((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeViewModel((VideoViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 counts as a change here. Other ids are ignored and return false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelShowTitle(ObservableInt ViewModelShowTitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelImage(ObservableField<String> ViewModelImage, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModel(VideoViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the flags under the lock means a change during the update schedules
        // another pass rather than being dropped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int viewModelShowTitleGet = 0;
    android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    android.view.View.OnClickListener viewModelOnClickVideoAndroidViewViewOnClickListener = null;
    java.lang.String viewModelTitleGet = null;
    android.databinding.ObservableField<java.lang.String> viewModelImage = null;
    com.ralvirix.interactivo_v2.viewModel.video.VideoViewModel viewModel = mViewModel;
    android.databinding.ObservableInt viewModelShowTitle = null;
    java.lang.String viewModelImageGet = null;

    // The bits are 0x1 title, 0x2 showTitle, 0x4 image, 0x8 new model and 0x10 full refresh. For
    // example, a showTitle change gives 0x2, which matches only the 0x1a branches.
    if ((dirtyFlags & 0x1fL) != 0) {


        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Re-registering on each pass keeps the title subscription on the model's current
                // observable, or clears it when there is none.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {


                // Without a model, the listener stays null and the click handler on the view is
                // removed.
                if (viewModel != null) {
                    // read (viewModel::onClickVideo)::setValue
                    viewModelOnClickVideoAndroidViewViewOnClickListener = (((mViewModelOnClickVideoAndroidViewViewOnClickListener == null) ? (mViewModelOnClickVideoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickVideoAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showTitle
                    viewModelShowTitle = viewModel.showTitle;
                }
                updateRegistration(1, viewModelShowTitle);


                // When showTitle is absent, the value stays 0, which is View.VISIBLE.
                if (viewModelShowTitle != null) {
                    // read viewModel.showTitle.get()
                    viewModelShowTitleGet = viewModelShowTitle.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.image;
                }
                updateRegistration(2, viewModelImage);


                if (viewModelImage != null) {
                    // read viewModel.image.get()
                    viewModelImageGet = viewModelImage.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x18L) != 0) {

        // The model is pushed into both included bindings only on a model swap or a full refresh.
        this.mboundView1.setViewModel(viewModel);
        this.mboundView2.setOnClickListener(viewModelOnClickVideoAndroidViewViewOnClickListener);
        this.mboundView5.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // The title text and its visibility below are set separately, each under its own mask, on
        // the same TextView.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        // showTitle is used directly as a View visibility constant.
        this.mboundView4.setVisibility(viewModelShowTitleGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // The thumbnail goes through the shared static loader, which receives null when there is
        // no image.
        com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.youtubeLiveThumb, viewModelImageGet);
    }
    // The child bindings run last, after they have received the current model.
    executeBindingsOn(mboundView1);
    executeBindingsOn(mboundView5);
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private VideoViewModel value;
        public OnClickListenerImpl setValue(VideoViewModel value) {
            this.value = value;
            // A null model yields no listener, so onClick always has a value to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A click on the container view is forwarded to the model's onClickVideo.
            this.value.onClickVideo(arg0);
        }
    }
  public static ItemHistoryVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // This falls back to the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ItemHistoryVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ItemHistoryVideoBinding>inflate(inflater, R.layout.item_history_video, root, attachToRoot, bindingComponent);
  }
  public static ItemHistoryVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ItemHistoryVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout is inflated without a parent and then validated by bind.
    return bind(inflater.inflate(R.layout.item_history_video, null, false), bindingComponent);
  }
  public static ItemHistoryVideoBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ItemHistoryVideoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only a root tagged "layout/item_history_video_0" is accepted. Any other tag, or no tag,
    // raises a RuntimeException.
    if (!"layout/item_history_video_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemHistoryVideoBinding(bindingComponent, view);
  }
}
