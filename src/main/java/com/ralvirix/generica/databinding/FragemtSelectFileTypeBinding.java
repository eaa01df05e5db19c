/*
 * Binds a layout holding a LinearLayout and two buttons to a SelectFileViewModel, sending the
 * first button's clicks to onClickBtnImage and the second's to onClickBtnVideo. Callers get an
 * instance through inflate or bind and then pass a view model through setViewModel or setVariable.
 * Each of these calls only sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and attaches the listeners. State inside the view model is not
 * observed, so only setViewModel or invalidateAll start a new pass.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.generica.R;

public class FragemtSelectFileTypeBinding extends ViewDataBinding  {

    /**
     * With no included layouts and no views found by id, every bound view is located by its
     * binding tag index alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.Button mboundView1;
    private final android.widget.Button mboundView2;
    // variables
    private com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel mViewModel;
    /**
     * Listener adapters are created on the first pass that has a non-null view model, then reused
     * with only their target swapped.
     */
    private OnClickListenerImpl mViewModelOnClickBtnVideoAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnClickBtnImageAndroidViewViewOnClickListener;

    public FragemtSelectFileTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's three tagged views into an array indexed by binding tag: 0 is the
        // root, and 1 and 2 are the buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single invalidate bit and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation; executeBindings handles it like a view model
                // change because its test mask 0x3 covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted, and any other id returns false with nothing changed. An
        // object of another type makes the cast throw ClassCastException.
        if (14 == variableId) {
            setViewModel((com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 14 changed, then asks the framework to
        // schedule executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and queues another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickBtnVideoAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickBtnImageAndroidViewViewOnClickListener = null;

        // Runs on a view model change (0x1) or a full invalidation (0x2). With a null view model
        // both locals stay null, so setOnClickListener(null) removes any earlier listeners.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel::onClickBtnVideo
                    viewModelOnClickBtnVideoAndroidViewViewOnClickListener = (((mViewModelOnClickBtnVideoAndroidViewViewOnClickListener == null) ? (mViewModelOnClickBtnVideoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickBtnVideoAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickBtnImage
                    viewModelOnClickBtnImageAndroidViewViewOnClickListener = (((mViewModelOnClickBtnImageAndroidViewViewOnClickListener == null) ? (mViewModelOnClickBtnImageAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickBtnImageAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnClickBtnImageAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnClickBtnVideoAndroidViewViewOnClickListener);
        }
    }

    /**
     * With a parent, DataBindingUtil inflates the view and may attach it to root. The forms
     * without a parent inflate detached and pass the result to bind.
     */
    public static FragemtSelectFileTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragemtSelectFileTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragemtSelectFileTypeBinding) DataBindingUtil.inflate(inflater, R.layout.fragemt_select_file_type, root, attachToRoot, bindingComponent);
    }
    public static FragemtSelectFileTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragemtSelectFileTypeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragemt_select_file_type, null, false), bindingComponent);
    }
    public static FragemtSelectFileTypeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragemtSelectFileTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as this layout's root. Any other view, including one with a
        // null tag, throws a RuntimeException naming the tag found.
        if (!"layout/fragemt_select_file_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragemtSelectFileTypeBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel value;
        /**
         * Returning null for a null value makes the caller's assignment produce no listener.
         * Otherwise the same instance comes back, now pointing at the new view model.
         */
        public OnClickListenerImpl setValue(com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the view model stored by the last setValue; executeBindings installs
            // this listener only when that value is non-null.
            this.value.onClickBtnVideo(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel value;
        public OnClickListenerImpl1 setValue(com.ralvirix.generica.uploadMedia.viewModel.SelectFileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickBtnImage(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag mapping end*/
}
