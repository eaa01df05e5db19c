/*
 * Ties the video recorder layout's views to a RecordVideoViewModel. The static inflate and bind
 * methods build an instance, and its constructor finds the views and marks everything dirty.
 * setRecordModel and the observable-field callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the instance lock and updates only the
 * views whose bits are set. Four observable fields of the model drive the flash icon, the progress
 * bar, the timer text and which buttons show, while four cached click listener objects forward
 * button taps to the model.
 */
package com.ralvirix.camera_v2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.camera_v2.SquareCameraPreview;
import com.ralvirix.camera_v2.viewmodel.RecordVideoViewModel;
import com.ralvirix.generica.R;

public class FragmentShowVideoRecorder2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootContainer;
    @Nullable
    public final ImageView btnChangeCamera;
    @Nullable
    public final ImageView btnFlash;
    @Nullable
    public final ImageView btnRecord;
    @Nullable
    public final ImageView btnStopRecord;
    @Nullable
    public final SquareCameraPreview cameraPreview;
    @Nullable
    public final RelativeLayout containerRecordButtons;
    @Nullable
    public final View coverBottomView;
    @Nullable
    public final View coverTopView;
    @Nullable
    public final LinearLayout layoutButtons;
    @Nullable
    public final LinearLayout layoutButtonsContainer;
    @Nullable
    public final ProgressBar progressBar;
    @Nullable
    public final TextView textView3;
    // Bits 0-3: the model's observable fields, bit 4: the model itself, bit 5: full invalidation
    private long mDirtyFlags = -1L;
    @Nullable
    private RecordVideoViewModel mRecordModel;
    @Nullable
    private OnClickListenerImpl2 mStopRecordClickListener;
    @Nullable
    private OnClickListenerImpl3 mChangeCameraClickListener;
    @Nullable
    private OnClickListenerImpl1 mFlashActivateClickListener;
    @Nullable
    private OnClickListenerImpl mRecordClickListener;

    public FragmentShowVideoRecorder2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable-field slots, matching localFieldId 0 to 3 in
        // onFieldChange and the slots passed to updateRegistration.
        super(bindingComponent, root, 4);
        // The 13 slots hold the tagged views in 0 to 6 and the views listed in sViewsWithIds in 7
        // to 12, which is why the casts below use those indices.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnChangeCamera = (ImageView)bindings[2];
        // Only views found through a binding tag have that tag cleared once they are stored. Views
        // found by id keep their tags.
        this.btnChangeCamera.setTag((Object)null);
        this.btnFlash = (ImageView)bindings[5];
        this.btnFlash.setTag((Object)null);
        this.btnRecord = (ImageView)bindings[4];
        this.btnRecord.setTag((Object)null);
        this.btnStopRecord = (ImageView)bindings[3];
        this.btnStopRecord.setTag((Object)null);
        this.cameraPreview = (SquareCameraPreview)bindings[7];
        this.containerRecordButtons = (RelativeLayout)bindings[11];
        this.coverBottomView = (View)bindings[8];
        this.coverTopView = (View)bindings[12];
        this.layoutButtons = (LinearLayout)bindings[10];
        this.layoutButtonsContainer = (LinearLayout)bindings[9];
        this.rootContainer = (RelativeLayout)bindings[0];
        this.rootContainer.setTag((Object)null);
        this.progressBar = (ProgressBar)bindings[1];
        this.progressBar.setTag((Object)null);
        this.textView3 = (TextView)bindings[6];
        this.textView3.setTag((Object)null);
        this.setRootTag(root);
        // Guarantees the first executeBindings pass sets every listener, visibility, icon,
        // progress value and text.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops any pending bits, which is harmless because bit 32 alone
            // satisfies every mask in executeBindings.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any dirty-bit change until executeBindings clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 10, the same id setRecordModel reports, is handled. Any other id
        // returns false and changes nothing, while a value of the wrong type for id 10 fails the
        // cast.
        boolean variableSet = true;
        switch(variableId) {
            case 10:
                this.setRecordModel((RecordVideoViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setRecordModel(@Nullable RecordVideoViewModel RecordModel) {
        this.mRecordModel = RecordModel;
        synchronized(this) {
            // Bit 16 matches every mask from 48 to 56, so the listeners and all four fields are
            // re-read from the new model.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public RecordVideoViewModel getRecordModel() {
        return this.mRecordModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 flash, 1 progress, 2 action
        // camera visibility, 3 recording time. Returning true tells the base class a rebind is
        // needed.
        switch(localFieldId) {
            case 0:
                return this.onFlashActivateChanged((ObservableField)object, fieldId);
            case 1:
                return this.onProgressValueChanged((ObservableField)object, fieldId);
            case 2:
                return this.onShowActionCameraChanged((ObservableField)object, fieldId);
            case 3:
                return this.onTimeRecordingChanged((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFlashActivateChanged(ObservableField<Boolean> isFlashActivate, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableField.set reports, marks anything
        // dirty. Other ids return false.
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 1 only meets the 49 mask, so a flash change recomputes just the flash
                    // icon.
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onProgressValueChanged(ObservableField<Integer> progressValue, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 2 only meets the 50 mask, so only the progress bar is updated.
                    this.mDirtyFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onShowActionCameraChanged(ObservableField<Boolean> showActionCamera, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 4 only meets the 52 mask, so only the five visibility settings are
                    // redone.
                    this.mDirtyFlags |= 4L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onTimeRecordingChanged(ObservableField<String> timeRecording, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 8 only meets the 56 mask, so only the timer text is reset.
                    this.mDirtyFlags |= 8L;
                    return true;
                }
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a field change that arrives during
        // the pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int showActionCameraViewGONEViewVISIBLE = 0;
        Boolean isFlashActivateGet = null;
        RecordVideoViewModel RecordModel = this.mRecordModel;
        View.OnClickListener recordModelOnRecordClickViewAndroidViewViewOnClickListener = null;
        ObservableField<Boolean> isFlashActivate = null;
        View.OnClickListener recordModelOnFlashActivateClickViewAndroidViewViewOnClickListener = null;
        int showActionCameraViewVISIBLEViewGONE = 0;
        String timeRecordingGet = null;
        ObservableField<Integer> progressValue = null;
        ObservableField<Boolean> showActionCamera = null;
        Boolean showActionCameraGet = null;
        int progressValueUnboxed = 0;
        View.OnClickListener recordModelOnBtnStopRecorderClickViewAndroidViewViewOnClickListener = null;
        View.OnClickListener recordModelOnChangeCameraClickViewAndroidViewViewOnClickListener = null;
        Drawable isFlashActivateBtnFlashAndroidDrawableIcFlashOnBtnFlashAndroidDrawableIcFlashOff = null;
        int showActionCameraViewVISIBLEViewINVISIBLE = 0;
        ObservableField<String> timeRecording = null;
        Integer progressValueGet = null;
        boolean isFlashActivateUnboxed;
        // 63 covers bits 0 to 5. With no bit set, nothing is read from the model and no later
        // block runs.
        if ((63L & dirtyFlags) != 0L) {
            // Listeners are reworked only for a new model or full invalidation (48 is 16 plus 32),
            // and only with a non-null model. With a null model the four locals stay null, so the
            // setOnClickListener calls below remove the handlers.
            if ((48L & dirtyFlags) != 0L && RecordModel != null) {
                FragmentShowVideoRecorder2Binding.OnClickListenerImpl RecordModelOnRecordClickViewAndroidViewViewOnClickListener = this.mRecordClickListener;
                // Each cached listener is made once and then rewired through setValue, which
                // returns the same instance because the model here is non-null.
                if (this.mRecordClickListener == null) {
                    RecordModelOnRecordClickViewAndroidViewViewOnClickListener = new FragmentShowVideoRecorder2Binding.OnClickListenerImpl();
                    this.mRecordClickListener = RecordModelOnRecordClickViewAndroidViewViewOnClickListener;
                }

                recordModelOnRecordClickViewAndroidViewViewOnClickListener = RecordModelOnRecordClickViewAndroidViewViewOnClickListener.setValue(RecordModel);
                FragmentShowVideoRecorder2Binding.OnClickListenerImpl1 RecordModelOnFlashActivateClickViewAndroidViewViewOnClickListener = this.mFlashActivateClickListener;
                if (this.mFlashActivateClickListener == null) {
                    RecordModelOnFlashActivateClickViewAndroidViewViewOnClickListener = new FragmentShowVideoRecorder2Binding.OnClickListenerImpl1();
                    this.mFlashActivateClickListener = RecordModelOnFlashActivateClickViewAndroidViewViewOnClickListener;
                }

                recordModelOnFlashActivateClickViewAndroidViewViewOnClickListener = RecordModelOnFlashActivateClickViewAndroidViewViewOnClickListener.setValue(RecordModel);
                FragmentShowVideoRecorder2Binding.OnClickListenerImpl2 RecordModelOnBtnStopRecorderClickViewAndroidViewViewOnClickListener = this.mStopRecordClickListener;
                if (this.mStopRecordClickListener == null) {
                    RecordModelOnBtnStopRecorderClickViewAndroidViewViewOnClickListener = new FragmentShowVideoRecorder2Binding.OnClickListenerImpl2();
                    this.mStopRecordClickListener = RecordModelOnBtnStopRecorderClickViewAndroidViewViewOnClickListener;
                }

                recordModelOnBtnStopRecorderClickViewAndroidViewViewOnClickListener = RecordModelOnBtnStopRecorderClickViewAndroidViewViewOnClickListener.setValue(RecordModel);
                FragmentShowVideoRecorder2Binding.OnClickListenerImpl3 RecordModelOnChangeCameraClickViewAndroidViewViewOnClickListener = this.mChangeCameraClickListener;
                if (this.mChangeCameraClickListener == null) {
                    RecordModelOnChangeCameraClickViewAndroidViewViewOnClickListener = new FragmentShowVideoRecorder2Binding.OnClickListenerImpl3();
                    this.mChangeCameraClickListener = RecordModelOnChangeCameraClickViewAndroidViewViewOnClickListener;
                }

                recordModelOnChangeCameraClickViewAndroidViewViewOnClickListener = RecordModelOnChangeCameraClickViewAndroidViewViewOnClickListener.setValue(RecordModel);
            }

            // Example: flags equal to 1 after a flash change give 49 & 1 = 1, so this block runs,
            // while 48 & 1 = 0 skips the listener work.
            if ((49L & dirtyFlags) != 0L) {
                isFlashActivate = RecordModel != null ? RecordModel.isFlashActivate : null;
                // Points observation slot 0 at the current model's field, so a replaced model's
                // old field stops marking this binding dirty. A null field leaves the slot
                // observing nothing.
                this.updateRegistration(0, isFlashActivate);
                isFlashActivateGet = isFlashActivate != null ? (Boolean)isFlashActivate.get() : null;
                // safeUnbox turns null into false, so a missing model or unset value shows the
                // flash-off icon.
                isFlashActivateUnboxed = DynamicUtil.safeUnbox(isFlashActivateGet);
                if ((49L & dirtyFlags) != 0L) {
                    if (isFlashActivateUnboxed) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }

                if (isFlashActivateUnboxed) {
                    // The chosen drawable is only applied to btnFlash further down, under the same
                    // 49 mask.
                    isFlashActivateBtnFlashAndroidDrawableIcFlashOnBtnFlashAndroidDrawableIcFlashOff = getDrawableFromResource(this.btnFlash, com.ralvirix.camera_v2.R.drawable.ic_flash_on);
                } else {
                    isFlashActivateBtnFlashAndroidDrawableIcFlashOnBtnFlashAndroidDrawableIcFlashOff = getDrawableFromResource(this.btnFlash, com.ralvirix.camera_v2.R.drawable.ic_flash_off);
                }
            }

            if ((50L & dirtyFlags) != 0L) {
                progressValue = RecordModel != null ? RecordModel.progressValue : null;
                this.updateRegistration(1, progressValue);
                progressValueGet = progressValue != null ? (Integer)progressValue.get() : null;
                // A missing model or null value gives a progress of 0.
                progressValueUnboxed = DynamicUtil.safeUnbox(progressValueGet);
            }

            if ((52L & dirtyFlags) != 0L) {
                showActionCamera = RecordModel != null ? RecordModel.showActionCamera : null;
                this.updateRegistration(2, showActionCamera);
                showActionCameraGet = showActionCamera != null ? (Boolean)showActionCamera.get() : null;
                // The boolean local is reused here to hold showActionCamera's unboxed value, which
                // is false when the model or value is null.
                isFlashActivateUnboxed = DynamicUtil.safeUnbox(showActionCameraGet);
                if ((52L & dirtyFlags) != 0L) {
                    if (isFlashActivateUnboxed) {
                        dirtyFlags |= 128L | 512L | 8192L;
                    } else {
                        dirtyFlags |= 64L | 256L | 4096L;
                    }
                }

                if (isFlashActivateUnboxed) {
                    // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. A true value yields 0, 8
                    // and 0 for the three locals, and a false value yields 8, 0 and 4.
                    showActionCameraViewVISIBLEViewGONE = 0;
                } else {
                    showActionCameraViewVISIBLEViewGONE = 8;
                }

                if (isFlashActivateUnboxed) {
                    showActionCameraViewGONEViewVISIBLE = 8;
                } else {
                    showActionCameraViewGONEViewVISIBLE = 0;
                }

                if (isFlashActivateUnboxed) {
                    showActionCameraViewVISIBLEViewINVISIBLE = 0;
                } else {
                    showActionCameraViewVISIBLEViewINVISIBLE = 4;
                }
            }

            if ((56L & dirtyFlags) != 0L) {
                timeRecording = RecordModel != null ? RecordModel.timeRecording : null;
                this.updateRegistration(3, timeRecording);
                // The text stays null when there is no model or no value set.
                timeRecordingGet = timeRecording != null ? (String)timeRecording.get() : null;
            }
        }

        // Field changes never reach this block, so listeners are only swapped when the model
        // changes or everything is invalidated.
        if ((48L & dirtyFlags) != 0L) {
            this.btnChangeCamera.setOnClickListener(recordModelOnChangeCameraClickViewAndroidViewViewOnClickListener);
            this.btnFlash.setOnClickListener(recordModelOnFlashActivateClickViewAndroidViewViewOnClickListener);
            this.btnRecord.setOnClickListener(recordModelOnRecordClickViewAndroidViewViewOnClickListener);
            this.btnStopRecord.setOnClickListener(recordModelOnBtnStopRecorderClickViewAndroidViewViewOnClickListener);
        }

        if ((52L & dirtyFlags) != 0L) {
            // When true, the change-camera, flash and record buttons show while the stop button
            // and timer are gone. When false, the stop button and timer show, flash and record are
            // gone, and change-camera is invisible, so it keeps its layout space.
            this.btnChangeCamera.setVisibility(showActionCameraViewVISIBLEViewINVISIBLE);
            this.btnFlash.setVisibility(showActionCameraViewVISIBLEViewGONE);
            this.btnRecord.setVisibility(showActionCameraViewVISIBLEViewGONE);
            this.btnStopRecord.setVisibility(showActionCameraViewGONEViewVISIBLE);
            this.textView3.setVisibility(showActionCameraViewGONEViewVISIBLE);
        }

        if ((49L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.btnFlash, isFlashActivateBtnFlashAndroidDrawableIcFlashOnBtnFlashAndroidDrawableIcFlashOff);
        }

        if ((50L & dirtyFlags) != 0L) {
            // Hands the progress bar and the unboxed value (0 when absent) to the model class's
            // static setListener.
            RecordVideoViewModel.setListener(this.progressBar, progressValueUnboxed);
        }

        if ((56L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textView3, timeRecordingGet);
        }

    }

    @NonNull
    public static FragmentShowVideoRecorder2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShowVideoRecorder2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate is given the parent, so its layout params apply, and
        // attachToRoot decides whether the view is attached to it.
        return (FragmentShowVideoRecorder2Binding)DataBindingUtil.inflate(inflater, com.ralvirix.camera_v2.R.layout.fragment_show_video_recorder2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentShowVideoRecorder2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShowVideoRecorder2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(com.ralvirix.camera_v2.R.layout.fragment_show_video_recorder2, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentShowVideoRecorder2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShowVideoRecorder2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. Any other view throws a RuntimeException
        // that shows the tag it actually had.
        if (!"layout/fragment_show_video_recorder2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentShowVideoRecorder2Binding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This id comes from the imported com.ralvirix.generica.R, while the other five come from
        // com.ralvirix.camera_v2.R.
        sViewsWithIds.put(R.id.camera_preview, 7);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.cover_bottom_view, 8);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.layout_buttons_container, 9);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.layout_buttons, 10);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.container_record_buttons, 11);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.cover_top_view, 12);
    }

    /**
     * Wires the stop-record button to the model. setValue returns null for a null model, so its
     * result can go straight into setOnClickListener. executeBindings calls it only with a
     * non-null model, so onClick always has a model to call.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private RecordVideoViewModel value;

        public FragmentShowVideoRecorder2Binding.OnClickListenerImpl2 setValue(RecordVideoViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onBtnStopRecorderClick(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl2, forwarding taps on the change-camera button to
     * onChangeCameraClick.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private RecordVideoViewModel value;

        public FragmentShowVideoRecorder2Binding.OnClickListenerImpl3 setValue(RecordVideoViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onChangeCameraClick(arg0);
        }
    }

    /**
     * Same pattern, forwarding taps on the flash button to onFlashActivateClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private RecordVideoViewModel value;

        public FragmentShowVideoRecorder2Binding.OnClickListenerImpl1 setValue(RecordVideoViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onFlashActivateClick(arg0);
        }
    }

    /**
     * Same pattern, forwarding taps on the record button to onRecordClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private RecordVideoViewModel value;

        public FragmentShowVideoRecorder2Binding.OnClickListenerImpl setValue(RecordVideoViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onRecordClick(arg0);
        }
    }


}
