/*
 * Binds one poll answer row to a PollImagesViewModel: a round option image, a result icon that can
 * be shown or hidden, the option text, and a percentage text that can also be hidden. Each of six
 * observable fields owns one bit of mDirtyFlags, set by onFieldChange when the field notifies.
 * setViewModel and invalidateAll set the two high bits, and every mask includes both.
 * executeBindings takes and clears the bits, re-reads and re-registers the fields whose mask is
 * hit, and then updates the matching views. The static inflate and bind methods verify the layout
 * tag before constructing the binding, and the constructor schedules a full first pass.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.polls.answer.PollImagesViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class PollImagesListItemBinding extends ViewDataBinding {
    /**
     * This row includes no other layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views with an id but no expression; layoutImageContainer is reached at slot 5 of the
     * bindings array through it.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 0x1 showIconSelected, 0x2 optionIcon, 0x4 percentage, 0x8 showPercentage, 0x10
     * image, 0x20 text, 0x40 view model replaced, 0x80 full invalidation. The -1 start value is
     * replaced by 0x80 in the constructor.
     */
    private long mDirtyFlags = -1L;
    private PollImagesViewModel mViewModel;
    public final RelativeLayout layoutImageContainer;
    private final LinearLayout mboundView0;
    public final CircleImageView optionImage;
    public final ImageView optionResult;
    public final TextView txtOption;
    public final TextView txtPercentage;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutImageContainer, 5);
    }

    public PollImagesListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six observable slots are tracked, matching registrations 0 to 5 in executeBindings and
        // the six cases of onFieldChange.
        super(bindingComponent, root, 6);
        // Collects the six views of the layout into an array indexed by their binding slot;
        // layoutImageContainer comes from its id rather than from a tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutImageContainer = (RelativeLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags have served their purpose once the views are captured, so each is
        // cleared.
        this.mboundView0.setTag(null);
        this.optionImage = (CircleImageView) bindings[1];
        this.optionImage.setTag(null);
        this.optionResult = (ImageView) bindings[2];
        this.optionResult.setTag(null);
        this.txtOption = (TextView) bindings[3];
        this.txtOption.setTag(null);
        this.txtPercentage = (TextView) bindings[4];
        this.txtPercentage.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Gives the first pass every bit it needs, whether or not a view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Assigned rather than OR-ed; 0x80 alone falls inside every mask, so all six
                    // fields are read.
                    mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit, including the view-model and invalidate bits, counts as unbound
            // work.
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
            // 14 is the id that setViewModel passes to notifyPropertyChanged; any other id reports
            // false, so the caller knows the variable is unknown here.
            case 14 :
                setViewModel((com.ralvirix.interactivo_v2.viewModel.polls.answer.PollImagesViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(PollImagesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every mask, so swapping in a new model, or null, refreshes all six fields
            // and moves every listener.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public PollImagesViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot used by updateRegistration: 0 showIconSelected, 1
        // optionIcon, 2 percentage, 3 showPercentage, 4 image, 5 text; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowIconSelected((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelOptionIcon((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelPercentage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowPercentage((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the field dirty and returns true; other ids change nothing and return
     * false. Each handler below works the same way with its own bit.
     */
    private boolean onChangeViewModelShowIconSelected(android.databinding.ObservableInt ViewModelShowIconSelected, int fieldId) {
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
    private boolean onChangeViewModelOptionIcon(android.databinding.ObservableInt ViewModelOptionIcon, int fieldId) {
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
    private boolean onChangeViewModelPercentage(android.databinding.ObservableField<java.lang.String> ViewModelPercentage, int fieldId) {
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
    private boolean onChangeViewModelText(android.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means a notification that arrives while views are
        // updating sets a new bit and is picked up by a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Whatever stays null or 0 here, because the model or a field is null, is what the views
        // receive.
        android.databinding.ObservableInt viewModelShowIconSelected = null;
        java.lang.String viewModelPercentageGet = null;
        java.lang.String viewModelTextGet = null;
        int ViewModelShowIconSelectedGet = 0;
        android.databinding.ObservableInt viewModelOptionIcon = null;
        int ViewModelOptionIconGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelPercentage = null;
        java.lang.String viewModelImageGet = null;
        android.databinding.ObservableInt viewModelShowPercentage = null;
        android.databinding.ObservableField<java.lang.String> viewModelImage = null;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
        int ViewModelShowPercentageGet = 0;
        com.ralvirix.interactivo_v2.viewModel.polls.answer.PollImagesViewModel viewModel = mViewModel;

        // 0xc1 is the showIconSelected bit plus the 0x40 and 0x80 bits. Example: if text alone
        // changed, dirtyFlags is 0x20, which hits only 0xe0, so just txtOption is rebound and the
        // other five fields are neither read nor re-registered.
        if ((dirtyFlags & 0xc1L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showIconSelected
                    viewModelShowIconSelected = viewModel.showIconSelected;
                }
                // Each read also re-registers the listener for its slot, so it follows the current
                // model's observable; with a null model, null is registered and the old listener
                // goes away.
                updateRegistration(0, viewModelShowIconSelected);


                if (viewModelShowIconSelected != null) {
                    // read viewModel.showIconSelected.get()
                    ViewModelShowIconSelectedGet = viewModelShowIconSelected.get();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {


                if (viewModel != null) {
                    // read viewModel.optionIcon
                    viewModelOptionIcon = viewModel.optionIcon;
                }
                updateRegistration(1, viewModelOptionIcon);


                if (viewModelOptionIcon != null) {
                    // read viewModel.optionIcon.get()
                    ViewModelOptionIconGet = viewModelOptionIcon.get();
                }
        }
        if ((dirtyFlags & 0xc4L) != 0) {


                if (viewModel != null) {
                    // read viewModel.percentage
                    viewModelPercentage = viewModel.percentage;
                }
                updateRegistration(2, viewModelPercentage);


                if (viewModelPercentage != null) {
                    // read viewModel.percentage.get()
                    viewModelPercentageGet = viewModelPercentage.get();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {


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
        // 0xd0 is 0x10 plus 0x40 and 0x80, so the image is re-read only when it notifies, when the
        // model is replaced, or on a full invalidation.
        if ((dirtyFlags & 0xd0L) != 0) {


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
        if ((dirtyFlags & 0xe0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
                updateRegistration(5, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
        }
        // The apply phase below reuses the read masks, so each view changes only when a source it
        // depends on is dirty.
        if ((dirtyFlags & 0xd0L) != 0) {

            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.optionImage, viewModelImageGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // optionResult takes its drawable from optionIcon and its visibility from
            // showIconSelected, each under its own bit, so either can change alone.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageResource(this.optionResult, ViewModelOptionIconGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The int is used directly as a View visibility constant; a null model gives 0, which
            // is VISIBLE.
            this.optionResult.setVisibility(ViewModelShowIconSelectedGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtOption, viewModelTextGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // txtPercentage also has two bindings, text from percentage under 0xc4 and visibility
            // from showPercentage under 0xc8, and they update independently.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtPercentage, viewModelPercentageGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // showPercentage must hold View.VISIBLE, INVISIBLE or GONE, since the value is not
            // mapped before reaching setVisibility.
            this.txtPercentage.setVisibility(ViewModelShowPercentageGet);
        }
    }
    public static PollImagesListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PollImagesListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the parent and returns the binding it creates
        // for the new view.
        return (PollImagesListItemBinding)DataBindingUtil.<PollImagesListItemBinding>inflate(inflater, com.ralvirix.generica.R.layout.poll_images_list_item, root, attachToRoot, bindingComponent);
    }
    public static PollImagesListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PollImagesListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout attributes are not resolved against a
        // container, and then binds the resulting view.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.poll_images_list_item, null, false), bindingComponent);
    }
    public static PollImagesListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PollImagesListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout's root view carries this tag; any other tag, including none, throws instead
        // of binding an unrelated view tree.
        if (!"layout/poll_images_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PollImagesListItemBinding(bindingComponent, view);
    }
}
