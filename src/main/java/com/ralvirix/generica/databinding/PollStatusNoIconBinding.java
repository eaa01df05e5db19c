/*
 * Binds a PollStatusViewModel to the poll_status_no_icon layout: visibility and text for a points
 * container and its label, and visibility, text and background for the status container. Five
 * observables from the view model are watched under local ids 0 to 4, the fifth being the
 * background2 drawable. Bits 0x1 to 0x10 mark observable changes, 0x20 a new view model and 0x40 a
 * full refresh. Setters and callbacks only raise bits and request a rebind. executeBindings then
 * clears the bits, re-reads the affected observables, refreshes their listeners and updates the
 * views.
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

public class PollStatusNoIconBinding extends ViewDataBinding {
    /**
     * Both are null, so every view is located through its binding tag rather than through includes
     * or ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout poll2PointsContainer;
    public final TextView poll2PointsLabel;
    public final LinearLayout poll2Status;
    public final TextView poll2StatusText;
    // variables
    private PollStatusViewModel mViewModel;

    public PollStatusNoIconBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the count of observable local fields (ids 0 to 4). It is one more than the four
        // views mapped on the next line.
        super(bindingComponent, root, 5);
        // The 4 here is the view count. Index 0 is the root view, which carries the layout tag and
        // becomes poll2Status.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.poll2PointsContainer = (LinearLayout) bindings[2];
        // Clears each view's binding tag after mapping so the tag is free again.
        this.poll2PointsContainer.setTag(null);
        this.poll2PointsLabel = (TextView) bindings[3];
        this.poll2PointsLabel.setTag(null);
        this.poll2Status = (LinearLayout) bindings[0];
        this.poll2Status.setTag(null);
        this.poll2StatusText = (TextView) bindings[1];
        this.poll2StatusText.setTag(null);
        // Attaches this binding to the root so it can be found again from that view.
        setRootTag(root);
        // Overwrites the all-ones initial flags with the full-refresh bit and schedules the first
        // pass, so all views are set even with no view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // 0x40 is the full-refresh bit here, because background2 takes 0x10 and the
                    // view model 0x20. Every mask in executeBindings includes it.
                    mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is waiting, including bits raised by observable callbacks that have
        // not yet been applied.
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
        // Only variable id 14 is handled, matching the id setViewModel passes to
        // notifyPropertyChanged. Other ids return false with no effect.
        switch (variableId) {
            case 14 :
                setViewModel((com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel) variable);
                break;
            default:
                variableSet = false;
                }

        return variableSet;
    }

    public void setViewModel(PollStatusViewModel ViewModel) {
        // Null is allowed. The next pass then registers null for all five local ids and applies
        // defaults: visible, null text and a null background.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x20 is in all five masks, so a new view model refreshes every view, including the
            // background.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public PollStatusViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 showPoints, 1 status, 2 showStatus, 3
        // points, 4 background2. A true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowPoints((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowStatus((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelPoints((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelBackground2((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowPoints(ObservableInt ViewModelShowPoints, int fieldId) {
        // Only field id 0, which an observable uses for a new value, raises the bit. Any other id
        // returns false and no rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x1 is matched only by mask 0x61, which updates the points container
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
                    // 0x2 is matched only by mask 0x62, which updates the status text.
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
                    // 0x4 is matched only by mask 0x64, which updates the status container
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
                    // 0x8 is matched only by mask 0x68, which updates the points label text.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBackground2(ObservableField<android.graphics.drawable.Drawable> ViewModelBackground2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x10 is matched only by mask 0x70, so a new drawable changes just the status
                    // container background.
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
        // The flags are copied and zeroed together under the lock, so a change that lands mid-pass
        // sets a fresh bit and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the view model or an observable is null: 0 (View.VISIBLE) for
        // visibility and null for text and drawable.
        int viewModelShowPointsGet = 0;
        java.lang.String viewModelPointsGet = null;
        java.lang.String viewModelStatusGet = null;
        com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel viewModel = mViewModel;
        android.databinding.ObservableInt viewModelShowPoints = null;
        android.databinding.ObservableInt viewModelShowStatus = null;
        int viewModelShowStatusGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelStatus = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBackground2 = null;
        android.graphics.drawable.Drawable viewModelBackground2Get = null;
        android.databinding.ObservableField<java.lang.String> viewModelPoints = null;

        // 0x7f covers all seven bits. With none set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = 0x40 full refresh + 0x20 new view model + 0x1 showPoints. For a background2
            // change alone, flags are 0x10, and 0x10 & 0x61 = 0, so this block is skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showPoints
                        viewModelShowPoints = viewModel.showPoints;
                    }
                    // This runs even for a null observable, so the listener for local id 0 always
                    // tracks the current view model's field, not an earlier one.
                    updateRegistration(0, viewModelShowPoints);


                    if (viewModelShowPoints != null) {
                        // read viewModel.showPoints.get()
                        viewModelShowPointsGet = viewModelShowPoints.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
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
            if ((dirtyFlags & 0x64L) != 0) {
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
            if ((dirtyFlags & 0x68L) != 0) {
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
            // 0x70 = 0x40 + 0x20 + 0x10. The setBackground call below uses the same mask, so
            // whatever is read here, including null, is what gets applied.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.background2
                        viewModelBackground2 = viewModel.background2;
                    }
                    // Registers local id 4, so later background2 changes reach onFieldChange as
                    // case 4.
                    updateRegistration(4, viewModelBackground2);


                    if (viewModelBackground2 != null) {
                        // read viewModel.background2.get()
                        viewModelBackground2Get = viewModelBackground2.get();
                    }
            }
        }
        // This uses the same mask as the matching read, so the value applied is always the freshly
        // read one.
        if ((dirtyFlags & 0x61L) != 0) {

            // The int is applied unchanged, so showPoints must hold View.VISIBLE, INVISIBLE or
            // GONE.
            this.poll2PointsContainer.setVisibility(viewModelShowPointsGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.poll2PointsLabel, viewModelPointsGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The status container takes its visibility from mask 0x64 and its background from
            // 0x70, so each updates only when its own bits are set.
            this.poll2Status.setVisibility(viewModelShowStatusGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // A null drawable here clears the status container's background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.poll2Status, viewModelBackground2Get);
        }
        if ((dirtyFlags & 0x62L) != 0) {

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
        flag 4 (0x10L): viewModel.background2
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/

    public static PollStatusNoIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PollStatusNoIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PollStatusNoIconBinding) DataBindingUtil.inflate(inflater, R.layout.poll_status_no_icon, root, attachToRoot, bindingComponent);
    }
    public static PollStatusNoIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PollStatusNoIconBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This inflates with no parent and passes through bind, so the layout tag is still
        // checked.
        return bind(inflater.inflate(R.layout.poll_status_no_icon, null, false), bindingComponent);
    }
    public static PollStatusNoIconBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PollStatusNoIconBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view that is not the root of poll_status_no_icon, judged by its layout
        // tag. A null tag fails this check too.
        if (!"layout/poll_status_no_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PollStatusNoIconBinding(bindingComponent, view);
    }
}
