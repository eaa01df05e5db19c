/*
 * Binds one poll answer row (an icon, an option label and a percentage label inside a
 * LinearLayout) to a PollNormalViewModel through Android data binding. Setting the view model, or
 * a change to one of its four observable fields, only sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later copies and clears those bits and pushes just the affected values
 * into the views. Listeners on the observable fields are attached inside executeBindings through
 * updateRegistration slots 0 to 3, and their callbacks come back through onFieldChange. Instances
 * come from the static inflate and bind helpers, which check the root view's layout tag first.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.answer.PollNormalViewModel;

public class PollNormalListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final ImageView optionResult;
    public final TextView txtOption;
    public final TextView txtPercentage;

    private PollNormalViewModel mViewModel;

    private final LinearLayout rootLayout;

    /**
     * Bit layout: 1 optionIcon, 2 percentage, 4 showPercentage, 8 text, 16 view model replaced, 32
     * full refresh. Each view is refreshed when its own bit, 16 or 32 is set. The initial -1 is
     * replaced by 32 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PollNormalListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the count of observable registration slots used by updateRegistration, one per
        // view model field.
        super(bindingComponent, root, 4);
        // mapBindings returns the four views in index order: root, icon, option text, percentage
        // text. Clearing each tag afterwards removes the markers used to locate them.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.optionResult = (ImageView)bindings[1];
        this.optionResult.setTag(null);
        this.txtOption = (TextView)bindings[2];
        this.txtOption.setTag(null);
        this.txtPercentage = (TextView)bindings[3];
        this.txtPercentage.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Setting only bit 32 is enough because every mask in executeBindings includes it, so
            // the next pass re-reads all four fields.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Variable id 14 is the one routed to setViewModel. Any other id returns false, telling the
     * caller this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 14:
                this.setViewModel((PollNormalViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * The view model itself is not observed, only its fields. Their registrations move to the new
     * model during the next executeBindings, when bit 16 selects all four field blocks.
     */
    public void setViewModel(PollNormalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    public PollNormalViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 optionIcon, 1 percentage, 2
     * showPercentage, 3 text. Returning true tells the base class a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelOptionIcon((ObservableInt)object, fieldId);
            case 1:
                return this.onChangeViewModelPercentage((ObservableField<String>)object, fieldId);
            case 2:
                return this.onChangeViewModelShowPercentage((ObservableInt)object, fieldId);
            case 3:
                return this.onChangeViewModelText((ObservableField<String>)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelOptionIcon(ObservableInt ViewModelOptionIcon, int fieldId) {
        switch(fieldId) {
            // Only fieldId 0, the whole-value change these observables report, marks the icon
            // dirty. Other ids are ignored and return false.
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModelPercentage(ObservableField<String> ViewModelPercentage, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModelShowPercentage(ObservableInt ViewModelShowPercentage, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 4L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 8L;
                    return true;
                }
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        String viewModelPercentageGet = null;
        // The flags are copied and reset under the lock, so changes arriving while views are being
        // updated set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int viewModelOptionIconGet = 0;
        int viewModelShowPercentageGet = 0;
        String viewModelTextGet = null;
        ObservableInt viewModelOptionIcon = null;
        PollNormalViewModel viewModel = this.mViewModel;
        ObservableField<String> viewModelPercentage = null;
        ObservableInt viewModelShowPercentage = null;
        ObservableField<String> viewModelText = null;
        // Example: a change to percentage alone leaves dirtyFlags at 2. 2 & 63 is non-zero and 2 &
        // 50 matches, while 49, 52 and 56 do not, so only the percentage is re-read and only
        // txtPercentage's text is set.
        if ((63L & dirtyFlags) != 0L) {
            if ((49L & dirtyFlags) != 0L) {
                if(viewModel != null) {
                    viewModelOptionIcon = viewModel.optionIcon;
                }

                // When the view model is null a null observable is registered, which drops the
                // previous slot 0 listener so an old model can no longer trigger rebinds here.
                this.updateRegistration(0, viewModelOptionIcon);
                if(viewModelOptionIcon != null) {
                    viewModelOptionIconGet = viewModelOptionIcon.get();
                }
            }

            if ((50L & dirtyFlags) != 0L) {
                if(viewModel != null) {
                    viewModelPercentage = viewModel.percentage;
                }

                this.updateRegistration(1, viewModelPercentage);
                if(viewModelPercentage != null) {
                    viewModelPercentageGet = viewModelPercentage.get();
                }
            }

            if ((52L & dirtyFlags) != 0L) {
                if(viewModel != null) {
                    viewModelShowPercentage = viewModel.showPercentage;
                }

                this.updateRegistration(2, viewModelShowPercentage);
                if(viewModelShowPercentage != null) {
                    viewModelShowPercentageGet = viewModelShowPercentage.get();
                }
            }

            if ((56L & dirtyFlags) != 0L) {
                if(viewModel != null) {
                    viewModelText = viewModel.text;
                }

                this.updateRegistration(3, viewModelText);
                if(viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                }
            }
        }

        if ((49L & dirtyFlags) != 0L) {
            // With no view model the icon resource passed is 0.
            BaseHistoryViewModel.setImageResource(this.optionResult, viewModelOptionIconGet);
        }

        if ((56L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.txtOption, viewModelTextGet);
        }

        if ((50L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.txtPercentage, viewModelPercentageGet);
        }

        if ((52L & dirtyFlags) != 0L) {
            // The int is passed straight to setVisibility, so it must hold View.VISIBLE, INVISIBLE
            // or GONE. With no view model it stays 0, which is View.VISIBLE.
            this.txtPercentage.setVisibility(viewModelShowPercentageGet);
        }

    }

    public static PollNormalListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollNormalListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PollNormalListItemBinding)DataBindingUtil.inflate(inflater, R.layout.poll_normal_list_item, root, attachToRoot, bindingComponent);
    }

    public static PollNormalListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PollNormalListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.poll_normal_list_item, null, false), bindingComponent);
    }

    public static PollNormalListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PollNormalListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the poll_normal_list_item layout tag. Any other tag, or a null
        // one, throws instead of binding.
        if(!"layout/poll_normal_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new PollNormalListItemBinding(bindingComponent, view);
        }
    }
}
