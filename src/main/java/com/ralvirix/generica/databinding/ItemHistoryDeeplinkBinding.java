/*
 * Connects one history-list item layout to a DeeplinkViewModel, filling in its title, detail and
 * call-to-action text, its image, three visibilities and a click listener. The constructor picks
 * the five views out of the inflated root. setViewModel stores the model and marks it dirty, and
 * executeBindings later pushes its values into the views. Each observable field of the model is
 * registered under local id 0–6 and the model itself under id 7. onFieldChange turns a change on
 * one of them into one bit of mDirtyFlags, and the next rebind re-reads and applies only the
 * values whose bits are set.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvirix.interactivo_v2.LandscapeImageView;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkViewModel;

public class ItemHistoryDeeplinkBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LandscapeImageView imageDestacado;
    @NonNull
    public final FrameLayout lytContainer;
    @NonNull
    public final TextView tvCallToAction;
    @NonNull
    public final TextView tvDetalle;
    @NonNull
    public final TextView tvTitle;
    private DeeplinkViewModel mViewModel;
    private OnClickListenerImpl mViewModelOnClickCallToActionAndroidViewViewOnClickListener;
    /**
     * Dirty bits: 0x1 title, 0x2 callToAction, 0x4 showDetalle, 0x8 detalle, 0x10 showTitle, 0x20
     * imageUrl, 0x40 showImage, 0x80 the view model, 0x100 full invalidation. It starts as -1,
     * with every bit set, until the constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1;

    public ItemHistoryDeeplinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 passed here is the number of observable slots, matching local ids 0–7 used with
        // updateRegistration below.
        super(bindingComponent, root, 8);
        // The array has 5 entries, indexed 0–4, one per bound view; each view's tag is cleared
        // once it has been taken out.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageDestacado = (LandscapeImageView) bindings[1];
        this.imageDestacado.setTag(null);
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.tvCallToAction = (TextView) bindings[4];
        this.tvCallToAction.setTag(null);
        this.tvDetalle = (TextView) bindings[3];
        this.tvDetalle.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind writes every view even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No change handler sets 0x100, but every mask in executeBindings includes it, so this
            // one bit forces every read and every view update.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means some change has not yet been applied by executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 14 is accepted, the same id setViewModel announces through
            // notifyPropertyChanged. Any other id returns false, telling the caller this layout
            // has no such variable.
            case 14 :
                setViewModel((com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DeeplinkViewModel ViewModel) {
        // Slot 7 listens to the model object itself; registering the new model replaces any
        // listener on the previous one, and null simply leaves the slot empty.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Every mask in executeBindings contains 0x80, so a new model causes all seven values
            // and the listener to be read again.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public DeeplinkViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration for that observable. A true result
        // means a dirty bit was set and a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCallToAction((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowDetalle((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelDetalle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowTitle((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelImageUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelShowImage((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModel((com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only field id 0, a change of the whole observable, marks the title dirty; any other
        // property id is ignored and returns false. The handlers below follow the same pattern,
        // each with its own bit.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCallToAction(android.databinding.ObservableField<java.lang.String> ViewModelCallToAction, int fieldId) {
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
    private boolean onChangeViewModelShowDetalle(android.databinding.ObservableInt ViewModelShowDetalle, int fieldId) {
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
    private boolean onChangeViewModelDetalle(android.databinding.ObservableField<java.lang.String> ViewModelDetalle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowTitle(android.databinding.ObservableInt ViewModelShowTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(android.databinding.ObservableField<java.lang.String> ViewModelImageUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowImage(android.databinding.ObservableInt ViewModelShowImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A whole-object change on the model sets 0x80, which reruns every read just as a new model
     * does.
     */
    private boolean onChangeViewModel(com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags inside the lock means a change arriving during this
            // rebind sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCallToActionGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        android.view.View.OnClickListener viewModelOnClickCallToActionAndroidViewViewOnClickListener = null;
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
        com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkViewModel viewModel = mViewModel;

        // 0x1ff is the union of all nine bits; if none is set, nothing is read and every view
        // update below is skipped too.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x181 is the title bit, the model bit and the full bit. A change to the title alone,
            // with dirtyFlags at 0x1, enters this block while every other block fails its mask.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = viewModel.title;
                }
                // With no model the field is null, which removes the listener from the old title
                // field, and the title text becomes null.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read ViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }

            // The listener depends only on the model, so its mask is just the model bit and the
            // full bit, 0x180.
            if ((dirtyFlags & 0x180L) != 0) {

                if (viewModel != null) {

                    // One listener object is kept and re-pointed at each new model; setValue
                    // returns null when the model is null.
                    if (mViewModelOnClickCallToActionAndroidViewViewOnClickListener == null) {
                        mViewModelOnClickCallToActionAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnClickCallToActionAndroidViewViewOnClickListener = mViewModelOnClickCallToActionAndroidViewViewOnClickListener.setValue(viewModel);
                }
            }

            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.callToAction
                    viewModelCallToAction = viewModel.callToAction;
                }
                updateRegistration(1, viewModelCallToAction);

                if (viewModelCallToAction != null) {
                    // read ViewModel.callToAction.get()
                    viewModelCallToActionGet = viewModelCallToAction.get();
                }
            }

            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showDetalle
                    viewModelShowDetalle = viewModel.showDetalle;
                }
                updateRegistration(2, viewModelShowDetalle);

                if (viewModelShowDetalle != null) {
                    // read ViewModel.showDetalle.get()
                    viewModelShowDetalleGet = viewModelShowDetalle.get();
                }
            }

            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.detalle
                    viewModelDetalle = viewModel.detalle;
                }
                updateRegistration(3, viewModelDetalle);

                if (viewModelDetalle != null) {
                    // read ViewModel.detalle.get()
                    viewModelDetalleGet = viewModelDetalle.get();
                }
            }

            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showTitle
                    viewModelShowTitle = viewModel.showTitle;
                }
                updateRegistration(4, viewModelShowTitle);

                if (viewModelShowTitle != null) {
                    // read ViewModel.showTitle.get()
                    viewModelShowTitleGet = viewModelShowTitle.get();
                }
            }

            if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.imageUrl
                    viewModelImageUrl = viewModel.imageUrl;
                }
                updateRegistration(5, viewModelImageUrl);

                if (viewModelImageUrl != null) {
                    // read ViewModel.imageUrl.get()
                    viewModelImageUrlGet = viewModelImageUrl.get();
                }
            }

            if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showImage
                    viewModelShowImage = viewModel.showImage;
                }
                updateRegistration(6, viewModelShowImage);

                if (viewModelShowImage != null) {
                    // read ViewModel.showImage.get()
                    viewModelShowImageGet = viewModelShowImage.get();
                }
            }
        }

        // The apply phase reuses the read masks, so a view setter runs only when its value was
        // re-read. An int left at 0 because the model or field is null means View.VISIBLE.
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.imageDestacado.setVisibility(viewModelShowImageGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // Receives null as the URL when there is no model or no imageUrl field.
            BaseHistoryViewModel.loadImage(this.imageDestacado, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCallToAction, viewModelCallToActionGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // A null listener, from a null model, leaves the call-to-action with no click handler.
            this.tvCallToAction.setOnClickListener(viewModelOnClickCallToActionAndroidViewViewOnClickListener);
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
        private DeeplinkViewModel value;
        /**
         * Returning null for a null model keeps the view from holding a listener whose onClick
         * would dereference null.
         */
        public OnClickListenerImpl setValue(DeeplinkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view itself is passed on to the model.
            this.value.onClickCallToAction(arg0); 
        }
    }
    @NonNull
    public static ItemHistoryDeeplinkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHistoryDeeplinkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHistoryDeeplinkBinding)DataBindingUtil.<ItemHistoryDeeplinkBinding>inflate(inflater, com.ralvirix.generica.R.layout.item_history_deeplink, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHistoryDeeplinkBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHistoryDeeplinkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_deeplink, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHistoryDeeplinkBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHistoryDeeplinkBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view inflated from any other layout is rejected
        // with its actual tag in the message.
        if (!"layout/item_history_deeplink_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryDeeplinkBinding(bindingComponent, view);
    }
}
