/*
 * Binds an HtmlViewModel to a layout that holds a WebView, a progress bar and two included
 * sub-layouts, and keeps the views in step with the model. Change callbacks arrive through
 * onFieldChange, which only sets bits in mDirtyFlags. A later rebind runs executeBindings, which
 * reads and clears those bits and pushes only the affected values into the views. The same model
 * is handed to both included bindings, which are rebound at the end of each pass. Until
 * setViewModel or setVariable supplies a model, a pass sees null and loads a null URL.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.html.HtmlViewModel;

public class ItemHistoryHtmlBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ProgressBar browserProgressBar;
    public final RelativeLayout containerActionButtons;
    public final RelativeLayout containerUserInformation;
    public final FrameLayout lytContainer;
    /**
     * Child bindings of the two included layouts. They receive this binding's model and are
     * rebound after it in every pass.
     */
    private final IncludeInfoCreatorHistoryBinding mboundView1;
    private final IncludeButtonsActionHistoryBinding mboundView4;
    private HtmlViewModel mViewModel;
    /**
     * Dirty bits: 0x1 url changed, 0x2 model replaced or wholly changed, 0x4 model property 6
     * changed, 0x8 full rebind. It starts at -1 so every bit is dirty, and every access is under
     * the instance lock.
     */
    private long mDirtyFlags = -1L;
    public final WebView webView;

    public ItemHistoryHtmlBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the model's url field and 1 for the model itself.
        super(bindingComponent, root, 2);
        // Seven bound objects: indices 0 to 4 are views of this layout, and 5 and 6 are the
        // included bindings declared in the static block.
        Object[] bindings = ItemHistoryHtmlBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.browserProgressBar = (ProgressBar) bindings[3];
        // Clears the marker tag that mapBindings used to find this view.
        this.browserProgressBar.setTag(null);
        this.containerActionButtons = (RelativeLayout) bindings[4];
        this.containerActionButtons.setTag(null);
        this.containerUserInformation = (RelativeLayout) bindings[1];
        this.containerUserInformation.setTag(null);
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.mboundView1 = (IncludeInfoCreatorHistoryBinding) bindings[5];
        this.setContainedBinding(this.mboundView1);
        this.mboundView4 = (IncludeButtonsActionHistoryBinding) bindings[6];
        this.setContainedBinding(this.mboundView4);
        this.webView = (WebView) bindings[2];
        this.webView.setTag(null);
        this.setRootTag(root);
        // Forces the first pass to bind everything, including the included layouts.
        this.invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The view at index 1 holds include_info_creator_history, and its binding goes in slot 5.
        // Index 4 holds the buttons layout in the same way, using slot 6.
        sIncludes.setIncludes(1, new String[]{"include_info_creator_history"}, new int[]{5}, new int[]{R.layout.include_info_creator_history});
        sIncludes.setIncludes(4, new String[]{"include_buttons_action_history"}, new int[]{6}, new int[]{R.layout.include_buttons_action_history});
        sViewsWithIds = null;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set, but every mask in executeBindings contains 0x8, so the next pass
            // rewrites every bound view.
            this.mDirtyFlags = 8L;
        }
        this.mboundView1.invalidateAll();
        this.mboundView4.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 14 is handled. Any other id returns false, so the caller knows it
            // was not applied.
            case 14: {
                this.setViewModel((HtmlViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setViewModel(HtmlViewModel viewModel) {
        // Moves the slot-1 listener to the new model, so changes on a previous model no longer
        // mark this binding dirty.
        this.updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    public HtmlViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Routes a change by slot: 0 is the url field and 1 is the model. A true result has the base
     * class schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelUrl((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModel((HtmlViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelUrl(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(HtmlViewModel HtmlViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole model changed, so it is treated like a new model (0x2).
            // Id 6 sets only 0x4, which reaches just the progress-bar path.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
            case 6: {
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and clear under the lock. A change that arrives during this pass then sets
            // a fresh bit for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        android.databinding.ObservableField<java.lang.String> viewModelUrl = null;
        java.lang.String viewModelUrlGet = null;
        boolean viewModelHideProgress = false;
        android.webkit.WebViewClient viewModelWebViewClient = null;
        int viewModelHideProgressViewGONEViewVISIBLE = 0;
        com.ralvirix.interactivo_v2.viewModel.html.HtmlViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xb (0x8|0x2|0x1): the url is reread after a full rebind, a new model or a url
            // change.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.url
                        viewModelUrl = viewModel.url;
                    }
                    // Re-points the slot-0 listener at the current url field. With a null model
                    // the field is null, so no url listener remains.
                    this.updateRegistration(0, viewModelUrl);

                if (viewModelUrl != null) {
                    // read viewModel.url.get()
                    viewModelUrlGet = viewModelUrl.get();
                }
            }
            // Mask 0xe (0x8|0x4|0x2): a url-only change (0x1) skips this block and leaves the
            // progress bar alone.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hideProgress
                        viewModelHideProgress = viewModel.isHideProgress();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelHideProgress) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.hideProgress ? View.GONE : View.VISIBLE
                    viewModelHideProgressViewGONEViewVISIBLE = ((viewModelHideProgress) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0xa: the WebViewClient is reread only for a full rebind or a new model.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getWebViewClient()
                        viewModelWebViewClient = viewModel.getWebViewClient();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With a null model hideProgress stays false, so the bar is visible.
            this.browserProgressBar.setVisibility(viewModelHideProgressViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView1.setViewModel(viewModel);
            this.mboundView4.setViewModel(viewModel);
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setWebViewClient(this.webView, viewModelWebViewClient);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: a url change sets only 0x1. Since 0x1 & 0xb is nonzero the page reloads,
            // while 0x1 & 0xe and 0x1 & 0xa are zero, so visibility and client stay untouched.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadUrl(this.webView, viewModelUrlGet);
        }
        // The included layouts are bound after they received the model above, so they see it in
        // this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView4);
    }

    public static ItemHistoryHtmlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ItemHistoryHtmlBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryHtmlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHistoryHtmlBinding>inflate(inflater, R.layout.item_history_html, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryHtmlBinding inflate(LayoutInflater inflater) {
        return ItemHistoryHtmlBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryHtmlBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the view is left unattached.
        return ItemHistoryHtmlBinding.bind(inflater.inflate(R.layout.item_history_html, null, false), bindingComponent);
    }

    public static ItemHistoryHtmlBinding bind(View view) {
        return ItemHistoryHtmlBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryHtmlBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including an untagged one, is
        // rejected with a RuntimeException.
        if (!"layout/item_history_html_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryHtmlBinding(bindingComponent, view);
    }

}
