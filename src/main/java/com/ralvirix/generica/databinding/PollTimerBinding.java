/*
 * Binds a PollTimerViewModel to a poll timer layout with a progress bar, a clock text and a start
 * text, each with its own visibility. Six observable fields of the view model are each registered
 * under a local slot from 0 to 5. A change to any of them sets one bit in mDirtyFlags and leads to
 * a rebind. executeBindings then takes and clears those bits, re-reads only the fields whose bits
 * are set and pushes them to their views. Setting a new view model or calling invalidateAll sets a
 * bit that every field mask includes, so the next pass refreshes all six views.
 */
package com.ralvirix.generica.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.polls.PollTimerViewModel;

public class PollTimerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that mapBindings must find by id into their slot in the bindings array;
     * imgClock goes to slot 4, and the root and three bound views fill slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgClock, 4);
    }
    public final android.widget.ImageView imgClock;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ProgressBar progressBarPoll2;
    public final android.widget.TextView txtPollClock;
    public final android.widget.TextView txtPollStart;
    private PollTimerViewModel mViewModel;

    /**
     * Pending updates, laid out as in the flag mapping below. It starts with every bit set and the
     * constructor's invalidateAll replaces that with 0x80. Every later read and write happens
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public PollTimerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable slots, matching the local ids 0 to 5 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        // Collects 5 views from the root's tree; each slot is cast to its widget type below, so
        // the slot order must match those casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgClock = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBarPoll2 = (android.widget.ProgressBar) bindings[1];
        this.progressBarPoll2.setTag(null);
        this.txtPollClock = (android.widget.TextView) bindings[2];
        this.txtPollClock.setTag(null);
        this.txtPollStart = (android.widget.TextView) bindings[3];
        this.txtPollStart.setTag(null);
        // setRootTag records this binding on the root view after the per-view tags have been
        // cleared above.
        setRootTag(root);
        // Makes the first executeBindings pass fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings, so this one bit refreshes all six
            // views; plain assignment is enough because it covers any finer bits.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 14 is the variable id for viewModel; any other id leaves this binding unchanged and
        // returns false.
        switch(variableId) {
            case 14 :
                setViewModel((PollTimerViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PollTimerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in all six masks, so a new view model makes the next pass re-read and
            // re-register every field.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public PollTimerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 pollClock, 1
        // showPollStart, 2 progress, 3 maxTime, 4 showPollClock, 5 pollStart. An unknown slot
        // marks nothing and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPollClock((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowPollStart((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelProgress((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelMaxTime((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelShowPollClock((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelPollStart((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPollClock(android.databinding.ObservableField<String> ViewModelPollClock, int fieldId) {
        // fieldId 0 means the observable's whole value changed, so bit 0x1 is set and true is
        // returned to schedule a rebind; other fieldIds are ignored. The five methods below follow
        // the same pattern with bits 0x2 to 0x20.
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
    private boolean onChangeViewModelShowPollStart(android.databinding.ObservableInt ViewModelShowPollStart, int fieldId) {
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
    private boolean onChangeViewModelProgress(android.databinding.ObservableInt ViewModelProgress, int fieldId) {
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
    private boolean onChangeViewModelMaxTime(android.databinding.ObservableInt ViewModelMaxTime, int fieldId) {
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
    private boolean onChangeViewModelShowPollClock(android.databinding.ObservableInt ViewModelShowPollClock, int fieldId) {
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
    private boolean onChangeViewModelPollStart(android.databinding.ObservableField<String> ViewModelPollStart, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under one lock means a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a field is null. For example, a null view
        // model leaves both texts null, progress and max at 0, and visibility 0, which is
        // View.VISIBLE.
        int viewModelShowPollClockGet = 0;
        android.databinding.ObservableField<String> viewModelPollStart = null;
        int viewModelShowPollStartGet = 0;
        int viewModelProgressGet = 0;
        java.lang.String viewModelPollStartGet = null;
        int viewModelMaxTimeGet = 0;
        java.lang.String viewModelPollClockGet = null;
        android.databinding.ObservableField<String> viewModelPollClock = null;
        android.databinding.ObservableInt viewModelShowPollStart = null;
        android.databinding.ObservableInt viewModelProgress = null;
        android.databinding.ObservableInt viewModelMaxTime = null;
        android.databinding.ObservableInt viewModelShowPollClock = null;
        com.ralvirix.interactivo_v2.viewModel.polls.PollTimerViewModel viewModel = mViewModel;

        // Each block runs when its own bit, the view model bit 0x40 or the full refresh bit 0x80
        // is set. For example, a pollClock change sets only 0x1: 0x1 & 0xc1 is nonzero here, while
        // the other five masks give 0 and their fields are not read.
        if ((dirtyFlags & 0xc1L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pollClock
                    viewModelPollClock = viewModel.pollClock;
                }
                // Re-registering slot 0 moves the change listener to the observable the view model
                // holds now, or drops it when that is null.
                updateRegistration(0, viewModelPollClock);


                if (viewModelPollClock != null) {
                    // read viewModel.pollClock.get()
                    viewModelPollClockGet = viewModelPollClock.get();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showPollStart
                    viewModelShowPollStart = viewModel.showPollStart;
                }
                updateRegistration(1, viewModelShowPollStart);


                if (viewModelShowPollStart != null) {
                    // read viewModel.showPollStart.get()
                    viewModelShowPollStartGet = viewModelShowPollStart.get();
                }
        }
        if ((dirtyFlags & 0xc4L) != 0) {


                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                updateRegistration(2, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {


                if (viewModel != null) {
                    // read viewModel.maxTime
                    viewModelMaxTime = viewModel.maxTime;
                }
                updateRegistration(3, viewModelMaxTime);


                if (viewModelMaxTime != null) {
                    // read viewModel.maxTime.get()
                    viewModelMaxTimeGet = viewModelMaxTime.get();
                }
        }
        // 0xd0 is 0x10 | 0x40 | 0x80; the block after it uses 0xe0, which is 0x20 | 0x40 | 0x80.
        if ((dirtyFlags & 0xd0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showPollClock
                    viewModelShowPollClock = viewModel.showPollClock;
                }
                updateRegistration(4, viewModelShowPollClock);


                if (viewModelShowPollClock != null) {
                    // read viewModel.showPollClock.get()
                    viewModelShowPollClockGet = viewModelShowPollClock.get();
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pollStart
                    viewModelPollStart = viewModel.pollStart;
                }
                updateRegistration(5, viewModelPollStart);


                if (viewModelPollStart != null) {
                    // read viewModel.pollStart.get()
                    viewModelPollStartGet = viewModelPollStart.get();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Max is set before progress so that, when both change in one pass, the new progress
            // is not clamped against the old maximum.
            this.progressBarPoll2.setMax(viewModelMaxTimeGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.progressBarPoll2.setProgress(viewModelProgressGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtPollClock, viewModelPollClockGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The int goes straight to setVisibility, so showPollClock and showPollStart must hold
            // View.VISIBLE, View.INVISIBLE or View.GONE.
            this.txtPollClock.setVisibility(viewModelShowPollClockGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtPollStart, viewModelPollStartGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.txtPollStart.setVisibility(viewModelShowPollStartGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.pollClock
        flag 1 (0x2L): viewModel.showPollStart
        flag 2 (0x4L): viewModel.progress
        flag 3 (0x8L): viewModel.maxTime
        flag 4 (0x10L): viewModel.showPollClock
        flag 5 (0x20L): viewModel.pollStart
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/

    public static PollTimerBinding inflate(android.view.LayoutInflater inflater, 
      android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PollTimerBinding inflate(android.view.LayoutInflater inflater, 
      android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With a parent given, inflation and binding both go through DataBindingUtil for the
        // poll_timer layout.
        return android.databinding.DataBindingUtil.<PollTimerBinding>inflate(inflater, com.ralvirix.generica.R.layout.poll_timer, root, attachToRoot, bindingComponent);
    }
    public static PollTimerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PollTimerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view directly.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.poll_timer, null, false), bindingComponent);
    }
    public static PollTimerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PollTimerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the tag of this layout's root. A view from another layout, or one
        // with no tag, fails this check with a RuntimeException.
        if (!"layout/poll_timer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PollTimerBinding(bindingComponent, view);
    }
}
