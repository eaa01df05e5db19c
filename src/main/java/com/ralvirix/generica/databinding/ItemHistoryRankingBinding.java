/*
 * Keeps the views of the item_history_ranking layout in step with a RankingViewModel. It writes
 * the position, photo, user name and points, sets the visibility of the item container, and hands
 * the view model to an embedded action-buttons binding. setViewModel and the change callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * rereads just the observables whose bits are set, re-registers listeners on them and writes the
 * affected views. The static inflate and bind methods build an instance over a layout root, and
 * the constructor ends in invalidateAll so the first pass writes every view.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.ranking.RankingViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemHistoryRankingBinding extends ViewDataBinding {
    /**
     * Maps layout index 6, the action-buttons container, to an embedded
     * include_buttons_action_history layout whose binding lands in slot 7.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression; the recycler is found this way and placed
     * in slot 8.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout containerActionButtons;
    public final LinearLayout rankingItemContainer;
    public final RecyclerView rankingRecycler;
    /**
     * Bit set of pending work: 0x1 userName, 0x2 photoUrl, 0x4 showMyInfo, 0x8 position, 0x10
     * points, 0x20 the view model itself, 0x40 a full invalidation. It is read and written only
     * under synchronized(this).
     */
    private long mDirtyFlags;
    private final IncludeButtonsActionHistoryBinding includeButtons;
    private final LinearLayout rootLayout;
    private final TextView positionText;
    private final CircleImageView photoImage;
    private final TextView userNameText;
    private final TextView pointsText;
    private RankingViewModel mViewModel;

    static {
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(6, new String[] {"include_buttons_action_history"}, new int[] {7}, new int[] {R.layout.include_buttons_action_history});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ranking_recycler, 8);
    }

    public ItemHistoryRankingBinding(DataBindingComponent bindingComponent, View root) {
        // Six observable slots, local field ids 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6);
        mDirtyFlags = -1L;
        // Walks the view tree once and fills nine slots: tagged views at their tag index, the
        // include binding at 7 and the id-only recycler at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.containerActionButtons = (RelativeLayout) bindings[6];
        // Each binding tag is cleared once its view is captured; the recycler has no binding tag,
        // so it is left alone.
        this.containerActionButtons.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.positionText = (TextView) bindings[2];
        this.positionText.setTag(null);
        this.photoImage = (CircleImageView) bindings[3];
        this.photoImage.setTag(null);
        this.userNameText = (TextView) bindings[4];
        this.userNameText.setTag(null);
        this.pointsText = (TextView) bindings[5];
        this.pointsText.setTag(null);
        this.includeButtons = (IncludeButtonsActionHistoryBinding) bindings[7];
        // Links the include binding to this one as its container.
        setContainedBinding(this.includeButtons);
        this.rankingItemContainer = (LinearLayout) bindings[1];
        this.rankingItemContainer.setTag(null);
        this.rankingRecycler = (RecyclerView) bindings[8];
        setRootTag(root);
        // Sets bit 0x40 so the first executeBindings pass reads and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone falls inside every mask tested in
                // executeBindings, so all views are rebound.
                mDirtyFlags = 0x40L;
        }
        // The include keeps its own flags, so it has to be invalidated separately.
        includeButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include is checked too, since its pending work is flushed from executeBindings.
        if (includeButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the only one handled here; any other id returns false so the caller
        // knows nothing was applied.
        switch (variableId) {
            case 14 :
                setViewModel((com.ralvirix.interactivo_v2.viewModel.ranking.RankingViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
            return variableSet;
    }

    public void setViewModel(RankingViewModel ViewModel) {
        // Moves the listener in slot 5 from the old view model to the new one, so later change
        // notifications from it reach onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every field mask, so a new view model causes all five
            // observables to be reread and re-registered in slots 0 to 4.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public RankingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhotoUrl((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowMyInfo((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelPosition((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPoints((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModel((RankingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows the same rule: only property id 0 sets its bit and returns true,
     * and any other id leaves the flags alone and returns false.
     */
    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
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
    private boolean onChangeViewModelPhotoUrl(ObservableField<String> ViewModelPhotoUrl, int fieldId) {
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
    private boolean onChangeViewModelShowMyInfo(ObservableInt ViewModelShowMyInfo, int fieldId) {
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
    private boolean onChangeViewModelPosition(ObservableField<String> ViewModelPosition, int fieldId) {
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
    private boolean onChangeViewModelPoints(ObservableField<String> ViewModelPoints, int fieldId) {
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
     * A change on the view model object itself sets 0x20, which forces every field to be reread.
     */
    private boolean onChangeViewModel(RankingViewModel ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means that changes arriving during this
        // pass set fresh bits for a later pass and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPositionGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelUserNameGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelPhotoUrl = null;
        java.lang.String viewModelPhotoUrlGet = null;
        java.lang.String viewModelPointsGet = null;
        android.databinding.ObservableInt viewModelShowMyInfo = null;
        int viewModelShowMyInfoGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelPosition = null;
        android.databinding.ObservableField<java.lang.String> viewModelPoints = null;
        com.ralvirix.interactivo_v2.viewModel.ranking.RankingViewModel viewModel = mViewModel;

        // 0x7f covers bits 0x1 through 0x40; if none of them is set, no observable is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each field mask is its own bit plus 0x20 and 0x40. For example, a points change sets
            // 0x10, so only the 0x70 blocks match and only pointsText is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {


                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.userName;
                }
                // Points slot 0 at the current observable, or at null when there is no view model,
                // which drops the listener on any previous one.
                updateRegistration(0, viewModelUserName);


                // With no view model the value stays null, and the name text is set to null.
                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {


                if (viewModel != null) {
                    // read viewModel.photoUrl
                    viewModelPhotoUrl = viewModel.photoUrl;
                }
                updateRegistration(1, viewModelPhotoUrl);


                if (viewModelPhotoUrl != null) {
                    // read viewModel.photoUrl.get()
                    viewModelPhotoUrlGet = viewModelPhotoUrl.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showMyInfo
                    viewModelShowMyInfo = viewModel.showMyInfo;
                }
                updateRegistration(2, viewModelShowMyInfo);


                // Without an observable the visibility value stays 0, which is View.VISIBLE.
                if (viewModelShowMyInfo != null) {
                    // read viewModel.showMyInfo.get()
                    viewModelShowMyInfoGet = viewModelShowMyInfo.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    // read viewModel.position
                    viewModelPosition = viewModel.position;
                }
                updateRegistration(3, viewModelPosition);


                if (viewModelPosition != null) {
                    // read viewModel.position.get()
                    viewModelPositionGet = viewModelPosition.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {


                if (viewModel != null) {
                    // read viewModel.points
                    viewModelPoints = viewModel.points;
                }
                updateRegistration(4, viewModelPoints);


                if (viewModelPoints != null) {
                    // read viewModel.points.get()
                    viewModelPointsGet = viewModelPoints.get();
                }
            }
        }
        // The writes use the same masks as the reads above, so a view is written only when its
        // value was just read.
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.positionText, viewModelPositionGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Photo loading is delegated to BaseHistoryViewModel.loadImage with the URL string,
            // which may be null.
            BaseHistoryViewModel.loadImage(this.photoImage, viewModelPhotoUrlGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.userNameText, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.pointsText, viewModelPointsGet);
        }
        // The include gets the view model only when the model was replaced or everything was
        // invalidated (0x60); field changes do not reach it this way.
        if ((dirtyFlags & 0x60L) != 0) {

                this.includeButtons.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The observable int goes straight to setVisibility, so it has to hold a View
            // visibility constant.
            this.rankingItemContainer.setVisibility(viewModelShowMyInfoGet);
        }
        // Runs the include's own pending bindings after it has received the view model.
        executeBindingsOn(includeButtons);
    }

    public static ItemHistoryRankingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryRankingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHistoryRankingBinding)DataBindingUtil.<ItemHistoryRankingBinding>inflate(inflater, R.layout.item_history_ranking, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryRankingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryRankingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then checks and binds the root.
        return bind(inflater.inflate(R.layout.item_history_ranking, null, false), bindingComponent);
    }

    public static ItemHistoryRankingBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryRankingBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry the item_history_ranking layout tag; any other view, including one
        // with no tag, throws.
        if (!"layout/item_history_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryRankingBinding(bindingComponent, view);
    }
}
