/*
 * Binds a post view model to the views of one history list item: its title, description,
 * visibility switches, header image, a click handler and two included sub-layouts that receive the
 * same view model. Each observable the view model exposes is registered in its own slot, and a
 * change to it sets one bit in a shared dirty mask. Bit 0x40 marks a new view model and 0x100
 * marks a full refresh. executeBindings takes and clears that mask, re-reads only the values whose
 * bits are set, and pushes them to the views before running the included bindings. Instances come
 * from the inflate or bind factories, whose constructor maps the views and queues a full first
 * pass.
 */
package com.ralvirix.generica.databinding;

public class ItemHistoryPostBinding extends android.databinding.ViewDataBinding {
    /**
     * Describes the two include tags: root-layout positions 1 and 8 each host a sub-layout whose
     * binding is stored at slots 9 and 10 of the 11-entry binding array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Binding of the included action-buttons layout; it gets the view model in executeBindings,
     * and its pending work is checked and run together with this binding's.
     */
    private final com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding mboundView8;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"include_info_creator_history"},
            new int[] {9},
            new int[] {com.ralvirix.generica.R.layout.include_info_creator_history});
        sIncludes.setIncludes(8, 
            new String[] {"include_buttons_action_history"},
            new int[] {10},
            new int[] {com.ralvirix.generica.R.layout.include_buttons_action_history});
        sViewsWithIds = null;
    }
    // views
    public final android.widget.RelativeLayout containerActionButtons;
    public final android.widget.RelativeLayout containerUserInformation;
    public final android.widget.FrameLayout lytContainer;
    private final android.widget.ImageView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.RelativeLayout mboundView3;
    /**
     * Binding of the included creator-info layout, handled the same way as mboundView8.
     */
    private final  com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding mboundView1;
    public final  com.ralvirix.interactivo_v2.LandscapeImageView shMainImage;
    // variables
    private  com.ralvirix.interactivo_v2.viewModel.post.PostViewModel mViewModel;
    /**
     * One reused click listener; it is created on first need and later only retargeted to the
     * current view model.
     */
    private com.ralvirix.generica.databinding.ItemHistoryPostBinding.OnClickListenerImpl mViewModelOnClickPostAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemHistoryPostBinding(android.databinding.DataBindingComponent dataBindingComponent, android.view.View view) {
        // The 8 is the number of observable registration slots, matching local field ids 0 to 7 in
        // onFieldChange.
        super(dataBindingComponent, view, 8);
        // Array positions 0 to 8 hold views from the root layout and 9 to 10 hold the included
        // bindings, as declared in sIncludes.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds);
        this.containerActionButtons = (android.widget.RelativeLayout) mapBindings[8];
        // Clearing the binding tag that each bound view carries in the inflated layout leaves the
        // tag free for other use.
        this.containerActionButtons.setTag(null);
        this.containerUserInformation = (android.widget.RelativeLayout) mapBindings[1];
        this.containerUserInformation.setTag(null);
        this.lytContainer = (android.widget.FrameLayout) mapBindings[0];
        this.lytContainer.setTag(null);
        this.mboundView1 = (com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding) mapBindings[9];
        // Registers the include as a child binding, so its lifecycle follows this one.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (android.widget.LinearLayout) mapBindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) mapBindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) mapBindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) mapBindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) mapBindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding) mapBindings[10];
        setContainedBinding(this.mboundView8);
        this.shMainImage = (com.ralvirix.interactivo_v2.LandscapeImageView) mapBindings[4];
        this.shMainImage.setTag(null);
        setRootTag(view);
        // Forces a full bind on the first pass, so every view is set even before a view model
        // arrives.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x100 is part of every mask tested in executeBindings,
                // so each block runs on the next pass.
                mDirtyFlags = 0x100L;
        }
        // The included bindings keep their own dirty state and must be invalidated separately.
        mboundView1.invalidateAll();
        mboundView8.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or either included binding still has unapplied changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // viewModel variable id
            case 14 :
                setViewModel((com.ralvirix.interactivo_v2.viewModel.post.PostViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.ralvirix.interactivo_v2.viewModel.post.PostViewModel ViewModel) {
        // Slot 6 observes the view model object itself; replacing it drops the listener on the
        // previous instance.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that variable 14 changed, then schedules a rebind
        // instead of binding at once.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.ralvirix.interactivo_v2.viewModel.post.PostViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot from updateRegistration, and each slot maps to one
        // dirty bit (slot n sets bit 1<<n, e.g. slot 4 sets 0x10).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowDescription((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowTitle((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelShowPlayVideo((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModel((com.ralvirix.interactivo_v2.viewModel.post.PostViewModel) object, fieldId);
            case 7 :
                return onChangeViewModelShowImageHeader((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-value notification these observables send, marks the
            // title dirty; other ids return false and cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowDescription(android.databinding.ObservableInt ViewModelShowDescription, int fieldId) {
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
    private boolean onChangeViewModelDescription(android.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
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
    private boolean onChangeViewModelShowTitle(android.databinding.ObservableInt ViewModelShowTitle, int fieldId) {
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
    private boolean onChangeViewModelImage(android.databinding.ObservableField<java.lang.String> ViewModelImage, int fieldId) {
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
    private boolean onChangeViewModelShowPlayVideo(android.databinding.ObservableInt ViewModelShowPlayVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.ralvirix.interactivo_v2.viewModel.post.PostViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                // A whole-object notification from the view model is treated like a new view
                // model, so every block gated on 0x40 re-reads its field.
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowImageHeader(android.databinding.ObservableInt ViewModelShowImageHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bit map used below: 0x1 title, 0x2 showDescription, 0x4 description, 0x8 showTitle, 0x10
        // image, 0x20 showPlayVideo, 0x40 view model, 0x80 showImageHeader, 0x100 full refresh.
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and the mask cleared under the lock, so a change that arrives
            // during binding sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the view model is null: text becomes null and each visibility
        // receives 0.
        java.lang.String viewModelTitle = null;
        int viewModelShowDescription = 0;
        android.view.View.OnClickListener viewModelOnClickPostAndroidViewViewOnClickListener = null;
        int viewModelShowImageHeader = 0;
        int viewModelShowPlayVideo = 0;
        java.lang.String viewModelDescription = null;
        int viewModelShowTitle = 0;
        java.lang.String viewModelImage = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitleViewModel = null;
        android.databinding.ObservableField<java.lang.String> viewModelDescriptionViewModel = null;
        android.databinding.ObservableInt viewModelShowDescriptionViewModel = null;
        android.databinding.ObservableInt viewModelShowPlayVideoViewModel = null;
        android.databinding.ObservableInt viewModelShowTitleViewModel = null;
        android.databinding.ObservableField<java.lang.String> viewModelImageViewModel = null;
        com.ralvirix.interactivo_v2.viewModel.post.PostViewModel viewModel = mViewModel;
        android.databinding.ObservableInt viewModelShowImageHeaderViewModel = null;

        // 0x141 combines full refresh, view model and title. A title-only change sets 0x1, which
        // passes this test but not the 0x140 listener test, so only the title is re-read.
        if ((dirtyFlags & 0x141L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitleViewModel = viewModel.title;
                }
                // Re-registers slot 0 on every pass through here; passing null when the view model
                // is null removes the earlier title observer.
                updateRegistration(0, viewModelTitleViewModel);


                if (viewModelTitleViewModel != null) {
                    // read viewModel.title.get()
                    viewModelTitle = viewModelTitleViewModel.get();
                }
        }
        // The listener depends only on the view model, not on any of its observables, so only bits
        // 0x100 and 0x40 gate it.
        if ((dirtyFlags & 0x140L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onClickPost
                    viewModelOnClickPostAndroidViewViewOnClickListener = (((mViewModelOnClickPostAndroidViewViewOnClickListener == null) ? (mViewModelOnClickPostAndroidViewViewOnClickListener = new com.ralvirix.generica.databinding.ItemHistoryPostBinding.OnClickListenerImpl()) : mViewModelOnClickPostAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x142L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showDescription
                    viewModelShowDescriptionViewModel = viewModel.showDescription;
                }
                updateRegistration(1, viewModelShowDescriptionViewModel);


                if (viewModelShowDescriptionViewModel != null) {
                    // read viewModel.showDescription.get()
                    viewModelShowDescription = viewModelShowDescriptionViewModel.get();
                }
        }
        if ((dirtyFlags & 0x144L) != 0) {
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescriptionViewModel = viewModel.description;
                }
                updateRegistration(2, viewModelDescriptionViewModel);


                if (viewModelDescriptionViewModel != null) {
                    // read viewModel.description.get()
                    viewModelDescription = viewModelDescriptionViewModel.get();
                }
        }
        if ((dirtyFlags & 0x148L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showTitle
                    viewModelShowTitleViewModel = viewModel.showTitle;
                }
                updateRegistration(3, viewModelShowTitleViewModel);


                if (viewModelShowTitleViewModel != null) {
                    // read viewModel.showTitle.get()
                    viewModelShowTitle = viewModelShowTitleViewModel.get();
                }
        }
        if ((dirtyFlags & 0x150L) != 0) {
                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImageViewModel = viewModel.image;
                }
                updateRegistration(4, viewModelImageViewModel);


                if (viewModelImageViewModel != null) {
                    // read viewModel.image.get()
                    viewModelImage = viewModelImageViewModel.get();
                }
        }
        if ((dirtyFlags & 0x160L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showPlayVideo
                    viewModelShowPlayVideoViewModel = viewModel.showPlayVideo;
                }
                updateRegistration(5, viewModelShowPlayVideoViewModel);


                if (viewModelShowPlayVideoViewModel != null) {
                    // read viewModel.showPlayVideo.get()
                    viewModelShowPlayVideo = viewModelShowPlayVideoViewModel.get();
                }
        }
        // 0x1c0 is full refresh, view model and showImageHeader (0x80); slot 7 follows the 0x40
        // view-model slot, so its bit sits above it.
        if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showImageHeader
                    viewModelShowImageHeaderViewModel = viewModel.showImageHeader;
                }
                updateRegistration(7, viewModelShowImageHeaderViewModel);


                if (viewModelShowImageHeaderViewModel != null) {
                    // read viewModel.showImageHeader.get()
                    viewModelShowImageHeader = viewModelShowImageHeaderViewModel.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x140L) != 0) {

                // Both included layouts receive the same view model instance as this item.
                this.mboundView1.setViewModel(viewModel);
                // The whole row container reacts to clicks by forwarding them to the view model's
                // onClickPost.
                this.mboundView2.setOnClickListener(viewModelOnClickPostAndroidViewViewOnClickListener);
                this.mboundView8.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                // The int read from the observable is passed straight to setVisibility, so the
                // view model must hold a View visibility constant.
                this.mboundView3.setVisibility(viewModelShowImageHeader);
        }
        if ((dirtyFlags & 0x160L) != 0) {

                this.mboundView5.setVisibility(viewModelShowPlayVideo);
        }
        if ((dirtyFlags & 0x148L) != 0) {

                this.mboundView6.setVisibility(viewModelShowTitle);
        }
        if ((dirtyFlags & 0x141L) != 0) {

                // Title and its visibility go to the same text view under separate bits, so
                // changing one does not reapply the other.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelTitle);
        }
        if ((dirtyFlags & 0x142L) != 0) {

                this.mboundView7.setVisibility(viewModelShowDescription);
        }
        if ((dirtyFlags & 0x144L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelDescription);
        }
        if ((dirtyFlags & 0x150L) != 0) {

                // The image string and the target view are handed to the shared static loader,
                // which runs only when the image, view model or full refresh bit is set.
                com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.shMainImage, viewModelImage);
        }
        // The included bindings run after this binding's values are set, so they see the view
        // model passed to them above.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView8);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralvirix.interactivo_v2.viewModel.post.PostViewModel value;
        public OnClickListenerImpl setValue(com.ralvirix.interactivo_v2.viewModel.post.PostViewModel value) {
            this.value = value;
            // Returns null for a null view model, so a caller assigning the result as a click
            // listener clears it rather than installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates the clicked view to the view model captured by the latest setValue call.
            this.value.onClickPost(arg0); 
        }
    }
    public static com.ralvirix.generica.databinding.ItemHistoryPostBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.ralvirix.generica.databinding.ItemHistoryPostBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given root and builds this binding from the
        // result.
        return android.databinding.DataBindingUtil.<ItemHistoryPostBinding>inflate(inflater, com.ralvirix.generica.R.layout.item_history_post, root, attachToRoot, bindingComponent);
    }
    public static com.ralvirix.generica.databinding.ItemHistoryPostBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.ralvirix.generica.databinding.ItemHistoryPostBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attaches nothing, then binds the detached root view.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_post, null, false), bindingComponent);
    }
    public static com.ralvirix.generica.databinding.ItemHistoryPostBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.ralvirix.generica.databinding.ItemHistoryPostBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view is rejected before the
        // constructor casts its children.
        if (!"layout/item_history_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.ralvirix.generica.databinding.ItemHistoryPostBinding(bindingComponent, view);
    }
}
