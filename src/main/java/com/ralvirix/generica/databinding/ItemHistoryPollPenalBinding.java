/*
 * Connects one history row layout to two view models so the screen follows their data. The setters
 * and observable-change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then reads and clears those bits and refreshes only the parts they cover. From a
 * PenalViewModel it takes four image ids and four click handlers for the option views. It passes a
 * BasePollViewModel, and that model's statusViewModel, on to three included layouts.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.answer.PenalViewModel;

public class ItemHistoryPollPenalBinding extends ViewDataBinding {
    /**
     * Lists the included layouts that mapBindings expands, filled once in the static block below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    public final RelativeLayout containerActionButtons;

    public final FrameLayout lytContainer;

    public final ImageView option0;

    public final ImageView option1;

    public final ImageView option2;

    public final ImageView option3;

    public final RelativeLayout option3Layout;

    /**
     * Stays unregistered as an observable itself; only its four ObservableInt image fields are
     * watched, from executeBindings.
     */
    private PenalViewModel mAnswerViewModel;

    private BasePollViewModel mViewModel;

    /**
     * The four listener fields are cached and reused across rebinds; each is created on first need
     * and only has its target model swapped afterwards.
     */
    private OnClickListenerImpl3 mAnswerViewModelOnClickOptionLeftAndroidViewViewOnClickListener;

    private OnClickListenerImpl2 mAnswerViewModelOnClickOptionCenterAndroidViewViewOnClickListener;

    private OnClickListenerImpl1 mAnswerViewModelOnClickOptionOutAndroidViewViewOnClickListener;

    private OnClickListenerImpl mAnswerViewModelOnClickOptionRightAndroidViewViewOnClickListener;

    /**
     * Starts at -1, with every bit set, but the constructor's invalidateAll call resets it to
     * 0x80; the bit meanings are listed in the flag mapping at the end.
     */
    private long mDirtyFlags = -1;

    private final LinearLayout mboundView1;

    /**
     * The three included bindings are re-bound at the end of every executeBindings pass.
     */
    private final PollQuestionBinding mboundView11;

    private final PollStatusBinding mboundView12;

    private final IncludeButtonsActionHistoryBinding mboundView7;

    public ItemHistoryPollPenalBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable slots, local field ids 0 to 4, which
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 5);
        // Gathers the 11 views and included bindings in the root into an array; the indices match
        // the static sIncludes table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.containerActionButtons = (RelativeLayout) bindings[7];
        // Each setTag(null) clears the marker tag the layout put on that view once its binding has
        // been taken.
        this.containerActionButtons.setTag(null);
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (PollQuestionBinding) bindings[8];
        // Registers the included binding as a child so its own pending changes are part of this
        // binding's lifecycle.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (PollStatusBinding) bindings[9];
        setContainedBinding(this.mboundView12);
        this.mboundView7 = (IncludeButtonsActionHistoryBinding) bindings[10];
        setContainedBinding(this.mboundView7);
        this.option0 = (ImageView) bindings[4];
        this.option0.setTag(null);
        this.option1 = (ImageView) bindings[5];
        this.option1.setTag(null);
        this.option2 = (ImageView) bindings[6];
        this.option2.setTag(null);
        this.option3 = (ImageView) bindings[3];
        this.option3.setTag(null);
        this.option3Layout = (RelativeLayout) bindings[2];
        this.option3Layout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the single invalidate bit, which every mask in
                // executeBindings covers.
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, since they keep their own dirty state.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding or any of its three included bindings still has unapplied
     * changes.
     */
    public boolean hasPendingBindings() {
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
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps the two layout variable ids onto their setters; any other id is left alone and false is
     * returned.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setAnswerViewModel((PenalViewModel) variable);
                break;
            case 14 :
                setViewModel((BasePollViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setAnswerViewModel(PenalViewModel AnswerViewModel) {
        this.mAnswerViewModel = AnswerViewModel;
        synchronized(this) {
            // Bit 0x20 lies in every answer-model mask (0xa0, 0xa1, 0xa2, 0xa4, 0xa8), so a new
            // model refreshes all four images and all listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public PenalViewModel getAnswerViewModel() {
        return mAnswerViewModel;
    }

    public void setViewModel(BasePollViewModel ViewModel) {
        // Watches the new model under slot 4 and drops the watch on the previous one, so its
        // changes arrive via onFieldChange.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public BasePollViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Sends a change from a watched observable to the handler for its slot, matching the
     * registration numbers 0 to 4 used elsewhere.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAnswerViewModelOptionOutImage((ObservableInt) object, fieldId);
            case 1 :
                return onChangeAnswerViewModelOptionRightImage((ObservableInt) object, fieldId);
            case 2 :
                return onChangeAnswerViewModelOptionLeftImage((ObservableInt) object, fieldId);
            case 3 :
                return onChangeAnswerViewModelOptionCenterImage((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModel((BasePollViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole observable changed; only that sets the out-image bit, and true
     * asks for a rebind.
     */
    private boolean onChangeAnswerViewModelOptionOutImage(ObservableInt AnswerViewModelOptionOutImage, int fieldId) {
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
    private boolean onChangeAnswerViewModelOptionRightImage(ObservableInt AnswerViewModelOptionRightImage, int fieldId) {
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
    private boolean onChangeAnswerViewModelOptionLeftImage(ObservableInt AnswerViewModelOptionLeftImage, int fieldId) {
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
    private boolean onChangeAnswerViewModelOptionCenterImage(ObservableInt AnswerViewModelOptionCenterImage, int fieldId) {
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
    /**
     * A full change of the model sets 0x10, the same bit as reassigning it; property 11 sets only
     * 0x40, which refreshes just the status part.
     */
    private boolean onChangeViewModel(BasePollViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults hold when a model or field is null: images are then set with 0 and
        // listeners set to null.
        int answerViewModelOptionOutImageGet = 0;
        int answerViewModelOptionRightImageGet = 0;
        android.view.View.OnClickListener answerViewModelOnClickOptionRightAndroidViewViewOnClickListener = null;
        int answerViewModelOptionLeftImageGet = 0;
        android.view.View.OnClickListener answerViewModelOnClickOptionLeftAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener answerViewModelOnClickOptionCenterAndroidViewViewOnClickListener = null;
        com.ralvirix.interactivo_v2.viewModel.polls.answer.PenalViewModel answerViewModel = mAnswerViewModel;
        int answerViewModelOptionCenterImageGet = 0;
        android.databinding.ObservableInt answerViewModelOptionRightImage = null;
        com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel viewModelStatusViewModel = null;
        android.view.View.OnClickListener answerViewModelOnClickOptionOutAndroidViewViewOnClickListener = null;
        android.databinding.ObservableInt answerViewModelOptionLeftImage = null;
        android.databinding.ObservableInt answerViewModelOptionCenterImage = null;
        com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel viewModel = mViewModel;
        android.databinding.ObservableInt answerViewModelOptionOutImage = null;

        // 0xaf is the union of all answer-model masks: bits 0 to 3, the model bit 0x20 and
        // invalidate 0x80.
        if ((dirtyFlags & 0xafL) != 0) {
            // Listeners depend only on which model is set, not on its image values, so only 0x20
            // or 0x80 rebuild them.
            if ((dirtyFlags & 0xa0L) != 0) {
                // Each setValue call points the cached listener at the current model and yields
                // that listener.
                if (answerViewModel != null) {
                    // read answerViewModel::onClickOptionRight
                    answerViewModelOnClickOptionRightAndroidViewViewOnClickListener = (((mAnswerViewModelOnClickOptionRightAndroidViewViewOnClickListener == null) ? (mAnswerViewModelOnClickOptionRightAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAnswerViewModelOnClickOptionRightAndroidViewViewOnClickListener).setValue(answerViewModel));
                    // read answerViewModel::onClickOptionOut
                    answerViewModelOnClickOptionOutAndroidViewViewOnClickListener = (((mAnswerViewModelOnClickOptionOutAndroidViewViewOnClickListener == null) ? (mAnswerViewModelOnClickOptionOutAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mAnswerViewModelOnClickOptionOutAndroidViewViewOnClickListener).setValue(answerViewModel));
                    // read answerViewModel::onClickOptionCenter
                    answerViewModelOnClickOptionCenterAndroidViewViewOnClickListener = (((mAnswerViewModelOnClickOptionCenterAndroidViewViewOnClickListener == null) ? (mAnswerViewModelOnClickOptionCenterAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mAnswerViewModelOnClickOptionCenterAndroidViewViewOnClickListener).setValue(answerViewModel));
                    // read answerViewModel::onClickOptionLeft
                    answerViewModelOnClickOptionLeftAndroidViewViewOnClickListener = (((mAnswerViewModelOnClickOptionLeftAndroidViewViewOnClickListener == null) ? (mAnswerViewModelOnClickOptionLeftAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mAnswerViewModelOnClickOptionLeftAndroidViewViewOnClickListener).setValue(answerViewModel));
                }
            }
            // For example, a change to optionOutImage alone gives dirtyFlags 0x1; 0x1 & 0xa1 is
            // nonzero, so only the out image is re-read and option3 redrawn.
            if ((dirtyFlags & 0xa1L) != 0) {

                        if (answerViewModel != null) {
                            // read answerViewModel.optionOutImage
                            answerViewModelOptionOutImage = answerViewModel.optionOutImage;
                        }
                        // Re-registers slot 0 on the current field; passing null removes the watch
                        // when the model or field is missing.
                        updateRegistration(0, answerViewModelOptionOutImage);


                        // The current int value is read only after registration, so later changes
                        // to this field reach onFieldChange.
                        if (answerViewModelOptionOutImage != null) {
                            // read answerViewModel.optionOutImage.get()
                            answerViewModelOptionOutImageGet = answerViewModelOptionOutImage.get();
                        }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                        if (answerViewModel != null) {
                            // read answerViewModel.optionRightImage
                            answerViewModelOptionRightImage = answerViewModel.optionRightImage;
                        }
                        updateRegistration(1, answerViewModelOptionRightImage);


                        if (answerViewModelOptionRightImage != null) {
                            // read answerViewModel.optionRightImage.get()
                            answerViewModelOptionRightImageGet = answerViewModelOptionRightImage.get();
                        }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                        if (answerViewModel != null) {
                            // read answerViewModel.optionLeftImage
                            answerViewModelOptionLeftImage = answerViewModel.optionLeftImage;
                        }
                        updateRegistration(2, answerViewModelOptionLeftImage);


                        if (answerViewModelOptionLeftImage != null) {
                            // read answerViewModel.optionLeftImage.get()
                            answerViewModelOptionLeftImageGet = answerViewModelOptionLeftImage.get();
                        }
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                        if (answerViewModel != null) {
                            // read answerViewModel.optionCenterImage
                            answerViewModelOptionCenterImage = answerViewModel.optionCenterImage;
                        }
                        updateRegistration(3, answerViewModelOptionCenterImage);


                        if (answerViewModelOptionCenterImage != null) {
                            // read answerViewModel.optionCenterImage.get()
                            answerViewModelOptionCenterImageGet = answerViewModelOptionCenterImage.get();
                        }
            }
        }


        // 0xd0 covers a new viewModel (0x10), its property 11 (0x40) or invalidate (0x80); any of
        // them re-reads statusViewModel.
        if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusViewModel
                    viewModelStatusViewModel = viewModel.statusViewModel;
                }
        }
        // The question and button includes get the poll model only when it is reassigned or all is
        // invalidated, not on a property 11 change.
        if ((dirtyFlags & 0x90L) != 0) {
            this.mboundView11.setViewModel(viewModel);
            this.mboundView7.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView12.setViewModel(viewModelStatusViewModel);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // option0 shows the left image; option1 center, option2 right and option3 out,
            // matching the listeners set below.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageResource(this.option0, answerViewModelOptionLeftImageGet);
        }
        // Each listener's setValue returned null for a null model, so these calls clear the click
        // handlers in that case.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.option0.setOnClickListener(answerViewModelOnClickOptionLeftAndroidViewViewOnClickListener);
            this.option1.setOnClickListener(answerViewModelOnClickOptionCenterAndroidViewViewOnClickListener);
            this.option2.setOnClickListener(answerViewModelOnClickOptionRightAndroidViewViewOnClickListener);
            this.option3.setOnClickListener(answerViewModelOnClickOptionOutAndroidViewViewOnClickListener);
            // The outer layout and its image share one out listener, so a click on either reaches
            // onClickOptionOut.
            this.option3Layout.setOnClickListener(answerViewModelOnClickOptionOutAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageResource(this.option1, answerViewModelOptionCenterImageGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageResource(this.option2, answerViewModelOptionRightImageGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageResource(this.option3, answerViewModelOptionOutImageGet);
        }
        // The included layouts apply their own pending changes after this binding has passed them
        // new models.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView7);
    }
    /**
     * Forwards a click to onClickOptionRight on the model last given to setValue; the three
     * classes below differ only in the method they call.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PenalViewModel value;
        public OnClickListenerImpl setValue(PenalViewModel value) {
            this.value = value;
            // Returning null for a null model means the view gets no listener rather than one with
            // no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickOptionRight(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PenalViewModel value;
        public OnClickListenerImpl1 setValue(PenalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickOptionOut(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PenalViewModel value;
        public OnClickListenerImpl2 setValue(PenalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickOptionCenter(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private PenalViewModel value;
        public OnClickListenerImpl3 setValue(PenalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickOptionLeft(arg0); 
        }
    }
    static {
        // Sized for the same 11 binding slots as the mapBindings call in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The LinearLayout at index 1 hosts the poll question and poll status includes, stored at
        // indices 8 and 9.
        sIncludes.setIncludes(1, 
            new String[] {"poll_question", "poll_status"},
            new int[] {8, 9},
            new int[] {com.ralvirix.generica.R.layout.poll_question,
                com.ralvirix.generica.R.layout.poll_status});
        // The RelativeLayout at index 7 hosts the action button include, stored at index 10.
        sIncludes.setIncludes(7, 
            new String[] {"include_buttons_action_history"},
            new int[] {10},
            new int[] {com.ralvirix.generica.R.layout.include_buttons_action_history});
        // No views are bound by id alone; every view used is tagged for binding.
        sViewsWithIds = null;
    }
    /**
     * Inflates the row layout through DataBindingUtil with the default component, optionally
     * attaching it to root.
     */
    public static ItemHistoryPollPenalBinding inflate(LayoutInflater inflater,
                                                      ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryPollPenalBinding inflate(LayoutInflater inflater,
                                                      ViewGroup root, boolean attachToRoot,
                                                      DataBindingComponent bindingComponent) {
        return (ItemHistoryPollPenalBinding)DataBindingUtil.<ItemHistoryPollPenalBinding>inflate(inflater, com.ralvirix.generica.R.layout.item_history_poll_penal, root, attachToRoot, bindingComponent);
    }
    public static ItemHistoryPollPenalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and binds the result, so the returned root view is detached.
     */
    public static ItemHistoryPollPenalBinding inflate(LayoutInflater inflater,
                                                      DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_poll_penal, null, false), bindingComponent);
    }
    public static ItemHistoryPollPenalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryPollPenalBinding bind(View view,
                                                   DataBindingComponent bindingComponent) {
        // Binding only goes ahead on a root carrying this layout's tag; any other view makes this
        // throw a RuntimeException.
        if (!"layout/item_history_poll_penal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryPollPenalBinding(bindingComponent, view);
    }
}
/* flag mapping
    flag 0 (0x1L): answerViewModel.optionOutImage
    flag 1 (0x2L): answerViewModel.optionRightImage
    flag 2 (0x4L): answerViewModel.optionLeftImage
    flag 3 (0x8L): answerViewModel.optionCenterImage
    flag 4 (0x10L): viewModel
    flag 5 (0x20L): answerViewModel
    flag 6 (0x40L): viewModel property 11
    flag 7 (0x80L): invalidate all
flag mapping end*/
