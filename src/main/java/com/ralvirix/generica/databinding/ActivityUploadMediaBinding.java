/*
 * Binds the upload-media layout to an UploadViewModel: it maps the inflated views, watches four
 * observable fields of the view model, and pushes the title text, three visibility states and the
 * click and text listeners into the views. Changes are recorded as bits in mDirtyFlags: one per
 * observable field, one for a new view model and one for a full invalidation. requestRebind later
 * runs executeBindings, which takes and clears the bits and updates only the views whose inputs
 * are marked. The static inflate and bind methods create the binding, and setViewModel or
 * setVariable supply the data.
 */
package com.ralvirix.generica.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.ralvirix.generica.R;

public class ActivityUploadMediaBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no bound expression, keyed by id to their slot in the bindings array
     * that mapBindings fills; toolbar takes slot 9 and tag_container slot 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.tag_container, 10);
    }
    // views
    public final android.widget.Button btnCancel;
    public final android.widget.Button btnUpload;
    public final android.widget.EditText etTexto;
    /**
     * Bound views kept private; the suffix is the view's slot in the bindings array, for example
     * mboundView4 is the row whose visibility follows showTags.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.LinearLayout mboundView4;
    private final android.widget.ImageView mboundView5;
    private final android.widget.ImageView mboundView6;
    public final com.wefika.flowlayout.FlowLayout tagContainer;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvTitle;
    // variables
    private com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelOnBtnCancelClickAndroidViewViewOnClickListener;
    /**
     * These cached listener objects, like the cancel one above, are created on the first pass that
     * needs them and then reused, with setValue pointing them at the current view model.
     */
    private OnClickListenerImpl1 mViewModelOnBtnUplopadClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnClickHideAllTagsAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnClickShowAllTagsAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Expects root to be the inflated activity_upload_media view; the static bind checks its tag
     * before calling this.
     */
    public ActivityUploadMediaBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the count of observable fields this binding registers, matching local ids 0 to
        // 3 used by updateRegistration and onFieldChange; 11 is the number of views mapBindings
        // collects.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnCancel = (android.widget.Button) bindings[8];
        // Each bound view's tag is cleared after mapping; toolbar and tagContainer are located
        // through sViewsWithIds and keep their tags.
        this.btnCancel.setTag(null);
        this.btnUpload = (android.widget.Button) bindings[7];
        this.btnUpload.setTag(null);
        this.etTexto = (android.widget.EditText) bindings[3];
        this.etTexto.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.tagContainer = (com.wefika.flowlayout.FlowLayout) bindings[10];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[9];
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x20 alone falls inside every mask executeBindings tests
                // (0x30, 0x31, 0x32, 0x34, 0x38), so it stands in for all the other bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings, which clears them
            // all at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 14 is the same id setViewModel notifies with; any other id is rejected by
            // returning false, leaving the binding unchanged.
            if (14 == variableId) {
                setViewModel((com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel ViewModel) {
        // The new model is stored before bit 0x10 is set, so the next pass reads it, re-registers
        // its four fields and rebuilds all listeners. Null is accepted; that pass then detaches
        // the click listeners and sets the three bound visibilities to GONE.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Lets anything observing this binding learn that the view model changed.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot given to updateRegistration in executeBindings: 0 title, 1
        // showButtonCollapseTags, 2 showTags, 3 showButtonDesplegarTags; unknown ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowButtonCollapseTags((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowTags((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShowButtonDesplegarTags((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only field id 0, which ObservableField sends on set, marks the title bit 0x1;
            // returning true tells the base class the binding is now stale.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowButtonCollapseTags(android.databinding.ObservableField<java.lang.Boolean> ViewModelShowButtonCollapseTags, int fieldId) {
        switch (fieldId) {
            // Same pattern as the title handler, with bit 0x2 for showButtonCollapseTags.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowTags(android.databinding.ObservableField<java.lang.Boolean> ViewModelShowTags, int fieldId) {
        switch (fieldId) {
            // Bit 0x4, for the showTags visibility flag.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowButtonDesplegarTags(android.databinding.ObservableField<java.lang.Boolean> ViewModelShowButtonDesplegarTags, int fieldId) {
        switch (fieldId) {
            // Bit 0x8, for showButtonDesplegarTags.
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
        // The flags are copied and zeroed under the lock, so changes that arrive while this pass
        // runs set fresh bits and get their own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelOnBtnCancelClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelTitleGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowButtonCollapseTags = null;
        int viewModelShowButtonCollapseTagsViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelOnBtnUplopadClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelShowTagsGet = null;
        int viewModelShowButtonDesplegarTagsViewVISIBLEViewGONE = 0;
        android.text.TextWatcher viewModelUsernameEditTextWatcher = null;
        android.view.View.OnClickListener viewModelOnClickHideAllTagsAndroidViewViewOnClickListener = null;
        // Read once into a local so every read in this pass uses the same model.
        com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickShowAllTagsAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowTags1 = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowButtonDesplegarTags1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.Boolean viewModelShowButtonCollapseTagsGet = null;
        int viewModelShowTagsViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelShowButtonDesplegarTagsGet = null;

        // Bits 0x1 to 0x20 together make 0x3f; with none set, no value is computed, and none of
        // the view updates below match either.
        if ((dirtyFlags & 0x3fL) != 0) {



                // Listeners and the text watcher depend only on the view model itself (0x10) or a
                // full invalidation (0x20); with no model they stay null.
                if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                    // read viewModel::onBtnCancelClick
                    viewModelOnBtnCancelClickAndroidViewViewOnClickListener = (((mViewModelOnBtnCancelClickAndroidViewViewOnClickListener == null) ? (mViewModelOnBtnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnBtnCancelClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onBtnUplopadClick
                    viewModelOnBtnUplopadClickAndroidViewViewOnClickListener = (((mViewModelOnBtnUplopadClickAndroidViewViewOnClickListener == null) ? (mViewModelOnBtnUplopadClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnBtnUplopadClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.usernameEditTextWatcher
                    viewModelUsernameEditTextWatcher = viewModel.getUsernameEditTextWatcher();
                    // read viewModel::onClickHideAllTags
                    viewModelOnClickHideAllTagsAndroidViewViewOnClickListener = (((mViewModelOnClickHideAllTagsAndroidViewViewOnClickListener == null) ? (mViewModelOnClickHideAllTagsAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnClickHideAllTagsAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickShowAllTags
                    viewModelOnClickShowAllTagsAndroidViewViewOnClickListener = (((mViewModelOnClickShowAllTagsAndroidViewViewOnClickListener == null) ? (mViewModelOnClickShowAllTagsAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnClickShowAllTagsAndroidViewViewOnClickListener).setValue(viewModel));
                }

                // Example: a title change alone leaves dirtyFlags at 0x1; 0x1 & 0x31 is non-zero
                // so this block runs, while 0x1 & 0x30 is zero and the listener block above is
                // skipped.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                        // Registering under local id 0 moves the title listener to whichever field
                        // the current model holds, so later set calls on it reach onFieldChange.
                        updateRegistration(0, viewModelTitle);


                        // A missing model or field leaves viewModelTitleGet null for setText
                        // below.
                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                // Same steps as the title, for showButtonCollapseTags, with local id 1 and mask
                // 0x32.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showButtonCollapseTags
                            viewModelShowButtonCollapseTags = viewModel.showButtonCollapseTags;
                        }
                        updateRegistration(1, viewModelShowButtonCollapseTags);


                        // A null model, field or value leaves the Boolean null; safeUnbox then
                        // yields false, so mboundView6 ends up GONE.
                        if (viewModelShowButtonCollapseTags != null) {
                            // read viewModel.showButtonCollapseTags.get()
                            viewModelShowButtonCollapseTagsGet = viewModelShowButtonCollapseTags.get();
                        }


                        // read android.databinding.DynamicUtil.safeUnbox(viewModel.showButtonCollapseTags.get())
                        boolean viewModelShowButtonCollapseTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowButtonCollapseTagsGet = android.databinding.DynamicUtil.safeUnbox(viewModelShowButtonCollapseTagsGet);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelShowButtonCollapseTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowButtonCollapseTagsGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read android.databinding.DynamicUtil.safeUnbox(viewModel.showButtonCollapseTags.get()) ? View.VISIBLE : View.GONE
                        viewModelShowButtonCollapseTagsViewVISIBLEViewGONE = ((viewModelShowButtonCollapseTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowButtonCollapseTagsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // showTags visibility: local id 2, mask 0x34; true makes mboundView4 VISIBLE,
                // false or null makes it GONE.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showTags
                            viewModelShowTags1 = viewModel.showTags;
                        }
                        updateRegistration(2, viewModelShowTags1);


                        if (viewModelShowTags1 != null) {
                            // read viewModel.showTags.get()
                            viewModelShowTagsGet = viewModelShowTags1.get();
                        }


                        // read android.databinding.DynamicUtil.safeUnbox(viewModel.showTags.get())
                        boolean viewModelShowTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowTagsGet = android.databinding.DynamicUtil.safeUnbox(viewModelShowTagsGet);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelShowTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowTagsGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        // read android.databinding.DynamicUtil.safeUnbox(viewModel.showTags.get()) ? View.VISIBLE : View.GONE
                        viewModelShowTagsViewVISIBLEViewGONE = ((viewModelShowTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowTagsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // showButtonDesplegarTags visibility: local id 3, mask 0x38, applied to
                // mboundView5.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showButtonDesplegarTags
                            viewModelShowButtonDesplegarTags1 = viewModel.showButtonDesplegarTags;
                        }
                        updateRegistration(3, viewModelShowButtonDesplegarTags1);


                        if (viewModelShowButtonDesplegarTags1 != null) {
                            // read viewModel.showButtonDesplegarTags.get()
                            viewModelShowButtonDesplegarTagsGet = viewModelShowButtonDesplegarTags1.get();
                        }


                        // read android.databinding.DynamicUtil.safeUnbox(viewModel.showButtonDesplegarTags.get())
                        boolean viewModelShowButtonDesplegarTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowButtonDesplegarTagsGet = android.databinding.DynamicUtil.safeUnbox(viewModelShowButtonDesplegarTagsGet);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(viewModelShowButtonDesplegarTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowButtonDesplegarTagsGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                        // read android.databinding.DynamicUtil.safeUnbox(viewModel.showButtonDesplegarTags.get()) ? View.VISIBLE : View.GONE
                        viewModelShowButtonDesplegarTagsViewVISIBLEViewGONE = ((viewModelShowButtonDesplegarTagsGetAndroidDatabindingDynamicUtilSafeUnboxViewModelShowButtonDesplegarTagsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // Applied only when the model changed or all is invalid; the cancel listener goes to
            // both btnCancel and the mboundView1 image, so either one triggers onBtnCancelClick.
            this.btnCancel.setOnClickListener(viewModelOnBtnCancelClickAndroidViewViewOnClickListener);
            this.btnUpload.setOnClickListener(viewModelOnBtnUplopadClickAndroidViewViewOnClickListener);
            this.etTexto.addTextChangedListener(viewModelUsernameEditTextWatcher);
            this.mboundView1.setOnClickListener(viewModelOnBtnCancelClickAndroidViewViewOnClickListener);
            // mboundView5 and mboundView6 get the show-all and hide-all tags actions; their
            // visibility is set separately below from showButtonDesplegarTags and
            // showButtonCollapseTags.
            this.mboundView5.setOnClickListener(viewModelOnClickShowAllTagsAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(viewModelOnClickHideAllTagsAndroidViewViewOnClickListener);
        }
        // A new model (0x10) meets this mask and the three below, so after setViewModel every view
        // is refreshed, while a single field change meets only its own mask.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView4.setVisibility(viewModelShowTagsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView5.setVisibility(viewModelShowButtonDesplegarTagsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView6.setVisibility(viewModelShowButtonCollapseTagsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model this listener forwards clicks to; replaced on each pass that rebuilds
         * listeners.
         */
        private com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel value;
        public OnClickListenerImpl setValue(com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings pass null to setOnClickListener
            // instead of a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBtnCancelClick(arg0);
        }
    }
    /**
     * Same scheme as OnClickListenerImpl, forwarding clicks to onBtnUplopadClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel value;
        public OnClickListenerImpl1 setValue(com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBtnUplopadClick(arg0);
        }
    }
    /**
     * Same scheme as OnClickListenerImpl, forwarding clicks to onClickHideAllTags.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel value;
        public OnClickListenerImpl2 setValue(com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickHideAllTags(arg0);
        }
    }
    /**
     * Same scheme as OnClickListenerImpl, forwarding clicks to onClickShowAllTags.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel value;
        public OnClickListenerImpl3 setValue(com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickShowAllTags(arg0);
        }
    }
    public static ActivityUploadMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUploadMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns the binding it creates for
        // that view.
        return android.databinding.DataBindingUtil.<ActivityUploadMediaBinding>inflate(inflater, R.layout.activity_upload_media, root, attachToRoot, bindingComponent);
    }
    public static ActivityUploadMediaBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUploadMediaBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_upload_media, null, false), bindingComponent);
    }
    public static ActivityUploadMediaBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUploadMediaBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag isn't this layout's marker, so a binding is only built for a
        // view inflated from activity_upload_media; any other view fails with a RuntimeException
        // showing its tag.
        if (!"layout/activity_upload_media_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUploadMediaBinding(bindingComponent, view);
    }
}
