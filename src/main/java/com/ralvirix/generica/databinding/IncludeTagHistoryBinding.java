/*
 * Generated binding for include_tag_history that maps the layout's views to fields and keeps the
 * dirty-flag bookkeeping; the layout declares no variables, so a rebind changes nothing. Every
 * static inflate and bind method ends in the constructor. The constructor runs mapBindings over
 * the view tree, keeps the root and the view with tvTag's id, and marks the binding dirty.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding of include_tag_history: a layout with no variables whose tvTag, found by id, shows one
 * tag's name.
 */
public class IncludeTagHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array: tvTag goes to slot 1, and slot 0 is the root,
     * so mapBindings is asked for 2 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralvirix.generica.R.id.tvTag, 1);
    }
    @NonNull
    public final TextView tvTag;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x1,
     * the one flag this binding uses.
     */
    private long mDirtyFlags = -1;

    public IncludeTagHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 2 views: slot 0 is the root RelativeLayout and slot 1 is the view with tvTag's
        // id; sIncludes is null because the layout includes nothing.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.tvTag = (TextView) bindings[1];
        // Clears the layout tag that bind checked, and setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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
     * There are no variables, so every variable id is turned down with false.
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
        // Reads and clears the flags under the lock so that an invalidateAll from another thread
        // is not lost; there are no expressions to evaluate afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The overloads without a component use DataBindingUtil's default one; the overloads with a
     * parent go through DataBindingUtil, and those without one inflate with no parent and then
     * call bind.
     */
    @NonNull
    public static IncludeTagHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeTagHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeTagHistoryBinding)DataBindingUtil.<IncludeTagHistoryBinding>inflate(inflater, com.ralvirix.generica.R.layout.include_tag_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeTagHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeTagHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.include_tag_history, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeTagHistoryBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeTagHistoryBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of include_tag_history carries the tag layout/include_tag_history_0, and any
        // other view, such as the root of a different layout, is refused with a RuntimeException.
        if (!"layout/include_tag_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeTagHistoryBinding(bindingComponent, view);
    }
}
