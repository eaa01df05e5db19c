/*
 * Binds the camera fragment layout to a CameraViewModel. It wires the capture, switch-camera and
 * flash buttons to the model's click handlers, and drives the buttons' visibility and the flash
 * icon from two observable Boolean fields. Setting the model or changing either field sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then reads and clears those bits and
 * reapplies only the parts whose bits were set. Instances come from the static inflate or bind
 * factories, which check the root view's layout tag before building the binding.
 */
package com.ralvirix.camera_v2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.generica.R;

public class FragmentShowCamera2Binding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings fills slots for this layout's own views only.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 4 to 8 of the bindings array; slots 0 to 3 are the root and the
     * three buttons, which mapBindings finds through their layout tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_preview, 4);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.cover_bottom_view, 5);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.layout_buttons_container, 6);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.layout_buttons, 7);
        sViewsWithIds.put(com.ralvirix.camera_v2.R.id.cover_top_view, 8);
    }
    // views
    public final android.widget.ImageView btnCapture;
    public final android.widget.ImageView btnChangeCamera;
    public final android.widget.ImageView btnFlash;
    public final com.ralvirix.camera_v2.SquareCameraPreview cameraPreview;
    public final android.view.View coverBottomView;
    public final android.view.View coverTopView;
    public final android.widget.LinearLayout layoutButtons;
    public final android.widget.LinearLayout layoutButtonsContainer;
    /**
     * Root RelativeLayout in slot 0; only its binding tag is touched here.
     */
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private com.ralvirix.camera_v2.viewmodel.CameraViewModel mCameraModel;
    // listeners
    private OnClickListenerImpl mCameraModelOnChangeCameraClickAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on first use in executeBindings and then reused, with
     * setValue pointing it at the current model.
     */
    private OnClickListenerImpl1 mCameraModelOnFlashActivateClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mCameraModelOnTakePhotoClickAndroidViewViewOnClickListener;

    public FragmentShowCamera2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed fields, matching local field ids 0 and 1 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // The array has 9 slots, one per view index 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnCapture = (android.widget.ImageView) bindings[2];
        // The binding tag is cleared once the view is mapped, so these views no longer carry a
        // layout marker.
        this.btnCapture.setTag(null);
        this.btnChangeCamera = (android.widget.ImageView) bindings[1];
        this.btnChangeCamera.setTag(null);
        this.btnFlash = (android.widget.ImageView) bindings[3];
        this.btnFlash.setTag(null);
        this.cameraPreview = (com.ralvirix.camera_v2.SquareCameraPreview) bindings[4];
        this.coverBottomView = (android.view.View) bindings[5];
        this.coverTopView = (android.view.View) bindings[8];
        this.layoutButtons = (android.widget.LinearLayout) bindings[7];
        this.layoutButtonsContainer = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so views show the model state without a separate call.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced. Bit 0x8 lies inside
                // each of the masks 0xc, 0xd and 0xe (0x8 & 0xc = 0x8, and so on), so one full
                // pass reapplies listeners, visibility and the flash icon.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to consume it.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 4, so callers can tell that this layout has no such
     * variable.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        case 4 :
            // An object that is not a CameraViewModel fails here with a ClassCastException.
            setCameraModel((com.ralvirix.camera_v2.viewmodel.CameraViewModel) variable);
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setCameraModel(com.ralvirix.camera_v2.viewmodel.CameraViewModel cameraModel) {
        this.mCameraModel = cameraModel;
        synchronized(this) {
            // Bit 0x4 falls inside all three masks 0xc, 0xd and 0xe, so a new model refreshes
            // listeners, visibility and the flash icon together.
            mDirtyFlags |= 0x4L;
        }
        // Reports the change under id 4, the same id setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.ralvirix.camera_v2.viewmodel.CameraViewModel getCameraModel() {
        return mCameraModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots registered by updateRegistration for showActionCamera and
        // isFlashActivate; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCameraModelShowActionCamera((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCameraModelIsFlashActivate((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCameraModelShowActionCamera(android.databinding.ObservableField<java.lang.Boolean> CameraModelShowActionCamera, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals that the whole ObservableField value changed. Only 0x1 is set, so
            // the next pass reruns the visibility branch (0xd) but not the listener branch (0xc &
            // 0x1 = 0).
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCameraModelIsFlashActivate(android.databinding.ObservableField<java.lang.Boolean> CameraModelIsFlashActivate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 selects only the 0xe branch, so a flash toggle changes just the
                        // icon.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during the pass sets
        // fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener cameraModelOnChangeCameraClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener cameraModelOnFlashActivateClickAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable cameraModelIsFlashActivateBtnFlashAndroidDrawableIcFlashOnBtnFlashAndroidDrawableIcFlashOff = null;
        com.ralvirix.camera_v2.viewmodel.CameraViewModel cameraModel = mCameraModel;
        android.view.View.OnClickListener cameraModelOnTakePhotoClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean cameraModelShowActionCameraGet = null;
        int cameraModelShowActionCameraViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.Boolean> cameraModelShowActionCamera = null;
        java.lang.Boolean cameraModelIsFlashActivateGet = null;
        android.databinding.ObservableField<java.lang.Boolean> cameraModelIsFlashActivate = null;
        boolean cameraModelShowActionCameraGetJavaLangBooleanFalseJavaLangBooleanTrue = false;
        boolean cameraModelIsFlashActivateGetJavaLangBooleanFalseJavaLangBooleanTrue = false;

        // Mask 0xf covers the four input bits 0 to 3; the higher bits are only set later on the
        // local copy.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {
                    // With a null model the three listeners stay null, and the buttons are cleared
                    // of click listeners below.
                    if (cameraModel != null) {
                        // read cameraModel::onChangeCameraClick
                        cameraModelOnChangeCameraClickAndroidViewViewOnClickListener = (((mCameraModelOnChangeCameraClickAndroidViewViewOnClickListener == null) ? (mCameraModelOnChangeCameraClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCameraModelOnChangeCameraClickAndroidViewViewOnClickListener).setValue(cameraModel));
                        // read cameraModel::onFlashActivateClick
                        cameraModelOnFlashActivateClickAndroidViewViewOnClickListener = (((mCameraModelOnFlashActivateClickAndroidViewViewOnClickListener == null) ? (mCameraModelOnFlashActivateClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCameraModelOnFlashActivateClickAndroidViewViewOnClickListener).setValue(cameraModel));
                        // read cameraModel::onTakePhotoClick
                        cameraModelOnTakePhotoClickAndroidViewViewOnClickListener = (((mCameraModelOnTakePhotoClickAndroidViewViewOnClickListener == null) ? (mCameraModelOnTakePhotoClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCameraModelOnTakePhotoClickAndroidViewViewOnClickListener).setValue(cameraModel));
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (cameraModel != null) {
                        // read cameraModel.showActionCamera
                        cameraModelShowActionCamera = cameraModel.showActionCamera;
                    }
                    // Registers slot 0 on the current field so its changes reach onFieldChange
                    // with id 0. Passing null, as with a null model, drops any earlier
                    // registration.
                    updateRegistration(0, cameraModelShowActionCamera);


                    if (cameraModelShowActionCamera != null) {
                        // read cameraModel.showActionCamera.get()
                        cameraModelShowActionCameraGet = cameraModelShowActionCamera.get();
                    }
                    // read safe_unbox(cameraModel.showActionCamera.get())
                    cameraModelShowActionCameraGetJavaLangBooleanFalseJavaLangBooleanTrue = android.databinding.DynamicUtil.safeUnbox(cameraModelShowActionCameraGet);
                if((dirtyFlags & 0xdL) != 0) {
                    if(cameraModelShowActionCameraGetJavaLangBooleanFalseJavaLangBooleanTrue) {
                            // These bits are set only on the local copy and are not read again in
                            // this method.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read safe_unbox(cameraModel.showActionCamera.get()) ? View.VISIBLE : View.GONE
                    cameraModelShowActionCameraViewVISIBLEViewGONE = ((cameraModelShowActionCameraGetJavaLangBooleanFalseJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (cameraModel != null) {
                        // read cameraModel.isFlashActivate
                        cameraModelIsFlashActivate = cameraModel.isFlashActivate;
                    }
                    // Same registration pattern as slot 0, so isFlashActivate changes come back
                    // through id 1.
                    updateRegistration(1, cameraModelIsFlashActivate);


                    if (cameraModelIsFlashActivate != null) {
                        // read cameraModel.isFlashActivate.get()
                        cameraModelIsFlashActivateGet = cameraModelIsFlashActivate.get();
                    }
                    // read safe_unbox(cameraModel.isFlashActivate.get())
                    cameraModelIsFlashActivateGetJavaLangBooleanFalseJavaLangBooleanTrue = android.databinding.DynamicUtil.safeUnbox(cameraModelIsFlashActivateGet);
                if((dirtyFlags & 0xeL) != 0) {
                    if(cameraModelIsFlashActivateGetJavaLangBooleanFalseJavaLangBooleanTrue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read safe_unbox(cameraModel.isFlashActivate.get()) ? @drawable/ic_flash_on : @drawable/ic_flash_off
                    cameraModelIsFlashActivateBtnFlashAndroidDrawableIcFlashOnBtnFlashAndroidDrawableIcFlashOff = ((cameraModelIsFlashActivateGetJavaLangBooleanFalseJavaLangBooleanTrue) ? (getDrawableFromResource(btnFlash, com.ralvirix.camera_v2.R.drawable.ic_flash_on)) : (getDrawableFromResource(btnFlash, com.ralvirix.camera_v2.R.drawable.ic_flash_off)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Each button's listener forwards to the matching model method: capture to
            // onTakePhotoClick, switch to onChangeCameraClick, flash to onFlashActivateClick.
            this.btnCapture.setOnClickListener(cameraModelOnTakePhotoClickAndroidViewViewOnClickListener);
            this.btnChangeCamera.setOnClickListener(cameraModelOnChangeCameraClickAndroidViewViewOnClickListener);
            this.btnFlash.setOnClickListener(cameraModelOnFlashActivateClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // All three buttons share one visibility value, so they show or hide together.
            this.btnCapture.setVisibility(cameraModelShowActionCameraViewVISIBLEViewGONE);
            this.btnChangeCamera.setVisibility(cameraModelShowActionCameraViewVISIBLEViewGONE);
            this.btnFlash.setVisibility(cameraModelShowActionCameraViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnFlash, cameraModelIsFlashActivateBtnFlashAndroidDrawableIcFlashOnBtnFlashAndroidDrawableIcFlashOff);
        }
    }

    public static FragmentShowCamera2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShowCamera2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns the binding
        // created for it.
        return DataBindingUtil.<FragmentShowCamera2Binding>inflate(inflater, com.ralvirix.camera_v2.R.layout.fragment_show_camera2, root, attachToRoot, bindingComponent);
    }
    public static FragmentShowCamera2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShowCamera2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then builds the binding through the tag-checked
        // bind path.
        return bind(inflater.inflate(com.ralvirix.camera_v2.R.layout.fragment_show_camera2, null, false), bindingComponent);
    }
    public static FragmentShowCamera2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShowCamera2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Fails fast when the view was not inflated from this layout, since the slot indices in
        // the constructor would then not match the views.
        if (!"layout/fragment_show_camera2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShowCamera2Binding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralvirix.camera_v2.viewmodel.CameraViewModel value;
        /**
         * Returns null for a null model, so the button gets no listener at all rather than one
         * whose onClick would call a method on null.
         */
        public OnClickListenerImpl setValue(com.ralvirix.camera_v2.viewmodel.CameraViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model; the same pattern holds in the other two
            // listener classes.
            value.onChangeCameraClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralvirix.camera_v2.viewmodel.CameraViewModel value;
        public OnClickListenerImpl1 setValue(com.ralvirix.camera_v2.viewmodel.CameraViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onFlashActivateClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.ralvirix.camera_v2.viewmodel.CameraViewModel value;
        public OnClickListenerImpl2 setValue(com.ralvirix.camera_v2.viewmodel.CameraViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onTakePhotoClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraModel.showActionCamera
        flag 1 (0x2L): cameraModel.isFlashActivate
        flag 2 (0x4L): cameraModel
        flag 3 (0x8L): null
        flag 4 (0x10L): safe_unbox(cameraModel.showActionCamera.get()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): safe_unbox(cameraModel.showActionCamera.get()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): safe_unbox(cameraModel.isFlashActivate.get()) ? @drawable/ic_flash_on : @drawable/ic_flash_off
        flag 7 (0x80L): safe_unbox(cameraModel.isFlashActivate.get()) ? @drawable/ic_flash_on : @drawable/ic_flash_off
    */
}
