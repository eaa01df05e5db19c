/*
 * Binds an AdsViewModel to an ad row made of a FrameLayout container, a main ImageView and a
 * TextView. The view model and its three observables (showText, image, text) each own one bit of
 * mDirtyFlags. Setting the model or a change event sets that bit and requests a rebind, and
 * executeBindings consumes the bits under the lock, re-reads and re-registers only the affected
 * observables and updates the matching views. Clicks on the main image, not on the container,
 * reach the view model through a reused OnClickListenerImpl, and the static inflate and bind
 * methods create instances from the item_history_ad layout.
 */
package com.ralvirix.generica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralvirix.interactivo_v2.viewModel.ads.AdsViewModel;

/**
 * Holds the item_history_ad views as fields; the constructor maps bindings[0] to the container,
 * [1] to the main image and [2] to the text.
 */
public class ItemHistoryAdBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView imageText;
    @NonNull
    public final android.widget.FrameLayout lytContainer;
    @NonNull
    public final android.widget.ImageView shMainImage;
    // variables
    @Nullable
    private AdsViewModel mViewModel;
    /**
     * Created on the first rebind that has a non-null view model and reused afterwards, with only
     * its target swapped.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnClickAdAndroidViewViewOnClickListener;
    /**
     * Bits follow the flag mapping at the end of the class; the initial -1 is replaced by 0x10 in
     * the constructor's invalidateAll, and any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    public ItemHistoryAdBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observable slots (0 to 3) handled by onFieldChange; 3 is the number
        // of views collected by mapBindings.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageText = (android.widget.TextView) bindings[2];
        this.imageText.setTag(null);
        this.lytContainer = (android.widget.FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.shMainImage = (android.widget.ImageView) bindings[1];
        this.shMainImage.setTag(null);
        setRootTag(root);
        // Schedules the first full bind of the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the catch-all bit contained in every mask of executeBindings (0x1f, 0x19,
            // 0x18, 0x1a, 0x1c), so every branch runs.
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

    /**
     * Only id 14 is accepted and routed to setViewModel; any other id returns false without
     * touching the argument.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 14:
                setViewModel((AdsViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AdsViewModel ViewModel) {
        // Slot 3 watches the view model itself, so its change notifications arrive at
        // onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every per-field mask, so a new model re-reads showText, image, text and
            // the click target on the next rebind.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public AdsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldId is the slot used in updateRegistration: 0 showText, 1 image, 2 text, 3 the view
     * model; a true return requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowText((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((AdsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Like the handlers below, it acts only on fieldId 0, the whole-value change id, by setting
     * its own bit; other field ids return false.
     */
    private boolean onChangeViewModelShowText(android.databinding.ObservableInt ViewModelShowText, int fieldId) {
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
    private boolean onChangeViewModelImage(android.databinding.ObservableField<java.lang.String> ViewModelImage, int fieldId) {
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
    private boolean onChangeViewModelText(android.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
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
    /**
     * A whole-object change on the view model sets 0x8, the same bit setViewModel uses.
     */
    private boolean onChangeViewModel(AdsViewModel ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets changes that arrive mid-pass set new bits for
        // another rebind instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowTextGet = 0;
        android.view.View.OnClickListener viewModelOnClickAdAndroidViewViewOnClickListener = null;
        java.lang.String viewModelImageGet = null;
        android.databinding.ObservableInt viewModelShowText = null;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
        com.ralvirix.interactivo_v2.viewModel.ads.AdsViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelImage = null;
        java.lang.String viewModelTextGet = null;

        // 0x1f covers all five bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: a text change sets only 0x4, which passes 0x1c but not 0x19, so imageText
            // gets a new text while its visibility is left as it was.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showText
                    viewModelShowText = viewModel.showText;
                }
                // Re-registered even when null, so slot 0 tracks the current model's showText, or
                // nothing when there is no model.
                updateRegistration(0, viewModelShowText);


                if (viewModelShowText != null) {
                    // read ViewModel.showText.get()
                    viewModelShowTextGet = viewModelShowText.get();
                }
            }
            // Leaves the listener null when the model is null, which clears the image's click
            // listener below.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read ViewModel::onClickAd
                    viewModelOnClickAdAndroidViewViewOnClickListener = (((mViewModelOnClickAdAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAdAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAdAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            // Only an image change, a new model or a full invalidation reaches here, and no other
            // view's update depends on this read.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.image
                    viewModelImage = viewModel.image;
                }
                updateRegistration(1, viewModelImage);


                if (viewModelImage != null) {
                    // read ViewModel.image.get()
                    viewModelImageGet = viewModelImage.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.text
                    viewModelText = viewModel.text;
                }
                updateRegistration(2, viewModelText);


                if (viewModelText != null) {
                    // read ViewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // The int is used directly as a visibility constant, and it defaults to 0
            // (View.VISIBLE) when the model or showText is null.
            this.imageText.setVisibility(viewModelShowTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.imageText, viewModelTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Reuses the image-loading helper on BaseHistoryViewModel, passing null when the model
            // or its image field is missing.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.shMainImage, viewModelImageGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The click is bound to the main image, not to lytContainer, so taps elsewhere in the
            // row reach no listener from this binding.
            this.shMainImage.setOnClickListener(viewModelOnClickAdAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AdsViewModel value;
        /**
         * Returns null for a null target so that no listener is installed; otherwise it returns
         * itself after being retargeted.
         */
        public OnClickListenerImpl setValue(AdsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model given by the last setValue call.
            this.value.onClickAd(arg0); 
        }
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static ItemHistoryAdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static ItemHistoryAdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for item_history_ad, and the cast assumes it
        // is this class.
        return (ItemHistoryAdBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.ralvirix.generica.R.layout.item_history_ad, root, attachToRoot, bindingComponent);
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static ItemHistoryAdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static ItemHistoryAdBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the root directly.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_ad, null, false), bindingComponent);
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static ItemHistoryAdBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    @NonNull
    public static ItemHistoryAdBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that names the tag found when the view does not carry this
        // layout's root tag.
        if (!"layout/item_history_ad_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryAdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): ViewModel.showText
        flag 1 (0x2L): ViewModel.image
        flag 2 (0x4L): ViewModel.text
        flag 3 (0x8L): ViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
