/*
 * Connects the three buttons of activity_crop_picture to a CropImageViewModel. setViewModel and
 * invalidateAll mark mDirtyFlags and ask for a rebind. executeBindings later snapshots and clears
 * the flags under the object's lock, points three reusable listener objects at the current model,
 * and installs them on the buttons. Each listener forwards its click to one method of the model,
 * so a click reaches the model that was current at the last rebind. Instances come from the
 * inflate and bind factories, which require the layout's root tag.
 */
package com.ralvirix.camera_v2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralvirix.camera_v2.R;
import com.ralvirix.camera_v2.viewmodel.CropImageViewModel;

/**
 * Binds the activity_crop_picture layout to a CropImageViewModel. Bits of mDirtyFlags: 0x1 means a
 * new model was set, 0x2 means every binding must be reapplied.
 */
public class ActivityCropPictureBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by a binding tag: the container goes to slot 4 of the array
     * mapBindings fills, while slots 0 to 3 are read by the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
    }
    // views
    public final Button btnAccept;
    public final Button btnRetry;
    public final Button btnRotate;
    /**
     * The container has no binding expression, so nothing in this class touches it after the
     * constructor.
     */
    public final FrameLayout container;
    /**
     * Root of the layout, slot 0, held only so its tag can be cleared.
     */
    private final RelativeLayout mboundView0;
    // variables
    private CropImageViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelOnRotateClickAndroidViewViewOnClickListener;
    /**
     * These are created on the first rebind that has a non-null model and are reused after that;
     * setValue swaps the model they forward to.
     */
    private OnClickListenerImpl1 mViewModelOnRetryPictureOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnAcceptPictureOnClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityCropPictureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots are filled: root, three buttons and container.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnRotate = (Button) bindings[1];
        this.btnRotate.setTag(null);
        this.btnRetry = (Button) bindings[2];
        this.btnRetry.setTag(null);
        this.btnAccept = (Button) bindings[3];
        this.btnAccept.setTag(null);
        this.container = (FrameLayout) bindings[4];
        // Ties this binding to the root view so it can be looked up from that view afterwards.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and schedules the first executeBindings, so the
        // listeners get installed or cleared even if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings tests both
            // bits with the same 0x3 mask, so 0x2 still rewires everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, because the flags start at -1, until executeBindings clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel belongs to this layout; other ids return false so the caller knows the
        // variable was not applied, and a value of another type makes the cast throw
        // ClassCastException.
        switch (variableId) {
            case com.ralvirix.camera_v2.BR.viewModel:
                setViewModel((CropImageViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(CropImageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x1 so the next executeBindings rewires the listeners; a null model counts
            // too and leaves the buttons with no listeners.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear of the new model before the rebind is scheduled.
        notifyPropertyChanged(com.ralvirix.camera_v2.BR.viewModel);
        super.requestRebind();
    }

    public CropImageViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound (the super constructor was given 0 local fields), so no
        // field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setViewModel that races with
        // this pass sets a fresh bit and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all three listeners forward to the same model even if setViewModel runs
        // during this pass.
        CropImageViewModel viewModel = mViewModel;
        View.OnClickListener viewModelOnRotateClick = null;
        View.OnClickListener viewModelOnRetryPictureOnClick = null;
        View.OnClickListener viewModelOnAcceptPictureOnClick = null;

        // Example: after setViewModel(vm), dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the
        // listeners are pointed at vm; a pass with flags 0 changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the three locals stay null, the buttons below get null listeners,
            // and clicks do nothing.
            if (viewModel != null) {
                // read viewModel::onRotateClick
                viewModelOnRotateClick = (((mViewModelOnRotateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRotateClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnRotateClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onRetryPictureOnClick
                viewModelOnRetryPictureOnClick = (((mViewModelOnRetryPictureOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRetryPictureOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRetryPictureOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onAcceptPictureOnClick
                viewModelOnAcceptPictureOnClick = (((mViewModelOnAcceptPictureOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAcceptPictureOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnAcceptPictureOnClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener objects are set again on each dirty pass; a model swap takes
            // effect through their setValue, not through new objects.
            this.btnRotate.setOnClickListener(viewModelOnRotateClick);
            this.btnRetry.setOnClickListener(viewModelOnRetryPictureOnClick);
            this.btnAccept.setOnClickListener(viewModelOnAcceptPictureOnClick);
        }
    }

    public static ActivityCropPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation with a parent goes through DataBindingUtil, which hands back the binding for this
     * layout's root.
     */
    public static ActivityCropPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCropPictureBinding>inflate(inflater, R.layout.activity_crop_picture, root, attachToRoot, bindingComponent);
    }
    public static ActivityCropPictureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCropPictureBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root and binds it through bind.
        return bind(inflater.inflate(R.layout.activity_crop_picture, null, false), bindingComponent);
    }
    public static ActivityCropPictureBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCropPictureBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_crop_picture_0"; a view from another
        // layout, or one with no tag, throws here.
        if (!"layout/activity_crop_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCropPictureBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CropImageViewModel value;
        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * clear the listener.
         */
        public OnClickListenerImpl setValue(CropImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked button to the model last given to setValue.
            value.onRotateClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CropImageViewModel value;
        public OnClickListenerImpl1 setValue(CropImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to the retry handler of the model last given to setValue.
            value.onRetryPictureOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private CropImageViewModel value;
        public OnClickListenerImpl2 setValue(CropImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to the accept handler of the model last given to setValue.
            value.onAcceptPictureOnClick(arg0);
        }
    }
}
