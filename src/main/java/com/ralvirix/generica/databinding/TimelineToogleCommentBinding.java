/*
 * Binds a CommentViewModel to a comment counter layout, showing its cantComments text in
 * commentCountText. The cantComments observable is registered under local slot 1. A change to it,
 * a new comment view model or invalidateAll each set a bit in mDirtyFlags. That bit leads
 * executeBindings to re-read the text and set it again. A BaseHistoryViewModel can also be set,
 * but executeBindings reads only the comment view model.
 */
package com.ralvirix.generica.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ralvirix.generica.R;

public class TimelineToogleCommentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // commentCounter is found by id into slot 2; the root and commentCountText fill slots 0
        // and 1.
        sViewsWithIds.put(R.id.comment_counter, 2);
    }
    public final android.widget.LinearLayout commentCounter;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView commentCountText;
    private com.ralvirix.interactivo_v2.viewModel.CommentViewModel mCommentViewModel;
    private com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel mHistoryViewModel;

    /**
     * Pending updates, laid out as in the flag mapping below; it starts with every bit set and the
     * constructor replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public TimelineToogleCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the history view model and 1 for cantComments.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.commentCounter = (android.widget.LinearLayout) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentCountText = (android.widget.TextView) bindings[1];
        this.commentCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside the 0xe mask, so this alone refreshes the text on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 is the comment view model and 7 the history view model; any other id returns false.
        switch(variableId) {
            case 5 :
                setCommentViewModel((com.ralvirix.interactivo_v2.viewModel.CommentViewModel) variable);
                break;
            case 7 :
                setHistoryViewModel((com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setHistoryViewModel(com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel HistoryViewModel) {
        // Only stores the reference; unlike setCommentViewModel it sets no dirty bit and requests
        // no rebind.
        this.mHistoryViewModel = HistoryViewModel;
    }
    public com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel getHistoryViewModel() {
        return mHistoryViewModel;
    }
    public void setCommentViewModel(com.ralvirix.interactivo_v2.viewModel.CommentViewModel CommentViewModel) {
        this.mCommentViewModel = CommentViewModel;
        synchronized(this) {
            // 0x4 lies inside 0xe, so a new comment view model is re-read and cantComments
            // re-registered on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public com.ralvirix.interactivo_v2.viewModel.CommentViewModel getCommentViewModel() {
        return mCommentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the one executeBindings registers for cantComments; slot 0 handles a history
        // view model and sets bit 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeHistoryViewModel((com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel) object, fieldId);
            case 1 :
                return onChangeCommentViewModelCantComments((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHistoryViewModel(com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel HistoryViewModel, int fieldId) {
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
    private boolean onChangeCommentViewModelCantComments(android.databinding.ObservableField<String> CommentViewModelCantComments, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole value, sets bit 0x2 and returns true to
            // schedule a rebind; other fieldIds are ignored.
            case 0: {
                synchronized(this) {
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
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps any change made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when the view model or its cantComments field is null, and null is then
        // passed to setText.
        java.lang.String commentViewModelCantCommentsGet = null;
        android.databinding.ObservableField<String> commentViewModelCantComments = null;
        com.ralvirix.interactivo_v2.viewModel.CommentViewModel commentViewModel = mCommentViewModel;

        // 0xe is 0x2 | 0x4 | 0x8: a cantComments change, a new comment view model or a full
        // refresh. For example, with only 0x1 set, 0x1 & 0xe is 0 and nothing is redone.
        if ((dirtyFlags & 0xeL) != 0) {


                if (commentViewModel != null) {
                    // read commentViewModel.cantComments
                    commentViewModelCantComments = commentViewModel.cantComments;
                }
                // Moves the slot 1 listener to the current cantComments observable, or drops it
                // when there is none.
                updateRegistration(1, commentViewModelCantComments);


                if (commentViewModelCantComments != null) {
                    // read commentViewModel.cantComments.get()
                    commentViewModelCantCommentsGet = commentViewModelCantComments.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentCountText, commentViewModelCantCommentsGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): historyViewModel
        flag 1 (0x2L): commentViewModel.cantComments
        flag 2 (0x4L): commentViewModel
        flag 3 (0x8L): null
    flag mapping end*/

    public static TimelineToogleCommentBinding inflate(android.view.LayoutInflater inflater, 
      android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleCommentBinding inflate(android.view.LayoutInflater inflater, 
      android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TimelineToogleCommentBinding>inflate(inflater, com.ralvirix.generica.R.layout.timeline_toogle_comment, root, attachToRoot, bindingComponent);
    }
    public static TimelineToogleCommentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleCommentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view directly.
        return bind(inflater.inflate(com.ralvirix.generica.R.layout.timeline_toogle_comment, null, false), bindingComponent);
    }
    public static TimelineToogleCommentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TimelineToogleCommentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the tag of this layout's root. Any other tag, or none, fails this
        // check with a RuntimeException.
        if (!"layout/timeline_toogle_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineToogleCommentBinding(bindingComponent, view);
    }
}
