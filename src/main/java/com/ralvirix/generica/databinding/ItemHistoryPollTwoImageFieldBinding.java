/*
 * Binds a history list item for a two-image poll: it maps the inflated view tree into typed
 * fields, observes two view models and copies their values into the views. Setting either view
 * model, or a change in one of the observables it registers, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits and updates only the
 * views whose masks match. The base poll view model goes to the included creator-info, question
 * and buttons layouts, and its statusViewModel goes to the status layout. The answer view model
 * drives the two option images, result icons, percentages and click listeners, and the static
 * inflate and bind methods build instances from the layout or from an existing view.
 */
package com.ralvirix.generica.databinding;

import android.view.View;

import com.ralvirix.generica.R;

public class ItemHistoryPollTwoImageFieldBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes which slots of the 15-entry bindings array are filled by included layouts, keyed
     * by the index of the view that hosts them; mapBindings reads it in the constructor.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        // The view at slot 9, containerActionButtons, hosts the action-buttons layout, whose
        // binding lands in slot 13.
        sIncludes.setIncludes(9, 
            new String[] {"include_buttons_action_history"},
            new int[] {13},
            new int[] {R.layout.include_buttons_action_history});
        // The root at slot 0 hosts three layouts whose bindings land in slots 10, 11 and 12, in
        // the order of the name array; the constructor's casts rely on that order.
        sIncludes.setIncludes(0, 
            new String[] {"include_info_creator_history", "poll_question", "poll_status"},
            new int[] {10, 11, 12},
            new int[] {R.layout.include_info_creator_history,
                R.layout.poll_question,
                R.layout.poll_status});
        // Views located by resource id instead of by a binding tag; poll_container goes to slot
        // 14, and pollContainer, unlike the tagged views, gets no setTag(null) in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.poll_container, 14);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout containerActionButtons;
    /**
     * The four included bindings are children of this one: executeBindings hands them their view
     * models, and they are invalidated, polled and executed together with this binding.
     */
    @android.support.annotation.NonNull
    private final com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding mIncludeInfoCreator;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mInfoLayout;
    @android.support.annotation.NonNull
    private final com.ralvirix.generica.databinding.PollQuestionBinding mPollQuestion;
    @android.support.annotation.NonNull
    private final com.ralvirix.generica.databinding.PollStatusBinding mPollStatus;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mOption0Container;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mOption1Container;
    @android.support.annotation.NonNull
    private final com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding mIncludeButtons;
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView option0;
    @android.support.annotation.NonNull
    public final android.widget.ImageView option0Result;
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView option1;
    @android.support.annotation.NonNull
    public final android.widget.ImageView option1Result;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout pollContainer;
    @android.support.annotation.NonNull
    public final android.widget.TextView txtPercentage0;
    @android.support.annotation.NonNull
    public final android.widget.TextView txtPercentage1;
    /**
     * Answer-side view model; it is not registered as an observable itself, so only its
     * ObservableField and ObservableInt members, registered in executeBindings under local ids 0
     * to 9, trigger rebinds.
     */
    private com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel mAnswerdViewModel;
    /**
     * Listener objects are created lazily on the first pass with a non-null answer view model and
     * then reused, only retargeted through setValue on later passes.
     */
    private OnClickListenerImpl1 mOption0ClickListener;
    private OnClickListenerImpl mOption1ClickListener;
    /**
     * Base poll view model, registered as observable local id 10 in setViewModel so that its
     * property changes reach onChangeViewModel.
     */
    private com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel mViewModel;
    /**
     * Bit set of pending changes, one bit per entry in the flag mapping at the end of the class,
     * read and written only inside synchronized(this); the all-ones start value is replaced with
     * 0x2000 by the invalidateAll call that ends the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wires typed fields to the views of an already inflated layout; the root must carry this
     * layout's tag, which bind checks before calling here.
     */
    public ItemHistoryPollTwoImageFieldBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 11 is the number of observable slots this binding can register, matching local field ids
        // 0 to 10 handled in onFieldChange.
        super(bindingComponent, root, 11);
        // Walks the view tree once and returns 15 entries: slots 0 to 9 are tagged views, 10 to 13
        // are included bindings and 14 is the view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.containerActionButtons = (android.widget.RelativeLayout) bindings[9];
        // Clears the tag mapBindings used to find this view, leaving the view's tag free; the same
        // is done for each tagged view below.
        this.containerActionButtons.setTag(null);
        this.mIncludeInfoCreator = (com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding) bindings[10];
        // Registers the included binding as a child of this one; the other three includes are
        // registered the same way.
        setContainedBinding(this.mIncludeInfoCreator);
        this.mInfoLayout = (android.widget.LinearLayout) bindings[0];
        this.mInfoLayout.setTag(null);
        this.mPollQuestion = (com.ralvirix.generica.databinding.PollQuestionBinding) bindings[11];
        setContainedBinding(this.mPollQuestion);
        this.mPollStatus = (com.ralvirix.generica.databinding.PollStatusBinding) bindings[12];
        setContainedBinding(this.mPollStatus);
        this.mOption0Container = (android.widget.LinearLayout) bindings[1];
        this.mOption0Container.setTag(null);
        this.mOption1Container = (android.widget.RelativeLayout) bindings[5];
        this.mOption1Container.setTag(null);
        this.mIncludeButtons = (com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding) bindings[13];
        setContainedBinding(this.mIncludeButtons);
        this.option0 = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.option0.setTag(null);
        this.option0Result = (android.widget.ImageView) bindings[3];
        this.option0Result.setTag(null);
        this.option1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[6];
        this.option1.setTag(null);
        this.option1Result = (android.widget.ImageView) bindings[7];
        this.option1Result.setTag(null);
        this.pollContainer = (android.widget.LinearLayout) bindings[14];
        this.txtPercentage0 = (android.widget.TextView) bindings[4];
        this.txtPercentage0.setTag(null);
        this.txtPercentage1 = (android.widget.TextView) bindings[8];
        this.txtPercentage1.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views get values
        // even before any view model is set.
        invalidateAll();
    }

    /**
     * Forces a full rebind: 0x2000 is part of every mask checked in executeBindings, so that bit
     * alone makes every block run. The four included bindings are invalidated too before
     * requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, since any bits already pending are covered by
                // the full pass anyway.
                mDirtyFlags = 0x2000L;
        }
        mIncludeInfoCreator.invalidateAll();
        mPollQuestion.invalidateAll();
        mPollStatus.invalidateAll();
        mIncludeButtons.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding has unapplied bits or any included binding still has pending work;
     * the own bits are read under the lock, while the children are asked outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mIncludeInfoCreator.hasPendingBindings()) {
            return true;
        }
        if (mPollQuestion.hasPendingBindings()) {
            return true;
        }
        if (mPollStatus.hasPendingBindings()) {
            return true;
        }
        if (mIncludeButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Entry point the binding runtime uses for layout variables: id 2 routes to
     * setAnswerdViewModel and id 14 to setViewModel, and any other id returns false with no state
     * changed. A value of the wrong type for either id fails its cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAnswerdViewModel((com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel) variable);
        }
        else if (14 == variableId) {
            setViewModel((com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the answer view model and sets bit 0x800, which every answer-related mask in
     * executeBindings includes, so all option views and both listeners are recomputed. A null
     * value is accepted and leads to null text, visibility 0 and no click listeners on the next
     * pass.
     */
    public void setAnswerdViewModel(@android.support.annotation.Nullable com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel AnswerdViewModel) {
        this.mAnswerdViewModel = AnswerdViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies anything observing this binding that property 2 changed, then schedules the
        // rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel getAnswerdViewModel() {
        return mAnswerdViewModel;
    }
    /**
     * Moves the observer from the previous base view model to this one under local id 10 before
     * storing it, then sets bit 0x400 so the includes receive it and statusViewModel is reread.
     */
    public void setViewModel(@android.support.annotation.Nullable com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel ViewModel) {
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Routes a change callback from a registered observable's local id to the handler that sets
     * its bit. Ids 0 to 9 are the answer view model's observables and id 10 is the base view
     * model; true tells the base class a rebind is needed, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAnswerdViewModelPercentage0((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAnswerdViewModelOptionIcon0((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeAnswerdViewModelShowPollIcon0((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeAnswerdViewModelShowPercentage1((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeAnswerdViewModelOptionIcon1((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeAnswerdViewModelPercentage1((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeAnswerdViewModelShowPollIcon1((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeAnswerdViewModelShowPercentage0((android.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeAnswerdViewModelAnswerImage0((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeAnswerdViewModelAnswerImage1((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModel((com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the notification for the observable's whole value, sets bit 0x1; any other
     * field id is ignored and returns false. The next nine handlers follow the same pattern with
     * bits 0x2 through 0x200, each matching its line in the flag mapping.
     */
    private boolean onChangeAnswerdViewModelPercentage0(android.databinding.ObservableField<java.lang.String> AnswerdViewModelPercentage0, int fieldId) {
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
    private boolean onChangeAnswerdViewModelOptionIcon0(android.databinding.ObservableInt AnswerdViewModelOptionIcon0, int fieldId) {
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
    private boolean onChangeAnswerdViewModelShowPollIcon0(android.databinding.ObservableInt AnswerdViewModelShowPollIcon0, int fieldId) {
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
    private boolean onChangeAnswerdViewModelShowPercentage1(android.databinding.ObservableInt AnswerdViewModelShowPercentage1, int fieldId) {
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
    private boolean onChangeAnswerdViewModelOptionIcon1(android.databinding.ObservableInt AnswerdViewModelOptionIcon1, int fieldId) {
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
    private boolean onChangeAnswerdViewModelPercentage1(android.databinding.ObservableField<java.lang.String> AnswerdViewModelPercentage1, int fieldId) {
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
    private boolean onChangeAnswerdViewModelShowPollIcon1(android.databinding.ObservableInt AnswerdViewModelShowPollIcon1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAnswerdViewModelShowPercentage0(android.databinding.ObservableInt AnswerdViewModelShowPercentage0, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAnswerdViewModelAnswerImage0(android.databinding.ObservableField<java.lang.String> AnswerdViewModelAnswerImage0, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAnswerdViewModelAnswerImage1(android.databinding.ObservableField<java.lang.String> AnswerdViewModelAnswerImage1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * fieldId 0 means the whole view model changed and sets 0x400, which rebinds all four
     * includes. fieldId 11 sets 0x1000, which only rereads statusViewModel and rebinds the status
     * include.
     */
    private boolean onChangeViewModel(com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two phases: it first reads the values selected by the dirty bits into locals,
     * re-registering each observable it reads, then it pushes those locals into the views and
     * finally flushes the four included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their defaults of null or 0 whenever the answer view model or one of
        // its observables is null, and those defaults are what reach the views.
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelPercentage0 = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelAnswerImage1 = null;
        int androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPercentage1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelOptionIcon0 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPollIcon1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPollIcon0 = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelAnswerImage0 = null;
        int androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelOptionIcon1 = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelPercentage1 = null;
        android.databinding.ObservableField<java.lang.String> answerdViewModelPercentage1 = null;
        android.view.View.OnClickListener answerdViewModelOption1ContainerAndroidViewViewOnClickListenerOnClickOption1ListenerAndroidViewViewNull = null;
        com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel viewModelStatusViewModel = null;
        android.databinding.ObservableInt answerdViewModelShowPercentage0 = null;
        android.databinding.ObservableField<java.lang.String> answerdViewModelPercentage0 = null;
        android.databinding.ObservableField<java.lang.String> answerdViewModelAnswerImage1 = null;
        android.databinding.ObservableInt answerdViewModelShowPollIcon0 = null;
        android.databinding.ObservableInt answerdViewModelOptionIcon0 = null;
        android.databinding.ObservableInt answerdViewModelOptionIcon1 = null;
        int androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPercentage0 = 0;
        android.view.View.OnClickListener answerdViewModelOption0ContainerAndroidViewViewOnClickListenerOnClickOption0ListenerAndroidViewViewNull = null;
        android.databinding.ObservableInt answerdViewModelShowPollIcon1 = null;
        android.databinding.ObservableInt answerdViewModelShowPercentage1 = null;
        android.databinding.ObservableField<java.lang.String> answerdViewModelAnswerImage0 = null;
        // Both view models are read once into locals, so every step of this pass uses the same
        // pair.
        com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel answerdViewModel = mAnswerdViewModel;
        com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel viewModel = mViewModel;

        // Mask 0x2bff covers bits 0 to 9, 11 and 13, every bit that needs a read from the answer
        // view model; a change to the base view model alone (0x400 or 0x1000) skips this whole
        // section.
        if ((dirtyFlags & 0x2bffL) != 0) {


            // Each block below checks its own bit, the answer-model bit 0x800 and the full-rebind
            // bit 0x2000. For example, if only percentage1 fires, dirtyFlags is 0x20; 0x2bff &
            // 0x20 is nonzero, only the 0x2820 block matches, and later only txtPercentage1's text
            // is set.
            if ((dirtyFlags & 0x2801L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.percentage0
                        answerdViewModelPercentage0 = answerdViewModel.percentage0;
                    }
                    // Moves the listener for local id 0 to the current observable, or drops it
                    // when null, so a replaced answer view model no longer causes rebinds through
                    // its old field; ids 1 to 9 below do the same.
                    updateRegistration(0, answerdViewModelPercentage0);


                    if (answerdViewModelPercentage0 != null) {
                        // read answerdViewModel.percentage0.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelPercentage0 = answerdViewModelPercentage0.get();
                    }
            }
            if ((dirtyFlags & 0x2802L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.optionIcon0
                        answerdViewModelOptionIcon0 = answerdViewModel.optionIcon0;
                    }
                    updateRegistration(1, answerdViewModelOptionIcon0);


                    if (answerdViewModelOptionIcon0 != null) {
                        // read answerdViewModel.optionIcon0.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelOptionIcon0 = answerdViewModelOptionIcon0.get();
                    }
            }
            // showPollIcon0 is an int passed straight to setVisibility, so it must hold one of the
            // View visibility constants; the same holds for the other show values.
            if ((dirtyFlags & 0x2804L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.showPollIcon0
                        answerdViewModelShowPollIcon0 = answerdViewModel.showPollIcon0;
                    }
                    updateRegistration(2, answerdViewModelShowPollIcon0);


                    if (answerdViewModelShowPollIcon0 != null) {
                        // read answerdViewModel.showPollIcon0.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPollIcon0 = answerdViewModelShowPollIcon0.get();
                    }
            }
            if ((dirtyFlags & 0x2808L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.showPercentage1
                        answerdViewModelShowPercentage1 = answerdViewModel.showPercentage1;
                    }
                    updateRegistration(3, answerdViewModelShowPercentage1);


                    if (answerdViewModelShowPercentage1 != null) {
                        // read answerdViewModel.showPercentage1.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPercentage1 = answerdViewModelShowPercentage1.get();
                    }
            }
            if ((dirtyFlags & 0x2810L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.optionIcon1
                        answerdViewModelOptionIcon1 = answerdViewModel.optionIcon1;
                    }
                    updateRegistration(4, answerdViewModelOptionIcon1);


                    if (answerdViewModelOptionIcon1 != null) {
                        // read answerdViewModel.optionIcon1.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelOptionIcon1 = answerdViewModelOptionIcon1.get();
                    }
            }
            if ((dirtyFlags & 0x2820L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.percentage1
                        answerdViewModelPercentage1 = answerdViewModel.percentage1;
                    }
                    updateRegistration(5, answerdViewModelPercentage1);


                    if (answerdViewModelPercentage1 != null) {
                        // read answerdViewModel.percentage1.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelPercentage1 = answerdViewModelPercentage1.get();
                    }
            }
            if ((dirtyFlags & 0x2840L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.showPollIcon1
                        answerdViewModelShowPollIcon1 = answerdViewModel.showPollIcon1;
                    }
                    updateRegistration(6, answerdViewModelShowPollIcon1);


                    if (answerdViewModelShowPollIcon1 != null) {
                        // read answerdViewModel.showPollIcon1.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPollIcon1 = answerdViewModelShowPollIcon1.get();
                    }
            }
            if ((dirtyFlags & 0x2880L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.showPercentage0
                        answerdViewModelShowPercentage0 = answerdViewModel.showPercentage0;
                    }
                    updateRegistration(7, answerdViewModelShowPercentage0);


                    if (answerdViewModelShowPercentage0 != null) {
                        // read answerdViewModel.showPercentage0.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPercentage0 = answerdViewModelShowPercentage0.get();
                    }
            }
            if ((dirtyFlags & 0x2900L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.answerImage0
                        answerdViewModelAnswerImage0 = answerdViewModel.answerImage0;
                    }
                    updateRegistration(8, answerdViewModelAnswerImage0);


                    if (answerdViewModelAnswerImage0 != null) {
                        // read answerdViewModel.answerImage0.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelAnswerImage0 = answerdViewModelAnswerImage0.get();
                    }
            }
            // Listeners are built only for a non-null answer view model, so setValue never returns
            // null here; with a null model the locals stay null and both containers lose their
            // click listeners below.
            if (((dirtyFlags & 0x2800L) != 0) && (answerdViewModel != null)) {

                    // read answerdViewModel::onClickOption1
                    answerdViewModelOption1ContainerAndroidViewViewOnClickListenerOnClickOption1ListenerAndroidViewViewNull = (((mOption1ClickListener == null) ? (mOption1ClickListener = new OnClickListenerImpl()) : mOption1ClickListener).setValue(answerdViewModel));
                    // read answerdViewModel::onClickOption0
                    answerdViewModelOption0ContainerAndroidViewViewOnClickListenerOnClickOption0ListenerAndroidViewViewNull = (((mOption0ClickListener == null) ? (mOption0ClickListener = new OnClickListenerImpl1()) : mOption0ClickListener).setValue(answerdViewModel));
            }
            if ((dirtyFlags & 0x2a00L) != 0) {

                    if (answerdViewModel != null) {
                        // read answerdViewModel.answerImage1
                        answerdViewModelAnswerImage1 = answerdViewModel.answerImage1;
                    }
                    updateRegistration(9, answerdViewModelAnswerImage1);


                    if (answerdViewModelAnswerImage1 != null) {
                        // read answerdViewModel.answerImage1.get()
                        androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelAnswerImage1 = answerdViewModelAnswerImage1.get();
                    }
            }
        }
        // statusViewModel is reread when the base view model is replaced (0x400), when its field
        // id 11 fires (0x1000) or on a full rebind; a null base view model leaves it null.
        if ((dirtyFlags & 0x3400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusViewModel
                    viewModelStatusViewModel = viewModel.statusViewModel;
                }
        }

        // These three includes take the base view model itself; mask 0x2400 leaves out 0x1000, so
        // a status-only change does not touch them.
        if ((dirtyFlags & 0x2400L) != 0) {

            this.mIncludeInfoCreator.setViewModel(viewModel);
            this.mPollQuestion.setViewModel(viewModel);
            this.mIncludeButtons.setViewModel(viewModel);
        }
        // Only the status include receives the nested statusViewModel, which may be null.
        if ((dirtyFlags & 0x3400L) != 0) {

            this.mPollStatus.setViewModel(viewModelStatusViewModel);
        }
        // Reached with null listeners when the answer view model is null, which removes the click
        // handlers from both containers.
        if ((dirtyFlags & 0x2800L) != 0) {

            this.mOption0Container.setOnClickListener(answerdViewModelOption0ContainerAndroidViewViewOnClickListenerOnClickOption0ListenerAndroidViewViewNull);
            this.mOption1Container.setOnClickListener(answerdViewModelOption1ContainerAndroidViewViewOnClickListenerOnClickOption1ListenerAndroidViewViewNull);
        }
        // The answerImage0 string goes to BaseHistoryViewModel.loadImage for option0; option1
        // follows the same path with answerImage1 under mask 0x2a00.
        if ((dirtyFlags & 0x2900L) != 0) {

            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.option0, androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelAnswerImage0);
        }
        if ((dirtyFlags & 0x2804L) != 0) {

            // Visibility comes straight from the int observable; with no answer view model it is
            // 0, which is View.VISIBLE.
            this.option0Result.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPollIcon0);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            // optionIcon0 is passed as an int to BaseHistoryViewModel.setImageResource for option
            // 0's result icon, with 0 when the model or observable is null.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageResource(this.option0Result, androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelOptionIcon0);
        }
        if ((dirtyFlags & 0x2a00L) != 0) {

            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.option1, androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelAnswerImage1);
        }
        if ((dirtyFlags & 0x2810L) != 0) {

            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.setImageResource(this.option1Result, androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelOptionIcon1);
        }
        if ((dirtyFlags & 0x2840L) != 0) {

            this.option1Result.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPollIcon1);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            // Text goes through TextViewBindingAdapter.setText; a null answer view model or
            // observable passes null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtPercentage0, androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelPercentage0);
        }
        if ((dirtyFlags & 0x2880L) != 0) {

            this.txtPercentage0.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPercentage0);
        }
        if ((dirtyFlags & 0x2820L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtPercentage1, androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelPercentage1);
        }
        if ((dirtyFlags & 0x2808L) != 0) {

            this.txtPercentage1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnswerdViewModelShowPercentage1);
        }
        // Included bindings run after their view models were set above, so the new values reach
        // their views in this same pass rather than in a later one.
        executeBindingsOn(mIncludeInfoCreator);
        executeBindingsOn(mPollQuestion);
        executeBindingsOn(mPollStatus);
        executeBindingsOn(mIncludeButtons);
    }

    /**
     * Inflates into an optional parent using the default binding component.
     */
    @android.support.annotation.NonNull
    public static ItemHistoryPollTwoImageFieldBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates inflation and binding creation to DataBindingUtil, which adds the view to root
     * only when attachToRoot is true.
     */
    @android.support.annotation.NonNull
    public static ItemHistoryPollTwoImageFieldBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHistoryPollTwoImageFieldBinding)android.databinding.DataBindingUtil.<ItemHistoryPollTwoImageFieldBinding>inflate(inflater, com.ralvirix.generica.R.layout.item_history_poll_two_image_field, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemHistoryPollTwoImageFieldBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then binds the resulting view.
     */
    @android.support.annotation.NonNull
    public static ItemHistoryPollTwoImageFieldBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_poll_two_image_field, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemHistoryPollTwoImageFieldBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's tag and throws a RuntimeException naming the
     * tag found, so a view from another layout, or one whose tag was overwritten, fails here.
     */
    @android.support.annotation.NonNull
    public static ItemHistoryPollTwoImageFieldBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_history_poll_two_image_field_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryPollTwoImageFieldBinding(bindingComponent, view);
    }

    // forwards clicks on the first option to the view model
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        /**
         * Target view model, replaced on each pass through setValue.
         */
        private com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel value;
        /**
         * Returns null for a null value so the result can go straight to setOnClickListener;
         * otherwise returns this same instance for reuse.
         */
        public OnClickListenerImpl1 setValue(com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls through to onClickOption0 with the clicked view; executeBindings attaches this
            // listener only after setValue with a non-null model.
            this.value.onClickOption0(arg0);
        }
    }
    // forwards clicks on the second option to the view model
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel value;
        /**
         * Same contract as the first option's setter: null in gives null out, otherwise this
         * instance is returned.
         */
        public OnClickListenerImpl setValue(com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls through to onClickOption1 with the clicked view; like the first option's
            // listener, it is attached only after a non-null setValue.
            this.value.onClickOption1(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): answerdViewModel.percentage0
        flag 1 (0x2L): answerdViewModel.optionIcon0
        flag 2 (0x4L): answerdViewModel.showPollIcon0
        flag 3 (0x8L): answerdViewModel.showPercentage1
        flag 4 (0x10L): answerdViewModel.optionIcon1
        flag 5 (0x20L): answerdViewModel.percentage1
        flag 6 (0x40L): answerdViewModel.showPollIcon1
        flag 7 (0x80L): answerdViewModel.showPercentage0
        flag 8 (0x100L): answerdViewModel.answerImage0
        flag 9 (0x200L): answerdViewModel.answerImage1
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): answerdViewModel
        flag 12 (0x1000L): viewModel.statusViewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}
