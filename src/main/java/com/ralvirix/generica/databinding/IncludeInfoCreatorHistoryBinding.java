/*
 * Binds a BaseHistoryViewModel to a row of views: a container LinearLayout, a circular avatar
 * image, a user-name text and a date text. Setting the view model, or a change in any of its four
 * observable fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock, re-reads only the affected fields, re-registers
 * change listeners on them and pushes the values into the views. Clicks on the container reach the
 * view model through a reused OnClickListenerImpl, and the static inflate and bind methods build
 * an instance from the include_info_creator_history layout or from a view already inflated from
 * it.
 */
package com.ralvirix.generica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

/**
 * Holds the views of the include_info_creator_history layout as fields; the constructor maps
 * bindings[0] to the container, [1] to the avatar, [2] to the user name and [3] to the date.
 */
public class IncludeInfoCreatorHistoryBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvUserName;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private BaseHistoryViewModel mViewModel;
    /**
     * Created on the first rebind that has a non-null view model, then reused; later rebinds only
     * swap its target through setValue.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnClickInfoUserAndroidViewViewOnClickListener;
    /**
     * One bit per source, as listed in the flag mapping at the end of the class; the initial -1
     * lasts only until the constructor's invalidateAll replaces it with 0x20, and any nonzero
     * value means the views are stale.
     */
    private long mDirtyFlags = -1;

    public IncludeInfoCreatorHistoryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable slots (local ids 0 to 4) that onFieldChange dispatches on;
        // the 4 passed to mapBindings is the number of views collected into the bindings array.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivAvatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        // Each view's tag is reset to null once mapBindings has located it; the root is tagged
        // separately by setRootTag.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[3];
        this.tvDate.setTag(null);
        this.tvUserName = (android.widget.TextView) bindings[2];
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views pick up whatever view model is set before
        // that rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the catch-all bit: every mask in executeBindings (0x3f, 0x31, 0x30, 0x32,
            // 0x34, 0x38) contains it, so a full invalidation runs every branch.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the variable by id: only id 14 is accepted and routed to setViewModel, while any other
     * id returns false and ignores the argument.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 14:
                setViewModel((BaseHistoryViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BaseHistoryViewModel ViewModel) {
        // Slot 4 watches the view model object itself, so its change notifications arrive at
        // onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every per-field mask, so a new view model causes all four fields and
            // the click listener to be re-read on the next rebind.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding under the same id 14 that setVariable accepts.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public BaseHistoryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Called when a registered observable fires; localFieldId is the slot given to
     * updateRegistration (0 userName, 1 date, 2 showInfoUser, 3 avatar, 4 the view model).
     * Returning true asks for a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowInfoUser((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelAvatar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((BaseHistoryViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other handlers below, it reacts only to fieldId 0, the id an observable uses when
     * its whole value changes, by setting its own bit; any other fieldId returns false and leaves
     * the flags alone.
     */
    private boolean onChangeViewModelUserName(android.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDate(android.databinding.ObservableField<java.lang.String> ViewModelDate, int fieldId) {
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
    private boolean onChangeViewModelShowInfoUser(android.databinding.ObservableInt ViewModelShowInfoUser, int fieldId) {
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
    private boolean onChangeViewModelAvatar(android.databinding.ObservableField<java.lang.String> ViewModelAvatar, int fieldId) {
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
    /**
     * Sets 0x10, the same bit setViewModel uses, so a whole-object change on the view model
     * re-reads every field.
     */
    private boolean onChangeViewModel(BaseHistoryViewModel ViewModel, int fieldId) {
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
        // The flags are copied and zeroed inside the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        android.view.View.OnClickListener viewModelOnClickInfoUserAndroidViewViewOnClickListener = null;
        com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel viewModel = mViewModel;
        java.lang.String viewModelAvatarGet = null;
        android.databinding.ObservableInt viewModelShowInfoUser = null;
        android.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        int viewModelShowInfoUserGet = 0;
        java.lang.String viewModelDateGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelDate = null;
        android.databinding.ObservableField<java.lang.String> viewModelAvatar = null;

        // 0x3f is the union of all six bits; when none is set, nothing is read and nothing is
        // written to the views.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Example: a userName change sets only 0x1, so only masks containing 0x1 pass, namely
            // this block and the tvUserName update below; date, visibility, avatar and listener
            // stay untouched.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.userName
                    viewModelUserName = viewModel.userName;
                }
                // Runs even when viewModelUserName is null, so slot 0 follows the field of the
                // current view model, or nothing when there is none, rather than a field of an
                // earlier one.
                updateRegistration(0, viewModelUserName);


                if (viewModelUserName != null) {
                    // read ViewModel.userName.get()
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                // With a null view model the listener stays null, and the container's click
                // listener is then set to null below.
                if (viewModel != null) {
                    // read ViewModel::onClickInfoUser
                    viewModelOnClickInfoUserAndroidViewViewOnClickListener = (((mViewModelOnClickInfoUserAndroidViewViewOnClickListener == null) ? (mViewModelOnClickInfoUserAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickInfoUserAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.date
                    viewModelDate = viewModel.date;
                }
                updateRegistration(1, viewModelDate);


                if (viewModelDate != null) {
                    // read ViewModel.date.get()
                    viewModelDateGet = viewModelDate.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.showInfoUser
                    viewModelShowInfoUser = viewModel.showInfoUser;
                }
                updateRegistration(2, viewModelShowInfoUser);


                // When the view model or its showInfoUser is null, the visibility stays 0, which
                // equals View.VISIBLE.
                if (viewModelShowInfoUser != null) {
                    // read ViewModel.showInfoUser.get()
                    viewModelShowInfoUserGet = viewModelShowInfoUser.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.avatar
                    viewModelAvatar = viewModel.avatar;
                }
                updateRegistration(3, viewModelAvatar);


                if (viewModelAvatar != null) {
                    // read ViewModel.avatar.get()
                    viewModelAvatarGet = viewModelAvatar.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // Static helper on BaseHistoryViewModel that loads the avatar string into the image;
            // it is passed null when the view model or its avatar field is missing.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.ivAvatar, viewModelAvatarGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView0.setOnClickListener(viewModelOnClickInfoUserAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The int is passed straight through as a visibility constant, so showInfoUser has to
            // hold View.VISIBLE, INVISIBLE or GONE.
            this.mboundView0.setVisibility(viewModelShowInfoUserGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, viewModelDateGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewModelUserNameGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private BaseHistoryViewModel value;
        /**
         * Returns null for a null target, so the caller installs no listener; otherwise it returns
         * itself after being retargeted.
         */
        public OnClickListenerImpl setValue(BaseHistoryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model given by the last setValue call.
            this.value.onClickInfoUser(arg0); 
        }
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static IncludeInfoCreatorHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, as the other overloads without a component
        // argument do.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static IncludeInfoCreatorHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout, and the cast assumes that class
        // is this one.
        return (IncludeInfoCreatorHistoryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.ralvirix.generica.R.layout.include_info_creator_history, root, attachToRoot, bindingComponent);
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static IncludeInfoCreatorHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static IncludeInfoCreatorHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the returned root directly instead of going
        // through DataBindingUtil.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.include_info_creator_history, null, false), bindingComponent);
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static IncludeInfoCreatorHistoryBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static IncludeInfoCreatorHistoryBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag differs from the one this layout carries, such as a view
        // inflated from another layout, with a RuntimeException that names the tag found.
        if (!"layout/include_info_creator_history_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeInfoCreatorHistoryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): ViewModel.userName
        flag 1 (0x2L): ViewModel.date
        flag 2 (0x4L): ViewModel.showInfoUser
        flag 3 (0x8L): ViewModel.avatar
        flag 4 (0x10L): ViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
