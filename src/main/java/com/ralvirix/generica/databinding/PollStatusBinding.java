/*
 * Binds a PollStatusViewModel to the four views of the poll_status layout: a points container and
 * label, and a status container and text. Each of the view model's four observables has a local
 * field id (0 to 3) and its own dirty bit. Bit 0x10 marks a new view model and 0x20 a full
 * refresh. Setters and change callbacks only raise bits under the object's lock and ask for a
 * rebind. executeBindings later takes and clears the bits, re-reads only the affected observables,
 * re-registers listeners on them and pushes the values into the views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel;

public class PollStatusBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to resolve, and
     * all four views are found by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout poll2PointsContainer;
    public final TextView poll2PointsLabel;
    public final LinearLayout poll2Status;
    public final TextView poll2StatusText;
    // variables
    private PollStatusViewModel mViewModel;

    public PollStatusBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable local fields (ids 0 to 3) this binding can listen to.
        super(bindingComponent, root, 4);
        // Finds the four tagged views. Index 0 is the root view, the one bind checks for the
        // layout tag, so poll2Status is the root itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.poll2PointsContainer = (LinearLayout) bindings[2];
        // Clears the binding tag once the view is mapped, which leaves the tag free for other use.
        this.poll2PointsContainer.setTag(null);
        this.poll2PointsLabel = (TextView) bindings[3];
        this.poll2PointsLabel.setTag(null);
        this.poll2Status = (LinearLayout) bindings[0];
        this.poll2Status.setTag(null);
        this.poll2StatusText = (TextView) bindings[1];
        this.poll2StatusText.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Replaces the all-ones initial flags with just the full-refresh bit and schedules the
        // first pass, so every view gets a value even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // 0x20 is in every mask in executeBindings, so the next pass updates all four
                    // views.
                    mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is waiting, including bits raised by observable changes that are not
        // yet applied.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is recognised, the same id setViewModel reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing.
        switch (variableId) {
            case 14 :
                // A value of another type makes this cast throw ClassCastException.
                setViewModel((com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel) variable);
                break;
            default:
                variableSet = false;
                }

        return variableSet;
    }

    public void setViewModel(PollStatusViewModel ViewModel) {
        // Null is accepted. The next pass then registers null for every local id and shows
        // defaults: visibility 0, which is View.VISIBLE, and null text.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is part of all four masks, so a new view model refreshes every view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public PollStatusViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable by the local id it was given in
        // updateRegistration: 0 showPoints, 1 status, 2 showStatus, 3 points. Returning true makes
        // the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowPoints((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowStatus((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelPoints((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowPoints(ObservableInt ViewModelShowPoints, int fieldId) {
        // An observable reports a new value with field id 0. Any other id leaves the flags alone
        // and returns false, so no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x1 is matched only by mask 0x31, which refreshes just the points container
                    // visibility.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStatus(ObservableField<String> ViewModelStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x2 is matched only by mask 0x32, which refreshes just the status text.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowStatus(ObservableInt ViewModelShowStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x4 is matched only by mask 0x34, which refreshes just the status container
                    // visibility.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPoints(ObservableField<String> ViewModelPoints, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x8 is matched only by mask 0x38, which refreshes just the points label
                    // text.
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
        // Taking and clearing the bits in one locked step means a change that arrives while views
        // are being set raises a new bit and gets a later pass, rather than being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the view model or an observable is null: 0 for
        // visibility and null for text.
        int viewModelShowPointsGet = 0;
        java.lang.String viewModelPointsGet = null;
        java.lang.String viewModelStatusGet = null;
        com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel viewModel = mViewModel;
        android.databinding.ObservableInt viewModelShowPoints = null;
        android.databinding.ObservableInt viewModelShowStatus = null;
        int viewModelShowStatusGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelStatus = null;
        android.databinding.ObservableField<java.lang.String> viewModelPoints = null;

        // 0x3f covers all six bits. With none set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 = 0x20 full refresh + 0x10 new view model + 0x1 showPoints. If only status
            // changed, flags are 0x2, and 0x2 & 0x31 = 0, so showPoints is neither read nor
            // re-registered.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showPoints
                        viewModelShowPoints = viewModel.showPoints;
                    }
                    // This runs even when the observable is null, so the listener for local id 0
                    // always follows the current view model's field, not an earlier one.
                    updateRegistration(0, viewModelShowPoints);


                    if (viewModelShowPoints != null) {
                        // read viewModel.showPoints.get()
                        viewModelShowPointsGet = viewModelShowPoints.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.status;
                    }
                    updateRegistration(1, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.get()
                        viewModelStatusGet = viewModelStatus.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showStatus
                        viewModelShowStatus = viewModel.showStatus;
                    }
                    updateRegistration(2, viewModelShowStatus);


                    if (viewModelShowStatus != null) {
                        // read viewModel.showStatus.get()
                        viewModelShowStatusGet = viewModelShowStatus.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.points
                        viewModelPoints = viewModel.points;
                    }
                    updateRegistration(3, viewModelPoints);


                    if (viewModelPoints != null) {
                        // read viewModel.points.get()
                        viewModelPointsGet = viewModelPoints.get();
                    }
            }
        }
        // This uses the same mask as the read above, so the value applied is always the one just
        // read, never the untouched default.
        if ((dirtyFlags & 0x31L) != 0) {

            // The int is passed through unchanged, so showPoints must hold View.VISIBLE, INVISIBLE
            // or GONE.
            this.poll2PointsContainer.setVisibility(viewModelShowPointsGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.poll2PointsLabel, viewModelPointsGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Same rule as the points container: showStatus must hold a View visibility constant.
            this.poll2Status.setVisibility(viewModelShowStatusGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.poll2StatusText, viewModelStatusGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showPoints
        flag 1 (0x2L): viewModel.status
        flag 2 (0x4L): viewModel.showStatus
        flag 3 (0x8L): viewModel.points
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/

    public static PollStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PollStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PollStatusBinding) DataBindingUtil.inflate(inflater, R.layout.poll_status, root, attachToRoot, bindingComponent);
    }
    public static PollStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PollStatusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This inflates without a parent and goes through bind, so the layout tag check applies
        // here too.
        return bind(inflater.inflate(R.layout.poll_status, null, false), bindingComponent);
    }
    public static PollStatusBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PollStatusBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of poll_status, as shown by its layout tag. A null
        // tag also fails the check.
        if (!"layout/poll_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PollStatusBinding(bindingComponent, view);
    }
}
