/*
 * Binds a YouTube history item layout to a YoutubeViewModel. The model's title, description, image
 * and two visibility ints go to two TextViews and a LandscapeImageView, and a click on the inner
 * RelativeLayout calls the model's onClikPlay. Each observed field, and the model itself, sets one
 * bit of mDirtyFlags. executeBindings then reads and clears those bits under the lock and
 * refreshes only the views they select. Both included layouts get the same model and are
 * invalidated, checked and executed with this binding. Instances come from the static inflate and
 * bind methods, which require the root view to carry this layout's tag.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.LandscapeImageView;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeViewModel;

public class ItemHistoryYoutubeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout containerActionButtons;
    @NonNull
    public final RelativeLayout containerUserInformation;
    @NonNull
    public final FrameLayout lytContainer;
    @Nullable
    private final IncludeInfoCreatorHistoryBinding mboundView1;
    @Nullable
    private final IncludeButtonsActionHistoryBinding mboundView6;
    @NonNull
    public final TextView youtubeLiveSubtitle;
    @NonNull
    public final LandscapeImageView youtubeLiveThumb;
    @NonNull
    public final TextView youtubeLiveTitle;
    /**
     * Bit set of pending work: 1 title, 2 showDescription, 4 description, 8 showTitle, 16 image,
     * 32 the model reference or all its properties, 64 full invalidation. It is only read or
     * written inside synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private YoutubeViewModel mViewModel;
    @NonNull
    private final RelativeLayout mboundView2;
    /**
     * One listener is reused across rebinds; executeBindings retargets it with setValue instead of
     * allocating a new one for each model.
     */
    private OnClickListenerImpl mViewModelOnClikPlayAndroidViewViewOnClickListener;

    static {
        // Nine binding slots. Slots 0 to 6 are this layout's own views, and the includes nested in
        // views 1 and 6 occupy slots 7 and 8, which the constructor casts to their binding types.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"include_info_creator_history"}, new int[]{7}, new int[]{R.layout.include_info_creator_history});
        sIncludes.setIncludes(6, new String[]{"include_buttons_action_history"}, new int[]{8}, new int[]{R.layout.include_buttons_action_history});
        sViewsWithIds = null;
    }

    public ItemHistoryYoutubeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six observable slots, local field ids 0 to 5, matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 6);
        // -1 marks everything dirty until invalidateAll below narrows it to 64, which still
        // selects every branch in executeBindings.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.containerActionButtons = (RelativeLayout) bindings[6];
        this.containerActionButtons.setTag(null);
        this.containerUserInformation = (RelativeLayout) bindings[1];
        this.containerUserInformation.setTag(null);
        this.lytContainer = (FrameLayout) bindings[0];
        this.lytContainer.setTag(null);
        this.mboundView1 = (IncludeInfoCreatorHistoryBinding) bindings[7];
        // Attaches the include's binding as a child of this one, as is done again for the second
        // include below.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (IncludeButtonsActionHistoryBinding) bindings[8];
        setContainedBinding(this.mboundView6);
        this.youtubeLiveSubtitle = (TextView) bindings[5];
        this.youtubeLiveSubtitle.setTag(null);
        this.youtubeLiveThumb = (LandscapeImageView) bindings[3];
        this.youtubeLiveThumb.setTag(null);
        this.youtubeLiveTitle = (TextView) bindings[4];
        this.youtubeLiveTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 64 alone is enough because every mask tested in
            // executeBindings contains it.
            this.mDirtyFlags = 64;
        }
        // The includes are invalidated too, so they refresh along with this binding's next pass.
        this.mboundView1.invalidateAll();
        this.mboundView6.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, so the answer covers this binding and both
        // children.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        if (!this.mboundView6.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 14 is the variable id for viewModel; any other id is left unhandled and reported by
            // returning false.
            case 14:
                setViewModel((YoutubeViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable YoutubeViewModel ViewModel) {
        // Moves the observer at slot 5 to the new model so its change notifications reach
        // onChangeViewModel; passing null removes that observer.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 32 makes every field branch in executeBindings re-read from, and re-register
            // against, the new model.
            this.mDirtyFlags |= 32;
        }
        // Tells observers of this binding that its viewModel variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public YoutubeViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Routes a notification by the slot number it was registered under with updateRegistration. A
     * false result means the change is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelShowDescription((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelDescription((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelShowTitle((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelImage((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModel((YoutubeViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 is taken as a change of the title; the other handlers below follow the
        // same rule, each with its own bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelShowDescription(ObservableInt ViewModelShowDescription, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelDescription(ObservableField<String> ViewModelDescription, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelShowTitle(ObservableInt ViewModelShowTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelImage(ObservableField<String> ViewModelImage, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModel(YoutubeViewModel ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        ObservableField<String> viewModelTitle;
        String viewModelTitleGet;
        String viewModelDescriptionGet;
        int viewModelShowDescriptionGet;
        int viewModelShowTitleGet;
        String viewModelImageGet;
        OnClickListenerImpl viewModelOnClikPlayAndroidViewViewOnClickListener;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        YoutubeViewModel viewModel = this.mViewModel;
        // 127 covers all seven bits, and each nested test pairs one field bit with 96 (model
        // replaced or full invalidation). For example, if only the title changed, flags = 1: 1 &
        // 97 passes, while 96, 98, 100, 104 and 112 all fail, so only youtubeLiveTitle gets new
        // text.
        if ((dirtyFlags & 127) != 0) {
            if ((dirtyFlags & 97) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                // Re-registering slot 0 on each pass follows the current model's title, and clears
                // the slot when the model is null.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                } else {
                    viewModelTitleGet = null;
                }
            } else {
                viewModelTitleGet = null;
            }
            // The listener depends only on the model reference, so it is rebuilt just for bits 32
            // or 64. With a null model it stays null, and the click is removed below.
            if ((dirtyFlags & 96) != 0 && viewModel != null) {
                if (this.mViewModelOnClikPlayAndroidViewViewOnClickListener == null) {
                    viewModelOnClikPlayAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    this.mViewModelOnClikPlayAndroidViewViewOnClickListener = viewModelOnClikPlayAndroidViewViewOnClickListener;
                } else {
                    viewModelOnClikPlayAndroidViewViewOnClickListener = this.mViewModelOnClikPlayAndroidViewViewOnClickListener;
                }
                viewModelOnClikPlayAndroidViewViewOnClickListener = viewModelOnClikPlayAndroidViewViewOnClickListener.setValue(viewModel);
            } else {
                viewModelOnClikPlayAndroidViewViewOnClickListener = null;
            }
            if ((dirtyFlags & 98) != 0) {
                ObservableInt viewModelShowDescription;
                if (viewModel != null) {
                    viewModelShowDescription = viewModel.showDescription;
                } else {
                    viewModelShowDescription = null;
                }
                updateRegistration(1, viewModelShowDescription);
                if (viewModelShowDescription != null) {
                    viewModelShowDescriptionGet = viewModelShowDescription.get();
                } else {
                    // A missing model or field yields 0, which as a visibility value is
                    // View.VISIBLE; the same holds for showTitle.
                    viewModelShowDescriptionGet = 0;
                }
            } else {
                viewModelShowDescriptionGet = 0;
            }
            if ((dirtyFlags & 100) != 0) {
                ObservableField<String> viewModelDescription;
                if (viewModel != null) {
                    viewModelDescription = viewModel.description;
                } else {
                    viewModelDescription = null;
                }
                updateRegistration(2, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.get();
                } else {
                    viewModelDescriptionGet = null;
                }
            } else {
                viewModelDescriptionGet = null;
            }
            if ((dirtyFlags & 104) != 0) {
                ObservableInt viewModelShowTitle;
                if (viewModel != null) {
                    viewModelShowTitle = viewModel.showTitle;
                } else {
                    viewModelShowTitle = null;
                }
                updateRegistration(3, viewModelShowTitle);
                if (viewModelShowTitle != null) {
                    viewModelShowTitleGet = viewModelShowTitle.get();
                } else {
                    viewModelShowTitleGet = 0;
                }
            } else {
                viewModelShowTitleGet = 0;
            }
            if ((dirtyFlags & 112) != 0) {
                ObservableField<String> viewModelImage;
                if (viewModel != null) {
                    viewModelImage = viewModel.image;
                } else {
                    viewModelImage = null;
                }
                updateRegistration(4, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGet = viewModelImage.get();
                } else {
                    viewModelImageGet = null;
                }
            } else {
                viewModelImageGet = null;
            }
        } else {
            viewModelTitleGet = null;
            viewModelOnClikPlayAndroidViewViewOnClickListener = null;
            viewModelDescriptionGet = null;
            viewModelShowDescriptionGet = 0;
            viewModelShowTitleGet = 0;
            viewModelImageGet = null;
        }
        if ((dirtyFlags & 96) != 0) {
            this.mboundView1.setViewModel(viewModel);
            this.mboundView2.setOnClickListener(viewModelOnClikPlayAndroidViewViewOnClickListener);
            this.mboundView6.setViewModel(viewModel);
        }
        if ((dirtyFlags & 98) != 0) {
            // The ObservableInt value goes straight to setVisibility, so it must hold a View
            // visibility constant.
            this.youtubeLiveSubtitle.setVisibility(viewModelShowDescriptionGet);
        }
        if ((dirtyFlags & 100) != 0) {
            TextViewBindingAdapter.setText(this.youtubeLiveSubtitle, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 112) != 0) {
            // The thumbnail is loaded through BaseHistoryViewModel.loadImage from the image
            // string, which is null when the model or field is null.
            BaseHistoryViewModel.loadImage(this.youtubeLiveThumb, viewModelImageGet);
        }
        if ((dirtyFlags & 97) != 0) {
            TextViewBindingAdapter.setText(this.youtubeLiveTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 104) != 0) {
            this.youtubeLiveTitle.setVisibility(viewModelShowTitleGet);
        }
        // The includes run their pending bindings after this binding's, so they already see the
        // model passed to them above.
        executeBindingsOn(this.mboundView1);
        executeBindingsOn(this.mboundView6);
    }

    @NonNull
    public static ItemHistoryYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHistoryYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout id; the cast relies on
        // item_history_youtube mapping to this class.
        return (ItemHistoryYoutubeBinding) DataBindingUtil.inflate(inflater, R.layout.item_history_youtube, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHistoryYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHistoryYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, and then binds the
        // result.
        return bind(inflater.inflate(R.layout.item_history_youtube, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHistoryYoutubeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHistoryYoutubeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, gets a
        // RuntimeException.
        if ("layout/item_history_youtube_0".equals(view.getTag())) {
            return new ItemHistoryYoutubeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Holds the model to call on click. One instance is kept by the binding and retargeted through
     * setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private YoutubeViewModel value;

        public OnClickListenerImpl setValue(YoutubeViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener instead of one
            // with no target.
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            // When this listener was installed by executeBindings, value is non-null, because that
            // path calls setValue only with a non-null model.
            this.value.onClikPlay(arg0);
        }
    }
}
