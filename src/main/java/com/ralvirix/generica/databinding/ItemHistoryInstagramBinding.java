/*
 * Binds an InstagramViewModel to the views of one item layout, copying eleven observable values
 * (user name, avatar, like and comment counts, created time, caption, image URL and three
 * visibility ints) into text views, image loads and visibilities, and routing clicks on three
 * views to the view model. Each observable sits in a numbered registration slot; when one reports
 * a change, its handler sets a matching bit in mDirtyFlags and a rebind is requested.
 * executeBindings later takes and clears those bits, re-reads only the observables whose mask
 * matches, and writes their values to the views. setViewModel and invalidateAll set bits that
 * every mask includes, so all values are refreshed together. The static inflate and bind methods
 * build an instance from the layout or from an already inflated view.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.SquareImageView;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemHistoryInstagramBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings gets no included-layout table and no extra id map; the views
     * used are the ones at indices 0 to 11 cast in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Views are taken from the array that mapBindings fills; ivAvatar, lytContainer, shMainImage
     * and tvUserName are public, and the rest are reachable only through this class.
     */
    public final CircleImageView ivAvatar;
    private final LinearLayout commentContainer;
    private final TextView commentCount;
    private final TextView createdTimeText;
    private final RelativeLayout containerLayout;
    private final ImageView iconPlay;
    private final TextView captionText;
    private final LinearLayout likeContainer;
    private final TextView likeCount;
    public final FrameLayout lytContainer;
    public final SquareImageView shMainImage;
    public final TextView tvUserName;
    /**
     * Cached click adapters, created on the first pass that has a non-null view model and reused
     * afterwards; each later pass only swaps the view model held inside them.
     */
    private OnClickListenerImpl mContainerClickListener;
    private OnClickListenerImpl1 mCommentClickListener;
    private OnClickListenerImpl2 mLikeClickListener;
    private InstagramViewModel mViewModel;
    /**
     * Bits 0 to 10 match registration slots 0 to 10 (bit 9 is the view model itself), and bit 11
     * means everything. The field starts as all ones, but the constructor's invalidateAll replaces
     * it with 0x800 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ItemHistoryInstagramBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the number of observable slots, matching the local field ids 0 to 10 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 11);
        // 12 is the size of the view array: index 0 is the root FrameLayout, and 1 to 11 are the
        // child views mapped below.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivAvatar = (CircleImageView) bindings[1];
        // Clearing each tag removes the marker the layout uses to find bound views, which leaves
        // the tag free for other code once mapping is done.
        this.ivAvatar.setTag(null);
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.commentContainer = (LinearLayout) bindings[10];
        this.commentContainer.setTag(null);
        this.commentCount = (TextView) bindings[11];
        this.commentCount.setTag(null);
        this.createdTimeText = (TextView) bindings[3];
        this.createdTimeText.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[4];
        this.containerLayout.setTag(null);
        this.iconPlay = (ImageView) bindings[6];
        this.iconPlay.setTag(null);
        this.captionText = (TextView) bindings[7];
        this.captionText.setTag(null);
        this.likeContainer = (LinearLayout) bindings[8];
        this.likeContainer.setTag(null);
        this.likeCount = (TextView) bindings[9];
        this.likeCount.setTag(null);
        this.shMainImage = (SquareImageView) bindings[5];
        this.shMainImage.setTag(null);
        this.tvUserName = (TextView) bindings[2];
        this.tvUserName.setTag(null);
        // setRootTag stores this binding on the root so DataBindingUtil can find it from the view
        // later; invalidateAll then marks everything dirty so the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x800 is part of every mask in
                // executeBindings and so covers any older bits. Example: 0x800 & 0xa04 = 0x800,
                // which is nonzero, so the like count is re-read.
                mDirtyFlags = 0x800L;
        }
        // Schedules a pass instead of running it here, so several changes in a row are applied
        // together in one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a field change whose pass has
            // not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 14, the view model variable, is handled; any other id returns false, telling
            // the caller that this layout has no such variable. A value of the wrong type for id
            // 14 throws ClassCastException.
            switch (variableId) {
        
            case 14 :
                setViewModel((InstagramViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(InstagramViewModel ViewModel) {
        // Slot 9 listens to the view model object itself, and registering the new model drops the
        // listener on the previous one. With null, every read on the next pass is skipped, so
        // texts are set to null, visibilities to 0 (View.VISIBLE) and click listeners are cleared.
        updateRegistration(9, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every mask, so replacing the model refreshes all views and re-points
            // every field registration to the new model's observables.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that variable 14 changed, then schedules a pass.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public InstagramViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each case casts to the type
        // registered in that slot. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserAvatar((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCantLikes((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelCreatedTime((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowText((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelShowUserAvatar((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelCantComments((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelShowIconPlay((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModel((InstagramViewModel) object, fieldId);
            case 10 :
                return onChangeViewModelCaption((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
        // Only field id 0, which data binding uses for a change of the whole observable, sets bit
        // 0x1; any other field id returns false. Returning true is what makes the base class
        // request a rebind.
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
    private boolean onChangeViewModelUserAvatar(ObservableField<String> ViewModelUserAvatar, int fieldId) {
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
    private boolean onChangeViewModelCantLikes(ObservableField<String> ViewModelCantLikes, int fieldId) {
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
    private boolean onChangeViewModelCreatedTime(ObservableField<String> ViewModelCreatedTime, int fieldId) {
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
    private boolean onChangeViewModelShowText(ObservableInt ViewModelShowText, int fieldId) {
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
    private boolean onChangeViewModelShowUserAvatar(ObservableInt ViewModelShowUserAvatar, int fieldId) {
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
    private boolean onChangeViewModelCantComments(ObservableField<String> ViewModelCantComments, int fieldId) {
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
    private boolean onChangeViewModelShowIconPlay(ObservableInt ViewModelShowIconPlay, int fieldId) {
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
    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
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
    /**
     * For the view model, only a whole-object notification (field id 0) sets 0x200 and refreshes
     * everything. A notification naming a single property returns false and changes nothing here,
     * since each field is observed through its own slot.
     */
    private boolean onChangeViewModel(InstagramViewModel ViewModel, int fieldId) {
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
    private boolean onChangeViewModelCaption(ObservableField<String> ViewModelCaption, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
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
            // Flags are copied and cleared under the same lock the change handlers use, so a
            // change that arrives during this pass sets a new bit and triggers another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null or 0. A value stays at that default when the model or its
        // observable is null, and that default is what gets written to the view.
        java.lang.String viewModelUserNameGet = null;
        java.lang.String viewModelUserAvatarGet = null;
        android.view.View.OnClickListener viewModelOnContainerClickViewModelContainerClickListener = null;
        android.view.View.OnClickListener viewModelOnCommentClickViewModelCommentClickListener = null;
        android.view.View.OnClickListener viewModelOnLikeClickViewModelLikeClickListener = null;
        com.ralvirix.interactivo_v2.viewModel.instagram.InstagramViewModel viewModel = mViewModel;
        java.lang.String viewModelImageUrlGet = null;
        java.lang.String viewModelCaptionGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelCreatedTimeGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelUserAvatar = null;
        java.lang.String viewModelCantLikesGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelCantLikes = null;
        int viewModelShowUserAvatarGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelCreatedTime = null;
        int viewModelShowTextGet = 0;
        android.databinding.ObservableInt viewModelShowUserAvatar = null;
        java.lang.String viewModelCantCommentsGet = null;
        android.databinding.ObservableInt viewModelShowText = null;
        android.databinding.ObservableField<java.lang.String> viewModelCantComments = null;
        android.databinding.ObservableInt viewModelShowIconPlay = null;
        android.databinding.ObservableField<java.lang.String> viewModelImageUrl = null;
        int viewModelShowIconPlayGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelCaption = null;

        // 0xfff covers all twelve bits. Inside, each mask pairs one field's bit with 0x200 (new
        // model) and 0x800 (invalidate all). Example: after userName changes the flags are 0x1, so
        // only the 0xa01 block and the tvUserName write run.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0xa00L) != 0) {
                // Listeners are built only from a non-null model; with a null model they stay
                // null, and the writes under mask 0xa00 remove the click listeners from the three
                // views.
                if(viewModel != null) {
                    // read viewModel::onContainerClick
                    viewModelOnContainerClickViewModelContainerClickListener = (((mContainerClickListener == null) ? (mContainerClickListener = new OnClickListenerImpl()) : mContainerClickListener).setValue(viewModel));
                    // read viewModel::onCommentClick
                    viewModelOnCommentClickViewModelCommentClickListener = (((mCommentClickListener == null) ? (mCommentClickListener = new OnClickListenerImpl1()) : mCommentClickListener).setValue(viewModel));
                    // read viewModel::onLikeClick
                    viewModelOnLikeClickViewModelLikeClickListener = (((mLikeClickListener == null) ? (mLikeClickListener = new OnClickListenerImpl2()) : mLikeClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.userName;
                }
                // Called even when the field is null: it moves the slot 0 listener onto the
                // current observable, or removes it, so a change on an old model's field no longer
                // marks this binding dirty.
                updateRegistration(0, viewModelUserName);
                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userAvatar
                    viewModelUserAvatar = viewModel.userAvatar;
                }
                updateRegistration(1, viewModelUserAvatar);
                if (viewModelUserAvatar != null) {
                    // read viewModel.userAvatar.get()
                    viewModelUserAvatarGet = viewModelUserAvatar.get();
                }
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cantLikes
                    viewModelCantLikes = viewModel.cantLikes;
                }
                updateRegistration(2, viewModelCantLikes);
                if (viewModelCantLikes != null) {
                    // read viewModel.cantLikes.get()
                    viewModelCantLikesGet = viewModelCantLikes.get();
                }
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                if (viewModel != null) {
                    // read viewModel.createdTime
                    viewModelCreatedTime = viewModel.createdTime;
                }
                updateRegistration(3, viewModelCreatedTime);
                if (viewModelCreatedTime != null) {
                    // read viewModel.createdTime.get()
                    viewModelCreatedTimeGet = viewModelCreatedTime.get();
                }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showText
                    viewModelShowText = viewModel.showText;
                }
                updateRegistration(4, viewModelShowText);
                if (viewModelShowText != null) {
                    // read viewModel.showText.get()
                    viewModelShowTextGet = viewModelShowText.get();
                }
            }
            if ((dirtyFlags & 0xa20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showUserAvatar
                    viewModelShowUserAvatar = viewModel.showUserAvatar;
                }
                updateRegistration(5, viewModelShowUserAvatar);
                if (viewModelShowUserAvatar != null) {
                    // read viewModel.showUserAvatar.get()
                    viewModelShowUserAvatarGet = viewModelShowUserAvatar.get();
                }
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cantComments
                    viewModelCantComments = viewModel.cantComments;
                }
                updateRegistration(6, viewModelCantComments);
                if (viewModelCantComments != null) {
                    // read viewModel.cantComments.get()
                    viewModelCantCommentsGet = viewModelCantComments.get();
                }
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showIconPlay
                    viewModelShowIconPlay = viewModel.showIconPlay;
                }
                updateRegistration(7, viewModelShowIconPlay);
                if (viewModelShowIconPlay != null) {
                    // read viewModel.showIconPlay.get()
                    viewModelShowIconPlayGet = viewModelShowIconPlay.get();
                }
            }
            // 0xb00 is 0x800 | 0x200 | 0x100, where 0x100 is the image URL bit; 0xe00 below is
            // 0x800 | 0x400 | 0x200 for the caption.
            if ((dirtyFlags & 0xb00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.imageUrl;
                }
                updateRegistration(8, viewModelImageUrl);
                if (viewModelImageUrl != null) {
                    // read viewModel.imageUrl.get()
                    viewModelImageUrlGet = viewModelImageUrl.get();
                }
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.caption
                    viewModelCaption = viewModel.caption;
                }
                updateRegistration(10, viewModelCaption);
                if (viewModelCaption != null) {
                    // read viewModel.caption.get()
                    viewModelCaptionGet = viewModelCaption.get();
                }
            }
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            // Both images load through BaseHistoryViewModel.loadImage: the avatar view with the
            // user avatar value, and the main image with the image URL.
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.ivAvatar, viewModelUserAvatarGet);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            // The ObservableInt values go straight to setVisibility, so the model must hold View
            // constants such as VISIBLE, INVISIBLE or GONE; a null model gives 0, which shows the
            // view.
            this.ivAvatar.setVisibility(viewModelShowUserAvatarGet);
        }
        // The three listeners change together because they depend only on which model is set, not
        // on any observable field.
        if ((dirtyFlags & 0xa00L) != 0) {
            this.commentContainer.setOnClickListener(viewModelOnCommentClickViewModelCommentClickListener);
            this.containerLayout.setOnClickListener(viewModelOnContainerClickViewModelContainerClickListener);
            this.likeContainer.setOnClickListener(viewModelOnLikeClickViewModelLikeClickListener);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentCount, viewModelCantCommentsGet);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createdTimeText, viewModelCreatedTimeGet);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            this.iconPlay.setVisibility(viewModelShowIconPlayGet);
        }
        // captionText takes its text from the caption (mask 0xe00) and its visibility from
        // showText (mask 0xa10), so a change to either one updates only that property.
        if ((dirtyFlags & 0xe00L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            this.captionText.setVisibility(viewModelShowTextGet);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likeCount, viewModelCantLikesGet);
        }
        if ((dirtyFlags & 0xb00L) != 0) {
            com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel.loadImage(this.shMainImage, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewModelUserNameGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.userAvatar
        flag 2 (0x4L): viewModel.cantLikes
        flag 3 (0x8L): viewModel.createdTime
        flag 4 (0x10L): viewModel.showText
        flag 5 (0x20L): viewModel.showUserAvatar
        flag 6 (0x40L): viewModel.cantComments
        flag 7 (0x80L): viewModel.showIconPlay
        flag 8 (0x100L): viewModel.imageUrl
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): viewModel.caption
        flag 11 (0x800L): null
    flag mapping end*/
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Forwards like clicks to the model held in value. setValue returns null for a null model,
         * and executeBindings calls it only with a non-null model, so no view gets this listener
         * with a null value from this binding.
         */
        private InstagramViewModel value;
        public OnClickListenerImpl2 setValue(InstagramViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLikeClick(arg0); 
        }
    }
    /**
     * Same pattern as the like adapter, forwarding clicks on the comment container to the model's
     * onCommentClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private InstagramViewModel value;
        public OnClickListenerImpl1 setValue(InstagramViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCommentClick(arg0); 
        }
    }
    /**
     * Same pattern again, forwarding clicks on the inner RelativeLayout to the model's
     * onContainerClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private InstagramViewModel value;
        public OnClickListenerImpl setValue(InstagramViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContainerClick(arg0); 
        }
    }
    public static ItemHistoryInstagramBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the overload below inflates item_history_instagram through
        // DataBindingUtil, which returns this binding for the new root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryInstagramBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHistoryInstagramBinding)DataBindingUtil.<ItemHistoryInstagramBinding>inflate(inflater, R.layout.item_history_instagram, root, attachToRoot, bindingComponent);
    }
    public static ItemHistoryInstagramBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryInstagramBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container supplies layout params, then binds the
        // resulting root.
        return bind(inflater.inflate(R.layout.item_history_instagram, null, false), bindingComponent);
    }
    public static ItemHistoryInstagramBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHistoryInstagramBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root tag identifies the layout this class maps; a view with any other tag, or with
        // none, throws before its children are read.
        if (!"layout/item_history_instagram_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryInstagramBinding(bindingComponent, view);
    }
}
