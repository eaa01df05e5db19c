/*
 * Binds a history list item for an image-pattern poll, with a question, an answer image, selection
 * text, loading and accept-selection panels, OK and cancel buttons, and nested creator-info,
 * status and action-button layouts. A BasePollViewModel feeds the question and the nested layouts,
 * and a PollImagePatternViewModel feeds the image, text, panel visibility and clicks. Each
 * observable that is read is registered in one of six local slots, and its callback sets one bit
 * in mDirtyFlags. executeBindings then tests masks of those bits, so each view is rewritten only
 * when a source it reads has changed.
 */
package com.ralvirix.generica.databinding;

public class ItemHistoryPollImagePatternBinding extends android.databinding.ViewDataBinding {

    /**
     * Slot 8 holds one nested layout, placed in slot 11; the root, slot 0, holds two, placed in
     * slots 9 and 10.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view here is reached through a binding tag and none is found by id alone.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(8, 
            new String[] {"include_buttons_action_history"},
            new int[] {11},
            new int[] {com.ralvirix.generica.R.layout.include_buttons_action_history});
        sIncludes.setIncludes(0, 
            new String[] {"include_info_creator_history", "poll_status"},
            new int[] {9, 10},
            new int[] {com.ralvirix.generica.R.layout.include_info_creator_history,
                com.ralvirix.generica.R.layout.poll_status});
        sViewsWithIds = null;
    }
    // views
    private final com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding mboundView0;
    private final android.widget.LinearLayout mboundView01;
    private final com.ralvirix.generica.databinding.PollStatusBinding mboundView02;
    private final com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding mboundView8;
    public final android.widget.RelativeLayout acceptSelection;
    public final android.widget.RelativeLayout containerActionButtons;
    public final android.widget.RelativeLayout loading;
    public final android.widget.ImageView pollImageQuestion;
    public final android.widget.TextView pollQuestion;
    public final android.widget.TextView pollSelection;
    public final android.widget.Button selectionCancel;
    public final android.widget.Button selectionOK;
    // variables
    private com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel mAnswerdViewModel;
    private com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel mViewModel;
    /**
     * Click listeners are created once and then reused; each rebind only points them at the
     * current answer view model.
     */
    private OnClickListenerImpl mAnswerdViewModelOnSelectionAnswerOKAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mAnswerdViewModelOnSelectionAnswerCancelAndroidViewViewOnClickListener;

    public ItemHistoryPollImagePatternBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 6 passed to super reserves local slots 0 to 5: showProgress, question, text,
        // showAcceptSelection, imageUrl and the base view model, in the same order as the cases in
        // onFieldChange.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.acceptSelection = (android.widget.RelativeLayout) bindings[4];
        this.acceptSelection.setTag(null);
        this.containerActionButtons = (android.widget.RelativeLayout) bindings[8];
        this.containerActionButtons.setTag(null);
        this.loading = (android.widget.RelativeLayout) bindings[2];
        this.loading.setTag(null);
        this.mboundView0 = (com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding) bindings[9];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (com.ralvirix.generica.databinding.PollStatusBinding) bindings[10];
        setContainedBinding(this.mboundView02);
        this.mboundView8 = (com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding) bindings[11];
        setContainedBinding(this.mboundView8);
        this.pollImageQuestion = (android.widget.ImageView) bindings[1];
        this.pollImageQuestion.setTag(null);
        this.pollQuestion = (android.widget.TextView) bindings[3];
        this.pollQuestion.setTag(null);
        this.pollSelection = (android.widget.TextView) bindings[7];
        this.pollSelection.setTag(null);
        this.selectionCancel = (android.widget.Button) bindings[5];
        this.selectionCancel.setTag(null);
        this.selectionOK = (android.widget.Button) bindings[6];
        this.selectionOK.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is part of every mask in executeBindings, so it alone makes the next
                // pass rewrite every view and every nested binding.
                mDirtyFlags = 0x100L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while own bits remain or while any of the three nested bindings still has work
        // queued.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 2 takes the answer view model and id 14 the base one; any other id
            // returns false.
            case 2 :
                setAnswerdViewModel((com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel) variable);
                break;
            case 14 :
                setViewModel((com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The answer view model itself is never registered; only its four observable fields are,
     * during executeBindings. Bit 0x40 is in every answer-side mask, so setting a new model
     * rereads and re-registers all of those fields and refreshes both click listeners.
     */
    public void setAnswerdViewModel(com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel AnswerdViewModel) {
        this.mAnswerdViewModel = AnswerdViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel getAnswerdViewModel() {
        return mAnswerdViewModel;
    }
    public void setViewModel(com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel ViewModel) {
        // Registered as local slot 5 so its own notifications arrive through onChangeViewModel;
        // passing null drops the earlier registration.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number tells which observable fired, and each cast relies on that slot holding
        // the type registered for it in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeAnswerdViewModelShowProgress((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelQuestion((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAnswerdViewModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeAnswerdViewModelShowAcceptSelection((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeAnswerdViewModelImageUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each single-field callback reacts only to property id 0, which these observables report when
     * their value is set, and maps it to its own bit: showProgress 0x1, question 0x2, text 0x4,
     * showAcceptSelection 0x8, imageUrl 0x10.
     */
    private boolean onChangeAnswerdViewModelShowProgress(android.databinding.ObservableInt AnswerdViewModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuestion(android.databinding.ObservableField<java.lang.String> ViewModelQuestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnswerdViewModelText(android.databinding.ObservableField<java.lang.String> AnswerdViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnswerdViewModelShowAcceptSelection(android.databinding.ObservableInt AnswerdViewModelShowAcceptSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnswerdViewModelImageUrl(android.databinding.ObservableField<java.lang.String> AnswerdViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel ViewModel, int fieldId) {
        // Property 0 means the whole base view model changed and sets 0x20. Property 11 sets 0x80,
        // which only the status mask 0x1a0 and its outer test contain, so the status block is
        // refreshed while the question and the creator and button layouts are left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag snapshot is taken and cleared under the lock, so notifications arriving
        // mid-pass set new bits and cause a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at 0 or null and are only assigned and used under the same mask, so a view
        // never receives a default left over from a skipped branch.
        int answerdViewModelShowAcceptSelectionGet = 0;
        java.lang.String viewModelQuestionGet = null;
        com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel answerdViewModel = mAnswerdViewModel;
        int answerdViewModelShowProgressGet = 0;
        android.databinding.ObservableField<java.lang.String> answerdViewModelText = null;
        java.lang.String answerdViewModelImageUrlGet = null;
        android.databinding.ObservableInt answerdViewModelShowAcceptSelection = null;
        com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelQuestion = null;
        android.databinding.ObservableField<java.lang.String> answerdViewModelImageUrl = null;
        android.view.View.OnClickListener answerdViewModelOnSelectionAnswerCancelAndroidViewViewOnClickListener = null;
        java.lang.String answerdViewModelTextGet = null;
        android.databinding.ObservableInt answerdViewModelShowProgress = null;
        com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel viewModelStatusViewModel = null;
        android.view.View.OnClickListener answerdViewModelOnSelectionAnswerOKAndroidViewViewOnClickListener = null;

        // 0x15d gathers every bit that can affect an answer-side value: 0x1, 0x4, 0x8, 0x10, 0x40
        // and 0x100.
        if ((dirtyFlags & 0x15dL) != 0) {
            if ((dirtyFlags & 0x141L) != 0) {

                if (answerdViewModel != null) {
                    // read answerdViewModel.showProgress
                    answerdViewModelShowProgress = answerdViewModel.showProgress;
                }
                // Re-registering on every read moves the listener onto whichever showProgress
                // instance the current answer model holds; when there is no model, null is
                // registered and the old listener is removed.
                updateRegistration(0, answerdViewModelShowProgress);

                // With no answer view model the value stays 0, which setVisibility treats as
                // View.VISIBLE, so the loading panel is shown.
                if (answerdViewModelShowProgress != null) {
                    // read answerdViewModel.showProgress.get()
                    answerdViewModelShowProgressGet = answerdViewModelShowProgress.get();
                }
            }
            // Listeners depend only on which answer view model is set, so only 0x40 or 0x100
            // refreshes them; field changes never do.
            if ((dirtyFlags & 0x140L) != 0) {

                if (answerdViewModel != null) {
                    // read answerdViewModel::onSelectionAnswerOK
                    if (mAnswerdViewModelOnSelectionAnswerOKAndroidViewViewOnClickListener == null) {
                        mAnswerdViewModelOnSelectionAnswerOKAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue hands back the cached listener now bound to this model; it would
                    // return null for a null model, but here it runs only with a non-null one.
                    answerdViewModelOnSelectionAnswerOKAndroidViewViewOnClickListener = mAnswerdViewModelOnSelectionAnswerOKAndroidViewViewOnClickListener.setValue(answerdViewModel);
                    // read answerdViewModel::onSelectionAnswerCancel
                    if (mAnswerdViewModelOnSelectionAnswerCancelAndroidViewViewOnClickListener == null) {
                        mAnswerdViewModelOnSelectionAnswerCancelAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    answerdViewModelOnSelectionAnswerCancelAndroidViewViewOnClickListener = mAnswerdViewModelOnSelectionAnswerCancelAndroidViewViewOnClickListener.setValue(answerdViewModel);
                }
            }
            // Example: a text change sets 0x4; 0x4 & 0x144 is nonzero, so the selection text is
            // reread, while 0x4 & 0x141 and 0x4 & 0x150 are zero, so progress and image stay as
            // they are.
            if ((dirtyFlags & 0x144L) != 0) {

                if (answerdViewModel != null) {
                    // read answerdViewModel.text
                    answerdViewModelText = answerdViewModel.text;
                }
                updateRegistration(2, answerdViewModelText);

                if (answerdViewModelText != null) {
                    // read answerdViewModel.text.get()
                    answerdViewModelTextGet = answerdViewModelText.get();
                }
            }
            if ((dirtyFlags & 0x148L) != 0) {

                if (answerdViewModel != null) {
                    // read answerdViewModel.showAcceptSelection
                    answerdViewModelShowAcceptSelection = answerdViewModel.showAcceptSelection;
                }
                updateRegistration(3, answerdViewModelShowAcceptSelection);

                if (answerdViewModelShowAcceptSelection != null) {
                    // read answerdViewModel.showAcceptSelection.get()
                    answerdViewModelShowAcceptSelectionGet = answerdViewModelShowAcceptSelection.get();
                }
            }
            if ((dirtyFlags & 0x150L) != 0) {

                if (answerdViewModel != null) {
                    // read answerdViewModel.imageUrl
                    answerdViewModelImageUrl = answerdViewModel.imageUrl;
                }
                updateRegistration(4, answerdViewModelImageUrl);

                if (answerdViewModelImageUrl != null) {
                    // read answerdViewModel.imageUrl.get()
                    answerdViewModelImageUrlGet = answerdViewModelImageUrl.get();
                }
            }
        }
        // 0x1a2 covers the base side: question change 0x2, view model set 0x20, property 11 0x80,
        // and full invalidation 0x100.
        if ((dirtyFlags & 0x1a2L) != 0) {
            // statusViewModel is read as a plain field with no registration, so it is reread only
            // when the view model is replaced, reports property 11, or everything is invalidated.
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusViewModel
                    viewModelStatusViewModel = viewModel.statusViewModel;
                }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                if (viewModel != null) {
                    // read viewModel.question
                    viewModelQuestion = viewModel.question;
                }
                // question occupies slot 1; re-registering follows the instance the current view
                // model holds.
                updateRegistration(1, viewModelQuestion);

                if (viewModelQuestion != null) {
                    // read viewModel.question.get()
                    viewModelQuestionGet = viewModelQuestion.get();
                }
            }
        }
        if ((dirtyFlags & 0x148L) != 0) {
            // The int goes straight to setVisibility, so showAcceptSelection and showProgress must
            // hold View visibility constants such as VISIBLE, INVISIBLE or GONE.
            this.acceptSelection.setVisibility(answerdViewModelShowAcceptSelectionGet);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.loading.setVisibility(answerdViewModelShowProgressGet);
        }
        // The creator-info and button layouts take the whole base view model, so question changes
        // (0x2) and property-11 changes (0x80) do not reach them.
        if ((dirtyFlags & 0x120L) != 0) {
            this.mboundView0.setViewModel(viewModel);
            this.mboundView8.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.mboundView02.setViewModel(viewModelStatusViewModel);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // The image view and the URL, which is null when there is no answer model or no value,
            // go to the static loadImage helper on every imageUrl change, new answer model or
            // invalidation.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.pollImageQuestion, answerdViewModelImageUrlGet);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pollQuestion, viewModelQuestionGet);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pollSelection, answerdViewModelTextGet);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // When no answer view model is set, these locals stay null and any earlier click
            // handlers are removed from both buttons.
            this.selectionCancel.setOnClickListener(answerdViewModelOnSelectionAnswerCancelAndroidViewViewOnClickListener);
            this.selectionOK.setOnClickListener(answerdViewModelOnSelectionAnswerOKAndroidViewViewOnClickListener);
        }
        // Nested bindings are flushed last so they show the view models just handed to them.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView8);
    }

    public static ItemHistoryPollImagePatternBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollImagePatternBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil, which creates the binding for the inflated
        // root.
        return (ItemHistoryPollImagePatternBinding) android.databinding.DataBindingUtil.inflate(inflater, com.ralvirix.generica.R.layout.item_history_poll_image_pattern, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryPollImagePatternBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollImagePatternBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes through bind, so the root tag is still checked.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_poll_image_pattern, null, false), bindingComponent);
    }

    public static ItemHistoryPollImagePatternBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryPollImagePatternBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root without this layout's root tag, including an untagged one, throws
        // RuntimeException.
        if (!"layout/item_history_poll_image_pattern_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryPollImagePatternBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The answer view model that clicks are forwarded to, replaced on each rebind that has a
         * non-null model.
         */
        private com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel value;
        /**
         * Returns null for a null model so the binding attaches no listener at all instead of one
         * that would dereference null on click.
         */
        public OnClickListenerImpl setValue(com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the model's OK handler.
            this.value.onSelectionAnswerOK(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel value;
        /**
         * Same pattern as the OK listener: stores the model and returns itself only when the model
         * is non-null.
         */
        public OnClickListenerImpl1 setValue(com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the model's cancel handler.
            this.value.onSelectionAnswerCancel(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
