/*
 * Keeps the timeline screen's views in step with a TimeLineViewModel. The constructor maps the
 * layout's views into fields. setViewModel and the observable-field callbacks set bits in
 * mDirtyFlags, and executeBindings later takes and clears those bits and writes only the views
 * whose bits are set. The empty-data flag switches between the list and the no-data layout, two
 * ObservableInt values are applied directly as visibilities, and the history time string fills a
 * text view. Field reads and the four registrations (local ids 0 to 3) happen only inside
 * executeBindings, so a new view model is observed only after a rebind runs.
 */
package com.ralvirix.interactivo_v2.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.viewModel.TimeLineViewModel;

public class FragmentTimeLineBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the dateContainer id to binding slot 6; that view carries no binding expression and is
     * located by id rather than by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dateContainer, 6);
    }

    // views
    public final android.widget.RelativeLayout dateContainer;
    public final android.support.v7.widget.RecyclerView historyRecyler;
    private final android.widget.RelativeLayout mboundView4;
    private final android.widget.TextView mboundView5;
    public final android.widget.LinearLayout noDataLayout;
    public final android.widget.LinearLayout progressLayout;
    public final android.widget.RelativeLayout timelineContainer;
    // variables
    private TimeLineViewModel mViewModel;
    // status bit map
    private long mDirtyFlags = -1;

    public FragmentTimeLineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is how many observable fields this binding can register, matching local ids 0 to 3
        // in onFieldChange.
        super(bindingComponent, root, 4);
        // Collects the layout's 7 views into slots 0 to 6, by their binding tags or, for slot 6,
        // by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dateContainer = (android.widget.RelativeLayout) bindings[6];
        this.historyRecyler = (android.support.v7.widget.RecyclerView) bindings[2];
        // Each bound view's tag is cleared once it has been mapped; setRootTag below then ties
        // this binding to the root view.
        this.historyRecyler.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.noDataLayout = (android.widget.LinearLayout) bindings[3];
        this.noDataLayout.setTag(null);
        this.progressLayout = (android.widget.LinearLayout) bindings[1];
        this.progressLayout.setTag(null);
        this.timelineContainer = (android.widget.RelativeLayout) bindings[0];
        this.timelineContainer.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so every view reflects the view model, or the defaults if
        // none is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is inside every mask executeBindings tests, so the next pass rereads and
            // rewrites all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit waits for executeBindings, the only place that clears
            // them.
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
            // 14 is the only variable id this layout accepts; any other id changes nothing and
            // returns false.
            case 14:
                setViewModel((TimeLineViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TimeLineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is part of all four masks in executeBindings, so a new view model causes every
            // field to be reread and re-registered on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public TimeLineViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are those passed to updateRegistration in executeBindings; the observable's
        // own change id arrives as fieldId.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmptyData((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowProgress((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelHistoryTime((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowLoading((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmptyData(android.databinding.ObservableField<Boolean> ViewModelIsEmptyData, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change an observable reports when its value is set;
            // only that marks the bit, and returning true tells the base class a rebind is needed.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowProgress(android.databinding.ObservableInt ViewModelShowProgress, int fieldId) {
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
    private boolean onChangeViewModelHistoryTime(android.databinding.ObservableField<String> ViewModelHistoryTime, int fieldId) {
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
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableInt ViewModelShowLoading, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHistoryTimeGet = null;
        android.databinding.ObservableInt viewModelShowProgress = null;
        int viewModelShowLoadingGet = 0;
        int historyRecylerAndroidVisibilityViewGONEViewModelIsEmptyData0 = 0;
        int viewModelShowProgressGet = 0;
        android.databinding.ObservableInt viewModelShowLoading = null;
        java.lang.Boolean viewModelIsEmptyDataGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsEmptyData = null;
        int noDataLayoutAndroidVisibilityViewGONEViewModelIsEmpty1 = 0;
        TimeLineViewModel viewModel = mViewModel;
        boolean viewModelIsEmptyDataGetBoolean = false;
        android.databinding.ObservableField<java.lang.String> viewModelHistoryTime = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Taken when isEmptyData changed (0x1), the view model was replaced (0x10) or
            // everything was invalidated (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEmptyData
                    viewModelIsEmptyData = viewModel.isEmptyData;
                }
                // Registers whatever field was just read under local id 0, so its later changes
                // reach onChangeViewModelIsEmptyData.
                updateRegistration(0, viewModelIsEmptyData);


                if (viewModelIsEmptyData != null) {
                    // read viewModel.isEmptyData.get()
                    viewModelIsEmptyDataGet = viewModelIsEmptyData.get();
                }


                // read DynamicUtil.safeUnbox(viewModel.isEmptyData.get())
                viewModelIsEmptyDataGetBoolean = DynamicUtil.safeUnbox(viewModelIsEmptyDataGet);
            // A null view model or a null value unboxes to false, which leaves the list VISIBLE
            // and the no-data layout GONE; true swaps the two.
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelIsEmptyDataGetBoolean) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read DynamicUtil.safeUnbox(viewModel.isEmptyData.get()) ? View.GONE : View.VISIBLE
                historyRecylerAndroidVisibilityViewGONEViewModelIsEmptyData0 = ((viewModelIsEmptyDataGetBoolean) ? (View.GONE) : (View.VISIBLE));
                // read DynamicUtil.safeUnbox(viewModel.isEmptyData.get()) ? View.VISIBLE : View.GONE
                noDataLayoutAndroidVisibilityViewGONEViewModelIsEmpty1 = ((viewModelIsEmptyDataGetBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Example: a set on showProgress marks 0x2, which matches only this mask, so this read and
        // its matching write run and the other three groups are skipped.
        if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showProgress
                    viewModelShowProgress = viewModel.showProgress;
                }
                updateRegistration(1, viewModelShowProgress);


                // With no view model or no field the value stays 0, which is View.VISIBLE, so
                // mboundView4 is shown.
                if (viewModelShowProgress != null) {
                    // read viewModel.showProgress.get()
                    viewModelShowProgressGet = viewModelShowProgress.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.historyTime
                    viewModelHistoryTime = viewModel.historyTime;
                }
                updateRegistration(2, viewModelHistoryTime);


                if (viewModelHistoryTime != null) {
                    // read viewModel.historyTime.get()
                    viewModelHistoryTimeGet = viewModelHistoryTime.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.showLoading;
                }
                updateRegistration(3, viewModelShowLoading);


                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.get()
                    viewModelShowLoadingGet = viewModelShowLoading.get();
                }
        }
        // Writes happen only after all reads, each guarded by the same mask as its read, so views
        // whose inputs did not change are left alone.
        if ((dirtyFlags & 0x31L) != 0) {

            this.historyRecyler.setVisibility(historyRecylerAndroidVisibilityViewGONEViewModelIsEmptyData0);
            this.noDataLayout.setVisibility(noDataLayoutAndroidVisibilityViewGONEViewModelIsEmpty1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The ObservableInt must hold a View visibility constant, since it is passed straight
            // to setVisibility.
            this.mboundView4.setVisibility(viewModelShowProgressGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelHistoryTimeGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // progressLayout follows showLoading, not showProgress; showProgress drives
            // mboundView4 above.
            this.progressLayout.setVisibility(viewModelShowLoadingGet);
        }
    }

    /**
     * With a parent, inflation goes through DataBindingUtil, which applies root's layout
     * parameters; attachToRoot decides whether the view is added to root.
     */
    public static FragmentTimeLineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTimeLineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentTimeLineBinding)DataBindingUtil.<FragmentTimeLineBinding>inflate(inflater, R.layout.fragment_time_line, root, attachToRoot, bindingComponent);
    }
    public static FragmentTimeLineBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTimeLineBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment_time_line, null, false), bindingComponent);
    }
    public static FragmentTimeLineBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTimeLineBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag identifies the fragment_time_line layout; a view from any other layout, or
        // an untagged one, throws before any field is mapped.
        if (!"layout/fragment_time_line_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTimeLineBinding(bindingComponent, view);
    }
}
