/*
 * Generated binding for item_history_banner that holds the row's root and its ad container, with
 * the dirty-flag bookkeeping of a binding that has no variables, so a rebind sets nothing. Each
 * static inflate or bind method ends in the constructor. The constructor maps the tree once and
 * then marks the binding dirty.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of item_history_banner: a row with no variables whose adViewContainer, found by id,
 * receives the ad view made in code.
 */
public class ItemHistoryBannerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives adViewContainer slot 1 of the bindings array; slot 0 is always the root, which makes 2
     * slots in all.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralvirix.generica.R.id.adViewContainer, 1);
    }
    @NonNull
    public final LinearLayout adViewContainer;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set at first; invalidateAll in the constructor then leaves only 0x1, the single
     * flag in use.
     */
    private long mDirtyFlags = -1;

    public ItemHistoryBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once and returns the root LinearLayout in slot 0 and the view with
        // adViewContainer's id in slot 1; nothing is included, so sIncludes is null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.adViewContainer = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag was only needed for the check in bind, and setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No variable is declared, so any id gets false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them to zero under the lock, which keeps an invalidateAll
        // from another thread from being dropped; no binding expressions follow.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Without a component, the default one from DataBindingUtil is used; with a parent, inflation
     * goes through DataBindingUtil, and without one the layout is inflated parentless and passed
     * to bind.
     */
    @NonNull
    public static ItemHistoryBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHistoryBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHistoryBannerBinding)DataBindingUtil.<ItemHistoryBannerBinding>inflate(inflater, com.ralvirix.generica.R.layout.item_history_banner, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHistoryBannerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHistoryBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_banner, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHistoryBannerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHistoryBannerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged layout/item_history_banner_0, the root of this layout, is accepted;
        // any other view throws a RuntimeException that names its tag.
        if (!"layout/item_history_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryBannerBinding(bindingComponent, view);
    }
}
