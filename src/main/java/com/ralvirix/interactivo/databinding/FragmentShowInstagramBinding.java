/*
 * Exposes the views of the fragment_show_instagram layout as fields so calling code can fill them
 * by hand. These are the avatar, user name, publish date, progress bar, main image, play icon,
 * caption, and the like and comment rows with their icons and counts. The views are found by id
 * through a fixed table. There are no variables and no observed fields, so setVariable refuses
 * every id, onFieldChange ignores every callback, and a rebind only clears the single dirty bit.
 * Instances come from the static inflate and bind factories, which check the root view's tag.
 */
package com.ralvirix.interactivo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralvirix.generica.R;

public class FragmentShowInstagramBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns, from 1 to 13. Slot 0 is
        // the root, so this table plus the root fills the 14 slots the constructor asks for.
        // sh_main_image's id comes from a different module's R class than the others.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvUserName, 2);
        sViewsWithIds.put(R.id.tvPublishDate, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(com.ralvirix.camera.R.id.sh_main_image, 5);
        sViewsWithIds.put(R.id.icon_play, 6);
        sViewsWithIds.put(R.id.tvCaption, 7);
        sViewsWithIds.put(R.id.like_container, 8);
        sViewsWithIds.put(R.id.icon_like, 9);
        sViewsWithIds.put(R.id.tvCantLikes, 10);
        sViewsWithIds.put(R.id.comment_container, 11);
        sViewsWithIds.put(R.id.icon_comment, 12);
        sViewsWithIds.put(R.id.tvCantComments, 13);
    }
    
    // views
    @NonNull
    public final android.widget.LinearLayout commentContainer;
    @NonNull
    public final android.widget.ImageView iconComment;
    @NonNull
    public final android.widget.ImageView iconLike;
    @NonNull
    public final android.widget.ImageView iconPlay;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    @NonNull
    public final android.widget.LinearLayout likeContainer;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final com.ralvirix.interactivo.SquareImageView shMainImage;
    @NonNull
    public final android.widget.TextView tvCantComments;
    @NonNull
    public final android.widget.TextView tvCantLikes;
    @NonNull
    public final android.widget.TextView tvCaption;
    @NonNull
    public final android.widget.TextView tvPublishDate;
    @NonNull
    public final android.widget.TextView tvUserName;
    
    
    /**
     * Only bit 0x1, a full refresh, is ever used. It starts at -1L, but the constructor's
     * invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * Passes 0 to super because no observable is ever registered. Only the root has its tag set to
     * null; the other views keep theirs.
     */
    public FragmentShowInstagramBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.commentContainer = (android.widget.LinearLayout) bindings[11];
        this.iconComment = (android.widget.ImageView) bindings[12];
        this.iconLike = (android.widget.ImageView) bindings[9];
        this.iconPlay = (android.widget.ImageView) bindings[6];
        this.ivAvatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.likeContainer = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[4];
        this.shMainImage = (com.ralvirix.interactivo.SquareImageView) bindings[5];
        this.tvCantComments = (android.widget.TextView) bindings[13];
        this.tvCantLikes = (android.widget.TextView) bindings[10];
        this.tvCaption = (android.widget.TextView) bindings[7];
        this.tvPublishDate = (android.widget.TextView) bindings[3];
        this.tvUserName = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one bit and requests a rebind, and the rebind only clears the bit again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Always false, because the layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }


    /**
     * The switch has no cases because no slot is ever registered, and false means no rebind is
     * scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    /**
     * Only takes and zeroes the flags, so hasPendingBindings turns false; no view is changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentShowInstagramBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentShowInstagramBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentShowInstagramBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_show_instagram, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentShowInstagramBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check
     * applies.
     */
    @NonNull
    public static FragmentShowInstagramBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_show_instagram, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentShowInstagramBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the tag "layout/fragment_show_instagram_0". Any other tag, including
     * none, throws a RuntimeException that names the tag found.
     */
    @NonNull
    public static FragmentShowInstagramBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_show_instagram_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShowInstagramBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
