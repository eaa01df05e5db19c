/*
 * Binds an audio history item layout to an AudioViewModel and keeps its views in step with the
 * model's observable fields: a SeekBar, two text views, play and pause icons, a progress indicator
 * and two included layouts. Setting the model, or a change in any observed field, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, rereads only the fields whose bits are set, re-registers observers on them and pushes the
 * values to the views. The model is also handed to both included bindings, whose pending work is
 * flushed at the end of each pass. Static inflate and bind methods create instances, and bind
 * first checks the root view's tag.
 */
package com.ralvirix.generica.databinding;

import android.view.View;

public class ItemHistoryAudioBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 11 binding slots that mapBindings fills: indexes 0 to 8 hold views of this
        // layout and 9 and 10 hold the two included bindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // The layout included inside the view at index 1 (containerUserInformation) is stored in
        // slot 9, which the constructor casts to IncludeInfoCreatorHistoryBinding.
        sIncludes.setIncludes(1, 
            new String[] {"include_info_creator_history"},
            new int[] {9},
            new int[] {com.ralvirix.generica.R.layout.include_info_creator_history});
        // The layout included inside the view at index 8 (containerActionButtons) is stored in
        // slot 10.
        sIncludes.setIncludes(8, 
            new String[] {"include_buttons_action_history"},
            new int[] {10},
            new int[] {com.ralvirix.generica.R.layout.include_buttons_action_history});
        // Null means no view is looked up by id alone, so every view comes from the indexed slots
        // that mapBindings fills.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.SeekBar audioBar;
    public final android.widget.TextView audioDescription;
    public final android.widget.TextView audioDuration;
    public final android.widget.ImageView audioPause;
    public final android.widget.ImageView audioPlay;
    public final android.widget.RelativeLayout containerActionButtons;
    public final android.widget.RelativeLayout containerUserInformation;
    public final android.widget.FrameLayout lytContainer;
    /**
     * Child bindings for the two included layouts; they receive the same view model in
     * executeBindings and have their own dirty state, which invalidateAll and hasPendingBindings
     * also consult.
     */
    private final com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding mboundView1;
    private final com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding mboundView8;
    public final android.widget.ProgressBar progressWait;
    // variables
    private com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel mAudioViewModel;
    // listeners
    private OnClickListenerImpl mAudioViewModelOnClickPauseAndroidViewViewOnClickListener;
    /**
     * The click listeners are created lazily on the first pass with a non-null model and then
     * reused, with only their target model swapped on later passes.
     */
    private OnClickListenerImpl1 mAudioViewModelOnClickPlayAndroidViewViewOnClickListener;

    public ItemHistoryAudioBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 9 is the number of observable slots used by updateRegistration, numbered 0 to 8,
        // which match the cases in onFieldChange.
        super(bindingComponent, root, 9);
        // Returns an array of 11 objects indexed as in sIncludes; the casts below depend on that
        // index order.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.audioBar = (android.widget.SeekBar) bindings[6];
        // The tag was only needed to locate the view during mapping, so it is cleared once the
        // view is stored.
        this.audioBar.setTag(null);
        this.audioDescription = (android.widget.TextView) bindings[7];
        this.audioDescription.setTag(null);
        this.audioDuration = (android.widget.TextView) bindings[5];
        this.audioDuration.setTag(null);
        this.audioPause = (android.widget.ImageView) bindings[2];
        this.audioPause.setTag(null);
        this.audioPlay = (android.widget.ImageView) bindings[3];
        this.audioPlay.setTag(null);
        this.containerActionButtons = (android.widget.RelativeLayout) bindings[8];
        this.containerActionButtons.setTag(null);
        this.containerUserInformation = (android.widget.RelativeLayout) bindings[1];
        this.containerUserInformation.setTag(null);
        this.lytContainer = (android.widget.FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.mboundView1 = (com.ralvirix.generica.databinding.IncludeInfoCreatorHistoryBinding) bindings[9];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView1);
        this.mboundView8 = (com.ralvirix.generica.databinding.IncludeButtonsActionHistoryBinding) bindings[10];
        setContainedBinding(this.mboundView8);
        this.progressWait = (android.widget.ProgressBar) bindings[4];
        this.progressWait.setTag(null);
        // Ties the root view to this binding so it can be found from the view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes values to every view, even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, which stands for no field; every mask tested in executeBindings
                // includes 0x200, so this one bit makes every block run. For example 0x200 & 0x203
                // and 0x200 & 0x301 are both non-zero.
                mDirtyFlags = 0x200L;
        }
        // The included layouts are part of this view tree, so they are invalidated as well.
        mboundView1.invalidateAll();
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any dirty bit or if either included binding
            // still has work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        switch(variableId) {
            // Only variable id 3 is accepted, the same id that setAudioViewModel passes to
            // notifyPropertyChanged; any other id returns false so the caller can tell the
            // variable is not part of this layout. A value of the wrong type fails the cast with
            // ClassCastException.
            case 3 :
                setAudioViewModel((com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel) variable);
                return true;
        }
        return false;
    }

    public void setAudioViewModel(com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel AudioViewModel) {
        // Moves observer slot 0 from the previous model to the new one, so property changes on the
        // model arrive in onFieldChange case 0; a null model leaves the slot with nothing to
        // observe.
        updateRegistration(0, AudioViewModel);
        this.mAudioViewModel = AudioViewModel;
        synchronized(this) {
            // Only bit 0 is set here, yet every block mask in executeBindings includes 0x1, so
            // swapping the model rereads all its fields, rebinds the click listeners and forwards
            // the model to the includes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel getAudioViewModel() {
        return mAudioViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n sets bit 1 << n. For
        // example a change on maxProgress in slot 6 sets 0x40, which only the 0x241 blocks test.
        switch (localFieldId) {
            case 0 :
                return onChangeAudioViewModel((com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel) object, fieldId);
            case 1 :
                return onChangeAudioViewModelShowPlay((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeAudioViewModelProgress((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeAudioViewModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAudioViewModelShowText((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeAudioViewModelShowPause((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeAudioViewModelMaxProgress((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeAudioViewModelShowProgress((android.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeAudioViewModelTimeAdvance((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the model dirty; notifications with any other field id return false and
     * leave the flags unchanged.
     */
    private boolean onChangeAudioViewModel(com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel AudioViewModel, int fieldId) {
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
    /**
     * Same pattern for slot 1: a showPlay change sets bit 0x2, which only the 0x203 blocks test,
     * so only the play icon's visibility is refreshed.
     */
    private boolean onChangeAudioViewModelShowPlay(android.databinding.ObservableInt AudioViewModelShowPlay, int fieldId) {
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
    /**
     * A progress change sets 0x4, so only the SeekBar's progress is rebound; its max is left alone
     * unless 0x40 is also set.
     */
    private boolean onChangeAudioViewModelProgress(android.databinding.ObservableField<java.lang.Integer> AudioViewModelProgress, int fieldId) {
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
    private boolean onChangeAudioViewModelText(android.databinding.ObservableField<java.lang.String> AudioViewModelText, int fieldId) {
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
    private boolean onChangeAudioViewModelShowText(android.databinding.ObservableInt AudioViewModelShowText, int fieldId) {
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
    private boolean onChangeAudioViewModelShowPause(android.databinding.ObservableInt AudioViewModelShowPause, int fieldId) {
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
    /**
     * A maxProgress change sets 0x40, which reruns the setMax block but not setProgress.
     */
    private boolean onChangeAudioViewModelMaxProgress(android.databinding.ObservableField<java.lang.Integer> AudioViewModelMaxProgress, int fieldId) {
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
    private boolean onChangeAudioViewModelShowProgress(android.databinding.ObservableInt AudioViewModelShowProgress, int fieldId) {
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
     * A timeAdvance change sets 0x100, which only the block that writes audioDuration's text
     * tests.
     */
    private boolean onChangeAudioViewModelTimeAdvance(android.databinding.ObservableField<java.lang.String> AudioViewModelTimeAdvance, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // being updated sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingDynamicUtilSafeUnboxAudioViewModelMaxProgressGet = 0;
        int audioViewModelShowPlayGet = 0;
        android.view.View.OnClickListener audioViewModelOnClickPauseAndroidViewViewOnClickListener = null;
        int audioViewModelShowTextGet = 0;
        int audioViewModelShowPauseGet = 0;
        java.lang.String audioViewModelTextGet = null;
        java.lang.Integer audioViewModelMaxProgressGet = null;
        int androidDatabindingDynamicUtilSafeUnboxAudioViewModelProgressGet = 0;
        com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel audioViewModel = mAudioViewModel;
        int audioViewModelShowProgressGet = 0;
        java.lang.String audioViewModelTimeAdvanceGet = null;
        android.view.View.OnClickListener audioViewModelOnClickPlayAndroidViewViewOnClickListener = null;
        java.lang.Integer audioViewModelProgressGet = null;
        android.databinding.ObservableInt audioViewModelShowPlay = null;
        android.databinding.ObservableField<java.lang.Integer> audioViewModelProgress = null;
        android.databinding.ObservableField<java.lang.String> audioViewModelText = null;
        android.databinding.ObservableInt audioViewModelShowText = null;
        android.databinding.ObservableInt audioViewModelShowPause = null;
        android.databinding.ObservableField<java.lang.Integer> audioViewModelMaxProgress = null;
        android.databinding.ObservableInt audioViewModelShowProgress = null;
        android.databinding.ObservableField<java.lang.String> audioViewModelTimeAdvance = null;

        // 0x3ff covers bits 0 to 9; when none is set, no model value is read and only the included
        // bindings are flushed.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each block's mask is its own bit plus 0x1 (model replaced) plus 0x200 (full
            // invalidate). With only 0x2 dirty, 0x2 & 0x203 is non-zero but 0x2 & 0x205 is zero,
            // so only showPlay is reread.
            if ((dirtyFlags & 0x203L) != 0) {

                    if (audioViewModel != null) {
                        // read audioViewModel.showPlay
                        audioViewModelShowPlay = audioViewModel.showPlay;
                    }
                    // Re-targets observer slot 1 at the current showPlay field; with a null model
                    // this passes null and the old field stops being observed.
                    updateRegistration(1, audioViewModelShowPlay);

                    if (audioViewModelShowPlay != null) {
                        // With no model or no field the value stays 0, which is View.VISIBLE, so
                        // the play icon is shown by default.
                        audioViewModelShowPlayGet = audioViewModelShowPlay.get();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {

                    if (audioViewModel != null) {
                        // read audioViewModel.progress
                        audioViewModelProgress = audioViewModel.progress;
                    }
                    updateRegistration(2, audioViewModelProgress);

                    if (audioViewModelProgress != null) {
                        audioViewModelProgressGet = audioViewModelProgress.get();
                    }
                    // safeUnbox turns a null Integer into 0, so a missing progress value puts the
                    // SeekBar at 0 instead of throwing on unboxing.
                    androidDatabindingDynamicUtilSafeUnboxAudioViewModelProgressGet = android.databinding.DynamicUtil.safeUnbox(audioViewModelProgressGet);
            }
            if ((dirtyFlags & 0x209L) != 0) {

                    if (audioViewModel != null) {
                        // read audioViewModel.text
                        audioViewModelText = audioViewModel.text;
                    }
                    updateRegistration(3, audioViewModelText);

                    if (audioViewModelText != null) {
                        // With no model or no field the description text stays null.
                        audioViewModelTextGet = audioViewModelText.get();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                    if (audioViewModel != null) {
                        // read audioViewModel.showText
                        audioViewModelShowText = audioViewModel.showText;
                    }
                    updateRegistration(4, audioViewModelShowText);

                    if (audioViewModelShowText != null) {
                        audioViewModelShowTextGet = audioViewModelShowText.get();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {

                    if (audioViewModel != null) {
                        // read audioViewModel.showPause
                        audioViewModelShowPause = audioViewModel.showPause;
                    }
                    updateRegistration(5, audioViewModelShowPause);

                    if (audioViewModelShowPause != null) {
                        audioViewModelShowPauseGet = audioViewModelShowPause.get();
                    }
            }
            if ((dirtyFlags & 0x201L) != 0) {

                    if (audioViewModel != null) {
                        // reuse the cached click listeners, bound to the current view model
                        audioViewModelOnClickPauseAndroidViewViewOnClickListener = (((mAudioViewModelOnClickPauseAndroidViewViewOnClickListener == null) ? (mAudioViewModelOnClickPauseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAudioViewModelOnClickPauseAndroidViewViewOnClickListener).setValue(audioViewModel));
                        audioViewModelOnClickPlayAndroidViewViewOnClickListener = (((mAudioViewModelOnClickPlayAndroidViewViewOnClickListener == null) ? (mAudioViewModelOnClickPlayAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mAudioViewModelOnClickPlayAndroidViewViewOnClickListener).setValue(audioViewModel));
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                    if (audioViewModel != null) {
                        // read audioViewModel.maxProgress
                        audioViewModelMaxProgress = audioViewModel.maxProgress;
                    }
                    updateRegistration(6, audioViewModelMaxProgress);

                    if (audioViewModelMaxProgress != null) {
                        audioViewModelMaxProgressGet = audioViewModelMaxProgress.get();
                    }
                    // A null maxProgress unboxes to 0, which makes the SeekBar's max 0.
                    androidDatabindingDynamicUtilSafeUnboxAudioViewModelMaxProgressGet = android.databinding.DynamicUtil.safeUnbox(audioViewModelMaxProgressGet);
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    if (audioViewModel != null) {
                        // read audioViewModel.showProgress
                        audioViewModelShowProgress = audioViewModel.showProgress;
                    }
                    updateRegistration(7, audioViewModelShowProgress);

                    if (audioViewModelShowProgress != null) {
                        audioViewModelShowProgressGet = audioViewModelShowProgress.get();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    if (audioViewModel != null) {
                        // read audioViewModel.timeAdvance
                        audioViewModelTimeAdvance = audioViewModel.timeAdvance;
                    }
                    updateRegistration(8, audioViewModelTimeAdvance);

                    if (audioViewModelTimeAdvance != null) {
                        audioViewModelTimeAdvanceGet = audioViewModelTimeAdvance.get();
                    }
            }
        }
        // setMax runs before setProgress because a ProgressBar clamps progress to its current max.
        // For example, with an old max of 100, a new max of 300 and a progress of 250, setting
        // progress first would clamp it to 100.
        if ((dirtyFlags & 0x241L) != 0) {

            this.audioBar.setMax(androidDatabindingDynamicUtilSafeUnboxAudioViewModelMaxProgressGet);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.audioBar, androidDatabindingDynamicUtilSafeUnboxAudioViewModelProgressGet);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.audioDescription, audioViewModelTextGet);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // The ObservableInt is used directly as a visibility value, so the model must hold
            // View.VISIBLE, INVISIBLE or GONE there; the same holds for showPause, showPlay and
            // showProgress.
            this.audioDescription.setVisibility(audioViewModelShowTextGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // audioDuration shows the model's timeAdvance string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.audioDuration, audioViewModelTimeAdvanceGet);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.audioPause.setVisibility(audioViewModelShowPauseGet);
        }
        // Runs only when the model was replaced or everything was invalidated: it rebinds both
        // click listeners and passes the model, possibly null, to both included bindings.
        if ((dirtyFlags & 0x201L) != 0) {

            this.audioPause.setOnClickListener(audioViewModelOnClickPauseAndroidViewViewOnClickListener);
            this.audioPlay.setOnClickListener(audioViewModelOnClickPlayAndroidViewViewOnClickListener);
            this.mboundView1.setViewModel(audioViewModel);
            this.mboundView8.setViewModel(audioViewModel);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            this.audioPlay.setVisibility(audioViewModelShowPlayGet);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.progressWait.setVisibility(audioViewModelShowProgressGet);
        }
        // Runs the included bindings' pending updates in the same pass, after they have received
        // the current model above.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView8);
    }

    /**
     * Convenience form that uses the default binding component.
     */
    public static ItemHistoryAudioBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryAudioBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates item_history_audio under the given parent and returns its binding, attaching it
        // only if attachToRoot is true.
        return android.databinding.DataBindingUtil.<ItemHistoryAudioBinding>inflate(inflater, com.ralvirix.generica.R.layout.item_history_audio, root, attachToRoot, bindingComponent);
    }
    /**
     * Convenience form with no parent and the default binding component.
     */
    public static ItemHistoryAudioBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryAudioBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, unattached, and then binds it through bind, which
        // checks the root's tag.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.item_history_audio, null, false), bindingComponent);
    }
    public static ItemHistoryAudioBinding bind(android.view.View view) {
        // Binds an existing view using the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryAudioBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; otherwise a RuntimeException is thrown that
        // includes the tag found, which is "null" when the view has none.
        if (!"layout/item_history_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryAudioBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose pause handler is called; it is replaced on every pass in which the model
         * or the full invalidate bit is dirty.
         */
        private com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel value;
        /**
         * Returns this when a model is given and null otherwise, so the caller attaches no
         * listener when there is no model.
         */
        public OnClickListenerImpl setValue(com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Forwards the click, with the clicked view, to the model's onClickPause.
            this.value.onClickPause(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel value;
        /**
         * Same contract as OnClickListenerImpl.setValue: returns this for a non-null model and
         * null otherwise.
         */
        public OnClickListenerImpl1 setValue(com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Forwards the click, with the clicked view, to the model's onClickPlay.
            this.value.onClickPlay(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): audioViewModel
        flag 1 (0x2L): audioViewModel.showPlay
        flag 2 (0x4L): audioViewModel.progress
        flag 3 (0x8L): audioViewModel.text
        flag 4 (0x10L): audioViewModel.showText
        flag 5 (0x20L): audioViewModel.showPause
        flag 6 (0x40L): audioViewModel.maxProgress
        flag 7 (0x80L): audioViewModel.showProgress
        flag 8 (0x100L): audioViewModel.timeAdvance
        flag 9 (0x200L): null
    flag mapping end*/
}
