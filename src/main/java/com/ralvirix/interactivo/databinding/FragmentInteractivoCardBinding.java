/*
 * Binds a card layout to a LikesViewModel. The constructor maps the inflated views once. Setting
 * the view model, or a change in any of its four observable fields, sets bits in mDirtyFlags. The
 * rebind pass then runs executeBindings, which clears the flags, reads only the observables the
 * set bits call for, and updates the like button, the undo-like button and the like-count text.
 * Two nested listener classes forward button clicks to doLike and undoLike on the current view
 * model. The static inflate and bind methods build an instance from a new or existing view, and
 * bind rejects a root whose tag is not this layout's tag.
 */
package com.ralvirix.interactivo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo.viewModel.LikesViewModel;

public class FragmentInteractivoCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps plain view ids to slots 5 to 15 of the bindings array. Slots 0 to 4 hold the views that
     * carry binding expressions, and the constructor clears their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.info_item, 5);
        sViewsWithIds.put(R.id.item_type, 6);
        sViewsWithIds.put(R.id.item_time, 7);
        sViewsWithIds.put(R.id.card_scroll, 8);
        sViewsWithIds.put(R.id.lbl_premium, 9);
        sViewsWithIds.put(R.id.content_frame_interactivo, 10);
        sViewsWithIds.put(R.id.container_buttons_card, 11);
        sViewsWithIds.put(R.id.tvComment, 12);
        sViewsWithIds.put(R.id.tvCommentCount, 13);
        sViewsWithIds.put(R.id.fabShare, 14);
        sViewsWithIds.put(R.id.btn_denuncia, 15);
    }
    // views
    public final ImageView btnDenuncia;
    public final ScrollView cardScroll;
    public final LinearLayout containerButtonsCard;
    public final FrameLayout contentFrameInteractivo;
    public final ImageView fabShare;
    public final LinearLayout infoItem;
    public final RelativeLayout infoUser;
    public final TextView itemTime;
    public final TextView itemType;
    public final LinearLayout lblPremium;
    private final RelativeLayout rootLayout;
    private final ImageView likeButton;
    private final ImageView undoLikeButton;
    private final TextView cantLikesView;
    public final TextView tvComment;
    public final TextView tvCommentCount;
    // variables
    private LikesViewModel mLikesViewModel;
    // listeners
    private OnClickListenerImpl1 doLikeListener;
    private OnClickListenerImpl undoLikeListener;
    // dirty flag
    private long mDirtyFlags = -1;
    public FragmentInteractivoCardBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots, matching local field ids 0 to 3 in
        // onFieldChange; 16 is the size of the bindings array.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnDenuncia = (ImageView) bindings[15];
        this.cardScroll = (ScrollView) bindings[8];
        this.containerButtonsCard = (LinearLayout) bindings[11];
        this.contentFrameInteractivo = (FrameLayout) bindings[10];
        this.fabShare = (ImageView) bindings[14];
        this.infoItem = (LinearLayout) bindings[5];
        this.infoUser = (RelativeLayout) bindings[1];
        this.infoUser.setTag(null);
        this.itemTime = (TextView) bindings[7];
        this.itemType = (TextView) bindings[6];
        this.lblPremium = (LinearLayout) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.likeButton = (ImageView) bindings[2];
        this.likeButton.setTag(null);
        this.undoLikeButton = (ImageView) bindings[3];
        this.undoLikeButton.setTag(null);
        this.cantLikesView = (TextView) bindings[4];
        this.cantLikesView.setTag(null);
        this.tvComment = (TextView) bindings[12];
        this.tvCommentCount = (TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-invalidation bit, which is part of every view-update mask in
     * executeBindings, so the next pass recomputes all outputs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 9 :
                    setLikesViewModel((LikesViewModel) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

        /**
         * Marks 0x10, which recomputes every output, including the click listeners and the
         * registrations on the new model's fields.
         */
        public void setLikesViewModel(LikesViewModel LikesViewModel) {
            this.mLikesViewModel = LikesViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        public LikesViewModel getLikesViewModel() {
            return mLikesViewModel;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIsLikeChanged((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onCantLikesChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onAllowLikesChanged((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onIsDislikeChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Here and in the three handlers below, only fieldId 0 sets the dirty bit and returns true;
     * any other fieldId is ignored.
     */
    private boolean onIsLikeChanged(ObservableField<Boolean> mLikesViewModelIsLike, int fieldId) {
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
    private boolean onCantLikesChanged(ObservableField<String> mLikesViewModelCantLikes, int fieldId) {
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
    private boolean onAllowLikesChanged(ObservableField<Boolean> mLikesViewModelAllowLikes, int fieldId) {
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
    private boolean onIsDislikeChanged(ObservableField<Boolean> mLikesViewModelIsDislike, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LikesViewModel likesViewModel = mLikesViewModel;
        ObservableField<String> cantLikesField = null;
        ObservableField<Boolean> allowLikesField = null;
        ObservableField<Boolean> isLikeField = null;
        ObservableField<Boolean> isDislikeField = null;
        String cantLikesValue = null;
        Boolean allowLikesValue = null;
        Boolean isLikeValue = null;
        Boolean isDislikeValue = null;
        boolean allowLikes = false;
        boolean isDislike = false;
        boolean notLiked = false;
        boolean dislikedOrNotLiked = false;
        int cantLikesVisibility = 0;
        int undoLikeVisibility = 0;
        int likeVisibility = 0;
        View.OnClickListener undoLikeClickListener = null;
        View.OnClickListener doLikeClickListener = null;

        // Each mask joins the bits that can change one output. 0x32 (cantLikes, model, full)
        // drives the count text, 0x34 (allowLikes plus model and full) the count visibility, 0x35
        // adds isLike for the undo button, 0x3d adds isLike and isDislike for the like button, and
        // 0x30 covers the click listeners.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                if (likesViewModel != null) {
                    cantLikesField = likesViewModel.cantLikes;
                }
                updateRegistration(1, cantLikesField);
                if (cantLikesField != null) {
                    cantLikesValue = cantLikesField.get();
                }
            }
            if ((dirtyFlags & 0x3dL) != 0) {
                if (likesViewModel != null) {
                    allowLikesField = likesViewModel.allowLikes;
                }
                updateRegistration(2, allowLikesField);
                if (allowLikesField != null) {
                    allowLikesValue = allowLikesField.get();
                }
                // safeUnbox maps a null allowLikes, including one from a missing view model, to
                // false, which hides the count and both buttons.
                allowLikes = DynamicUtil.safeUnbox(allowLikesValue);
                // The branch bits added below live only in the local dirtyFlags copy and are
                // worked out again on each pass.
                if ((dirtyFlags & 0x34L) != 0) {
                    if (allowLikes) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // 0x2000: isLike must be read for the undo-like button
                if ((dirtyFlags & 0x35L) != 0) {
                    if (allowLikes) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // 0x20000: isDislike must be read for the like button
                if ((dirtyFlags & 0x3dL) != 0) {
                    if (allowLikes) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    cantLikesVisibility = allowLikes ? View.VISIBLE : View.GONE;
                }
            }
            // Listeners are rebuilt only when the view model changed or everything was
            // invalidated. With a null model both stay null, which clears the buttons' click
            // handlers.
            if ((dirtyFlags & 0x30L) != 0 && likesViewModel != null) {
                if (undoLikeListener == null) {
                    undoLikeListener = new OnClickListenerImpl();
                }
                undoLikeClickListener = undoLikeListener.setValue(likesViewModel);
                if (doLikeListener == null) {
                    doLikeListener = new OnClickListenerImpl1();
                }
                doLikeClickListener = doLikeListener.setValue(likesViewModel);
            }
        }
        // 0x22000 joins the two read-gating bits, so this block runs only when likes are allowed.
        if ((dirtyFlags & 0x22000L) != 0) {
            if ((dirtyFlags & 0x2000L) != 0) {
                if (likesViewModel != null) {
                    isLikeField = likesViewModel.isLike;
                }
                updateRegistration(0, isLikeField);
                if (isLikeField != null) {
                    isLikeValue = isLikeField.get();
                }
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                if (likesViewModel != null) {
                    isDislikeField = likesViewModel.isDislike;
                }
                updateRegistration(3, isDislikeField);
                if (isDislikeField != null) {
                    isDislikeValue = isDislikeField.get();
                }
                isDislike = DynamicUtil.safeUnbox(isDislikeValue);
                // 0x4000: isLike must be read when the item is not disliked
                if ((dirtyFlags & 0x20000L) != 0) {
                    if (isDislike) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
        }
        // undo-like button shows when likes are allowed and the item is liked
        if ((dirtyFlags & 0x35L) != 0) {
            // safeUnbox turns a null isLikeValue into false. When likes are not allowed, isLike
            // was never read and the ternary yields false, so the undo-like button is hidden.
            boolean showUndoLike = DynamicUtil.safeUnbox(allowLikes ? isLikeValue : false);
            if ((dirtyFlags & 0x35L) != 0) {
                if (showUndoLike) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            undoLikeVisibility = showUndoLike ? View.VISIBLE : View.GONE;
        }
        // This second read of isLike matters when only isDislike changed. In that case 0x2000 is
        // not set, but isLike is still needed to decide the like button.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (likesViewModel != null) {
                isLikeField = likesViewModel.isLike;
            }
            updateRegistration(0, isLikeField);
            if (isLikeField != null) {
                isLikeValue = isLikeField.get();
            }
            notLiked = !DynamicUtil.safeUnbox(isLikeValue);
        }
        // Being disliked shows the like button without consulting isLike; otherwise notLiked
        // decides. Without 0x20000 the value stays false.
        if ((dirtyFlags & 0x20000L) != 0) {
            dirtyFlags = dirtyFlags;
            dislikedOrNotLiked = isDislike ? true : notLiked;
        }
        // like button shows when likes are allowed and the item is disliked or not liked
        if ((dirtyFlags & 0x3dL) != 0) {
            // When isDislike is false, the like and undo-like buttons show opposite states. When
            // isDislike is true, the like button shows regardless, so both buttons are visible if
            // isLike is also true.
            boolean showLike = allowLikes ? dislikedOrNotLiked : false;
            if ((dirtyFlags & 0x3dL) != 0) {
                if (showLike) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            likeVisibility = showLike ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            this.likeButton.setVisibility(likeVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.likeButton.setOnClickListener(doLikeClickListener);
            this.undoLikeButton.setOnClickListener(undoLikeClickListener);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.undoLikeButton.setVisibility(undoLikeVisibility);
        }
        // The count text is rewritten only for cantLikes, model or full changes, so an allowLikes
        // change alone leaves the text as it is.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.cantLikesView, cantLikesValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.cantLikesView.setVisibility(cantLikesVisibility);
        }
    }
    // callback impls
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private LikesViewModel value;
        /**
         * Returns null for a null model, so the binding attaches no listener when there is no
         * model to call.
         */
        public OnClickListenerImpl1 setValue(LikesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.doLike(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LikesViewModel value;
        /**
         * Follows the same null rule as OnClickListenerImpl1.setValue, but clicks go to undoLike.
         */
        public OnClickListenerImpl setValue(LikesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.undoLike(arg0);
        }
    }
    /**
     * Uses the default binding component; the four-argument form inflates through DataBindingUtil
     * with the given parent and attach flag.
     */
    public static FragmentInteractivoCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentInteractivoCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentInteractivoCardBinding)DataBindingUtil.<FragmentInteractivoCardBinding>inflate(inflater, com.ralvirix.interactivo.R.layout.fragment_interactivo_card, root, attachToRoot, bindingComponent);
    }


    public static FragmentInteractivoCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the root is never attached, and passes the result through
     * bind's tag check.
     */
    public static FragmentInteractivoCardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ralvirix.interactivo.R.layout.fragment_interactivo_card, null, false), bindingComponent);
    }


    public static FragmentInteractivoCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentInteractivoCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag identifies the layout this class was built for; any other view, including
        // one with no tag, throws before any view is mapped.
        if (!"layout/fragment_interactivo_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInteractivoCardBinding(bindingComponent, view);
    }
}
