/*
 * Binds the fragment_show_deeplink layout to a DeeplinkViewModel. It takes the root LinearLayout,
 * an image view and three text views from the inflated tree, then copies the view model's
 * observable title, detail, call-to-action text, image URL and three visibility ints onto them.
 * Each observable owns one bit of mDirtyFlags: setViewModel and the change callbacks set bits and
 * request a rebind, and executeBindings later takes the bits under the object lock and updates
 * only the views those bits touch. One reusable click listener forwards clicks on all four child
 * views to the view model, and instances come from the static inflate and bind factories, which
 * check the root view's tag first.
 */
package com.ralvirix.interactivo.databinding;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralvirix.interactivo.deeplink.DeeplinkViewModel;

public class FragmentShowDeeplinkBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables are left null, so mapBindings has no included layouts and no id-to-slot table to
     * consult for this layout.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    // views
    @NonNull
    public final com.ralvirix.interactivo.LandscapeImageView imageDestacado;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvCallToAction;
    @NonNull
    public final android.widget.TextView tvDetalle;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private DeeplinkViewModel mViewModel;
    @Nullable
    private OnClickListenerImpl mCallToActionClickListener;
    
    
    /**
     * Bits 0 to 6 follow the seven observables, bit 7 (0x80) the view model itself and bit 8
     * (0x100) a full refresh, as the table at the end of the class lists. It starts at -1L with
     * all bits set, but the constructor's invalidateAll replaces that with 0x100 at once.
     */
    private long mDirtyFlags = -1L;
    /**
     * Reads the views from the five-slot array mapBindings fills (slot 0 root, 1 image, 2 title, 3
     * detail, 4 call to action) and sets each one's tag to null. It ends with invalidateAll so the
     * first pass reads every observable. The 7 passed to super is the number of observable slots,
     * matching ids 0 to 6 in onFieldChange.
     */
    public FragmentShowDeeplinkBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageDestacado = (com.ralvirix.interactivo.LandscapeImageView) bindings[1];
        this.imageDestacado.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCallToAction = (android.widget.TextView) bindings[4];
        this.tvCallToAction.setTag(null);
        this.tvDetalle = (android.widget.TextView) bindings[3];
        this.tvDetalle.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x100 alone. Every mask tested in executeBindings includes
     * 0x100, so that one bit is enough to refresh all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. executeBindings zeroes the flags as its first step, so this turns
     * false as soon as a pass starts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 14 and casts the value to DeeplinkViewModel, so a value of another
     * type throws ClassCastException. Any other id returns false, telling the caller this binding
     * has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
        
            case 14 :
                setViewModel((DeeplinkViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 0x80 is part of every per-view mask, so setting or clearing the view model makes the
     * next pass reread and re-register all seven observables. The change is reported under the
     * same id 14 that setVariable routes here.
     */
    public void setViewModel(@Nullable DeeplinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public DeeplinkViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Receives change callbacks from the observables registered in executeBindings. localFieldId
     * is the slot given to updateRegistration (0 title through 6 showImage), and it picks the
     * dirty bit to set. A true result makes the base class schedule a rebind, while an unknown
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelCallToAction((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowDetalle((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelDetalle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowTitle((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelShowImage((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets the title bit 0x1; any other id returns false and schedules nothing.
     * The six handlers below work the same way with bits 0x2 through 0x40.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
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
    private boolean onChangeViewModelCallToAction(ObservableField<String> ViewModelCallToAction, int fieldId) {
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
    private boolean onChangeViewModelShowDetalle(ObservableInt ViewModelShowDetalle, int fieldId) {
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
    private boolean onChangeViewModelDetalle(ObservableField<String> ViewModelDetalle, int fieldId) {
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
    private boolean onChangeViewModelShowTitle(ObservableInt ViewModelShowTitle, int fieldId) {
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
    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowImage(ObservableInt ViewModelShowImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change that arrives during this pass sets
     * fresh bits for the next pass instead of being lost. It reads only the observables whose
     * masks match, then writes to the views using the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCallToActionGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        android.view.View.OnClickListener callToActionClickListener = null;
        int viewModelShowDetalleGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelCallToAction = null;
        android.databinding.ObservableInt viewModelShowDetalle = null;
        android.databinding.ObservableField<java.lang.String> viewModelDetalle = null;
        int viewModelShowTitleGet = 0;
        android.databinding.ObservableInt viewModelShowTitle = null;
        java.lang.String viewModelDetalleGet = null;
        java.lang.String viewModelImageUrlGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelImageUrl = null;
        int viewModelShowImageGet = 0;
        android.databinding.ObservableInt viewModelShowImage = null;
        com.ralvirix.interactivo.deeplink.DeeplinkViewModel viewModel = mViewModel;

        // 0x1ff covers all nine bits. Each inner mask is one observable's bit plus 0x80 and 0x100.
        // For example, a change to title alone leaves dirtyFlags at 0x1: 0x1 & 0x181 is non-zero
        // but 0x1 & 0x182 is zero, so only title is reread and only tvTitle's text is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Runs even when viewModel is null and passes null, so slot 0 stops watching
                    // the field of any earlier view model.
                    updateRegistration(0, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
                }
            // Only the view model bits matter here. The same listener object is reused and
            // setValue just points it at the current view model; with no view model, the listener
            // stays null.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onClickCallToAction
                        callToActionClickListener = (((mCallToActionClickListener == null) ? (mCallToActionClickListener = new OnClickListenerImpl()) : mCallToActionClickListener).setValue(viewModel));
                    }
            }
                if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.callToAction
                        viewModelCallToAction = viewModel.callToAction;
                    }
                    updateRegistration(1, viewModelCallToAction);

                    if (viewModelCallToAction != null) {
                        // read viewModel.callToAction.get()
                        viewModelCallToActionGet = viewModelCallToAction.get();
                    }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showDetalle
                        viewModelShowDetalle = viewModel.showDetalle;
                    }
                    updateRegistration(2, viewModelShowDetalle);

                    if (viewModelShowDetalle != null) {
                        // read viewModel.showDetalle.get()
                        viewModelShowDetalleGet = viewModelShowDetalle.get();
                    }
                }
                if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.detalle
                        viewModelDetalle = viewModel.detalle;
                    }
                    updateRegistration(3, viewModelDetalle);

                    if (viewModelDetalle != null) {
                        // read viewModel.detalle.get()
                        viewModelDetalleGet = viewModelDetalle.get();
                    }
                }
                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showTitle
                        viewModelShowTitle = viewModel.showTitle;
                    }
                    updateRegistration(4, viewModelShowTitle);

                    if (viewModelShowTitle != null) {
                        // read viewModel.showTitle.get()
                        viewModelShowTitleGet = viewModelShowTitle.get();
                    }
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.imageUrl;
                    }
                    updateRegistration(5, viewModelImageUrl);

                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.get()
                        viewModelImageUrlGet = viewModelImageUrl.get();
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showImage
                        viewModelShowImage = viewModel.showImage;
                    }
                    updateRegistration(6, viewModelShowImage);

                    if (viewModelShowImage != null) {
                        // read viewModel.showImage.get()
                        viewModelShowImageGet = viewModelShowImage.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The showImage int goes straight to setVisibility, so it must hold View.VISIBLE,
            // INVISIBLE or GONE. With no view model it stays 0, which is View.VISIBLE.
            this.imageDestacado.setVisibility(viewModelShowImageGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // One listener serves the image and all three text views, so a null listener removes
            // click handling from all four at once.
            this.imageDestacado.setOnClickListener(callToActionClickListener);
            this.tvCallToAction.setOnClickListener(callToActionClickListener);
            this.tvDetalle.setOnClickListener(callToActionClickListener);
            this.tvTitle.setOnClickListener(callToActionClickListener);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The static loadImage helper gets the image view and the URL. The URL is null when
            // the view model or its imageUrl value is missing.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.imageDestacado, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // With no view model or no value, the text set here is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCallToAction, viewModelCallToActionGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.tvDetalle.setVisibility(viewModelShowDetalleGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetalle, viewModelDetalleGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.tvTitle.setVisibility(viewModelShowTitleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks go to; each setValue call replaces it.
         */
        private com.ralvirix.interactivo.deeplink.DeeplinkViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener. Otherwise it
         * returns this same instance, letting one object be reused across rebinds.
         */
        public OnClickListenerImpl setValue(com.ralvirix.interactivo.deeplink.DeeplinkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * executeBindings only calls setValue with a non-null view model, so value is set whenever
         * this listener has been attached there.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCallToAction(arg0); 
        }
    }

    @NonNull
    public static FragmentShowDeeplinkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and creates the binding for its root. The cast relies on
     * this resource belonging to this binding class.
     */
    @NonNull
    public static FragmentShowDeeplinkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentShowDeeplinkBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.ralvirix.interactivo.R.layout.fragment_show_deeplink, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentShowDeeplinkBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the root tag check
     * applies here too.
     */
    @NonNull
    public static FragmentShowDeeplinkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ralvirix.interactivo.R.layout.fragment_show_deeplink, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentShowDeeplinkBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the tag "layout/fragment_show_deeplink_0". Any other tag, including
     * none, throws a RuntimeException that names the tag found.
     */
    @NonNull
    public static FragmentShowDeeplinkBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_show_deeplink_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShowDeeplinkBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.callToAction
        flag 2 (0x4L): viewModel.showDetalle
        flag 3 (0x8L): viewModel.detalle
        flag 4 (0x10L): viewModel.showTitle
        flag 5 (0x20L): viewModel.imageUrl
        flag 6 (0x40L): viewModel.showImage
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
