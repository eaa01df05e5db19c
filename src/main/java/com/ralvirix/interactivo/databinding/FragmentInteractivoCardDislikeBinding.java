/*
 * Binds a card layout's like and dislike controls to a LikesViewModel. Five ObservableField
 * members of the view model (isLike, cantLikes, allowLikes, cantDislikes, isDislike) each own one
 * bit in mDirtyFlags, and setting the view model or invalidating sets further bits. Any of these
 * schedules a rebind. executeBindings then takes and clears the flags, reads only the fields the
 * set bits require, works out button visibilities and counter texts, and writes them to the views.
 * Four reusable listener stubs forward taps to the view model's doLike, undoLike, doDislike and
 * undoDislike, and the static inflate and bind methods build an instance from the layout.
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

public class FragmentInteractivoCardDislikeBinding extends ViewDataBinding  {

    /**
     * No included layouts, so the sIncludes argument passed to mapBindings is null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource ids of views that take no binding expression to their slots 8 to 17 in
        // the bindings array; slots 0 to 7 hold the tagged views that the expressions drive.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_item, 8);
        sViewsWithIds.put(R.id.item_type, 9);
        sViewsWithIds.put(R.id.item_time, 10);
        sViewsWithIds.put(R.id.card_scroll, 11);
        sViewsWithIds.put(R.id.lbl_premium, 12);
        sViewsWithIds.put(R.id.content_frame_interactivo, 13);
        sViewsWithIds.put(R.id.tvComment, 14);
        sViewsWithIds.put(R.id.tvCommentCount, 15);
        sViewsWithIds.put(R.id.fabShare, 16);
        sViewsWithIds.put(R.id.btn_denuncia, 17);
    }
    // views
    public final ImageView btnDenuncia;
    public final ScrollView cardScroll;
    public final FrameLayout contentFrameInteractivo;
    public final ImageView fabShare;
    public final LinearLayout infoItem;
    public final RelativeLayout infoUser;
    public final TextView itemTime;
    public final TextView itemType;
    public final LinearLayout lblPremium;
    public final TextView tvComment;
    public final TextView tvCommentCount;
    /**
     * The private views are the expression targets: 0 is the root, 2 and 3 the like and undo-like
     * images, 4 the cantLikes text, 5 and 6 the dislike and undo-dislike images, and 7 the
     * cantDislikes text.
     */
    private final RelativeLayout mboundView0;
    private final ImageView mboundView2;
    private final ImageView mboundView3;
    private final TextView mboundView4;
    private final ImageView mboundView5;
    private final ImageView mboundView6;
    private final TextView mboundView7;
    // variables
    private LikesViewModel mLikesViewModel;
    // listeners
    private OnClickListenerImpl mDoDislikeListener;
    /**
     * Together with mDoDislikeListener, these fields are created lazily the first time a non-null
     * view model is bound. Later binds reuse them and only swap the view model they forward to.
     */
    private OnClickListenerImpl1 mUndoDislikeListener;
    private OnClickListenerImpl2 mUndoLikeListener;
    private OnClickListenerImpl3 mDoLikeListener;
    // dirty flag
    private     long mDirtyFlags = -1L;
    /**
     * Locates every view once through mapBindings and keeps it in a final field. It then marks the
     * whole binding dirty, so the first pass fills every view.
     */
    public FragmentInteractivoCardDislikeBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves five observable slots, matching local field ids 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // Eighteen slots cover the tagged indices 0 to 7 and the id-mapped indices 8 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnDenuncia = (ImageView) bindings[17];
        this.cardScroll = (ScrollView) bindings[11];
        this.contentFrameInteractivo = (FrameLayout) bindings[13];
        this.fabShare = (ImageView) bindings[16];
        this.infoItem = (LinearLayout) bindings[8];
        this.infoUser = (RelativeLayout) bindings[1];
        // The tag is cleared once the view has been found, so it no longer carries the lookup
        // marker.
        this.infoUser.setTag(null);
        this.itemTime = (TextView) bindings[10];
        this.itemType = (TextView) bindings[9];
        this.lblPremium = (LinearLayout) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvComment = (TextView) bindings[14];
        this.tvCommentCount = (TextView) bindings[15];
        setRootTag(root);
        // Replaces the initial -1L in mDirtyFlags with the full-refresh bit and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is included in every mask that executeBindings tests (0x7f, 0x60, 0x62,
                // 0x64, 0x65, 0x68, 0x74, 0x75). Setting it alone therefore recomputes every
                // output.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a field change not yet bound, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted, the same id passed to notifyPropertyChanged. Any other
        // id returns false and leaves the binding unchanged.
        if (9 == variableId) {
            setLikesViewModel((LikesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without reading it. Its fields are read and observed only in the next
     * executeBindings pass.
     */
    public void setLikesViewModel(LikesViewModel LikesViewModel) {
        this.mLikesViewModel = LikesViewModel;
        synchronized(this) {
            // Bit 0x20 is also in every output mask except 0x7f's subsets being narrower, so a new
            // model recomputes every view and re-registers each observable against the new model's
            // fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public LikesViewModel getLikesViewModel() {
        return mLikesViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 4 are the slots used by the updateRegistration calls in executeBindings.
        // Returning true tells the base class a rebind is needed; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLikesViewModelIsLike((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeLikesViewModelCantLikes((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeLikesViewModelAllowLikes((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeLikesViewModelCantDislikes((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeLikesViewModelIsDislike((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each observable sets its own bit: isLike 0x1, cantLikes 0x2, allowLikes 0x4, cantDislikes
     * 0x8 and isDislike 0x10.
     */
    private boolean onChangeLikesViewModelIsLike(ObservableField<Boolean> LikesViewModelIsLike, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the bit, the id ObservableField reports when its value is set;
            // any other id returns false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLikesViewModelCantLikes(ObservableField<String> LikesViewModelCantLikes, int fieldId) {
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
    private boolean onChangeLikesViewModelAllowLikes(ObservableField<Boolean> LikesViewModelAllowLikes, int fieldId) {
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
    private boolean onChangeLikesViewModelCantDislikes(ObservableField<String> LikesViewModelCantDislikes, int fieldId) {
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
    private boolean onChangeLikesViewModelIsDislike(ObservableField<Boolean> LikesViewModelIsDislike, int fieldId) {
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

    /**
     * The low seven bits say what changed. While the method runs, it ORs higher bits into the
     * local copy to record which ternary branch was taken, so later steps read only the fields
     * that branch needs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every step of this pass works on the same instance even if
        // setLikesViewModel runs meanwhile.
        LikesViewModel likesViewModel = mLikesViewModel;
        ObservableField<Boolean> likesViewModelIsLike = null;
        ObservableField<Boolean> likesViewModelIsDislike = null;
        ObservableField<Boolean> likesViewModelAllowLikes = null;
        ObservableField<String> likesViewModelCantLikes = null;
        ObservableField<String> likesViewModelCantDislikes = null;
        Boolean likesViewModelIsLikeGet = null;
        Boolean likesViewModelIsDislikeGet = null;
        Boolean likesViewModelAllowLikesGet = null;
        String likesViewModelCantLikesGet = null;
        String likesViewModelCantDislikesGet = null;
        boolean isLike = false;
        boolean isDislike = false;
        boolean allowLikes = false;
        boolean notIsLike = false;
        boolean notIsDislike = false;
        boolean notIsDislikeOrIsLike = false;
        boolean isDislikeOrNotIsLike = false;
        int allowLikesVisibility = 0;
        int allowLikesAndIsLikeVisibility = 0;
        int allowLikesAndIsDislikeVisibility = 0;
        int dislikeButtonVisibility = 0;
        int likeButtonVisibility = 0;
        View.OnClickListener likesViewModelDoLikeAndroidViewViewOnClickListener = null;
        View.OnClickListener likesViewModelUndoLikeAndroidViewViewOnClickListener = null;
        View.OnClickListener likesViewModelDoDislikeAndroidViewViewOnClickListener = null;
        View.OnClickListener likesViewModelUndoDislikeAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7fL) != 0) {

            // Listeners are refreshed only on a new model or a full refresh. With a null model the
            // four locals stay null, and the click listeners are cleared further down.
            if ((dirtyFlags & 0x60L) != 0 && likesViewModel != null) {
                // read LikesViewModel.doDislike(android.view.View)
                likesViewModelDoDislikeAndroidViewViewOnClickListener = ((mDoDislikeListener == null) ? (mDoDislikeListener = new OnClickListenerImpl()) : mDoDislikeListener).setValue(likesViewModel);
                // read LikesViewModel.undoDislike(android.view.View)
                likesViewModelUndoDislikeAndroidViewViewOnClickListener = ((mUndoDislikeListener == null) ? (mUndoDislikeListener = new OnClickListenerImpl1()) : mUndoDislikeListener).setValue(likesViewModel);
                // read LikesViewModel.undoLike(android.view.View)
                likesViewModelUndoLikeAndroidViewViewOnClickListener = ((mUndoLikeListener == null) ? (mUndoLikeListener = new OnClickListenerImpl2()) : mUndoLikeListener).setValue(likesViewModel);
                // read LikesViewModel.doLike(android.view.View)
                likesViewModelDoLikeAndroidViewViewOnClickListener = ((mDoLikeListener == null) ? (mDoLikeListener = new OnClickListenerImpl3()) : mDoLikeListener).setValue(likesViewModel);
            }

            if ((dirtyFlags & 0x62L) != 0) {
                if (likesViewModel != null) {
                    // read LikesViewModel.cantLikes
                    likesViewModelCantLikes = likesViewModel.cantLikes;
                }
                // Registers slot 1 on the current cantLikes observable, or on null when the model
                // or field is null, so later changes reach onChangeLikesViewModelCantLikes.
                updateRegistration(1, likesViewModelCantLikes);
                if (likesViewModelCantLikes != null) {
                    likesViewModelCantLikesGet = likesViewModelCantLikes.get();
                }
            }

            // Mask 0x75 covers isLike, allowLikes, isDislike, model and refresh, because every
            // button visibility depends on allowLikes.
            if ((dirtyFlags & 0x75L) != 0) {
                if (likesViewModel != null) {
                    // read LikesViewModel.allowLikes
                    likesViewModelAllowLikes = likesViewModel.allowLikes;
                }
                updateRegistration(2, likesViewModelAllowLikes);
                if (likesViewModelAllowLikes != null) {
                    likesViewModelAllowLikesGet = likesViewModelAllowLikes.get();
                }
                // A null model, field or value unboxes to false, which hides all like and dislike
                // controls.
                allowLikes = DynamicUtil.safeUnbox(likesViewModelAllowLikesGet);

                // mark which dependent expressions have to be evaluated
                if ((dirtyFlags & 0x75L) != 0) {
                    // 0x100 and 0x10000000 mean allowLikes is true, so the dislike-button and
                    // like-button expressions must evaluate their inner isDislike and isLike
                    // parts.
                    if (allowLikes) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x10000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (allowLikes) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // 0x40000 records that allowLikes is true while isDislike or allowLikes changed,
                // so isDislike must be read for the undo-dislike visibility.
                if ((dirtyFlags & 0x74L) != 0) {
                    if (allowLikes) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // 0x1000000 likewise requests isLike for the undo-like visibility.
                if ((dirtyFlags & 0x65L) != 0) {
                    if (allowLikes) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // The two counter texts share this one visibility.
                if ((dirtyFlags & 0x64L) != 0) {
                    // read LikesViewModel.allowLikes.get() ? View.VISIBLE : View.GONE
                    allowLikesVisibility = allowLikes ? View.VISIBLE : View.GONE;
                }
            }

            if ((dirtyFlags & 0x68L) != 0) {
                if (likesViewModel != null) {
                    // read LikesViewModel.cantDislikes
                    likesViewModelCantDislikes = likesViewModel.cantDislikes;
                }
                // Slot 3 is registered on cantDislikes, or on null, in the same way as cantLikes.
                updateRegistration(3, likesViewModelCantDislikes);
                if (likesViewModelCantDislikes != null) {
                    likesViewModelCantDislikesGet = likesViewModelCantDislikes.get();
                }
            }
        }

        // Every bit in this mask is set only when allowLikes is true. With allowLikes false,
        // neither isLike nor isDislike is read here, and their values stay null.
        if ((dirtyFlags & 0x11040100L) != 0) {

            if ((dirtyFlags & 0x1000000L) != 0) {
                if (likesViewModel != null) {
                    // read LikesViewModel.isLike
                    likesViewModelIsLike = likesViewModel.isLike;
                }
                updateRegistration(0, likesViewModelIsLike);
                if (likesViewModelIsLike != null) {
                    likesViewModelIsLikeGet = likesViewModelIsLike.get();
                }
            }

            if ((dirtyFlags & 0x10040100L) != 0) {
                if (likesViewModel != null) {
                    // read LikesViewModel.isDislike
                    likesViewModelIsDislike = likesViewModel.isDislike;
                }
                updateRegistration(4, likesViewModelIsDislike);
                if (likesViewModelIsDislike != null) {
                    likesViewModelIsDislikeGet = likesViewModelIsDislike.get();
                }

                // With isDislike false, 0x2000000 is set because the like button then depends on
                // !isLike; with isDislike true, 0x200000 is set because the dislike button then
                // depends on isLike.
                if ((dirtyFlags & 0x10000100L) != 0) {
                    isDislike = DynamicUtil.safeUnbox(likesViewModelIsDislikeGet);
                    if ((dirtyFlags & 0x10000000L) != 0) {
                        if (isDislike) {
                            dirtyFlags |= 0x4000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                    if ((dirtyFlags & 0x100L) != 0) {
                        // read !LikesViewModel.isDislike.get()
                        notIsDislike = !isDislike;
                        if ((dirtyFlags & 0x100L) != 0) {
                            if (notIsDislike) {
                                dirtyFlags |= 0x400000L;
                            } else {
                                dirtyFlags |= 0x200000L;
                            }
                        }
                    }
                }
            }
        }

        // Example: allowLikes true and isDislike true make the undo-dislike image VISIBLE. If
        // allowLikes is false, it is GONE whatever isDislike holds.
        if ((dirtyFlags & 0x74L) != 0) {
            // read LikesViewModel.allowLikes.get() ? LikesViewModel.isDislike.get() : false
            boolean allowLikesAndIsDislike = DynamicUtil.safeUnbox(Boolean.valueOf(allowLikes
                    ? DynamicUtil.safeUnbox(likesViewModelIsDislikeGet) : false));
            if ((dirtyFlags & 0x74L) != 0) {
                if (allowLikesAndIsDislike) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            allowLikesAndIsDislikeVisibility = allowLikesAndIsDislike ? View.VISIBLE : View.GONE;
        }

        // Example: allowLikes true and isLike true show the undo-like image; any false makes it
        // GONE.
        if ((dirtyFlags & 0x65L) != 0) {
            // read LikesViewModel.allowLikes.get() ? LikesViewModel.isLike.get() : false
            boolean allowLikesAndIsLike = DynamicUtil.safeUnbox(Boolean.valueOf(allowLikes
                    ? DynamicUtil.safeUnbox(likesViewModelIsLikeGet) : false));
            if ((dirtyFlags & 0x65L) != 0) {
                if (allowLikesAndIsLike) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            allowLikesAndIsLikeVisibility = allowLikesAndIsLike ? View.VISIBLE : View.GONE;
        }

        // Reads isLike when either button expression needs it. Registering slot 0 again on the
        // same observable leaves it observed once.
        if ((dirtyFlags & 0x2200000L) != 0) {
            if (likesViewModel != null) {
                // read LikesViewModel.isLike
                likesViewModelIsLike = likesViewModel.isLike;
            }
            updateRegistration(0, likesViewModelIsLike);
            if (likesViewModelIsLike != null) {
                likesViewModelIsLikeGet = likesViewModelIsLike.get();
            }
            isLike = DynamicUtil.safeUnbox(likesViewModelIsLikeGet);
            if ((dirtyFlags & 0x2000000L) != 0) {
                // read !LikesViewModel.isLike.get()
                notIsLike = !isLike;
            }
        }

        // Dislike-button condition: shown when not disliked, or when liked.
        if ((dirtyFlags & 0x100L) != 0) {
            // read !LikesViewModel.isDislike.get() ? true : LikesViewModel.isLike.get()
            notIsDislikeOrIsLike = notIsDislike ? true : isLike;
        }
        // Like-button condition: shown when disliked, or when not liked.
        if ((dirtyFlags & 0x10000000L) != 0) {
            // read LikesViewModel.isDislike.get() ? true : !LikesViewModel.isLike.get()
            isDislikeOrNotIsLike = isDislike ? true : notIsLike;
        }

        // Example with allowLikes true, isLike true and isDislike false: the like button is GONE,
        // undo-like is VISIBLE, the dislike button is VISIBLE and undo-dislike is GONE. With both
        // flags false, both plain buttons show and both undo images are GONE.
        if ((dirtyFlags & 0x75L) != 0) {
            boolean showDislikeButton = allowLikes ? notIsDislikeOrIsLike : false;
            boolean showLikeButton = allowLikes ? isDislikeOrNotIsLike : false;
            if ((dirtyFlags & 0x75L) != 0) {
                if (showDislikeButton) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x75L) != 0) {
                if (showLikeButton) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            dislikeButtonVisibility = showDislikeButton ? View.VISIBLE : View.GONE;
            likeButtonVisibility = showLikeButton ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x75L) != 0) {
            this.mboundView2.setVisibility(likeButtonVisibility);
            this.mboundView5.setVisibility(dislikeButtonVisibility);
        }
        // With a null model these calls pass null and remove any earlier click handling.
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView2.setOnClickListener(likesViewModelDoLikeAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(likesViewModelUndoLikeAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(likesViewModelDoDislikeAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(likesViewModelUndoDislikeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            this.mboundView3.setVisibility(allowLikesAndIsLikeVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // A null count, from a null model or field, is passed on to the adapter unchanged.
            TextViewBindingAdapter.setText(this.mboundView4, likesViewModelCantLikesGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Both counters are hidden together whenever allowLikes is false or unavailable.
            this.mboundView4.setVisibility(allowLikesVisibility);
            this.mboundView7.setVisibility(allowLikesVisibility);
        }
        if ((dirtyFlags & 0x74L) != 0) {
            this.mboundView6.setVisibility(allowLikesAndIsDislikeVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, likesViewModelCantDislikesGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private LikesViewModel value;
        /**
         * Returning null for a null model lets the caller pass the result straight to
         * setOnClickListener, clearing the handler instead of installing one with no target.
         */
        public OnClickListenerImpl3 setValue(LikesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Attached only through setValue with a non-null model, so the forwarded call has a
            // target while the listener is installed.
            this.value.doLike(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private LikesViewModel value;
        public OnClickListenerImpl2 setValue(LikesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.undoLike(arg0); 
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener{
        private LikesViewModel value;
        public OnClickListenerImpl setValue(LikesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.doDislike(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private LikesViewModel value;
        public OnClickListenerImpl1 setValue(LikesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.undoDislike(arg0); 
        }
    }

    /**
     * These overloads either inflate into the given parent through DataBindingUtil or inflate
     * detached and then bind. Each uses the default component unless one is supplied.
     */
    public static FragmentInteractivoCardDislikeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentInteractivoCardDislikeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentInteractivoCardDislikeBinding) DataBindingUtil.inflate(inflater, com.ralvirix.interactivo.R.layout.fragment_interactivo_card_dislike, root, attachToRoot, bindingComponent);
    }
    public static FragmentInteractivoCardDislikeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentInteractivoCardDislikeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then bound directly.
        return bind(inflater.inflate(com.ralvirix.interactivo.R.layout.fragment_interactivo_card_dislike, null, false), bindingComponent);
    }
    public static FragmentInteractivoCardDislikeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentInteractivoCardDislikeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag set by the layout identifies it, and a view from any other layout is
        // rejected with a RuntimeException before any field is read.
        if (!"layout/fragment_interactivo_card_dislike_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInteractivoCardDislikeBinding(bindingComponent, view);
    }
}
