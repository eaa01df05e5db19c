/*
 * Binds one poll history list item to a BasePollViewModel. It passes the model to three included
 * child bindings: question, buttons and status. Changes are tracked in mDirtyFlags bits. Bit 1
 * means a new model was set or field 0 changed, bit 2 means field 11 changed, and bit 4 means
 * invalidateAll was called. setViewModel and the change callbacks only set these bits and schedule
 * a rebind. executeBindings later reads the bits, pushes values to the children and then runs each
 * child's own pending bindings.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel;

public class ItemHistoryPollNormalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout containerActionButtons;
    public final FrameLayout lytContainer;
    private long mDirtyFlags;
    private final LinearLayout mboundView1;
    private final PollQuestionBinding mboundView11;
    private final PollStatusBinding mboundView12;
    private final IncludeButtonsActionHistoryBinding mboundView2;
    public final RecyclerView pollRecycler;
    public final View pollSeparador;
    private BasePollViewModel mViewModel;

    public ItemHistoryPollNormalBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 1 reserves one observed slot, localFieldId 0, which setViewModel fills
        // through updateRegistration.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;

        // Finds 8 views. Index 0 is the root FrameLayout, 1 holds the question and status
        // includes, 2 holds the buttons include, 3 to 5 are those included bindings, and 6 and 7
        // are the views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.containerActionButtons = (RelativeLayout) bindings[2];
        // Clears the binding-lookup tag so the view is not mistaken for a binding root later.
        this.containerActionButtons.setTag(null);
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (PollQuestionBinding) bindings[3];
        // Registering the child ties its rebinds and lifecycle to this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (PollStatusBinding) bindings[4];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (IncludeButtonsActionHistoryBinding) bindings[5];
        setContainedBinding(this.mboundView2);
        this.pollRecycler = (RecyclerView) bindings[6];
        this.pollSeparador = (View) bindings[7];
        setRootTag(root);
        // Replaces the -1 set above with 4, so the first executeBindings pushes the model to all
        // children.
        invalidateAll();
    }

    static {
        sIncludes =
                new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
                , new String[]{
                        "poll_question", "poll_status"}
                , new int[]{3, 4}
                , new int[]{R.layout.poll_question, R.layout.poll_status});
        sIncludes.setIncludes(2
                , new String[]{"include_buttons_action_history"}
                , new int[]{5}
                , new int[]{R.layout.include_buttons_action_history});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.poll_recycler, 6);
        sViewsWithIds.put(R.id.poll_separador, 7);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 4 alone already passes both the 5 and 7 masks in
            // executeBindings.
            this.mDirtyFlags = 4;
        }
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads its own flags under the lock, then asks each child, because a child may have
            // work pending even when this binding is clean.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView12.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 14 is accepted; any other id returns false so the caller can report
            // an unknown variable.
            case 14:
                setViewModel((BasePollViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(BasePollViewModel ViewModel) {
        // Moves the observer to the new model, so property changes from the old model no longer
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Lets anyone observing this binding see that the view model was replaced.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public BasePollViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BasePollViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(BasePollViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field 11 sets bit 2 only. For example, dirtyFlags 2 gives 2 & 5 = 0, so only the
            // status child is rebound.
            case 11:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        PollStatusViewModel viewModelStatusViewModel = null;
        // Takes a snapshot of the flags and clears them under the lock, so a change made during
        // binding sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BasePollViewModel viewModel = this.mViewModel;
        // With a null model, viewModelStatusViewModel stays null and every child receives null.
        if ((dirtyFlags & 7) != 0 && viewModel != null) {
            viewModelStatusViewModel = viewModel.statusViewModel;
        }
        // Mask 5 matches bit 1 or bit 4, so the question and buttons children are rebound only for
        // a new model or a full invalidate.
        if ((5 & dirtyFlags) != 0) {
            this.mboundView11.setViewModel(viewModel);
            this.mboundView2.setViewModel(viewModel);
        }
        if ((7 & dirtyFlags) != 0) {
            this.mboundView12.setViewModel(viewModelStatusViewModel);
        }
        // Runs after the setters so each child applies the values it was just given.
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView12);
        executeBindingsOn(this.mboundView2);
    }

    public static ItemHistoryPollNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHistoryPollNormalBinding) DataBindingUtil.inflate(inflater, R.layout.item_history_poll_normal, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryPollNormalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollNormalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through the root's tag check.
        return bind(inflater.inflate(R.layout.item_history_poll_normal, null, false), bindingComponent);
    }

    public static ItemHistoryPollNormalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollNormalBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag; any other view, or a null tag, throws a
        // RuntimeException.
        if ("layout/item_history_poll_normal_0".equals(view.getTag())) {
            return new ItemHistoryPollNormalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
