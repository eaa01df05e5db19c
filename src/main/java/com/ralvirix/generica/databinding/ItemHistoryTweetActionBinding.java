/*
 * Binds a TweetActionViewModel to the item_history_tweet_action layout and keeps its views in step
 * with the model's observable fields. The constructor maps the inflated tree into fields, attaches
 * two included-layout bindings and marks everything dirty. Later changes come in through
 * setViewModel or through onFieldChange callbacks, and each one sets a bit in mDirtyFlags under
 * synchronized(this). executeBindings then takes and clears those bits and touches only the views
 * whose bits are set. The static inflate and bind methods are the entry points, and bind refuses a
 * root whose tag is not this layout's.
 */
package com.ralvirix.generica.databinding;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.LandscapeImageView;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionViewModel;

public class ItemHistoryTweetActionBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are nine binding slots. Slots 0–6 are views of this layout, and slots 7 and 8 hold the
    // bindings of the two included layouts.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // The creator-info include lives inside the view at slot 1 (containerUserInformation), and its
    // binding is stored at slot 7.
    sIncludes.setIncludes(1, 
            new String[] {"include_info_creator_history"},
            new int[] {7},
            new int[] {R.layout.include_info_creator_history});
    // The action-buttons include lives inside the view at slot 6 (containerActionButtons), and its
    // binding is stored at slot 8.
    sIncludes.setIncludes(6, 
            new String[] {"include_buttons_action_history"},
            new int[] {8},
            new int[] {R.layout.include_buttons_action_history});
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
  private final RelativeLayout mboundView3;
  @NonNull
  private final LandscapeImageView mboundView4;
  @NonNull
  private final IncludeButtonsActionHistoryBinding mboundView6;
  @NonNull
  public final TextView shTextRecieved;
  @NonNull
  public final Button twitterButton;
  // variables
  @Nullable
  private TweetActionViewModel mViewModel;
  /**
   * This listener is created on the first bind that has a model and is then reused. setValue only
   * swaps the model it forwards to, so a rebind allocates nothing.
   */
  private OnClickListenerImpl mViewModelOnClickImageTweetAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mViewModelOnClickHashTagAndroidViewViewOnClickListener;
  // dirty flags
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemHistoryTweetActionBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 is the number of observable slots this binding can register. Ids 0–4 are the ones
    // onFieldChange dispatches on.
    super(bindingComponent, root, 5);
    // mapBindings fills the array by the indices set up above. Each cast below relies on the
    // layout placing that view type at that index.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.containerActionButtons = (RelativeLayout) bindings[6];
    this.containerActionButtons.setTag(null);
    this.containerUserInformation = (RelativeLayout) bindings[1];
    this.containerUserInformation.setTag(null);
    this.lytContainer = (FrameLayout) bindings[0];
    this.lytContainer.setTag(null);
    this.mboundView1 = (IncludeInfoCreatorHistoryBinding) bindings[7];
    // Registering the nested binding ties it to this one, so it is tracked alongside this
    // binding's own views.
    setContainedBinding(this.mboundView1);
    this.mboundView3 = (RelativeLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (LandscapeImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (IncludeButtonsActionHistoryBinding) bindings[8];
    setContainedBinding(this.mboundView6);
    this.shTextRecieved = (TextView) bindings[2];
    this.shTextRecieved.setTag(null);
    this.twitterButton = (Button) bindings[5];
    this.twitterButton.setTag(null);
    setRootTag(root);
    // Invalidating at the end makes the first executeBindings set every view, even when no view
    // model has been given yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the full-refresh bit. Every mask tested in executeBindings includes it, so each
        // view is rewritten. This also replaces the all-ones starting value of the field.
        mDirtyFlags = 0x20L;
    }
    // The included bindings are invalidated too, so their views refresh in the same pass.
    mboundView1.invalidateAll();
    mboundView6.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This returns true while any local bit is set or while either included binding still has
        // work pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    if (mboundView6.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    switch (variableId) {
        // 14 is the only variable id this binding accepts. Any other id returns false, so a caller
        // can see it was not applied.
        case 14 :
            setViewModel((TweetActionViewModel) variable);
            break;
        default :
            variableSet = false;
            break;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable TweetActionViewModel viewModel) {
    // Slot 4 watches the model object itself, so that onChangeViewModel fires on its
    // notifications. Passing null drops the subscription.
    updateRegistration(4, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
        // 0x10 is part of every branch mask in executeBindings, so replacing the model re-reads
        // all four fields and rebuilds both listeners.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Nullable
  public TweetActionViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 hashtag, 1 image, 2 text, 3
    // showImage, 4 the model. Returning true means a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelHashtag((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelImage((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelText((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeViewModelShowImage((ObservableInt) object, fieldId);
      case 4 :
        return onChangeViewModel((TweetActionViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelHashtag(ObservableField<String> ViewModelHashtag, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks the hashtag dirty. Any other id returns false and leaves the flags
      // untouched.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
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
  private boolean onChangeViewModelShowImage(ObservableInt ViewModelShowImage, int fieldId) {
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
  private boolean onChangeViewModel(TweetActionViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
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
        // The flags are read and cleared under the lock. A change that lands while the views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelHashtagGet = null;
    android.view.View.OnClickListener viewModelOnClickImageTweetAndroidViewViewOnClickListener = null;
    java.lang.String viewModelImageGet = null;
    android.databinding.ObservableField<java.lang.String> viewModelImage = null;
    android.databinding.ObservableField<java.lang.String> viewModelText = null;
    int viewModelShowImageGet = 0;
    java.lang.String viewModelTextGet = null;
    android.view.View.OnClickListener viewModelOnClickHashTagAndroidViewViewOnClickListener = null;
    android.databinding.ObservableInt viewModelShowImage = null;
    android.databinding.ObservableField<java.lang.String> viewModelHashtag = null;
    com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionViewModel viewModel = mViewModel;

    // The bits are 0x1 hashtag, 0x2 image, 0x4 text, 0x8 showImage, 0x10 new model and 0x20 full
    // refresh. For example, when only the text changes, dirtyFlags is 0x4, so only the 0x34
    // branches run.
    if ((dirtyFlags & 0x3fL) != 0) {


        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hashtag
                    viewModelHashtag = viewModel.hashtag;
                }
                // The slot is registered again on every pass. This moves the subscription from the
                // old observable to the new one, or clears it when the model is null.
                updateRegistration(0, viewModelHashtag);


                // With no model, viewModelHashtagGet stays null and the button text is cleared.
                if (viewModelHashtag != null) {
                    // read viewModel.hashtag.get()
                    viewModelHashtagGet = viewModelHashtag.get();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {


                // The listeners stay null when there is no model, so both views lose their click
                // handlers.
                if (viewModel != null) {
                    // read (viewModel::onClickImageTweet)::setValue
                    viewModelOnClickImageTweetAndroidViewViewOnClickListener = (((mViewModelOnClickImageTweetAndroidViewViewOnClickListener == null) ? (mViewModelOnClickImageTweetAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickImageTweetAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (viewModel::onClickHashTag)::setValue
                    viewModelOnClickHashTagAndroidViewViewOnClickListener = (((mViewModelOnClickHashTagAndroidViewViewOnClickListener == null) ? (mViewModelOnClickHashTagAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickHashTagAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.image;
                }
                updateRegistration(1, viewModelImage);


                if (viewModelImage != null) {
                    // read viewModel.image.get()
                    viewModelImageGet = viewModelImage.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
                updateRegistration(2, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showImage
                    viewModelShowImage = viewModel.showImage;
                }
                updateRegistration(3, viewModelShowImage);


                // If showImage is missing, the value stays 0, which is View.VISIBLE.
                if (viewModelShowImage != null) {
                    // read viewModel.showImage.get()
                    viewModelShowImageGet = viewModelShowImage.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x30L) != 0) {

        // The included bindings get the same model, but only when the model is swapped or fully
        // refreshed.
        this.mboundView1.setViewModel(viewModel);
        this.mboundView4.setOnClickListener(viewModelOnClickImageTweetAndroidViewViewOnClickListener);
        this.mboundView6.setViewModel(viewModel);
        this.twitterButton.setOnClickListener(viewModelOnClickHashTagAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // The int is passed straight to setVisibility, so showImage must hold View visibility
        // constants.
        this.mboundView3.setVisibility(viewModelShowImageGet);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // loadImage gets null for the image URL when there is no model or no image value.
        com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.mboundView4, viewModelImageGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.shTextRecieved, viewModelTextGet);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.twitterButton, viewModelHashtagGet);
    }
    // The children run after this binding has handed them the model, so they bind against the
    // current one.
    executeBindingsOn(mboundView1);
    executeBindingsOn(mboundView6);
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TweetActionViewModel value;
        public OnClickListenerImpl setValue(TweetActionViewModel value) {
            this.value = value;
            // This returns null for a null model, so the caller installs no listener. onClick
            // never runs with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The click on the image view is forwarded to the model together with the clicked
            // view.
            this.value.onClickImageTweet(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private TweetActionViewModel value;
        public OnClickListenerImpl1 setValue(TweetActionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The hashtag button click is forwarded to the model.
            this.value.onClickHashTag(arg0);
        }
    }
  public static ItemHistoryTweetActionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // This uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ItemHistoryTweetActionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and builds this binding for its root.
    return android.databinding.DataBindingUtil.<ItemHistoryTweetActionBinding>inflate(inflater, R.layout.item_history_tweet_action, root, attachToRoot, bindingComponent);
  }
  public static ItemHistoryTweetActionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ItemHistoryTweetActionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout is inflated detached from any parent, then checked and bound by bind.
    return bind(inflater.inflate(R.layout.item_history_tweet_action, null, false), bindingComponent);
  }
  public static ItemHistoryTweetActionBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ItemHistoryTweetActionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The root must carry the tag "layout/item_history_tweet_action_0". Any other tag, including
    // null, throws.
    if (!"layout/item_history_tweet_action_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemHistoryTweetActionBinding(bindingComponent, view);
  }
}
