/*
 * Wraps an inflated item_media_image cell and exposes its ImageView. The model set through
 * setViewModel is stored without marking anything dirty, and executeBindings only clears
 * mDirtyFlags, so a rebind never changes a view.
 */
package com.ralvirix.camera_v2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvirix.camera_v2.R;
import com.ralvirix.camera_v2.viewmodel.ItemMediaViewModel;

/**
 * Binds one gallery cell, item_media_image. The ItemMediaViewModel is only held: no view reads it,
 * and the adapter loads the image and handles the tap.
 */
public class ItemMediaImageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // ivImage is found by its id and lands in slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.ivImage, 1);
    }
    // views
    public final ImageView ivImage;
    /**
     * The root is held only so its tag can be cleared.
     */
    private final RelativeLayout mboundView0;
    // variables
    private ItemMediaViewModel mViewModel;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemMediaImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots are filled: root and image.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root's tag is cleared; ivImage was located by id.
        this.ivImage = (ImageView) bindings[1];
        setRootTag(root);
        // Sets the single flag bit and schedules a pass that does nothing except clear it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses, so invalidating and the initial -1 both end
            // up cleared by the same pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only BR.viewModel is known here; a value of another type makes the cast throw
            // ClassCastException.
            case com.ralvirix.camera_v2.BR.viewModel:
                setViewModel((ItemMediaViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(ItemMediaViewModel viewModel) {
        // No flag is set and no rebind is requested, because nothing in the layout depends on the
        // model; getViewModel returns it, or null before any set.
        this.mViewModel = viewModel;
    }

    public ItemMediaViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change is never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static ItemMediaImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMediaImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation with a parent goes through DataBindingUtil, which hands back the binding for
        // this layout's root.
        return DataBindingUtil.<ItemMediaImageBinding>inflate(inflater, R.layout.item_media_image, root, attachToRoot, bindingComponent);
    }
    public static ItemMediaImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMediaImageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root and binds it through bind.
        return bind(inflater.inflate(R.layout.item_media_image, null, false), bindingComponent);
    }
    public static ItemMediaImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMediaImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view whose tag isn't "layout/item_media_image_0", such as a view inflated
        // from another layout.
        if (!"layout/item_media_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMediaImageBinding(bindingComponent, view);
    }
}
