/*
 * Binds the video-preview layout's views to a PreviewRecorderViewModel. Each change is recorded as
 * a bit in the shared mDirtyFlags, guarded by synchronized(this), and requests a rebind. A later
 * executeBindings pass reads those bits and updates only the affected views. A new view model sets
 * bit 0x8, and a change to one of its three observable fields sets bits 0x1, 0x2 or 0x4 through
 * onFieldChange. Instances come from the static inflate or bind methods, which check the root
 * view's tag before the constructor maps the views and schedules a first full rebind.
 */
package com.ralvirix.camera_v2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.camera_v2.R;

public class ActivityVideoRecorderPreviewBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 12 of the array filled by mapBindings are found by view id. These views get no
     * bound values and keep their tags, while slots 0 to 7 have their tags cleared in the
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(com.ralvirix.generica.R.id.mediaVideo, 10);
        sViewsWithIds.put(R.id.layout_buttons_container, 11);
        sViewsWithIds.put(R.id.layout_buttons, 12);
    }
    // views
    public final android.widget.ImageView btnAccept;
    public final android.widget.ImageView btnRetry;
    public final android.widget.ImageView ivPlay;
    public final android.widget.ImageView ivVideo;
    public final android.widget.LinearLayout layoutButtons;
    public final android.widget.LinearLayout layoutButtonsContainer;
    public final android.widget.ProgressBar loadingMainVideo;
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView1 and mboundView4 are always shown oppositely, driven by showVideoContainer in
     * executeBindings.
     */
    private final android.widget.RelativeLayout mboundView1;
    private final android.widget.RelativeLayout mboundView4;
    public final com.ralvirix.camera_v2.VideoViewCustom mediaVideo;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvTitle;
    // variables
    private com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelOnPlayVideoOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnRetryVideoOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnAcceptVideoOnClickAndroidViewViewOnClickListener;

    public ActivityVideoRecorderPreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable fields watched at once, under local ids 0, 1 and 2, as
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // 13 is the total count of view slots, 0 to 12, that the casts below index into.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnAccept = (android.widget.ImageView) bindings[7];
        // Clearing the tag on each bound view leaves only the root's tag, which setRootTag then
        // sets.
        this.btnAccept.setTag(null);
        this.btnRetry = (android.widget.ImageView) bindings[6];
        this.btnRetry.setTag(null);
        this.ivPlay = (android.widget.ImageView) bindings[3];
        this.ivPlay.setTag(null);
        this.ivVideo = (android.widget.ImageView) bindings[2];
        this.ivVideo.setTag(null);
        this.layoutButtons = (android.widget.LinearLayout) bindings[12];
        this.layoutButtonsContainer = (android.widget.LinearLayout) bindings[11];
        this.loadingMainVideo = (android.widget.ProgressBar) bindings[5];
        this.loadingMainVideo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mediaVideo = (com.ralvirix.camera_v2.VideoViewCustom) bindings[10];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[8];
        this.tvTitle = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones, but this call overwrites
        // it with 0x10. That bit still matches every mask in executeBindings, so the first pass
        // binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any bits pending from earlier are dropped, because
                // 0x10 alone already forces every view to rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 14 is known. Any other id returns false so the caller can tell it was
        // not accepted, and a value of the wrong type fails the cast with a ClassCastException.
        switch (variableId) {
            // viewModel variable id
            case 14 :
                setViewModel((com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every mask in executeBindings, so a new view model rebinds
            // listeners, image, progress bar and container visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 2 are those passed to updateRegistration in executeBindings for
        // showVideoContainer, videoImage and showProgressBar respectively.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowVideoContainer((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelVideoImage((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 2 :
                return onChangeViewModelShowProgressBar((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowVideoContainer(android.databinding.ObservableField<java.lang.Boolean> ViewModelShowVideoContainer, int fieldId) {
        switch (fieldId) {
            // any property changed
            case 0: {
                synchronized(this) {
                    // Returning true reports that the change matters, so the base class schedules
                    // a rebind; other field ids are ignored with false.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVideoImage(android.databinding.ObservableField<android.graphics.Bitmap> ViewModelVideoImage, int fieldId) {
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
    private boolean onChangeViewModelShowProgressBar(android.databinding.ObservableInt ViewModelShowProgressBar, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowVideoContainerGet = null;
        int viewModelShowVideoContainerViewVISIBLEViewVISIBLEGONE = 0;
        com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel viewModel = mViewModel;
        android.graphics.Bitmap viewModelVideoImageGet = null;
        android.view.View.OnClickListener viewModelOnPlayVideoOnClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowVideoContainer = null;
        int viewModelShowVideoContainerViewGONEViewGONEVISIBLE = 0;
        android.databinding.ObservableField<android.graphics.Bitmap> viewModelVideoImage = null;
        android.view.View.OnClickListener viewModelOnAcceptVideoOnClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableInt viewModelShowProgressBar = null;
        int viewModelShowProgressBarInt0 = 0;
        android.view.View.OnClickListener viewModelOnRetryVideoOnClickAndroidViewViewOnClickListener = null;

        // 0x1f covers the five input bits; if none is set, no value is read and no setter below
        // runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x18 means either the view model was replaced or everything was invalidated; only
            // then are the three click listeners re-pointed.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onPlayVideoOnClick
                        viewModelOnPlayVideoOnClickAndroidViewViewOnClickListener = (((mViewModelOnPlayVideoOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnPlayVideoOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnPlayVideoOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onRetryVideoOnClick
                        viewModelOnRetryVideoOnClickAndroidViewViewOnClickListener = (((mViewModelOnRetryVideoOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRetryVideoOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRetryVideoOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onAcceptVideoOnClick
                        viewModelOnAcceptVideoOnClickAndroidViewViewOnClickListener = (((mViewModelOnAcceptVideoOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAcceptVideoOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnAcceptVideoOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // 0x19 adds the showVideoContainer bit. A null view model leaves the field null, and
            // safeUnbox then treats the value as false.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showVideoContainer
                        viewModelShowVideoContainer = viewModel.showVideoContainer;
                    }
                    // Ties local id 0 to the current field object, so later changes to it arrive
                    // in onFieldChange as id 0; a null field leaves nothing to watch.
                    updateRegistration(0, viewModelShowVideoContainer);


                    if (viewModelShowVideoContainer != null) {
                        // read viewModel.showVideoContainer.get()
                        viewModelShowVideoContainerGet = viewModelShowVideoContainer.get();
                    }


                    // read ViewModel.showVideoContainer.get() ? View.GONE : View.VISIBLE
                    viewModelShowVideoContainerViewGONEViewGONEVISIBLE = ((android.databinding.DynamicUtil.safeUnbox(viewModelShowVideoContainerGet)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if((dirtyFlags & 0x19L) != 0) {
                    if(android.databinding.DynamicUtil.safeUnbox(viewModelShowVideoContainerGet)) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read ViewModel.showVideoContainer.get() ? View.VISIBLE : View.GONE
                    viewModelShowVideoContainerViewVISIBLEViewVISIBLEGONE = ((android.databinding.DynamicUtil.safeUnbox(viewModelShowVideoContainerGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a: the image is read again when videoImage changes or the view model changes.
            // With no view model the bitmap stays null.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.videoImage
                        viewModelVideoImage = viewModel.videoImage;
                    }
                    updateRegistration(1, viewModelVideoImage);


                    if (viewModelVideoImage != null) {
                        // read viewModel.videoImage.get()
                        viewModelVideoImageGet = viewModelVideoImage.get();
                    }
            }
            // 0x1c: the progress bar is read again on its own change or a view-model change.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showProgressBar
                        viewModelShowProgressBar = viewModel.showProgressBar;
                    }
                    updateRegistration(2, viewModelShowProgressBar);


                    // If the view model or the field is null, the value stays 0, which equals
                    // View.VISIBLE, so the spinner is shown.
                    if (viewModelShowProgressBar != null) {
                        // read viewModel.showProgressBar.get()
                        viewModelShowProgressBarInt0 = viewModelShowProgressBar.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // When the view model is null, the listener locals stay null, so these calls remove
            // any earlier listeners.
            this.btnAccept.setOnClickListener(viewModelOnAcceptVideoOnClickAndroidViewViewOnClickListener);
            this.btnRetry.setOnClickListener(viewModelOnRetryVideoOnClickAndroidViewViewOnClickListener);
            this.ivPlay.setOnClickListener(viewModelOnPlayVideoOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The bitmap, possibly null, is handed to a static helper with the image view rather
            // than set directly here.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageBitmap(this.ivVideo, viewModelVideoImageGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The ObservableInt value is passed straight through, so the view model must hold a
            // View visibility constant such as VISIBLE, INVISIBLE or GONE.
            this.loadingMainVideo.setVisibility(viewModelShowProgressBarInt0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: showVideoContainer true gives mboundView1 GONE and mboundView4 VISIBLE;
            // false or null gives the reverse.
            this.mboundView1.setVisibility(viewModelShowVideoContainerViewGONEViewGONEVISIBLE);
            this.mboundView4.setVisibility(viewModelShowVideoContainerViewVISIBLEViewVISIBLEGONE);
        }
    }

    public static ActivityVideoRecorderPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Both inflate overloads with a parent fall back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoRecorderPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation with a parent goes through DataBindingUtil, which builds the binding for this
        // layout.
        return (ActivityVideoRecorderPreviewBinding) DataBindingUtil.inflate(inflater, com.ralvirix.generica.R.layout.activity_video_recorder_preview, root, attachToRoot, bindingComponent);
    }
    public static ActivityVideoRecorderPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoRecorderPreviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the new root through the
        // tag-checking bind method.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.activity_video_recorder_preview, null, false), bindingComponent);
    }
    public static ActivityVideoRecorderPreviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoRecorderPreviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including one with a null
        // tag, throws instead of being bound.
        if (!"layout/activity_video_recorder_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoRecorderPreviewBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel value;
        public OnClickListenerImpl setValue(com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings pass null to
            // setOnClickListener and clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever this listener is installed, since setValue returns null
            // rather than this for a null view model.
            this.value.onPlayVideoOnClick(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel value;
        public OnClickListenerImpl1 setValue(com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards a retry tap, with its view, to the current view model.
            this.value.onRetryVideoOnClick(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel value;
        public OnClickListenerImpl2 setValue(com.ralvirix.camera_v2.viewmodel.PreviewRecorderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards an accept tap, with its view, to the current view model.
            this.value.onAcceptVideoOnClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showVideoContainer
        flag 1 (0x2L): viewModel.videoImage
        flag 2 (0x4L): viewModel.showProgressBar
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.showVideoContainer.get() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.showVideoContainer.get() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.showVideoContainer.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showVideoContainer.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
