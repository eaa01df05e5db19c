/*
 * Binds a TextViewModel to the item_history_text layout. Its text observable fills the
 * received-text view, and the same view model is handed to two embedded bindings, a creator-info
 * header and an action-buttons bar. Changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, rereads the text when needed, passes the model to
 * both includes and then flushes their own pending work. Instances come from the static inflate
 * and bind methods, and construction ends in invalidateAll so the first pass writes everything.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.text.TextViewModel;

public class ItemHistoryTextBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout containerActionButtons;
    public final RelativeLayout containerUserInformation;
    public final ImageView imageView2;
    public final FrameLayout lytContainer;
    public final TextView shTextRecieved;
    /**
     * Pending work bits: 0x1 the text observable, 0x2 the view model, 0x4 a full invalidation;
     * guarded by synchronized(this).
     */
    private long mDirtyFlags;
    private final IncludeInfoCreatorHistoryBinding includeInfoCreator;
    private final IncludeButtonsActionHistoryBinding includeButtonsAction;
    private TextViewModel mViewModel;

    static {
        sIncludes = new IncludedLayouts(7);
        // Index 1, the user-information container, holds include_info_creator_history bound at
        // slot 4; index 3, the action-buttons container, holds include_buttons_action_history at
        // slot 5.
        sIncludes.setIncludes(1, new String[] {"include_info_creator_history"}, new int[] {4}, new int[] {R.layout.include_info_creator_history});
        sIncludes.setIncludes(3, new String[] {"include_buttons_action_history"}, new int[] {5}, new int[] {R.layout.include_buttons_action_history});
        sViewsWithIds = new SparseIntArray();
        // imageView2 has an id but no binding expression, so it is found by id at slot 6 and keeps
        // its tag.
        sViewsWithIds.put(R.id.imageView2, 6);
    }

    public ItemHistoryTextBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the text field and 1 for the view model.
        super(bindingComponent, root, 2);
        mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.containerActionButtons = (RelativeLayout) bindings[3];
        this.containerActionButtons.setTag(null);
        this.containerUserInformation = (RelativeLayout) bindings[1];
        this.containerUserInformation.setTag(null);
        this.imageView2 = (ImageView) bindings[6];
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.includeInfoCreator = (IncludeInfoCreatorHistoryBinding) bindings[4];
        setContainedBinding(this.includeInfoCreator);
        this.includeButtonsAction = (IncludeButtonsActionHistoryBinding) bindings[5];
        setContainedBinding(this.includeButtonsAction);
        this.shTextRecieved = (TextView) bindings[2];
        this.shTextRecieved.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks tested in executeBindings, so every view and both
                // includes are rebound.
                mDirtyFlags = 0x4L;
        }
        // Each include keeps its own flags and must be invalidated on its own.
        includeInfoCreator.invalidateAll();
        includeButtonsAction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, since executeBindings flushes both.
        if (includeInfoCreator.hasPendingBindings()) {
            return true;
        }
        if (includeButtonsAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 14 is the viewModel variable; any other id returns false.
            case 14 :
                setViewModel((TextViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
            return variableSet;
    }

    public void setViewModel(TextViewModel ViewModel) {
        // Slot 1 now listens to the new view model, so its changes reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public TextViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((TextViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Both handlers set their bit and return true only for property id 0; other ids are ignored.
     */
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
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
    private boolean onChangeViewModel(TextViewModel ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets changes made during this pass schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
        com.ralvirix.interactivo_v2.viewModel.text.TextViewModel viewModel = mViewModel;

        // 0x7 is the text bit plus the view-model and full-invalidation bits. A text-only change
        // (0x1) rereads the text and rewrites shTextRecieved but leaves the includes alone.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
                // Points slot 0 at the current text observable, or clears it when the view model
                // is null.
                updateRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
        }
        // Both includes receive the same view model only when it was replaced or everything was
        // invalidated (0x6).
        if ((dirtyFlags & 0x6L) != 0) {

                this.includeInfoCreator.setViewModel(viewModel);
                this.includeButtonsAction.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.shTextRecieved, viewModelTextGet);
        }
        // Runs each include's pending bindings after they have received the view model, info
        // creator first.
        executeBindingsOn(includeInfoCreator);
        executeBindingsOn(includeButtonsAction);
    }

    public static ItemHistoryTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHistoryTextBinding)DataBindingUtil.<ItemHistoryTextBinding>inflate(inflater, R.layout.item_history_text, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryTextBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and validates the root through bind.
        return bind(inflater.inflate(R.layout.item_history_text, null, false), bindingComponent);
    }

    public static ItemHistoryTextBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryTextBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The view must carry the item_history_text layout tag; otherwise a RuntimeException
        // naming the tag found is thrown.
        if (!"layout/item_history_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryTextBinding(bindingComponent, view);
    }
}
