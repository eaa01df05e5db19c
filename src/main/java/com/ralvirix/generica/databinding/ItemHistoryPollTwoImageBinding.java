/*
 * Binds the two-image poll history item layout to two view models. A PollTwoImageViewModel drives
 * the two option images, their result icons, the percentage texts and the click handlers. A
 * BasePollViewModel is handed to three included layouts, and its statusViewModel goes to the poll
 * status include. Setters and observable callbacks only OR bits into mDirtyFlags under the object
 * lock and ask for a rebind; executeBindings later snapshots and clears those bits, reads just the
 * values whose bits are set, re-registers listeners, writes the views and then runs the included
 * bindings. A view must carry the expected layout tag before bind will wrap it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each included layout has its own binding object, kept in step with this one through
 * setContainedBinding, invalidateAll, hasPendingBindings and executeBindingsOn, so the whole item
 * rebinds as one unit.
 */
public class ItemHistoryPollTwoImageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen binding slots: indexes 0 to 9 are views inside this layout and 10 to 13 are the
        // bindings of included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The view at index 9 (containerActionButtons) hosts one include whose binding lands in
        // slot 13.
        sIncludes.setIncludes(9, 
            new String[] {"include_buttons_action_history"},
            new int[] {13},
            new int[] {com.ralvirix.generica.R.layout.include_buttons_action_history});
        // The root view at index 0 hosts three includes in slots 10, 11 and 12, matching the casts
        // to mboundView0, mboundView02 and mboundView03 in the constructor.
        sIncludes.setIncludes(0, 
            new String[] {"include_info_creator_history", "poll_question", "poll_status"},
            new int[] {10, 11, 12},
            new int[] {com.ralvirix.generica.R.layout.include_info_creator_history,
                com.ralvirix.generica.R.layout.poll_question,
                com.ralvirix.generica.R.layout.poll_status});
        // Null means no view is looked up by id; every bound view is found through its binding tag
        // index.
        sViewsWithIds = null;
    }
    /**
     * Dirty bits: 0x1 to 0x200 mark the ten observable fields of the answered view model, in the
     * order of registration slots 0 to 9. 0x400 marks the BasePollViewModel, 0x800 a newly set
     * PollTwoImageViewModel, 0x1000 a change to viewModel's statusViewModel, and 0x2000 a full
     * invalidation. Starting at -1 sets every bit until the constructor's invalidateAll replaces
     * it with 0x2000.
     */
    private long mDirtyFlags = -1L;
    public final RelativeLayout containerActionButtons;
    private final IncludeInfoCreatorHistoryBinding mboundView0;
    private final LinearLayout mboundView01;
    private final PollQuestionBinding mboundView02;
    private final PollStatusBinding mboundView03;
    private final LinearLayout mboundView1;
    private final RelativeLayout mboundView5;
    private final IncludeButtonsActionHistoryBinding mboundView9;
    public final CircleImageView option0;
    public final ImageView option0Result;
    public final CircleImageView option1;
    public final ImageView option1Result;
    public final TextView txtPercentage0;
    public final TextView txtPercentage1;
    /**
     * The view model object itself is not registered as an observable; only its ten fields are,
     * during executeBindings. A swap is seen only when it goes through setAnswerdViewModel.
     */
    private PollTwoImageViewModel mAnswerdViewModel;
    /**
     * Cached listener instances are reused across passes; only the view model they point at
     * changes. This one calls onClickOption1, while the field below holds one that calls
     * onClickOption0.
     */
    private OnClickListenerImpl mAnswerdViewModelOnClickOption1AndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mAnswerdViewModelOnClickOption0AndroidViewViewOnClickListener;
    private BasePollViewModel mViewModel;

    public ItemHistoryPollTwoImageBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven observable slots: 0 to 9 for the answered model's fields and 10 for the
        // BasePollViewModel, matching the cases in onFieldChange.
        super(bindingComponent, root, 11);
        // mapBindings walks the tagged views under root and fills the array using the include
        // table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.containerActionButtons = (RelativeLayout) bindings[9];
        // Clears the binding tag that mapBindings used to find this view; the same is done for
        // every plain view below.
        this.containerActionButtons.setTag(null);
        this.mboundView0 = (IncludeInfoCreatorHistoryBinding) bindings[10];
        // Registers the included binding as a child of this one; the same is done for each of the
        // four includes.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (PollQuestionBinding) bindings[11];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (PollStatusBinding) bindings[12];
        setContainedBinding(this.mboundView03);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (IncludeButtonsActionHistoryBinding) bindings[13];
        setContainedBinding(this.mboundView9);
        this.option0 = (CircleImageView) bindings[2];
        this.option0.setTag(null);
        this.option0Result = (ImageView) bindings[3];
        this.option0Result.setTag(null);
        this.option1 = (CircleImageView) bindings[6];
        this.option1.setTag(null);
        this.option1Result = (ImageView) bindings[7];
        this.option1Result.setTag(null);
        this.txtPercentage0 = (TextView) bindings[4];
        this.txtPercentage0.setTag(null);
        this.txtPercentage1 = (TextView) bindings[8];
        this.txtPercentage1.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Queues the first pass, which writes every view because 0x2000 matches every mask in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, since 0x2000 already covers every
                // narrower bit.
                mDirtyFlags = 8192L;
        }
        // Each include keeps its own dirty flags, so each must be invalidated separately to be
        // redrawn in full.
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView9.invalidateAll();
        // Schedules executeBindings instead of running it now, so several changes made in a row
        // share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit of this binding answers true before the includes are asked, in
            // include order.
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
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id this layout does not declare, so a caller can tell the variable
        // was ignored. A value of the wrong type fails with a ClassCastException at the cast.
        boolean variableSet = true;
        switch(variableId) {
            case 2 :
                setAnswerdViewModel((PollTwoImageViewModel) variable);
                break;
            case 14 :
                setViewModel((BasePollViewModel) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setAnswerdViewModel(PollTwoImageViewModel AnswerdViewModel) {
        this.mAnswerdViewModel = AnswerdViewModel;
        synchronized(this) {
            // 0x800 is part of every answered-model mask (for example 0x2801 and 0x2900), so the
            // next pass re-reads all ten fields and rebuilds both click listeners.
            mDirtyFlags |= 0x800L;
        }
        // Lets observers of this binding know the variable changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public PollTwoImageViewModel getAnswerdViewModel() {
        return mAnswerdViewModel;
    }
    public void setViewModel(BasePollViewModel ViewModel) {
        // Moves the property listener from the previous BasePollViewModel to this one, or drops it
        // when null. Later notifications from the new model then arrive in onFieldChange as slot
        // 10.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 alone triggers the 0x2400 and 0x3400 blocks. The three includes get the new
            // model, and statusViewModel is re-read for the poll status include.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public BasePollViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. For example, a change to
        // percentage0 arrives as slot 0, sets 0x1, and the next pass runs only the 0x2801 read and
        // the txtPercentage0 text update.
        switch (localFieldId) {
            case 0 :
                return onChangeAnswerdViewModelPercentage0((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeAnswerdViewModelOptionIcon0((ObservableInt) object, fieldId);
            case 2 :
                return onChangeAnswerdViewModelShowPollIcon0((ObservableInt) object, fieldId);
            case 3 :
                return onChangeAnswerdViewModelShowPercentage1((ObservableInt) object, fieldId);
            case 4 :
                return onChangeAnswerdViewModelOptionIcon1((ObservableInt) object, fieldId);
            case 5 :
                return onChangeAnswerdViewModelPercentage1((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeAnswerdViewModelShowPollIcon1((ObservableInt) object, fieldId);
            case 7 :
                return onChangeAnswerdViewModelShowPercentage0((ObservableInt) object, fieldId);
            case 8 :
                return onChangeAnswerdViewModelAnswerImage0((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeAnswerdViewModelAnswerImage1((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModel((BasePollViewModel) object, fieldId);
        }
        // An unknown slot leaves the flags alone and returns false, so no rebind is requested.
        return false;
    }
    /**
     * Only a notification with field id 0 marks bit 0x1 and returns true; any other id returns
     * false. The nine handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeAnswerdViewModelPercentage0(ObservableField<String> AnswerdViewModelPercentage0, int fieldId) {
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
    private boolean onChangeAnswerdViewModelOptionIcon0(ObservableInt AnswerdViewModelOptionIcon0, int fieldId) {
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
    private boolean onChangeAnswerdViewModelShowPollIcon0(ObservableInt AnswerdViewModelShowPollIcon0, int fieldId) {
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
    private boolean onChangeAnswerdViewModelShowPercentage1(ObservableInt AnswerdViewModelShowPercentage1, int fieldId) {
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
    private boolean onChangeAnswerdViewModelOptionIcon1(ObservableInt AnswerdViewModelOptionIcon1, int fieldId) {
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
    private boolean onChangeAnswerdViewModelPercentage1(ObservableField<String> AnswerdViewModelPercentage1, int fieldId) {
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
    private boolean onChangeAnswerdViewModelShowPollIcon1(ObservableInt AnswerdViewModelShowPollIcon1, int fieldId) {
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
    private boolean onChangeAnswerdViewModelShowPercentage0(ObservableInt AnswerdViewModelShowPercentage0, int fieldId) {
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
    /**
     * Bit 0x100 matches the 0x2900 masks, so only answerImage0 is re-read and only option0's image
     * is reloaded.
     */
    private boolean onChangeAnswerdViewModelAnswerImage0(ObservableField<String> AnswerdViewModelAnswerImage0, int fieldId) {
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
    private boolean onChangeAnswerdViewModelAnswerImage1(ObservableField<String> AnswerdViewModelAnswerImage1, int fieldId) {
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
     * Field id 0 reports the whole object as changed and is treated like setting a new view model
     * (0x400).
     */
    private boolean onChangeViewModel(BasePollViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            // Id 11 sets only 0x1000. That bit is in 0x3400 but not in 0x2400, so only
            // statusViewModel is re-read and only the poll status include gets a new model; the
            // other three includes are left untouched.
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared inside the lock. A change arriving after the clear sets
        // fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their null or 0 defaults when the answered model is null. The texts
        // are then set to null, visibilities to 0 (View.VISIBLE), and click listeners to null.
        android.databinding.ObservableField<String> answerdViewModelPercentage0 = null;
        java.lang.String answerdViewModelPercentage0Get = null;
        android.databinding.ObservableInt answerdViewModelOptionIcon0 = null;
        int answerdViewModelShowPercentage1Get = 0;
        java.lang.String answerdViewModelAnswerImage1Get = null;
        android.databinding.ObservableInt answerdViewModelShowPollIcon0 = null;
        int answerdViewModelShowPercentage0Get = 0;
        com.ralvirix.interactivo_v2.viewModel.polls.PollStatusViewModel viewModelStatusViewModel = null;
        android.databinding.ObservableInt answerdViewModelShowPercentage1 = null;
        android.databinding.ObservableInt answerdViewModelOptionIcon1 = null;
        com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel answerdViewModel = mAnswerdViewModel;
        java.lang.String answerdViewModelAnswerImage0Get = null;
        android.databinding.ObservableField<String> answerdViewModelPercentage1 = null;
        android.databinding.ObservableInt answerdViewModelShowPollIcon1 = null;
        int answerdViewModelShowPollIcon1Get = 0;
        int answerdViewModelShowPollIcon0Get = 0;
        android.view.View.OnClickListener answerdViewModelOnClickOption1AndroidViewViewOnClickListener = null;
        java.lang.String answerdViewModelPercentage1Get = null;
        android.view.View.OnClickListener answerdViewModelOnClickOption0AndroidViewViewOnClickListener = null;
        android.databinding.ObservableInt answerdViewModelShowPercentage0 = null;
        android.databinding.ObservableField<String> answerdViewModelAnswerImage0 = null;
        android.databinding.ObservableField<String> answerdViewModelAnswerImage1 = null;
        int answerdViewModelOptionIcon0Get = 0;
        com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel viewModel = mViewModel;
        int answerdViewModelOptionIcon1Get = 0;

        // 0x2bff is 0x2000, 0x800 and 0x3ff together. If no answered-model bit is set, the whole
        // read section is skipped.
        if ((dirtyFlags & 0x2bffL) != 0) {


                // 0x2801 means a full invalidation, a new answered model, or a change in
                // percentage0. Each block below pairs the same two bits with its own field bit.
                if ((dirtyFlags & 0x2801L) != 0) {

                        if (answerdViewModel != null) {
                            // read answerdViewModel.percentage0
                            answerdViewModelPercentage0 = answerdViewModel.percentage0;
                        }
                        // Runs even when the field is null, so the listener on a replaced or
                        // cleared observable is dropped and slot 0 follows the current one.
                        updateRegistration(0, answerdViewModelPercentage0);

                        if (answerdViewModelPercentage0 != null) {
                            // read answerdViewModel.percentage0.get()
                            answerdViewModelPercentage0Get = answerdViewModelPercentage0.get();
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
                            answerdViewModelOptionIcon0Get = answerdViewModelOptionIcon0.get();
                        }
                }
                if ((dirtyFlags & 0x2804L) != 0) {

                        if (answerdViewModel != null) {
                            // read answerdViewModel.showPollIcon0
                            answerdViewModelShowPollIcon0 = answerdViewModel.showPollIcon0;
                        }
                        updateRegistration(2, answerdViewModelShowPollIcon0);

                        if (answerdViewModelShowPollIcon0 != null) {
                            // read answerdViewModel.showPollIcon0.get()
                            answerdViewModelShowPollIcon0Get = answerdViewModelShowPollIcon0.get();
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
                            answerdViewModelShowPercentage1Get = answerdViewModelShowPercentage1.get();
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
                            answerdViewModelOptionIcon1Get = answerdViewModelOptionIcon1.get();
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
                            answerdViewModelPercentage1Get = answerdViewModelPercentage1.get();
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
                            answerdViewModelShowPollIcon1Get = answerdViewModelShowPollIcon1.get();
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
                            answerdViewModelShowPercentage0Get = answerdViewModelShowPercentage0.get();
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
                            answerdViewModelAnswerImage0Get = answerdViewModelAnswerImage0.get();
                        }
                }
                // 0x2800 has no field bit, so the listeners are rebuilt only on a full
                // invalidation or a new answered model, not when a field value changes.
                if ((dirtyFlags & 0x2800L) != 0) {

                        // Each listener is created once and then repointed at the current model.
                        // For a non-null model, setValue returns the listener itself.
                        if (answerdViewModel != null) {
                            // read answerdViewModel::onClickOption1
                            answerdViewModelOnClickOption1AndroidViewViewOnClickListener = (((mAnswerdViewModelOnClickOption1AndroidViewViewOnClickListener == null) ? (mAnswerdViewModelOnClickOption1AndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAnswerdViewModelOnClickOption1AndroidViewViewOnClickListener).setValue(answerdViewModel));
                            // read answerdViewModel::onClickOption0
                            answerdViewModelOnClickOption0AndroidViewViewOnClickListener = (((mAnswerdViewModelOnClickOption0AndroidViewViewOnClickListener == null) ? (mAnswerdViewModelOnClickOption0AndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mAnswerdViewModelOnClickOption0AndroidViewViewOnClickListener).setValue(answerdViewModel));
                        }
                }
                if ((dirtyFlags & 0x2a00L) != 0) {

                        if (answerdViewModel != null) {
                            // read answerdViewModel.answerImage1
                            answerdViewModelAnswerImage1 = answerdViewModel.answerImage1;
                        }
                        updateRegistration(9, answerdViewModelAnswerImage1);

                        if (answerdViewModelAnswerImage1 != null) {
                            // read answerdViewModel.answerImage1.get()
                            answerdViewModelAnswerImage1Get = answerdViewModelAnswerImage1.get();
                        }
                }
        }
        // 0x3400 is 0x2000, 0x1000 and 0x400: statusViewModel is read after a full invalidation, a
        // new or wholly changed viewModel, or a status change.
        if ((dirtyFlags & 0x3400L) != 0) {



                if (viewModel != null) {
                    // read viewModel.statusViewModel
                    viewModelStatusViewModel = viewModel.statusViewModel;
                }
        }
        // 0x2400 leaves out 0x1000, so a status-only change does not push viewModel again into
        // these three includes.
        if ((dirtyFlags & 0x2400L) != 0) {

            this.mboundView0.setViewModel(viewModel);
            this.mboundView02.setViewModel(viewModel);
            this.mboundView9.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // Receives null when viewModel is null, since viewModelStatusViewModel then keeps its
            // default.
            this.mboundView03.setViewModel(viewModelStatusViewModel);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            // Clicks are attached to the container views at indexes 1 and 5, not to the images. A
            // null local removes any listener set earlier.
            this.mboundView1.setOnClickListener(answerdViewModelOnClickOption0AndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(answerdViewModelOnClickOption1AndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2900L) != 0) {

            // After answerImage0 changes (bit 0x100), this reload and its read block are the only
            // view work for the answered model in that pass.
            BaseHistoryViewModel.loadImage(this.option0, answerdViewModelAnswerImage0Get);
        }
        if ((dirtyFlags & 0x2804L) != 0) {

            // The int from showPollIcon0 goes straight to setVisibility, which expects
            // View.VISIBLE, INVISIBLE or GONE.
            this.option0Result.setVisibility(answerdViewModelShowPollIcon0Get);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            // Applies optionIcon0 to the result icon through the shared static helper;
            // option1Result is handled the same way below.
            BaseHistoryViewModel.setImageResource(this.option0Result, answerdViewModelOptionIcon0Get);
        }
        if ((dirtyFlags & 0x2a00L) != 0) {

            BaseHistoryViewModel.loadImage(this.option1, answerdViewModelAnswerImage1Get);
        }
        if ((dirtyFlags & 0x2810L) != 0) {

            BaseHistoryViewModel.setImageResource(this.option1Result, answerdViewModelOptionIcon1Get);
        }
        if ((dirtyFlags & 0x2840L) != 0) {

            this.option1Result.setVisibility(answerdViewModelShowPollIcon1Get);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            // Text goes through the binding adapter rather than setText. A null percentage string
            // from a missing model is passed through as is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtPercentage0, answerdViewModelPercentage0Get);
        }
        if ((dirtyFlags & 0x2880L) != 0) {

            this.txtPercentage0.setVisibility(answerdViewModelShowPercentage0Get);
        }
        if ((dirtyFlags & 0x2820L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtPercentage1, answerdViewModelPercentage1Get);
        }
        if ((dirtyFlags & 0x2808L) != 0) {

            this.txtPercentage1.setVisibility(answerdViewModelShowPercentage1Get);
        }
        // The includes run after this binding has pushed their view models, so they render the new
        // values in the same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView9);
    }

    public static ItemHistoryPollTwoImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below names the layout and hands the
        // parent to DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryPollTwoImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHistoryPollTwoImageBinding>inflate(inflater, R.layout.item_history_poll_two_image, root, attachToRoot, bindingComponent);
    }
    public static ItemHistoryPollTwoImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryPollTwoImageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then wraps the root view through bind.
        return bind(inflater.inflate(R.layout.item_history_poll_two_image, null, false), bindingComponent);
    }
    public static ItemHistoryPollTwoImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryPollTwoImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view of this layout carries this tag. Any other view is rejected with a
        // RuntimeException showing the tag it had.
        if (!"layout/item_history_poll_two_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryPollTwoImageBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PollTwoImageViewModel value;
        /**
         * Returns null for a null model, so executeBindings installs no listener. onClick
         * therefore relies on value being non-null.
         */
        public OnClickListenerImpl setValue(PollTwoImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is set on mboundView5, the container of option1.
            this.value.onClickOption1(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PollTwoImageViewModel value;
        public OnClickListenerImpl1 setValue(PollTwoImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is set on mboundView1, the container of option0.
            this.value.onClickOption0(arg0); 
        }
    }
}
