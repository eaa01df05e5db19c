/*
 * Binds one ranking row to an ItemViewModel: userName, photoUrl, position and points fill a
 * circular avatar and three TextViews inside a LinearLayout. Each of the four ObservableFields is
 * watched through its own slot and sets one bit of mDirtyFlags when it changes. Replacing the
 * model, or invalidating, sets higher bits. executeBindings clears the bits under the lock and
 * updates only the views whose bit, or a whole-model bit, is set. The static inflate and bind
 * methods create instances and reject a root without this layout's tag.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.ranking.ItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemListRankingHistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final TextView tvPosition;
    @NonNull
    public final TextView tvPuntos;
    @NonNull
    public final TextView tvUserName;
    /**
     * Bits: 1 userName, 2 photoUrl, 4 position, 8 points, 16 new model, 32 full invalidation. It
     * is only read or written inside synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private ItemViewModel mViewModel;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // There are no includes and no id-only views, so mapBindings finds all five bound views
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemListRankingHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots, ids 0 to 3, one per ItemViewModel field handled in onFieldChange.
        super(bindingComponent, root, 4);
        // -1 is replaced by 32 as soon as invalidateAll runs below.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivAvatar = (CircleImageView) bindings[2];
        this.ivAvatar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPosition = (TextView) bindings[1];
        this.tvPosition.setTag(null);
        this.tvPuntos = (TextView) bindings[4];
        this.tvPuntos.setTag(null);
        this.tvUserName = (TextView) bindings[3];
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 alone refreshes every view, since each mask tested in executeBindings includes
            // it.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // With no included bindings, only this binding's own bits decide the answer.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 14 is viewModel; any other id returns false.
            case 14:
                setViewModel((ItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ItemViewModel ViewModel) {
        // The model object itself is not registered as an observable. Only its four fields are,
        // when executeBindings next runs.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 16 makes every field branch re-read from, and re-register against, the new
            // model.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public ItemViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Slots 0 to 3 match the updateRegistration calls in executeBindings; an unknown slot returns
     * false, so the change is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUserName((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelPhotoUrl((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelPosition((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelPoints((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
        // Only fieldId 0 marks the name dirty; the three handlers below apply the same rule to
        // their own bits.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelPhotoUrl(ObservableField<String> ViewModelPhotoUrl, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelPosition(ObservableField<String> ViewModelPosition, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelPoints(ObservableField<String> ViewModelPoints, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        ObservableField<String> viewModelUserName;
        String viewModelUserNameGet;
        ObservableField<String> viewModelPhotoUrl;
        String viewModelPhotoUrlGet;
        ObservableField<String> viewModelPosition;
        String viewModelPositionGet;
        ObservableField<String> viewModelPoints;
        String viewModelPointsGet;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock means a change arriving during the pass sets a new bit and
            // schedules another pass.
            this.mDirtyFlags = 0;
        }
        ItemViewModel viewModel = this.mViewModel;
        // 63 covers all six bits, and each field test adds 48 (bits 16 and 32) to its own bit. For
        // example, setViewModel followed by a points change before the pass gives flags 16 | 8 =
        // 24. That passes 49, 50, 52 and 56 through bit 16, so every view is refreshed once.
        if ((dirtyFlags & 63) != 0) {
            if ((dirtyFlags & 49) != 0) {
                if (viewModel != null) {
                    viewModelUserName = viewModel.userName;
                } else {
                    viewModelUserName = null;
                }
                // Re-registering slot 0 follows the current model's userName and clears the slot
                // when the model is null, which also leaves the name text null.
                updateRegistration(0, viewModelUserName);
                if (viewModelUserName != null) {
                    viewModelUserNameGet = viewModelUserName.get();
                } else {
                    viewModelUserNameGet = null;
                }
            } else {
                viewModelUserName = null;
                viewModelUserNameGet = null;
            }
            if ((dirtyFlags & 50) != 0) {
                if (viewModel != null) {
                    viewModelPhotoUrl = viewModel.photoUrl;
                } else {
                    viewModelPhotoUrl = null;
                }
                updateRegistration(1, viewModelPhotoUrl);
                if (viewModelPhotoUrl != null) {
                    viewModelPhotoUrlGet = viewModelPhotoUrl.get();
                } else {
                    viewModelPhotoUrlGet = null;
                }
            } else {
                viewModelPhotoUrlGet = null;
                viewModelPhotoUrl = null;
            }
            if ((dirtyFlags & 52) != 0) {
                if (viewModel != null) {
                    viewModelPosition = viewModel.position;
                }else{
                    viewModelPosition = null;
                }
                updateRegistration(2, viewModelPosition);
                if (viewModelPosition != null) {
                    viewModelPositionGet = viewModelPosition.get();
                } else {
                    viewModelPositionGet = null;
                }
            } else {
                viewModelPositionGet = null;
                viewModelPosition = null;
            }
            if ((dirtyFlags & 56) != 0) {
                if (viewModel != null) {
                    viewModelPoints = viewModel.points;
                }else{
                    viewModelPoints = null;
                }
                updateRegistration(3, viewModelPoints);
                if (viewModelPoints != null) {
                    viewModelPointsGet = viewModelPoints.get();
                } else {
                    viewModelPointsGet = null;
                }
            } else {
                viewModelPointsGet = null;
            }
        } else {
            viewModelUserName = null;
            viewModelUserNameGet = null;
            viewModelPhotoUrl = null;
            viewModelPhotoUrlGet = null;
            viewModelPosition = null;
            viewModelPositionGet = null;
            viewModelPoints = null;
            viewModelPointsGet = null;
        }
        if ((dirtyFlags & 50) != 0) {
            // A null model or field hands null to BaseHistoryViewModel.loadImage for the avatar.
            BaseHistoryViewModel.loadImage(this.ivAvatar, viewModelPhotoUrlGet);
        }
        if ((dirtyFlags & 52) != 0) {
            // Text goes through TextViewBindingAdapter.setText, which gets null when the model or
            // field is null; the same applies to points and user name.
            TextViewBindingAdapter.setText(this.tvPosition, viewModelPositionGet);
        }
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.tvPuntos, viewModelPointsGet);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.tvUserName, viewModelUserNameGet);
        }
    }

    @NonNull
    public static ItemListRankingHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListRankingHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on item_list_ranking_history mapping to this binding class.
        return (ItemListRankingHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_ranking_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListRankingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListRankingHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, and then binds it.
        return bind(inflater.inflate(R.layout.item_list_ranking_history, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListRankingHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListRankingHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, gets a
        // RuntimeException.
        if ("layout/item_list_ranking_history_0".equals(view.getTag())) {
            return new ItemListRankingHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
