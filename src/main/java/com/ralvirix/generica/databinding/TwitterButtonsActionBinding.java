/*
 * Connects a FeaturedItemViewModel to the three action TextViews of the twitter_buttons_action
 * layout by giving each a click listener that forwards the tap to the view model's retweet, reply
 * or favourite handler. Its state lives in mDirtyFlags, where bit 0x1 marks a changed view model
 * and bit 0x2 a full invalidation. setViewModel, onChangeViewModel and invalidateAll set bits and
 * request a rebind, and executeBindings later reads and clears them under a lock and reapplies the
 * listeners. The static inflate and bind methods are the entry points, and each ends in the
 * constructor, which maps the views and invalidates everything so the first rebind runs.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemViewModel;

public class TwitterButtonsActionBinding extends ViewDataBinding {

    /**
     * Both are passed to mapBindings as null, so no included layouts and no id-only views are
     * mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final TextView favorite;
    private final android.widget.LinearLayout mboundView0;
    public final TextView reply;
    public final TextView retwitt;
    // variables
    private FeaturedItemViewModel mViewModel;
    /**
     * Listener objects are kept across rebinds: executeBindings creates each one once and
     * afterwards only swaps in the current view model.
     */
    private OnClickListenerImpl mViewModelOnRetweetButtonClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnReplyButtonClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnFavButtonClickAndroidViewViewOnClickListener;
    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
     * narrows the value to 0x2.
     */
    private long mDirtyFlags = -1;

    public TwitterButtonsActionBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 1 matches the single local field id 0 that setViewModel registers for the
        // view model.
        super(bindingComponent, root, 1);
        // Resolves the four bound views into an array: index 0 is the root LinearLayout, 1 reply,
        // 2 retwitt and 3 favorite, as the assignments below read them.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.favorite = (TextView) bindings[3];
        // Each lookup tag is cleared once its view is held in a field.
        this.favorite.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reply = (TextView) bindings[1];
        this.reply.setTag(null);
        this.retwitt = (TextView) bindings[2];
        this.retwitt.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Forces the first executeBindings to apply listeners even if no view model is ever set;
        // with none set, the listeners are cleared to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs. 0x2 alone is enough because executeBindings tests
            // the mask 0x3, so any pending 0x1 is covered.
            mDirtyFlags = 0x2L;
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
        // Only variable id 14 is accepted and routed to setViewModel, where a value of another
        // type fails the cast. Any other id returns false so the caller knows the variable is not
        // part of this layout.
        boolean variableSet = true;
        switch (variableId) {
            case 14 :
                setViewModel((FeaturedItemViewModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeaturedItemViewModel ViewModel) {
        // Registers the new model under local field 0, so its property notifications return
        // through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change of variable 14 to listeners of this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public FeaturedItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the view model, is the only registered slot; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FeaturedItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeaturedItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the view model dirty and returns true; a notification for any
            // other field id returns false and causes no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset inside the lock, so a change that arrives during binding sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelOnRetweetButtonClickAndroidViewViewOnClickListener = null;
        com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnReplyButtonClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnFavButtonClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both the view-model bit and the invalidate-all bit. For example,
        // after construction dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so the listeners are applied.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the three locals stay null, so the calls below remove any
                // earlier listeners from the TextViews.
                if (viewModel != null) {
                    // read viewModel::onRetweetButtonClick
                    viewModelOnRetweetButtonClickAndroidViewViewOnClickListener = (((mViewModelOnRetweetButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRetweetButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnRetweetButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onReplyButtonClick
                    viewModelOnReplyButtonClickAndroidViewViewOnClickListener = (((mViewModelOnReplyButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnReplyButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnReplyButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onFavButtonClick
                    viewModelOnFavButtonClickAndroidViewViewOnClickListener = (((mViewModelOnFavButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFavButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnFavButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.favorite.setOnClickListener(viewModelOnFavButtonClickAndroidViewViewOnClickListener);
            this.reply.setOnClickListener(viewModelOnReplyButtonClickAndroidViewViewOnClickListener);
            this.retwitt.setOnClickListener(viewModelOnRetweetButtonClickAndroidViewViewOnClickListener);
        }
    }

    public static TwitterButtonsActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TwitterButtonsActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the optional parent and creates the binding;
        // the cast holds because the resource is twitter_buttons_action.
        return (TwitterButtonsActionBinding) DataBindingUtil.inflate(inflater, R.layout.twitter_buttons_action, root, attachToRoot, bindingComponent);
    }
    public static TwitterButtonsActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TwitterButtonsActionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the result, so no parent's
        // layout params are applied to the root.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.twitter_buttons_action, null, false), bindingComponent);
    }
    public static TwitterButtonsActionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TwitterButtonsActionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not name this layout, throwing a RuntimeException
        // that reports the tag it found.
        if (!"layout/twitter_buttons_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TwitterButtonsActionBinding(bindingComponent, view);
    }
    /**
     * Forwards a click to onRetweetButtonClick of the held view model. setValue returns null for a
     * null model, so executeBindings installs no listener in that case; OnClickListenerImpl1 and
     * OnClickListenerImpl2 follow the same pattern for reply and favourite.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private FeaturedItemViewModel value;
        public OnClickListenerImpl setValue(FeaturedItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetweetButtonClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private FeaturedItemViewModel value;
        public OnClickListenerImpl1 setValue(FeaturedItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onReplyButtonClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private FeaturedItemViewModel value;
        public OnClickListenerImpl2 setValue(FeaturedItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFavButtonClick(arg0);
        }
    }

    // flag 0 (0x1L): viewModel
}
