/*
 * Binds an ImageViewModel to a layout with a LandscapeImageView, a caption TextView and two
 * included sub-layouts. The model and its showText, image and text observables each hold a
 * listener slot. A change in any of them sets one bit in mDirtyFlags. executeBindings later reads
 * and clears the bits and updates only the views tied to them. Clicks on the main image are
 * forwarded to the model through one reused OnClickListenerImpl, and the model is also passed to
 * both included bindings.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.LandscapeImageView;
import com.ralvirix.interactivo_v2.viewModel.image.ImageViewModel;

public class ItemHistoryImageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout containerActionButtons;
    public final RelativeLayout containerUserInformation;
    public final TextView imageText;
    public final FrameLayout lytContainer;
    /**
     * Child bindings of the included layouts. They get this binding's model and are rebound after
     * it in each pass.
     */
    private final IncludeInfoCreatorHistoryBinding mboundView1;
    private final IncludeButtonsActionHistoryBinding mboundView4;
    private ImageViewModel mViewModel;
    /**
     * Kept for the binding's lifetime and pointed at the current model through setValue instead of
     * being recreated.
     */
    private ItemHistoryImageBinding.OnClickListenerImpl mViewModelOnClickImageViewAndroidViewViewOnClickListener;
    /**
     * Dirty bits: 0x1 showText, 0x2 image, 0x4 text, 0x8 model replaced or wholly changed, 0x10
     * full rebind. The start value -1 marks everything dirty, and access is under the instance
     * lock.
     */
    private long mDirtyFlags = -1L;
    public final LandscapeImageView shMainImage;

    public ItemHistoryImageBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable slots: 0 showText, 1 image, 2 text and 3 the model.
        super(bindingComponent, root, 4);
        // Indices 0 to 4 are views of this layout, and 5 and 6 hold the included bindings declared
        // in the static block.
        Object[] bindings = ItemHistoryImageBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.containerActionButtons = (RelativeLayout) bindings[4];
        this.containerActionButtons.setTag(null);
        this.containerUserInformation = (RelativeLayout) bindings[1];
        this.containerUserInformation.setTag(null);
        this.imageText = (TextView) bindings[3];
        this.imageText.setTag(null);
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.mboundView1 = (IncludeInfoCreatorHistoryBinding) bindings[5];
        this.setContainedBinding(this.mboundView1);
        this.mboundView4 = (IncludeButtonsActionHistoryBinding) bindings[6];
        this.setContainedBinding(this.mboundView4);
        this.shMainImage = (LandscapeImageView) bindings[2];
        // Clears the marker tag that mapBindings used to locate the view.
        this.shMainImage.setTag(null);
        this.setRootTag(root);
        // Forces the first pass to bind every view and both included layouts.
        this.invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // View index 1 hosts the creator-info layout in slot 5, and index 4 hosts the buttons
        // layout in slot 6.
        sIncludes.setIncludes(1, new String[]{"include_info_creator_history"}, new int[]{5}, new int[]{R.layout.include_info_creator_history});
        sIncludes.setIncludes(4, new String[]{"include_buttons_action_history"}, new int[]{6}, new int[]{R.layout.include_buttons_action_history});
        sViewsWithIds = null;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so the next pass rewrites every view.
            this.mDirtyFlags = 16L;
        }
        this.mboundView1.invalidateAll();
        this.mboundView4.invalidateAll();
        this.requestRebind();
    }

    /**
     * Pending work exists if this binding or either included binding still has dirty bits.
     */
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
            // Only variable id 14 is accepted. Other ids return false to signal they were not
            // applied.
            case 14: {
                this.setViewModel((ImageViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setViewModel(ImageViewModel viewModel) {
        // Moves the slot-3 listener to the new model, so the old model stops marking this binding
        // dirty.
        this.updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    public ImageViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Slots 0 to 2 are the model's observables and slot 3 is the model. A true result makes the
     * base class schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelShowText((ObservableInt) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelImage((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelText((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return this.onChangeViewModel((ImageViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelShowText(ObservableInt ObservableInt, int fieldId) {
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

    private boolean onChangeViewModelImage(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelText(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(ImageViewModel ImageViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole model changed and is treated like a new model. Other ids
            // are ignored, because the observables this layout reads report on their own slots.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the bits under the lock means a change arriving mid-pass sets a
            // new bit and gets its own pass.
            this.mDirtyFlags = 0L;
        }
        java.lang.String viewModelTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelImage = null;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
        int viewModelShowTextGet = 0;
        java.lang.String viewModelImageGet = null;
        android.databinding.ObservableInt viewModelShowText = null;
        com.ralvirix.interactivo_v2.viewModel.image.ImageViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickImageViewAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x18: the listener and the included bindings depend only on which model is
            // bound, not on its observable values.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onClickImageView
                        if (this.mViewModelOnClickImageViewAndroidViewViewOnClickListener == null) {
                            this.mViewModelOnClickImageViewAndroidViewViewOnClickListener = new ItemHistoryImageBinding.OnClickListenerImpl();
                        }
                        viewModelOnClickImageViewAndroidViewViewOnClickListener = this.mViewModelOnClickImageViewAndroidViewViewOnClickListener.setValue(viewModel);
                 }
            }
            // Mask 0x19 (0x10|0x8|0x1): showText is reread on a full rebind, a new model or its
            // own change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showText
                        viewModelShowText = viewModel.showText;
                    }
                    // Re-points slot 0 at the current observable, and releases it when the model
                    // is null.
                    this.updateRegistration(0, viewModelShowText);

                if (viewModelShowText != null) {
                    // read viewModel.showText.get()
                    viewModelShowTextGet = viewModelShowText.get();
                }
            }
            // Mask 0x1a: image source changes, a new model or a full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImage = viewModel.image;
                    }
                    this.updateRegistration(1, viewModelImage);

                if (viewModelImage != null) {
                    // read viewModel.image.get()
                    viewModelImageGet = viewModelImage.get();
                }
            }
            // Mask 0x1c: caption text changes, a new model or a full rebind.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.text;
                    }
                    this.updateRegistration(2, viewModelText);

                if (viewModelText != null) {
                    // read viewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The int goes straight to setVisibility, so showText must hold View.VISIBLE,
            // INVISIBLE or GONE. With a null model it is 0, which is View.VISIBLE.
            this.imageText.setVisibility(viewModelShowTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Example: a text change sets 0x4. Since 0x4 & 0x1c is nonzero the caption is
            // rewritten, while 0x4 & 0x19, 0x18 and 0x1a are all zero, so visibility, listener and
            // image stay as they are.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.imageText, viewModelTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView1.setViewModel(viewModel);
            this.mboundView4.setViewModel(viewModel);
            this.shMainImage.setOnClickListener(viewModelOnClickImageViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Image loading runs on a full rebind, a new model or an image change. A null model
            // passes a null source.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.shMainImage, viewModelImageGet);
        }
        // Included bindings run last, after receiving the model in this pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView4);
    }

    public static ItemHistoryImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ItemHistoryImageBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHistoryImageBinding>inflate(inflater, R.layout.item_history_image, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryImageBinding inflate(LayoutInflater inflater) {
        return ItemHistoryImageBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryImageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the root is not attached anywhere.
        return ItemHistoryImageBinding.bind(inflater.inflate(R.layout.item_history_image, null, false), bindingComponent);
    }

    public static ItemHistoryImageBinding bind(View view) {
        return ItemHistoryImageBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Anything else, including an untagged
        // view, raises a RuntimeException.
        if (!"layout/item_history_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryImageBinding(bindingComponent, view);
    }

    /**
     * Forwards each click to the model it currently holds. Storing the model in a field lets one
     * instance serve successive models.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ImageViewModel value;

        public ItemHistoryImageBinding.OnClickListenerImpl setValue(ImageViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller install no listener, rather than
            // one whose onClick would dereference null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickImageView(arg0);
        }
    }
}
