/*
 * Binds the camera fragment layout to a CameraViewModel. The static inflate and bind methods
 * create an instance, and its constructor takes the views out of the inflated tree.
 * setCameraModel, or a change in one of the model's two ObservableField<Boolean> values, sets bits
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the instance lock and updates only the views they concern: the three buttons' click listeners,
 * their shared visibility and the flash button's icon. The three listener classes forward clicks
 * to the model and are created once, then reused across passes.
 */
package com.ralvirix.camera_v2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvirix.camera_v2.viewmodel.CameraViewModel;
import com.ralvirix.generica.R;

public class FragmentShowCameraBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view that is found by layout id rather than by binding tag its slot in the
     * bindings array: slots 4 to 6 here, while slots 0 to 3 are the tagged views read in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView btnCapture;
    public final ImageView btnChangeCamera;
    public final ImageView btnFlash;
    public final FrameLayout cameraPreview;
    private CameraViewModel mCameraModel;
    private OnClickListenerImpl mOnChangeCameraClickListener;
    private OnClickListenerImpl1 mOnFlashActivateClickListener;
    private OnClickListenerImpl2 mOnTakePhotoClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with bit 8, so
     * the first pass refreshes everything.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout layoutButtons;
    public final LinearLayout layoutButtonsContainer;
    private final RelativeLayout mboundView0;

    public static class OnClickListenerImpl implements View.OnClickListener {
        private CameraViewModel value;

        @Override
        public void onClick(View view) {
            // value is set by executeBindings before this listener is attached to a button.
            this.value.onChangeCameraClick(view);
        }

        public OnClickListenerImpl setValue(CameraViewModel view) {
            this.value = view;
            // Returns null for a null model, so the caller would attach no listener;
            // executeBindings only calls it with a non-null model.
            return view == null ? null : this;
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CameraViewModel value;

        @Override
        public void onClick(View view) {
            this.value.onFlashActivateClick(view);
        }

        public OnClickListenerImpl1 setValue(CameraViewModel view) {
            this.value = view;
            return view == null ? null : this;
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private CameraViewModel value;

        @Override
        public void onClick(View view) {
            this.value.onTakePhotoClick(view);
        }

        public OnClickListenerImpl2 setValue(CameraViewModel view) {
            this.value = view;
            return view == null ? null : this;
        }
    }

    static {
        sViewsWithIds.put(R.id.camera_preview, 4);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.layout_buttons_container, 5);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.layout_buttons, 6);
    }

    public static FragmentShowCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShowCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentShowCameraBinding) DataBindingUtil.inflate(inflater, com.ralvirix.camera_v2.R.layout.fragment_show_camera, root, attachToRoot, bindingComponent);
    }

    public static FragmentShowCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShowCameraBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ralvirix.camera_v2.R.layout.fragment_show_camera, null, false), bindingComponent);
    }

    public static FragmentShowCameraBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShowCameraBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of a layout inflated through data binding carries this tag; any other view,
        // including one with a null tag, fails with a RuntimeException that names the tag.
        if ("layout/fragment_show_camera_0".equals(view.getTag())) {
            return new FragmentShowCameraBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public FragmentShowCameraBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable fields this binding can watch, matching local field
        // ids 0 and 1 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCapture = (ImageView) bindings[2];
        // The binding tags on these views are only needed to locate them, so they are cleared;
        // views located by id keep their own tags.
        this.btnCapture.setTag(null);
        this.btnChangeCamera = (ImageView) bindings[1];
        this.btnChangeCamera.setTag(null);
        this.btnFlash = (ImageView) bindings[3];
        this.btnFlash.setTag(null);
        this.cameraPreview = (FrameLayout) bindings[4];
        this.layoutButtons = (LinearLayout) bindings[6];
        this.layoutButtonsContainer = (LinearLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 8 alone makes every mask tested in executeBindings (15,
            // 12, 13, 14) match, so all views are refreshed.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 4 is the variable id this layout uses for the camera model; any other id returns
            // false to report that the variable was not taken.
            case 4:
                setCameraModel((CameraViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setCameraModel(CameraViewModel CameraModel) {
        // The reference is written outside the lock and read again at the start of
        // executeBindings, so a model set while a pass runs gets its own dirty bit and another
        // pass.
        this.mCameraModel = CameraModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Notifies observers of this binding's own properties that the camera model changed, then
        // schedules the pass that applies it.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public CameraViewModel getCameraModel() {
        return this.mCameraModel;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model's showActionCamera and 1 its isFlashActivate, as registered
        // in executeBindings.
        switch (localFieldId) {
            case 0:
                return onShowActionCameraChanged((ObservableField) object, fieldId);
            case 1:
                return onIsFlashActivateChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onShowActionCameraChanged(ObservableField<Boolean> observableField, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-value notification that ObservableField.set raises;
            // returning true makes the caller schedule a rebind, and any other id is ignored.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onIsFlashActivateChanged(ObservableField<Boolean> observableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    // Dirty bits: 1 = showActionCamera, 2 = isFlashActivate, 4 = camera model, 8 = invalidate all
    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing happen together under the lock, so a change that arrives while
            // the pass runs sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener changeCameraClickListener = null;
        CameraViewModel cameraModel = this.mCameraModel;
        int actionCameraVisibility = 0;
        Boolean isFlashActivateValue = null;
        ObservableField<Boolean> cameraModelShowActionCamera = null;
        ObservableField<Boolean> cameraModelIsFlashActivate = null;
        Boolean showActionCameraValue = null;
        Drawable flashDrawable = null;
        View.OnClickListener flashActivateClickListener = null;
        View.OnClickListener takePhotoClickListener = null;
        // 15 covers all four bits; when none is set nothing is computed, the masks below also fail
        // and no view is touched.
        if ((15 & dirtyFlags) != 0) {
            // Listeners are rebound only when the model itself changed or on a full refresh; with
            // a null model all three stay null, and the setOnClickListener calls below then remove
            // the old ones. Example: setCameraModel(null) sets bit 4, 12 & 4 is nonzero, and each
            // button gets a null listener.
            if ((12 & dirtyFlags) != 0 && cameraModel != null) {
                OnClickListenerImpl changeCameraImpl;
                if (this.mOnChangeCameraClickListener == null) {
                    changeCameraImpl = new OnClickListenerImpl();
                    this.mOnChangeCameraClickListener = changeCameraImpl;
                } else {
                    changeCameraImpl = this.mOnChangeCameraClickListener;
                }
                // Keeping one instance per listener type and swapping its model avoids allocating
                // new listeners on every pass.
                changeCameraClickListener = changeCameraImpl.setValue(cameraModel);
                OnClickListenerImpl1 flashActivateImpl;
                if (this.mOnFlashActivateClickListener == null) {
                    flashActivateImpl = new OnClickListenerImpl1();
                    this.mOnFlashActivateClickListener = flashActivateImpl;
                } else {
                    flashActivateImpl = this.mOnFlashActivateClickListener;
                }
                flashActivateClickListener = flashActivateImpl.setValue(cameraModel);
                OnClickListenerImpl2 takePhotoImpl;
                if (this.mOnTakePhotoClickListener == null) {
                    takePhotoImpl = new OnClickListenerImpl2();
                    this.mOnTakePhotoClickListener = takePhotoImpl;
                } else {
                    takePhotoImpl = this.mOnTakePhotoClickListener;
                }
                takePhotoClickListener = takePhotoImpl.setValue(cameraModel);
            }
            // 13 is bits 1, 4 and 8: a change in showActionCamera, a new model, or a full refresh.
            if ((13 & dirtyFlags) != 0) {
                if (cameraModel != null) {
                    cameraModelShowActionCamera = cameraModel.showActionCamera;
                }
                // Moves the watcher for local field 0 onto the current model's field, or drops it
                // when that field is null, so changes in a replaced model's field no longer reach
                // this binding.
                updateRegistration(0, cameraModelShowActionCamera);
                if (cameraModelShowActionCamera != null) {
                    showActionCameraValue = cameraModelShowActionCamera.get();
                }
                // A null model, null field or null value unboxes to false, which hides the
                // buttons.
                boolean showActionCamera = DynamicUtil.safeUnbox(showActionCameraValue);
                if ((13 & dirtyFlags) != 0) {
                    if (showActionCamera) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE, and one value drives all three buttons.
                // Example: showActionCamera set to false gives 8, so the capture, change-camera
                // and flash buttons all disappear.
                if (showActionCamera) {
                    actionCameraVisibility = 0;
                } else {
                    actionCameraVisibility = 8;
                }
            }
            // 14 is bits 2, 4 and 8: a flash change, a new model, or a full refresh.
            if ((14 & dirtyFlags) != 0) {
                if (cameraModel != null) {
                    cameraModelIsFlashActivate = cameraModel.isFlashActivate;
                }
                updateRegistration(1, cameraModelIsFlashActivate);
                if (cameraModelIsFlashActivate != null) {
                    isFlashActivateValue = cameraModelIsFlashActivate.get();
                }
                boolean isFlashActivate = DynamicUtil.safeUnbox(isFlashActivateValue);
                if ((14 & dirtyFlags) != 0) {
                    if (isFlashActivate) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // Example: isFlashActivate true loads ic_flash_on, while false or null loads
                // ic_flash_off, through the btnFlash view's context.
                if (isFlashActivate) {
                    flashDrawable = getDrawableFromResource(this.btnFlash, com.ralvirix.camera_v2.R.drawable.ic_flash_on);
                } else {
                    flashDrawable = getDrawableFromResource(this.btnFlash, com.ralvirix.camera_v2.R.drawable.ic_flash_off);
                }
            }
        }
        // Views are written only after all values are computed, and each group only when its mask
        // matched. Example: an isFlashActivate change alone sets bit 2, and since 12 & 2 and 13 &
        // 2 are zero, only the flash icon is updated.
        if ((12 & dirtyFlags) != 0) {
            this.btnCapture.setOnClickListener(takePhotoClickListener);
            this.btnChangeCamera.setOnClickListener(changeCameraClickListener);
            this.btnFlash.setOnClickListener(flashActivateClickListener);
        }
        if ((13 & dirtyFlags) != 0) {
            this.btnCapture.setVisibility(actionCameraVisibility);
            this.btnChangeCamera.setVisibility(actionCameraVisibility);
            this.btnFlash.setVisibility(actionCameraVisibility);
        }
        if ((14 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.btnFlash, flashDrawable);
        }
    }
}
