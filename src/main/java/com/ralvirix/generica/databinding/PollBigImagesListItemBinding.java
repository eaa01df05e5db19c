/*
 * Binds one poll answer row to a PollBigImagesViewModel: a square option image, a second square
 * image chosen by option style, and a percentage text inside a container that can be shown or
 * hidden. Each of the view model's five observable fields owns one bit of mDirtyFlags, which
 * onFieldChange sets when that field notifies. setViewModel and invalidateAll set higher bits that
 * every mask includes. executeBindings takes and clears the bits, re-reads and re-registers only
 * the fields whose mask is hit, then pushes those values to the views. The static inflate and bind
 * methods check the layout tag before constructing the binding, and the constructor forces a full
 * first pass.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.SquareImageView;
import com.ralvirix.interactivo_v2.viewModel.polls.answer.PollBigImagesViewModel;

public class PollBigImagesListItemBinding extends ViewDataBinding {
    /**
     * This row has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but appear in no expression; layoutImageContainer is found at
     * slot 5 of the bindings array through this map.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 0x1 textColor2, 0x2 percentage, 0x4 optionStyle, 0x8 showPercentage, 0x10 image,
     * 0x20 view model replaced, 0x40 full invalidation. The constructor's invalidateAll replaces
     * the -1 start value with 0x40.
     */
    private long mDirtyFlags = -1L;
    private PollBigImagesViewModel mViewModel;
    private final RelativeLayout mboundView0;
    public final RelativeLayout layoutImageContainer;
    private final SquareImageView mboundView2;
    private final LinearLayout mboundView3;
    public final SquareImageView optionImage;
    public final TextView txtPercentage;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutImageContainer, 5);
    }

    public PollBigImagesListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable slots tracked, matching registrations 0 to 4 in
        // executeBindings and cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5);
        // Walks the inflated tree into a 6-slot array; bound views are found by their binding
        // tags, and layoutImageContainer by its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutImageContainer = (RelativeLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Once captured, the view no longer needs its binding tag, so the tag is cleared; the same
        // applies to the other bound views below.
        this.mboundView0.setTag(null);
        this.mboundView2 = (SquareImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.optionImage = (SquareImageView) bindings[1];
        this.optionImage.setTag(null);
        this.txtPercentage = (TextView) bindings[4];
        this.txtPercentage.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // Without this, the first executeBindings would find no bits set and the views would never
        // receive their initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // The flags are assigned rather than OR-ed; 0x40 alone is in every mask of
                    // executeBindings, so all five fields are read again.
                    mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the view-model bit from setViewModel, means a binding pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 14 is the same id that setViewModel reports through notifyPropertyChanged; any other
            // id returns false, telling the caller that the variable is not part of this layout.
            case 14 :
                setViewModel((com.ralvirix.interactivo_v2.viewModel.polls.answer.PollBigImagesViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(PollBigImagesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every mask, so a new model, or null, re-reads and re-registers all five
            // fields on the next pass.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public PollBigImagesViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 textColor2, 1
        // percentage, 2 optionStyle, 3 showPercentage, 4 image.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextColor2((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelPercentage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOptionStyle((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowPercentage((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the textColor2 bit and returns true; any other id leaves mDirtyFlags
     * untouched and returns false. The four handlers below follow the same rule with their own
     * bits.
     */
    private boolean onChangeViewModelTextColor2(android.databinding.ObservableInt ViewModelTextColor2, int fieldId) {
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
    private boolean onChangeViewModelPercentage(android.databinding.ObservableField<java.lang.String> ViewModelPercentage, int fieldId) {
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
    private boolean onChangeViewModelOptionStyle(android.databinding.ObservableInt ViewModelOptionStyle, int fieldId) {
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
    private boolean onChangeViewModelShowPercentage(android.databinding.ObservableInt ViewModelShowPercentage, int fieldId) {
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
    private boolean onChangeViewModelImage(android.databinding.ObservableField<java.lang.String> ViewModelImage, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means a field that notifies while the views are
        // updated sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults, null and 0, stay in place when the view model or a field is null, and
        // they are what reaches the views.
        java.lang.String viewModelPercentageGet = null;
        android.databinding.ObservableInt viewModelTextColor2 = null;
        int ViewModelTextColor2Get = 0;
        int ViewModelOptionStyleGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelPercentage = null;
        java.lang.String viewModelImageGet = null;
        android.databinding.ObservableInt viewModelOptionStyle = null;
        android.databinding.ObservableInt viewModelShowPercentage = null;
        android.databinding.ObservableField<java.lang.String> viewModelImage = null;
        int ViewModelShowPercentageGet = 0;
        com.ralvirix.interactivo_v2.viewModel.polls.answer.PollBigImagesViewModel viewModel = mViewModel;

        // 0x61 is the textColor2 bit plus the view-model and invalidate bits. Example: if only
        // percentage changed, dirtyFlags is 0x2, which hits 0x62 but none of 0x61, 0x64, 0x68 or
        // 0x70, so only the percentage text is rebound.
        if ((dirtyFlags & 0x61L) != 0) {


                if (viewModel != null) {
                    // read viewModel.textColor2
                    viewModelTextColor2 = viewModel.textColor2;
                }
                // Registering on every read moves the listener to the current model's observable;
                // with no view model, null is registered and the old listener is dropped.
                updateRegistration(0, viewModelTextColor2);


                if (viewModelTextColor2 != null) {
                    // read viewModel.textColor2.get()
                    ViewModelTextColor2Get = viewModelTextColor2.get();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {


                if (viewModel != null) {
                    // read viewModel.percentage
                    viewModelPercentage = viewModel.percentage;
                }
                updateRegistration(1, viewModelPercentage);


                if (viewModelPercentage != null) {
                    // read viewModel.percentage.get()
                    viewModelPercentageGet = viewModelPercentage.get();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read viewModel.optionStyle
                    viewModelOptionStyle = viewModel.optionStyle;
                }
                updateRegistration(2, viewModelOptionStyle);


                if (viewModelOptionStyle != null) {
                    // read viewModel.optionStyle.get()
                    ViewModelOptionStyleGet = viewModelOptionStyle.get();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showPercentage
                    viewModelShowPercentage = viewModel.showPercentage;
                }
                updateRegistration(3, viewModelShowPercentage);


                if (viewModelShowPercentage != null) {
                    // read viewModel.showPercentage.get()
                    ViewModelShowPercentageGet = viewModelShowPercentage.get();
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {


                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.image;
                }
                updateRegistration(4, viewModelImage);


                if (viewModelImage != null) {
                    // read viewModel.image.get()
                    viewModelImageGet = viewModelImage.get();
                }
        }
        // Applies the values read above, using the same masks, so a view is touched only when its
        // own bit or the 0x20 or 0x40 bit is set.
        if ((dirtyFlags & 0x64L) != 0) {

            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageResource(this.mboundView2, ViewModelOptionStyleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The int goes straight to setVisibility, so showPercentage must hold View.VISIBLE,
            // INVISIBLE or GONE; a null model yields 0, which is VISIBLE.
            this.mboundView3.setVisibility(ViewModelShowPercentageGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.optionImage, viewModelImageGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtPercentage, viewModelPercentageGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The textColor2 value is handed to setFont on the percentage text.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setFont(this.txtPercentage, ViewModelTextColor2Get);
        }
    }

    public static PollBigImagesListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PollBigImagesListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding it
        // builds for that view.
        return (PollBigImagesListItemBinding)DataBindingUtil.<PollBigImagesListItemBinding>inflate(inflater, com.ralvirix.generica.R.layout.poll_big_images_list_item, root, attachToRoot, bindingComponent);
    }
    public static PollBigImagesListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PollBigImagesListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout attributes are not resolved against any
        // container, and then binds the result.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.poll_big_images_list_item, null, false), bindingComponent);
    }
    public static PollBigImagesListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PollBigImagesListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag on the root view marks this layout; any other tag, or none, throws rather than
        // binding the wrong view tree.
        if (!"layout/poll_big_images_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PollBigImagesListItemBinding(bindingComponent, view);
    }
}
