/*
 * Binds a poll question header (question text, an optional landscape image and an included
 * poll_timer layout) to a BasePollViewModel. Unlike the answer row, this binding also observes the
 * view model itself in registration slot 3. A whole-object change marks every view dirty, while a
 * change to property 12 refreshes only the included timer. executeBindings reads the observable
 * question, image and showImage fields, writes them into the views, and hands the model's
 * timerViewModel to the nested PollTimerBinding. It then runs that child's bindings in the same
 * pass. invalidateAll and hasPendingBindings also forward to the child, so the pair is refreshed
 * and queried as one.
 */
package com.ralvirix.generica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvirix.generica.R;
import com.ralvirix.interactivo_v2.LandscapeImageView;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.PollTimerViewModel;

public class PollQuestionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final LandscapeImageView pollImageQuestion;
    public final TextView pollQuestion;

    private BasePollViewModel mViewModel;

    private final LinearLayout rootLayout;
    private final RelativeLayout timerLayout;
    /**
     * Nested binding for the included poll_timer layout. Its lifetime is tied to this binding
     * through setContainedBinding.
     */
    private final PollTimerBinding pollTimer;

    /**
     * Bit layout: 1 question, 2 image, 4 showImage, 8 view model replaced or wholly changed, 16
     * view model property 12, 32 full refresh. Bit 16 appears only in the timer mask, so property
     * 12 changes leave the question text and image untouched.
     */
    private long mDirtyFlags = -1L;

    public PollQuestionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        // Five entries are mapped although super gets only four observable slots. Index 4 holds
        // the PollTimerBinding of the include, which has no registration slot.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.timerLayout = (RelativeLayout)bindings[2];
        this.timerLayout.setTag(null);
        this.pollTimer = (PollTimerBinding)bindings[4];
        this.setContainedBinding(this.pollTimer);
        this.pollImageQuestion = (LandscapeImageView)bindings[1];
        this.pollImageQuestion.setTag(null);
        this.pollQuestion = (TextView)bindings[3];
        this.pollQuestion.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the view at index 2 (timerLayout) includes poll_timer, with its binding
        // stored at index 4. mapBindings relies on this to build pollTimer.
        sIncludes.setIncludes(2, new String[]{"poll_timer"}, new int[]{4}, new int[]{R.layout.poll_timer});
        sViewsWithIds = null;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 32L;
        }
        // The child is invalidated too, because this binding's flags do not cover the timer's own
        // views.
        this.pollTimer.invalidateAll();

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included timer counts as pending here, even when this binding's own
        // flags are clear.
        if (this.pollTimer.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 14:
                this.setViewModel((BasePollViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(BasePollViewModel ViewModel) {
        // Registering the new model in slot 3 moves the listener off any previous model, so only
        // the current one reports changes through onChangeViewModel.
        this.updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    public BasePollViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Slots 0 to 2 are registered in executeBindings for question, image and showImage. Slot 3 is
     * registered in setViewModel for the model itself.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelQuestion((ObservableField<String>)object, fieldId);
            case 1:
                return this.onChangeViewModelImage((ObservableField<String>)object, fieldId);
            case 2:
                return this.onChangeViewModelShowImage((ObservableInt)object, fieldId);
            case 3:
                return this.onChangeViewModel((BasePollViewModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelQuestion(ObservableField<String> ViewModelQuestion, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModelImage(ObservableField<String> ViewModelImage, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModelShowImage(ObservableInt ViewModelShowImage, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 4L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * fieldId 0 means the whole model changed and sets bit 8, which reruns every block. 12 sets
     * bit 16, which matches only the 56 mask for the timer view model. Other property ids are
     * ignored.
     */
    private boolean onChangeViewModel(BasePollViewModel ViewModel, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 8L;
                    return true;
                }
            case 12:
                synchronized(this) {
                    this.mDirtyFlags |= 16L;
                    return true;
                }
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        String viewModelQuestionGet = null;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ObservableField<String> viewModelQuestion = null;
        PollTimerViewModel viewModelTimerViewModel = null;
        String viewModelImageGet = null;
        int viewModelShowImageGet = 0;
        ObservableInt viewModelShowImage = null;
        BasePollViewModel viewModel = this.mViewModel;
        ObservableField<String> viewModelImage = null;
        // Example: a property 12 change leaves dirtyFlags at 16. 16 & 56 matches, while 41, 42 and
        // 44 do not, so only timerViewModel is fetched and handed to pollTimer.
        if ((63L & dirtyFlags) != 0L) {
            if ((41L & dirtyFlags) != 0L) {
                if(viewModel != null) {
                    viewModelQuestion = viewModel.question;
                }

                this.updateRegistration(0, viewModelQuestion);
                if(viewModelQuestion != null) {
                    viewModelQuestionGet = viewModelQuestion.get();
                }
            }

            // timerViewModel is read as a plain field with no registration. It is re-read only
            // when bit 8, 16 or 32 is set.
            if ((56L & dirtyFlags) != 0L && viewModel != null) {
                viewModelTimerViewModel = viewModel.timerViewModel;
            }

            if ((42L & dirtyFlags) != 0L) {
                if(viewModel != null) {
                    viewModelImage = viewModel.image;
                }

                this.updateRegistration(1, viewModelImage);
                if(viewModelImage != null) {
                    viewModelImageGet = viewModelImage.get();
                }
            }

            if ((44L & dirtyFlags) != 0L) {
                if(viewModel != null) {
                    viewModelShowImage = viewModel.showImage;
                }

                this.updateRegistration(2, viewModelShowImage);
                if(viewModelShowImage != null) {
                    viewModelShowImageGet = viewModelShowImage.get();
                }
            }
        }

        // The timer view model is handed over before executeBindingsOn below, so the child binds
        // the new model in this same pass. A null view model passes null to the child.
        if ((56L & dirtyFlags) != 0L) {
            this.pollTimer.setViewModel(viewModelTimerViewModel);
        }

        if ((42L & dirtyFlags) != 0L) {
            BaseHistoryViewModel.loadImage(this.pollImageQuestion, viewModelImageGet);
        }

        if ((44L & dirtyFlags) != 0L) {
            // showImage feeds setVisibility directly, so it must hold a View visibility constant.
            // With no view model it stays 0, which is View.VISIBLE.
            this.pollImageQuestion.setVisibility(viewModelShowImageGet);
        }

        if ((41L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.pollQuestion, viewModelQuestionGet);
        }

        // Runs the child's pending bindings on every pass, even when none of this binding's own
        // bits were set.
        executeBindingsOn(this.pollTimer);

    }

    public static PollQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PollQuestionBinding)DataBindingUtil.inflate(inflater, R.layout.poll_question, root, attachToRoot, bindingComponent);
    }

    public static PollQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PollQuestionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the root's layout tag is checked.
        return bind(inflater.inflate(R.layout.poll_question, null, false), bindingComponent);
    }

    public static PollQuestionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PollQuestionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for the poll_question layout is accepted. Any other tag, or none,
        // throws.
        if(!"layout/poll_question_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new PollQuestionBinding(bindingComponent, view);
        }
    }
}
