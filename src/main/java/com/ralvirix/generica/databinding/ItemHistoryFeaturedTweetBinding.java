/*
 * Binds a tweet-history item layout to a FeaturedItemViewModel so its text, images, visibility and
 * click handlers follow the view model's observable fields. Each change raises a bit in one shared
 * dirty mask: a new view model, a change in one of its fields, a change in the included
 * action-buttons binding, or a full invalidation. executeBindings then takes that mask and clears
 * it under the lock, re-registers observers, reads fresh values and writes only the views whose
 * bits were set. The static inflate and bind methods create instances, and three small listener
 * classes forward clicks to the view model.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.LandscapeImageView;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemViewModel;
import com.twitter.sdk.android.tweetui.TweetView;

public class ItemHistoryFeaturedTweetBinding extends ViewDataBinding {
    /**
     * Describes 13 binding slots in all, with one include: the view at slot 8 holds the
     * twitter_buttons_action layout, whose binding lands in slot 10.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        String[] includeLayoutNames = new String[]{"twitter_buttons_action"};
        int[] includeIndexes = new int[]{10};
        int[] includeLayoutIds = new int[]{R.layout.twitter_buttons_action};
        sIncludes.setIncludes(8, includeLayoutNames, includeIndexes, includeLayoutIds);
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no bound expression get slots 11 and 12, so mapBindings can find
        // them by id even though executeBindings never writes to them.
        sViewsWithIds.put(R.id.tweet_lay, 11);
        sViewsWithIds.put(R.id.profile_banner_url, 12);
    }

    /**
     * Bit layout: 1, 2, 4, 8, 16, 32, 128 and 256 are one view-model field each, 64 is the
     * included binding, 512 is the view model itself and 1024 is a full refresh; the starting -1
     * is replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private FeaturedItemViewModel mViewModel;
    public final TextView createdAt;
    private final RelativeLayout featuredContainer;
    public final LandscapeImageView featuredMediaUrl;
    public final TextView featuredName;
    public final TextView featuredNameAt;
    public final ImageView featuredPhotoUrl;
    public final TextView featuredText;
    private final ImageView featuredVideoIcon;
    private final LinearLayout featuredUserLayout;
    public final FrameLayout lytContainer;
    public final ImageView profileBannerUrl;
    public final TweetView tweetLay;
    public final TwitterButtonsActionBinding twitterAction;
    /**
     * Listener objects are kept across passes and only re-pointed at the current view model, so a
     * rebind does not allocate new ones.
     */
    private ItemHistoryFeaturedTweetBinding.OnClickListenerImpl viewModelOnFeaturedUserClickListener;
    private ItemHistoryFeaturedTweetBinding.OnClickListenerImpl1 viewModelOnFeaturedImageClickListener;
    private ItemHistoryFeaturedTweetBinding.OnClickListenerImpl2 viewModelOnFeaturedVideoClickListener;


    public ItemHistoryFeaturedTweetBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 is the number of observer slots, matching localFieldId 0 to 9 in onFieldChange
        // and the updateRegistration calls.
        super(bindingComponent, root, 10);
        // The returned array is indexed by slot number, which is why the casts below use fixed
        // indexes such as 9 for createdAt and 0 for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.createdAt = (TextView) bindings[9];
        // Bound views carry a marker tag from the layout; clearing it leaves the tag free for
        // other uses once the view is mapped.
        this.createdAt.setTag(null);
        this.featuredMediaUrl = (LandscapeImageView) bindings[5];
        this.featuredMediaUrl.setTag(null);
        this.featuredName = (TextView) bindings[3];
        this.featuredName.setTag(null);
        this.featuredNameAt = (TextView) bindings[2];
        this.featuredNameAt.setTag(null);
        this.featuredPhotoUrl = (ImageView) bindings[1];
        this.featuredPhotoUrl.setTag(null);
        this.featuredText = (TextView) bindings[7];
        this.featuredText.setTag(null);
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.featuredContainer = (RelativeLayout) bindings[4];
        this.featuredContainer.setTag(null);
        this.featuredVideoIcon = (ImageView) bindings[6];
        this.featuredVideoIcon.setTag(null);
        this.featuredUserLayout = (LinearLayout) bindings[8];
        this.featuredUserLayout.setTag(null);
        this.profileBannerUrl = (ImageView) bindings[12];
        this.tweetLay = (TweetView) bindings[11];
        this.twitterAction = (TwitterButtonsActionBinding) bindings[10];
        // Registers the included binding as a child, so this binding can invalidate it, query its
        // pending state and run its bindings.
        setContainedBinding(this.twitterAction);
        setRootTag(root);
        // Forces the first pass to bind every view, because nothing has been bound yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1024 (0x400) is part of every mask tested in executeBindings, so the next pass runs
            // every read and write; it overwrites earlier bits rather than adding to them.
            this.mDirtyFlags = 1024L;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately for
        // a full refresh to reach its views.
        this.twitterAction.invalidateAll();
        requestRebind();
    }

    /**
     * Work is pending if this binding has any dirty bit or the included binding still has work,
     * since executeBindings runs both.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.twitterAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 14 is the only variable id this binding accepts; any other id returns false, which
            // tells the caller the variable was not taken.
            case 14:
                setViewModel((FeaturedItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(FeaturedItemViewModel viewModel) {
        // Slot 9 observes the view model object itself, so its own change notifications reach
        // onChangeViewModel; a null argument just drops the old observer.
        updateRegistration(9, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 512 (0x200) appears in every mask, so swapping the view model re-reads every
            // field and re-sets every listener.
            this.mDirtyFlags |= 512L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public FeaturedItemViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration, and each case casts to the
        // type registered in that slot; unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUserFeaturedImage((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelIsVideo((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelUserNameAt((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelFeaturedText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelImageFeatured((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeTwitterAction((TwitterButtonsActionBinding) object, fieldId);
            case 7:
                return onChangeViewModelCreatedAt((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelShowImageFeatured((ObservableField<Boolean>) object, fieldId);
            case 9:
                return onChangeViewModel((FeaturedItemViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below works the same way: only fieldId 0, the id carried by a whole-object
     * change notification, raises its bit and returns true; any other id is ignored.
     */
    private boolean onChangeViewModelUserFeaturedImage(ObservableField<String> userFeaturedImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelUserName(ObservableField<String> userName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIsVideo(ObservableField<Boolean> isVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelUserNameAt(ObservableField<String> userNameAt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelFeaturedText(ObservableField<String> featuredText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelImageFeatured(ObservableField<String> imageFeatured, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 64 marks the included binding as changed.
     */
    private boolean onChangeTwitterAction(TwitterButtonsActionBinding twitterAction, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCreatedAt(ObservableField<String> createdAt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 128L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelShowImageFeatured(ObservableField<Boolean> showImageFeatured, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 256L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same bit as setViewModel, so a notification from the view model itself refreshes everything,
     * just as assigning a new one does.
     */
    private boolean onChangeViewModel(FeaturedItemViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 512L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it in one locked step means a field change that arrives
        // mid-pass raises a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // All values start as null, so a null view model leaves every text null and, through
        // safeUnbox below, every conditional view GONE.
        String viewModelUserNameAtGet = null;
        String viewModelFeaturedTextGet = null;
        String viewModelImageFeaturedGet = null;
        String viewModelUserNameGet = null;
        String viewModelCreatedAtGet = null;
        String viewModelUserFeaturedImageGet = null;
        Boolean viewModelIsVideoGet = null;
        int viewModelIsVideoVisibility = 0;
        Boolean viewModelShowImageFeaturedGet = null;
        int viewModelShowImageFeaturedVisibility = 0;
        ObservableField<String> viewModelUserFeaturedImage = null;
        ObservableField<String> viewModelUserName = null;
        ObservableField<Boolean> viewModelIsVideo = null;
        ObservableField<String> viewModelUserNameAt = null;
        ObservableField<String> viewModelFeaturedText = null;
        ObservableField<String> viewModelImageFeatured = null;
        ObservableField<String> viewModelCreatedAt = null;
        ObservableField<Boolean> viewModelShowImageFeatured = null;
        ItemHistoryFeaturedTweetBinding.OnClickListenerImpl viewModelOnFeaturedUserClickListener = null;
        ItemHistoryFeaturedTweetBinding.OnClickListenerImpl1 viewModelOnFeaturedImageClickListener = null;
        FeaturedItemViewModel viewModel = mViewModel;
        ItemHistoryFeaturedTweetBinding.OnClickListenerImpl2 viewModelOnFeaturedVideoClickListener = null;

        // Gathers the bits of the view model and its fields; the reads below fill the locals used
        // by the writes further down.
        if ((dirtyFlags & 0x7bfL) != 0) {


            // 0x601 is 0x400, 0x200 and 0x1: a full refresh, a new view model, or a change in
            // userFeaturedImage.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userFeaturedImage
                        viewModelUserFeaturedImage = viewModel.userFeaturedImage;
                    }
                    // Registering even when the field is null drops the observer on the previous
                    // view model's field, so a stale field can no longer mark this binding dirty.
                    updateRegistration(0, viewModelUserFeaturedImage);


                if (viewModelUserFeaturedImage != null) {
                    // read viewModel.userFeaturedImage.get()
                    viewModelUserFeaturedImageGet = viewModelUserFeaturedImage.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    updateRegistration(1, viewModelUserName);


                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
            // 0x604 covers isVideo; for example a null or false value unboxes to false, giving
            // View.GONE for the video icon.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVideo
                        viewModelIsVideo = viewModel.isVideo;
                    }
                    updateRegistration(2, viewModelIsVideo);


                if (viewModelIsVideo != null) {
                    // read viewModel.isVideo.get()
                    viewModelIsVideoGet = viewModelIsVideo.get();
                }


                // read DynamicUtil.safeUnbox(viewModel.isVideo.get())
                boolean viewModelIsVideoGetAndroidDatabindingCollectionsDynamicUtilSafeUnbox0 = DynamicUtil.safeUnbox(viewModelIsVideoGet);
                // read DynamicUtil.safeUnbox(viewModel.isVideo.get()) ? View.VISIBLE : View.GONE
                viewModelIsVideoVisibility = (viewModelIsVideoGetAndroidDatabindingCollectionsDynamicUtilSafeUnbox0) ? View.VISIBLE : View.GONE;
            }
            // Listeners are only prepared for a non-null view model; otherwise the locals stay
            // null and the writes below remove the click listeners.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {


                    // read (viewModel.onFeaturedUserClick)
                    if (this.viewModelOnFeaturedUserClickListener == null) {
                        this.viewModelOnFeaturedUserClickListener = new ItemHistoryFeaturedTweetBinding.OnClickListenerImpl();
                    }
                    // setValue returns the listener itself for a non-null view model, so the local
                    // points at the shared, re-pointed instance.
                    viewModelOnFeaturedUserClickListener = this.viewModelOnFeaturedUserClickListener.setValue(viewModel);
                    // read (viewModel.onFeaturedImageClick)
                    if (this.viewModelOnFeaturedImageClickListener == null) {
                        this.viewModelOnFeaturedImageClickListener = new ItemHistoryFeaturedTweetBinding.OnClickListenerImpl1();
                    }
                    viewModelOnFeaturedImageClickListener = this.viewModelOnFeaturedImageClickListener.setValue(viewModel);
                    // read (viewModel.onFeaturedVideoClick)
                    if (this.viewModelOnFeaturedVideoClickListener == null) {
                        this.viewModelOnFeaturedVideoClickListener = new ItemHistoryFeaturedTweetBinding.OnClickListenerImpl2();
                    }
                    viewModelOnFeaturedVideoClickListener = this.viewModelOnFeaturedVideoClickListener.setValue(viewModel);

            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userNameAt
                        viewModelUserNameAt = viewModel.userNameAt;
                    }
                    updateRegistration(3, viewModelUserNameAt);


                if (viewModelUserNameAt != null) {
                    // read viewModel.userNameAt.get()
                    viewModelUserNameAtGet = viewModelUserNameAt.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.featuredText
                        viewModelFeaturedText = viewModel.featuredText;
                    }
                    updateRegistration(4, viewModelFeaturedText);


                if (viewModelFeaturedText != null) {
                    // read viewModel.featuredText.get()
                    viewModelFeaturedTextGet = viewModelFeaturedText.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.imageFeatured
                        viewModelImageFeatured = viewModel.imageFeatured;
                    }
                    updateRegistration(5, viewModelImageFeatured);


                if (viewModelImageFeatured != null) {
                    // read viewModel.imageFeatured.get()
                    viewModelImageFeaturedGet = viewModelImageFeatured.get();
                }
            }
            // 0x680 is 0x400, 0x200 and 0x80, the createdAt bit.
            if ((dirtyFlags & 0x680L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.createdAt
                        viewModelCreatedAt = viewModel.createdAt;
                    }
                    updateRegistration(7, viewModelCreatedAt);


                if (viewModelCreatedAt != null) {
                    // read viewModel.createdAt.get()
                    viewModelCreatedAtGet = viewModelCreatedAt.get();
                }
            }
            // 0x700 is 0x400, 0x200 and 0x100, the showImageFeatured bit.
            if ((dirtyFlags & 0x700L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showImageFeatured
                        viewModelShowImageFeatured = viewModel.showImageFeatured;
                    }
                    updateRegistration(8, viewModelShowImageFeatured);


                if (viewModelShowImageFeatured != null) {
                    // read viewModel.showImageFeatured.get()
                    viewModelShowImageFeaturedGet = viewModelShowImageFeatured.get();
                }


                // read DynamicUtil.safeUnbox(viewModel.showImageFeatured.get())
                boolean viewModelShowImageFeaturedGetAndroidDatabindingCollectionsDynamicUtilSafeUnbox0 = DynamicUtil.safeUnbox(viewModelShowImageFeaturedGet);
                // read DynamicUtil.safeUnbox(viewModel.showImageFeatured.get()) ? View.VISIBLE : View.GONE
                viewModelShowImageFeaturedVisibility = (viewModelShowImageFeaturedGetAndroidDatabindingCollectionsDynamicUtilSafeUnbox0) ? View.VISIBLE : View.GONE;
            }
        }
        // Writes use the same masks as the reads above, so a view is only touched when its value
        // was read in this pass; for example a userName change alone (dirty 0x2) passes only the
        // 0x602 test and updates just featuredName.
        if ((dirtyFlags & 0x680L) != 0) {

            TextViewBindingAdapter.setText(this.createdAt, viewModelCreatedAtGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Image loading goes through the view model class's static helper, given the target
            // view and the current URL string, which may be null.
            BaseHistoryViewModel.loadImage(this.featuredMediaUrl, viewModelImageFeaturedGet);
        }
        // Listeners and the included binding's view model only change on a full refresh or a new
        // view model, never on a single field change.
        if ((dirtyFlags & 0x600L) != 0) {

            this.featuredMediaUrl.setOnClickListener(viewModelOnFeaturedImageClickListener);
            this.featuredNameAt.setOnClickListener(viewModelOnFeaturedUserClickListener);
            this.featuredVideoIcon.setOnClickListener(viewModelOnFeaturedVideoClickListener);
            // Hands the same view model to the included action-buttons binding, which binds its
            // own views from it.
            this.twitterAction.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.featuredName, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            TextViewBindingAdapter.setText(this.featuredNameAt, viewModelUserNameAtGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            BaseHistoryViewModel.loadImage(this.featuredPhotoUrl, viewModelUserFeaturedImageGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapter.setText(this.featuredText, viewModelFeaturedTextGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // The whole media container shows or hides with showImageFeatured, while the video
            // icon inside it follows isVideo separately.
            this.featuredContainer.setVisibility(viewModelShowImageFeaturedVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.featuredVideoIcon.setVisibility(viewModelIsVideoVisibility);
        }
        // Runs the included binding's pending work after this binding's own views are set.
        executeBindingsOn(twitterAction);
    }

    /**
     * Uses the app-wide default DataBindingComponent; the overload below lets a caller supply its
     * own.
     */
    public static ItemHistoryFeaturedTweetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryFeaturedTweetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                          DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through bind, optionally
        // attaching the view to root.
        return DataBindingUtil.<ItemHistoryFeaturedTweetBinding>inflate(inflater, R.layout.item_history_featured_tweet, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryFeaturedTweetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryFeaturedTweetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters from a parent are not applied, then binds
        // the new view.
        return bind(inflater.inflate(R.layout.item_history_featured_tweet, null, false), bindingComponent);
    }

    public static ItemHistoryFeaturedTweetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryFeaturedTweetBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; any other view, or one already bound and
        // cleared, fails here before any slot casts are tried.
        if (!"layout/item_history_featured_tweet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryFeaturedTweetBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks on the user handle to the view model; the instance is reused and only its
     * target changes.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private FeaturedItemViewModel value;

        public ItemHistoryFeaturedTweetBinding.OnClickListenerImpl setValue(FeaturedItemViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass the result straight to
            // setOnClickListener and so remove the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // The clicked view is passed on unchanged.
            this.value.onFeaturedUserClick(arg0);

        }
    }

    /**
     * Same pattern for the media image, forwarding to onFeaturedImageClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private FeaturedItemViewModel value;

        public ItemHistoryFeaturedTweetBinding.OnClickListenerImpl1 setValue(FeaturedItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onFeaturedImageClick(arg0);

        }
    }

    /**
     * Same pattern for the video icon, forwarding to onFeaturedVideoClick.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private FeaturedItemViewModel value;

        public ItemHistoryFeaturedTweetBinding.OnClickListenerImpl2 setValue(FeaturedItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onFeaturedVideoClick(arg0);

        }
    }
}
