/*
 * Binds the media gallery fragment layout, a RelativeLayout root holding one RecyclerView, to a
 * GalleryViewModel. The static inflate and bind methods accept only a view tagged for this layout,
 * and the constructor reads the RecyclerView from the bindings array. The view model is stored and
 * returned, but no field is observed, setViewModel marks nothing dirty, and executeBindings only
 * clears the pending flags.
 */
package com.ralvirix.camera_v2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvirix.camera_v2.R;
import com.ralvirix.camera_v2.viewmodel.GalleryViewModel;

public class FragmentShowMediaGalleryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private GalleryViewModel mViewModel;
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public final RecyclerView reposRecyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is located by its layout id and gets slot 1; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.repos_recycler_view, 1);
    }

    public static FragmentShowMediaGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShowMediaGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentShowMediaGalleryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_show_media_gallery, root, attachToRoot, bindingComponent);
    }

    public static FragmentShowMediaGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShowMediaGalleryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_show_media_gallery, null, false), bindingComponent);
    }

    public static FragmentShowMediaGalleryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShowMediaGalleryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root inflated through data binding carries this tag; any other tag, null included,
        // raises a RuntimeException that carries the tag.
        if ("layout/fragment_show_media_gallery_0".equals(view.getTag())) {
            return new FragmentShowMediaGalleryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public FragmentShowMediaGalleryBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields: no local field ids exist, so onFieldChange has nothing to handle
        // and returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reposRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag used; it keeps hasPendingBindings true until the first
            // executeBindings pass clears it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 14 is the variable id this layout uses for the view model; other ids return false so
            // the caller knows the variable was not taken.
            case 14:
                setViewModel((GalleryViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(GalleryViewModel ViewModel) {
        // Stores the reference without setting a dirty bit or requesting a rebind, so no binding
        // pass follows from this call.
        this.mViewModel = ViewModel;
    }

    public GalleryViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing the flags under the lock is the whole pass; after it,
            // hasPendingBindings reports false.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
