/*
 * Binds a dislike toggle to a LikesViewModel: one clickable group calls doDislike and the other
 * calls undoDislike, each shown or hidden by its own ObservableInt, and both text views show the
 * same cantDislikes string. Changes set bits in mDirtyFlags; executeBindings takes and clears
 * them, rereads only the fields whose bits are set, re-registers them under local ids 0 to 2, and
 * updates just the matching views. Two reusable listener objects forward clicks to whichever view
 * model was bound last.
 */
package com.ralvirix.interactivo_v2.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.LikesViewModel;

public class TimelineToogleDislikeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is found by its binding tag; none is looked up by id alone.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    // variables
    private LikesViewModel mLikeViewModel;
    // listeners
    private OnClickListenerImpl1 mLikeViewModelDoDislikeAndroidViewViewOnClickListener;
    /**
     * Listener objects are created on the first bind and kept, then pointed at each new view model
     * instead of being rebuilt.
     */
    private OnClickListenerImpl mLikeViewModelUndoDislikeAndroidViewViewOnClickListener;
    // status bit map
    private long mDirtyFlags = -1;

    public TimelineToogleDislikeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable fields this binding can register, local ids 0 to 2.
        super(bindingComponent, root, 3);
        // All 5 views of the layout are bound, in slots 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask executeBindings checks, so the next pass rebinds listeners,
            // visibilities and texts.
            mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 8 is the only accepted variable id; any other returns false and changes nothing.
            case 8:
                setLikeViewModel((LikesViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setLikeViewModel(LikesViewModel LikeViewModel) {
        this.mLikeViewModel = LikeViewModel;
        synchronized (this) {
            // 0x8 is in all masks, so replacing the view model rereads every field and rebinds
            // both listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public LikesViewModel getLikeViewModel() {
        return mLikeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 showDislikedButton, 1 cantDislikes, 2
        // showDislikeButton.
        switch (localFieldId) {
            case 0 :
                return onChangeLikeViewModelShowDislikedButton((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeLikeViewModelCantDislikes((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeLikeViewModelShowDislikeButton((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLikeViewModelShowDislikedButton(android.databinding.ObservableInt LikeViewModelShowDislikedButton, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-value change an observable reports on set, marks the bit;
            // returning true asks the base class for a rebind.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLikeViewModelCantDislikes(android.databinding.ObservableField<String> LikeViewModelCantDislikes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLikeViewModelShowDislikeButton(android.databinding.ObservableInt LikeViewModelShowDislikeButton, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
        // Snapshot and reset under the lock, so a change arriving mid-pass sets new bits for the
        // next pass rather than being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableInt likeViewModelShowDislikedButton = null;
        android.databinding.ObservableField<java.lang.String> likeViewModelCantDislikes = null;
        android.databinding.ObservableInt likeViewModelShowDislikeButton = null;
        LikesViewModel likeViewModel = mLikeViewModel;
        OnClickListenerImpl LikeViewModelUndoDislikeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 LikeViewModelDoDislikeAndroidViewViewOnClickListener = null;
        int likeViewModelShowDislikeButtonGet = 0;
        java.lang.String likeViewModelCantDislikesGet = null;
        int likeViewModelShowDislikedButtonGet = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Listeners depend only on the view model, not on its fields, so they are rebound only
            // on 0x8 or 0x10, never when a field changes.
            if ((dirtyFlags & 0x18L) != 0) {



                    // With no view model both listener locals stay null, and the writes below set
                    // null click listeners on both groups.
                    if (likeViewModel != null) {
                        // read likeViewModel::undoDislike
                        LikeViewModelUndoDislikeAndroidViewViewOnClickListener = (((mLikeViewModelUndoDislikeAndroidViewViewOnClickListener == null) ? (mLikeViewModelUndoDislikeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLikeViewModelUndoDislikeAndroidViewViewOnClickListener).setValue(likeViewModel));
                        // read likeViewModel::doDislike
                        LikeViewModelDoDislikeAndroidViewViewOnClickListener = (((mLikeViewModelDoDislikeAndroidViewViewOnClickListener == null) ? (mLikeViewModelDoDislikeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mLikeViewModelDoDislikeAndroidViewViewOnClickListener).setValue(likeViewModel));
                    }
            }
            // Example: setting showDislikedButton marks 0x1; only mask 0x19 matches it, so just
            // this field is reread and just mboundView3's visibility is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (likeViewModel != null) {
                        // read likeViewModel.showDislikedButton
                        likeViewModelShowDislikedButton = likeViewModel.showDislikedButton;
                    }
                    updateRegistration(0, likeViewModelShowDislikedButton);


                    // Without a view model or field the value stays 0, which is View.VISIBLE.
                    if (likeViewModelShowDislikedButton != null) {
                        // read likeViewModel.showDislikedButton.get()
                        likeViewModelShowDislikedButtonGet = likeViewModelShowDislikedButton.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (likeViewModel != null) {
                        // read likeViewModel.cantDislikes
                        likeViewModelCantDislikes = likeViewModel.cantDislikes;
                    }
                    updateRegistration(1, likeViewModelCantDislikes);


                    if (likeViewModelCantDislikes != null) {
                        // read likeViewModel.cantDislikes.get()
                        likeViewModelCantDislikesGet = likeViewModelCantDislikes.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (likeViewModel != null) {
                        // read likeViewModel.showDislikeButton
                        likeViewModelShowDislikeButton = likeViewModel.showDislikeButton;
                    }
                    updateRegistration(2, likeViewModelShowDislikeButton);


                    if (likeViewModelShowDislikeButton != null) {
                        // read likeViewModel.showDislikeButton.get()
                        likeViewModelShowDislikeButtonGet = likeViewModelShowDislikeButton.get();
                    }
            }
        }
        // Each write block uses the same mask as its read block, so views whose inputs did not
        // change keep their state.
        if ((dirtyFlags & 0x1cL) != 0) {

            // mboundView1 is the dislike group: its visibility comes from showDislikeButton and
            // its click calls doDislike.
            this.mboundView1.setVisibility(likeViewModelShowDislikeButtonGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView1.setOnClickListener(LikeViewModelDoDislikeAndroidViewViewOnClickListener);
            // mboundView3 is the undo group, shown by showDislikedButton, whose click calls
            // undoDislike.
            this.mboundView3.setOnClickListener(LikeViewModelUndoDislikeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, likeViewModelCantDislikesGet);
            // Both groups get the same cantDislikes text, so it appears whichever group is
            // visible.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, likeViewModelCantDislikesGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(likeViewModelShowDislikedButtonGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private LikesViewModel value;
        public OnClickListenerImpl1 setValue(LikesViewModel value) {
            this.value = value;
            // Returns null for a null view model so no listener is attached; executeBindings calls
            // it only with a non-null one, so there it returns this.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the view model set most recently.
            this.value.doDislike(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LikesViewModel value;
        public OnClickListenerImpl setValue(LikesViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.undoDislike(arg0); 
        }
    }

    /**
     * With a parent, inflation goes through DataBindingUtil; attachToRoot decides whether the new
     * view is added to root.
     */
    public static TimelineToogleDislikeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleDislikeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TimelineToogleDislikeBinding)DataBindingUtil.<TimelineToogleDislikeBinding>inflate(inflater, R.layout.timeline_toogle_dislike, root, attachToRoot, bindingComponent);
    }
    public static TimelineToogleDislikeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleDislikeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.timeline_toogle_dislike, null, false), bindingComponent);
    }
    public static TimelineToogleDislikeBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleDislikeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag marks a root inflated from timeline_toogle_dislike; any other tag, or none,
        // throws before any view is mapped.
        if (!"layout/timeline_toogle_dislike_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineToogleDislikeBinding(bindingComponent, view);
    }
}
