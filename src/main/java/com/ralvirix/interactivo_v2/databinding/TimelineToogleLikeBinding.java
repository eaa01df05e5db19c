/*
 * Connects a LikesViewModel to the timeline like-toggle layout: one clickable container calls
 * doLike, another calls undoLike, each container's visibility comes from an observable int, and
 * two text views show the same count string. Setting the view model, or a change in one of its
 * three observables, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits under the lock, re-reads only the affected values, moves its listener
 * registrations onto the current observables and pushes the results to the views. The static
 * inflate and bind helpers build instances, and bind first checks the root view's tag.
 */
package com.ralvirix.interactivo_v2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.LikesViewModel;

public class TimelineToogleLikeBinding extends ViewDataBinding {

    /**
     * Indices follow mapBindings order: 0 is the root, 1 and 3 are the clickable containers (like
     * and undo), 2 and 4 are the text views that both show cantLikes.
     */
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;

    private final TextView mboundView2;
    private final LinearLayout mboundView3;
    private final TextView mboundView4;
    /**
     * May be null; every bound value then falls back to null or 0 in executeBindings.
     */
    private LikesViewModel mLikeViewModel;;
    /**
     * Cached across rebinds so each pass re-points one listener object at the current model
     * instead of allocating a new one.
     */
    private OnClickListenerImpl1 mLikeViewModelDoLikeAndroidViewViewOnClickListener;
    private OnClickListenerImpl mLikeViewModelUndoLikeAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x10
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public TimelineToogleLikeBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots later filled by updateRegistration with ids 0 to
        // 2.
        super(bindingComponent, root, 3);
        // The five views come back in index order; clearing their tags afterwards leaves only the
        // root tag set by setRootTag.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x10 alone is inside every mask executeBindings
                // tests (0x1f, 0x19, 0x18, 0x1a, 0x1c), so every view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including after construction and before the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // 8 is the variable id for likeViewModel; any other id returns false so the caller
            // knows it was not handled.
            case 8 :
                setLikeViewModel((com.ralvirix.interactivo_v2.viewModel.LikesViewModel) variable);
                return true;
        }
        return false;
    }

    public void setLikeViewModel(com.ralvirix.interactivo_v2.viewModel.LikesViewModel LikeViewModel) {
        this.mLikeViewModel = LikeViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every per-view mask, so a new model forces all observables and
            // listeners to be re-read.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public com.ralvirix.interactivo_v2.viewModel.LikesViewModel getLikeViewModel() {
        return mLikeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 cantLikes, 1 showLikedButton, 2
        // showLikeButton; returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLikeViewModelCantLikes((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLikeViewModelShowLikedButton((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeLikeViewModelShowLikeButton((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLikeViewModelCantLikes(android.databinding.ObservableField<java.lang.String> LikeViewModelCantLikes, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the observable's whole value, marks the binding dirty;
            // any other id is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLikeViewModelShowLikedButton(android.databinding.ObservableInt LikeViewModelShowLikedButton, int fieldId) {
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
    private boolean onChangeLikeViewModelShowLikeButton(android.databinding.ObservableInt LikeViewModelShowLikeButton, int fieldId) {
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
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String LikeViewModelCantLikesGet = null;
        android.view.View.OnClickListener LikeViewModelUndoLikeAndroidViewViewOnClickListener = null;
        int LikeViewModelShowLikedButtonGet = 0;
        int LikeViewModelShowLikeButtonGet = 0;
        android.view.View.OnClickListener LikeViewModelDoLikeAndroidViewViewOnClickListener = null;
        com.ralvirix.interactivo_v2.viewModel.LikesViewModel likeViewModel = mLikeViewModel;
        android.databinding.ObservableInt LikeViewModelShowLikedButton = null;
        android.databinding.ObservableInt LikeViewModelShowLikeButton = null;
        android.databinding.ObservableField<java.lang.String> LikeViewModelCantLikes = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is cantLikes, model and full invalidate; if only showLikeButton changed (0x4),
            // then 0x4 & 0x19 is 0 and the text is not touched.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (likeViewModel != null) {
                        // read LikeViewModel.cantLikes
                        LikeViewModelCantLikes = likeViewModel.cantLikes;
                    }
                    // Re-registering slot 0 on the current observable, or on none when it is null,
                    // stops a replaced model's field from marking this binding dirty.
                    updateRegistration(0, LikeViewModelCantLikes);


                    if (LikeViewModelCantLikes != null) {
                        // read LikeViewModel.cantLikes.get()
                        LikeViewModelCantLikesGet = LikeViewModelCantLikes.get();
                    }
            }
            // Listeners depend only on the model itself, so only bits 0x8 or 0x10 (mask 0x18)
            // rebuild them.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (likeViewModel != null) {
                        // read LikeViewModel::undoLike
                        LikeViewModelUndoLikeAndroidViewViewOnClickListener = (((mLikeViewModelUndoLikeAndroidViewViewOnClickListener == null) ? (mLikeViewModelUndoLikeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLikeViewModelUndoLikeAndroidViewViewOnClickListener).setValue(likeViewModel));
                    }


                    if (likeViewModel != null) {
                        // read LikeViewModel::doLike
                        LikeViewModelDoLikeAndroidViewViewOnClickListener = (((mLikeViewModelDoLikeAndroidViewViewOnClickListener == null) ? (mLikeViewModelDoLikeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mLikeViewModelDoLikeAndroidViewViewOnClickListener).setValue(likeViewModel));
                    }
            }
            // Mask 0x1a (showLikedButton, model, invalidate) and mask 0x1c below (showLikeButton,
            // model, invalidate) gate each visibility independently, and each re-registers its own
            // slot.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (likeViewModel != null) {
                        // read LikeViewModel.showLikedButton
                        LikeViewModelShowLikedButton = likeViewModel.showLikedButton;
                    }
                    updateRegistration(1, LikeViewModelShowLikedButton);


                    if (LikeViewModelShowLikedButton != null) {
                        // read LikeViewModel.showLikedButton.get()
                        LikeViewModelShowLikedButtonGet = LikeViewModelShowLikedButton.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (likeViewModel != null) {
                        // read LikeViewModel.showLikeButton
                        LikeViewModelShowLikeButton = likeViewModel.showLikeButton;
                    }
                    updateRegistration(2, LikeViewModelShowLikeButton);


                    if (LikeViewModelShowLikeButton != null) {
                        // read LikeViewModel.showLikeButton.get()
                        LikeViewModelShowLikeButtonGet = LikeViewModelShowLikeButton.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // The int goes straight to setVisibility, so showLikeButton must hold a View
            // visibility constant; with a null model it stays 0, which is View.VISIBLE.
            this.mboundView1.setVisibility(LikeViewModelShowLikeButtonGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null model both listeners stay null, which removes click handling from both
            // containers.
            this.mboundView1.setOnClickListener(LikeViewModelDoLikeAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(LikeViewModelUndoLikeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both text views get the same string, so the count shows in whichever container is
            // visible.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, LikeViewModelCantLikesGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, LikeViewModelCantLikesGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView3.setVisibility(LikeViewModelShowLikedButtonGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Model the click is forwarded to; onClick calls doLike on it directly, without a null
         * check.
         */
        private com.ralvirix.interactivo_v2.viewModel.LikesViewModel value;
        public OnClickListenerImpl1 setValue(com.ralvirix.interactivo_v2.viewModel.LikesViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener instead of one
            // that would call into null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.doLike(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl1, but clicks forward to undoLike.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralvirix.interactivo_v2.viewModel.LikesViewModel value;
        public OnClickListenerImpl setValue(com.ralvirix.interactivo_v2.viewModel.LikesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.undoLike(arg0); 
        }
    }
    public static TimelineToogleLikeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Both short inflate forms use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleLikeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TimelineToogleLikeBinding)DataBindingUtil.<TimelineToogleLikeBinding>inflate(inflater, R.layout.timeline_toogle_like, root, attachToRoot, bindingComponent);
    }
    public static TimelineToogleLikeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleLikeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the layout's root tag is checked
        // there.
        return bind(inflater.inflate(R.layout.timeline_toogle_like, null, false), bindingComponent);
    }
    public static TimelineToogleLikeBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleLikeBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view, including one with a
        // null tag, raises a RuntimeException.
        if (!"layout/timeline_toogle_like_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineToogleLikeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): likeViewModel.cantLikes
        flag 1 (0x2L): likeViewModel.showLikedButton
        flag 2 (0x4L): likeViewModel.showLikeButton
        flag 3 (0x8L): likeViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
