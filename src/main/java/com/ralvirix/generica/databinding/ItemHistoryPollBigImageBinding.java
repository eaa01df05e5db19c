/*
 * Binds a history list item that shows a poll with a recycler list, a status block, a question
 * block and an action-button block, all driven by one BasePollViewModel. The three nested bindings
 * receive either that view model or its statusViewModel, and they are flushed at the end of every
 * pass. Setters and change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and pushes values only to the parts whose bits
 * are set. Both inflate and bind end in the constructor, which marks everything dirty so the first
 * pass fills every part.
 */
package com.ralvirix.generica.databinding;

public class ItemHistoryPollBigImageBinding extends android.databinding.ViewDataBinding {

    /**
     * Slot table for mapBindings: slot 2 holds one nested layout, placed in slot 5, and slot 1
     * holds two nested layouts, placed in slots 3 and 4.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag; the recycler lands in slot 6, the
     * last of the seven slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, 
            new String[] {"include_buttons_action_history"},
            new int[] {5},
            new int[] {com.ralvirix.generica.R.layout.include_buttons_action_history});
        sIncludes.setIncludes(1, 
            new String[] {"poll_status_no_icon", "poll_question"},
            new int[] {3, 4},
            new int[] {com.ralvirix.generica.R.layout.poll_status_no_icon,
                com.ralvirix.generica.R.layout.poll_question});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralvirix.generica.R.id.poll_recycler, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * Nested bindings; once registered with setContainedBinding they are invalidated, queried and
     * flushed together with this one.
     */
    private final com.ralvirix.generica.databinding.PollStatusNoIconBinding mboundView11;
    private final com.ralvirix.generica.databinding.PollQuestionBinding mboundView12;
    private final com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding mboundView2;
    public final android.widget.RelativeLayout containerActionButtons;
    public final android.widget.FrameLayout lytContainer;
    public final android.support.v7.widget.RecyclerView pollRecycler;
    // variables
    private com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel mViewModel;

    /**
     * The 1 passed to super reserves a single observable slot, local field 0, which holds the view
     * model. Each view mapped by tag has its tag cleared after mapping, while the recycler, found
     * by id, keeps its own.
     */
    public ItemHistoryPollBigImageBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.containerActionButtons = (android.widget.RelativeLayout) bindings[2];
        this.containerActionButtons.setTag(null);
        this.lytContainer = (android.widget.FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.ralvirix.generica.databinding.PollStatusNoIconBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.ralvirix.generica.databinding.PollQuestionBinding) bindings[4];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding) bindings[5];
        setContainedBinding(this.mboundView2);
        this.pollRecycler = (android.support.v7.widget.RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough to refresh every part, because both masks in
                // executeBindings, 0x7 and 0x5, contain it.
                mDirtyFlags = 0x4L;
        }
        // Nested bindings are invalidated as well, so they refresh even when the values handed to
        // them stay the same.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending while any own bit is set or while any of the three nested bindings still
        // has its own pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 14 is the only one this layout accepts; any other id returns false so
            // the caller can tell the value was not used.
            case 14 :
                setViewModel((com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel ViewModel) {
        // Observes the new view model as local field 0 so its notifications reach onFieldChange;
        // passing null removes the previous registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 means the whole view model was replaced, so every part that reads it is
            // rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel ViewModel, int fieldId) {
        // Property id 0 means all properties changed and sets 0x1, while property 11 sets only
        // 0x2. Example: a property-11 change leaves flags at 0x2; 0x2 & 0x7 is nonzero, so the
        // status block is rebound, but 0x2 & 0x5 is zero, so the question and button blocks are
        // skipped.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel viewModelStatusViewModel = null;
        com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                // With no view model, statusViewModel stays null and that null is handed on to the
                // status binding.
                if (viewModel != null) {
                    // read viewModel.statusViewModel
                    viewModelStatusViewModel = viewModel.statusViewModel;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView11.setViewModel(viewModelStatusViewModel);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView12.setViewModel(viewModel);
            this.mboundView2.setViewModel(viewModel);
        }
        // Nested bindings are flushed in this same pass so they display the values just set on
        // them.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView2);
    }

    public static ItemHistoryPollBigImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollBigImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHistoryPollBigImageBinding) android.databinding.DataBindingUtil.inflate(inflater, com.ralvirix.generica.R.layout.item_history_poll_big_image, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryPollBigImageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollBigImageBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is still checked.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_poll_big_image, null, false), bindingComponent);
    }

    public static ItemHistoryPollBigImageBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollBigImageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag the layout gives its root view; any other tag, or none at
        // all, throws RuntimeException.
        if (!"layout/item_history_poll_big_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryPollBigImageBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
