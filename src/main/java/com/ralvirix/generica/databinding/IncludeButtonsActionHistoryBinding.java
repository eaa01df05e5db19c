/*
 * Binds a row of action controls to a BaseHistoryViewModel. The row holds a RelativeLayout with an
 * included like layout, a RelativeLayout with an included comment layout, and a share
 * LinearLayout. Three ObservableInt fields of the view model set the visibility of those
 * containers, and the share value also picks the comment container's gravity and right padding.
 * Observable callbacks and setViewModel only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits, reads only the values whose bits are set, and
 * pushes them into the views and both child bindings before running the children's own bindings.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.databinding.TimelineToogleLikeBinding;

public class IncludeButtonsActionHistoryBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots. Slots 0-4 come from the layout's binding tags, 5 and 6
        // are the included like and comment layouts inside slots 1 and 2, and 7 is the iv_share
        // view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"timeline_toogle_comment"},
            new int[] {6},
            new int[] {com.ralvirix.generica.R.layout.timeline_toogle_comment});
        sIncludes.setIncludes(1, 
            new String[] {"timeline_toogle_like"},
            new int[] {5},
            new int[] {com.ralvirix.generica.R.layout.timeline_toogle_like});
        // iv_share carries no expression, so it is found by id rather than by a binding tag, and
        // the constructor therefore leaves its tag alone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralvirix.generica.R.id.iv_share, 7);
    }
    // views
    public final android.widget.LinearLayout btnShare;
    public final android.widget.ImageView ivComment;
    public final android.widget.ImageView ivShare;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;
    private final TimelineToogleLikeBinding mboundView11;
    private final android.widget.RelativeLayout mboundView2;
    private final TimelineToogleCommentBinding mboundView21;
    // variables
    private com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel mViewModel;
    private OnClickListenerImpl mViewModelOnClickCommentAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnClickShareAndroidViewViewOnClickListener;

    public IncludeButtonsActionHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four observable slots are used: 0-2 for the showBtnLike, showBtnComment and showBtnShare
        // ObservableInts, and 3 for the view model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnShare = (android.widget.LinearLayout) bindings[4];
        this.btnShare.setTag(null);
        this.ivComment = (android.widget.ImageView) bindings[3];
        this.ivComment.setTag(null);
        this.ivShare = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (TimelineToogleLikeBinding) bindings[5];
        // Marks the included binding as contained in this one, so its rebind requests go through
        // this parent, which drives it from executeBindings.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (TimelineToogleCommentBinding) bindings[6];
        setContainedBinding(this.mboundView21);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every test mask in executeBindings includes the invalidate bit 0x40, so the next
                // pass recomputes every value. The included bindings are invalidated too, so they
                // redraw as well.
                mDirtyFlags = 0x40L;
        }
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work pending in either included binding counts as pending here, because
            // executeBindings also runs the children.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is handled and other ids return false; an object of another type
        // fails the cast.
        if (14 == variableId) {
            setViewModel((com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel ViewModel) {
        // Registers this binding in slot 3 on the new view model, replacing any registration on
        // the previous one, so that property notifications from it reach onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches change callbacks by observable slot. Each handler only marks dirty bits and
        // returns true to have a rebind scheduled, or returns false so the callback is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowBtnLike((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelShowBtnComment((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelShowBtnShare((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModel((com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowBtnLike(android.databinding.ObservableInt ViewModelShowBtnLike, int fieldId) {
        // Field id 0 is the whole-object notification that an ObservableInt sends on set; it marks
        // the like-visibility bit.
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
    private boolean onChangeViewModelShowBtnComment(android.databinding.ObservableInt ViewModelShowBtnComment, int fieldId) {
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
    private boolean onChangeViewModelShowBtnShare(android.databinding.ObservableInt ViewModelShowBtnShare, int fieldId) {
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
    private boolean onChangeViewModel(com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole view model dirty (0x8), so everything derived from it is
        // re-read. Id 5 marks only commentViewModel (0x20) and id 9 only likesViewModel (0x10),
        // following the flag table below. Any other property is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a callback during this pass sets
            // new bits and queues another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or an ObservableInt is null. Because 0 equals
        // View.VISIBLE, with no view model all three containers show and the share-visible layout
        // branch is used.
        int viewModelShowBtnLikeGet = 0;
        int viewModelShowBtnCommentGet = 0;
        int viewModelShowBtnShareViewVISIBLEAndroidViewGravityCENTERAndroidViewGravityRIGHT = 0;
        android.databinding.ObservableInt viewModelShowBtnLike = null;
        android.databinding.ObservableInt viewModelShowBtnComment = null;
        android.databinding.ObservableInt viewModelShowBtnShare = null;
        float viewModelShowBtnShareViewVISIBLEIvCommentAndroidDimenPaddingRightImageActionZeroIvCommentAndroidDimenPaddingRightImageAction = 0f;
        int viewModelShowBtnShareGet = 0;
        float viewModelShowBtnShareViewVISIBLEMboundView2AndroidDimenPaddingRightButtonActionCeroMboundView2AndroidDimenPaddingRightButtonAction = 0f;
        com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickCommentAndroidViewViewOnClickListener = null;
        com.ralvirix.interactivo_v2.viewModel.LikesViewModel viewModelLikesViewModel = null;
        android.view.View.OnClickListener viewModelOnClickShareAndroidViewViewOnClickListener = null;
        com.ralvirix.interactivo_v2.viewModel.CommentViewModel viewModelCommentViewModel = null;

        // 0x7f covers flags 0-6. Each inner block tests its own bit together with the view model
        // bit 0x8 and the invalidate bit 0x40. For example, a showBtnShare callback sets only 0x4,
        // so only the 0x4c block runs, and below only the 0x4c apply step runs, because each apply
        // step tests the same mask as its read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x68 is 0x40 | 0x20 | 0x8, so the comment child view model is re-read on a full
            // invalidation, a new view model, or its own property notification.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commentViewModel
                        viewModelCommentViewModel = viewModel.commentViewModel;
                    }
            }
            // 0x58 is 0x40 | 0x10 | 0x8, the same rule applied to likesViewModel.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.likesViewModel
                        viewModelLikesViewModel = viewModel.likesViewModel;
                    }
            }
            if ((dirtyFlags & 0x48L) != 0) {

                    // The listener adapters are created once and then retargeted. With a null view
                    // model the locals stay null, and the apply step removes both click listeners.
                    if (viewModel != null) {
                        // read viewModel::onClickComment
                        viewModelOnClickCommentAndroidViewViewOnClickListener = (((mViewModelOnClickCommentAndroidViewViewOnClickListener == null) ? (mViewModelOnClickCommentAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickCommentAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickShare
                        viewModelOnClickShareAndroidViewViewOnClickListener = (((mViewModelOnClickShareAndroidViewViewOnClickListener == null) ? (mViewModelOnClickShareAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickShareAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showBtnLike
                    viewModelShowBtnLike = viewModel.showBtnLike;
                }
                // Re-registering slot 0 moves the observer onto whichever ObservableInt the
                // current view model holds, or clears it if there is none, so later set calls
                // reach onChangeViewModelShowBtnLike.
                updateRegistration(0, viewModelShowBtnLike);


                if (viewModelShowBtnLike != null) {
                    // read viewModel.showBtnLike.get()
                    viewModelShowBtnLikeGet = viewModelShowBtnLike.get();
                }
            }
                if ((dirtyFlags & 0x4aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showBtnComment
                            viewModelShowBtnComment = viewModel.showBtnComment;
                        }
                        // Same as slot 0, for showBtnComment in slot 1.
                        updateRegistration(1, viewModelShowBtnComment);


                        if (viewModelShowBtnComment != null) {
                            // read viewModel.showBtnComment.get()
                            viewModelShowBtnCommentGet = viewModelShowBtnComment.get();
                        }
                }
            if ((dirtyFlags & 0x4cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showBtnShare
                    viewModelShowBtnShare = viewModel.showBtnShare;
                }
                // Same again, for showBtnShare in slot 2.
                updateRegistration(2, viewModelShowBtnShare);


                if (viewModelShowBtnShare != null) {
                    // read viewModel.showBtnShare.get()
                    viewModelShowBtnShareGet = viewModelShowBtnShare.get();
                }
            // read viewModel.showBtnShare.get() == 0
            boolean viewModelShowBtnShareViewVISIBLE = (viewModelShowBtnShareGet) == (android.view.View.VISIBLE);
            // The share value is compared with View.VISIBLE. When it is visible, the comment
            // container is centered and both right paddings use the zero dimensions. Any other
            // value right-aligns it and uses the non-zero padding dimensions. Example:
            // showBtnShare.set(View.GONE) sets 0x4, the comparison is false, and the comment
            // container gets Gravity.RIGHT.
            if((dirtyFlags & 0x4cL) != 0) {
                if(viewModelShowBtnShareViewVISIBLE) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewModel.showBtnShare.get() == 0 ? @dimen/padding_right_image_action_zero : @dimen/padding_right_image_action
                viewModelShowBtnShareViewVISIBLEIvCommentAndroidDimenPaddingRightImageActionZeroIvCommentAndroidDimenPaddingRightImageAction = ((viewModelShowBtnShareViewVISIBLE) ? (ivComment.getResources().getDimension(R.dimen.padding_right_image_action_zero)) : (ivComment.getResources().getDimension(R.dimen.padding_right_image_action)));
                // read viewModel.showBtnShare.get() == 0 ? Gravity.CENTER : Gravity.RIGHT
                viewModelShowBtnShareViewVISIBLEAndroidViewGravityCENTERAndroidViewGravityRIGHT = ((viewModelShowBtnShareViewVISIBLE) ? (android.view.Gravity.CENTER) : (android.view.Gravity.RIGHT));
                // read viewModel.showBtnShare.get() == 0 ? @dimen/padding_right_button_action_cero : @dimen/padding_right_button_action
                viewModelShowBtnShareViewVISIBLEMboundView2AndroidDimenPaddingRightButtonActionCeroMboundView2AndroidDimenPaddingRightButtonAction = ((viewModelShowBtnShareViewVISIBLE) ? (mboundView2.getResources().getDimension(R.dimen.padding_right_button_action_cero)) : (mboundView2.getResources().getDimension(R.dimen.padding_right_button_action)));
            }
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // The ObservableInt value goes straight to setVisibility, so it is expected to hold
            // one of the View visibility constants.
            this.mboundView2.setVisibility(viewModelShowBtnCommentGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.mboundView1.setVisibility(viewModelShowBtnLikeGet);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // Share clicks reach onClickShare through btnShare, and comment clicks reach
            // onClickComment through the comment container. ivComment and ivShare get no listener
            // of their own.
            this.btnShare.setOnClickListener(viewModelOnClickShareAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnClickCommentAndroidViewViewOnClickListener);
        }
        // Visibility, gravity and both paddings that depend on the share value are applied in one
        // step, so they always reflect the same share value after a pass.
        if ((dirtyFlags & 0x4cL) != 0) {

            this.btnShare.setVisibility(viewModelShowBtnShareGet);
            ViewBindingAdapter.setPaddingRight(this.ivComment, viewModelShowBtnShareViewVISIBLEIvCommentAndroidDimenPaddingRightImageActionZeroIvCommentAndroidDimenPaddingRightImageAction);
            this.mboundView2.setGravity(viewModelShowBtnShareViewVISIBLEAndroidViewGravityCENTERAndroidViewGravityRIGHT);
            ViewBindingAdapter.setPaddingRight(this.mboundView2, viewModelShowBtnShareViewVISIBLEMboundView2AndroidDimenPaddingRightButtonActionCeroMboundView2AndroidDimenPaddingRightButtonAction);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // The included like binding gets the view model's likesViewModel, which stays null
            // when the parent view model is null.
            this.mboundView11.setLikeViewModel(viewModelLikesViewModel);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView21.setCommentViewModel(viewModelCommentViewModel);
        }
        // The children run last, after receiving their new view models, so they bind to the values
        // set in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
    }

    public static IncludeButtonsActionHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeButtonsActionHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (IncludeButtonsActionHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.include_buttons_action_history, root, attachToRoot, bindingComponent);
    }
    public static IncludeButtonsActionHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeButtonsActionHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.include_buttons_action_history, null, false), bindingComponent);
    }
    public static IncludeButtonsActionHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeButtonsActionHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as this layout's root. Any other view, including one with a
        // null tag, throws a RuntimeException naming the tag found.
        if (!"layout/include_buttons_action_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeButtonsActionHistoryBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel value;
        /**
         * Returning null for a null value makes the caller's assignment produce no listener.
         * Otherwise the same instance comes back, pointing at the new view model.
         */
        public OnClickListenerImpl setValue(com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the view model stored by the last setValue; executeBindings installs this
            // listener only when that value is non-null.
            this.value.onClickComment(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel value;
        public OnClickListenerImpl1 setValue(com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickShare(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showBtnLike
        flag 1 (0x2L): viewModel.showBtnComment
        flag 2 (0x4L): viewModel.showBtnShare
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.likesViewModel
        flag 5 (0x20L): viewModel.commentViewModel
        flag 6 (0x40L): null
        flags 7-12 (0x80L-0x1000L): branches of viewModel.showBtnShare.get() == View.VISIBLE
    flag mapping end*/
}
