/*
 * Builds one answer row for a question: a horizontal LinearLayout holding an image that stays
 * hidden until set, and a radio button that is swapped for a check box in multiple choice. The row
 * view is tagged with its MyRadioButton, so a click can find the sibling options by walking the
 * parent ViewGroup's children and reading their tags. A click reads the button's new state and, in
 * single choice, clears the other options in the same parent. It then copies the state into the
 * tag when that is an EncuestaOpcion and hands the tag to the listener.
 */
package com.ralvirix.team;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ralvirix.team.models.EncuestaOpcion;

/**
 * One option of a team question: a logo and a radio button, or a check box in multiple choice.
 * A tap checks the option (or toggles it in multiple choice), keeps the tagged option's isChecked
 * in step, unchecks the other single-choice options of the same group and then calls the listener
 * with the tag.
 */
public class MyRadioButton {

    public interface Listener {
        void onClick(Object tag);
    }

    private Context mContext;
    private LinearLayout mView;
    private ImageView mImage;
    private CompoundButton mButton;
    private boolean mMultipleChoice = false;
    private Object mTag;
    private Listener mListener;

    public MyRadioButton(Context context) {
        mContext = context;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        // onButtonClick uses this tag to recognise sibling rows in the same parent; views tagged
        // with anything else are skipped.
        mView.setTag(this);

        // 40dp in pixels: at density 2.0 this is an 80 px square.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        mImage.setVisibility(View.GONE);
        mView.addView(mImage, new LinearLayout.LayoutParams(size, size));

        setButton(new RadioButton(context));
    }

    /**
     * Replaces the control in place: when an old button exists, its text and checked state carry
     * over before it is removed. The new button is added last with weight 1, so it fills the width
     * to the right of the image.
     */
    private void setButton(CompoundButton button) {
        if (mButton != null) {
            button.setText(mButton.getText());
            button.setChecked(mButton.isChecked());
            mView.removeView(mButton);
        }
        mButton = button;
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
        mView.addView(mButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setMultipleChoice(boolean multipleChoice) {
        // Only a real change swaps the control; passing the current mode keeps the existing button
        // and its state.
        if (multipleChoice != mMultipleChoice) {
            mMultipleChoice = multipleChoice;
            setButton(multipleChoice ? new CheckBox(mContext) : new RadioButton(mContext));
        }
    }

    public void setChecked(boolean checked) {
        mButton.setChecked(checked);
    }

    public boolean isChecked() {
        return mButton.isChecked();
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setText(String text) {
        mButton.setText(text);
    }

    public void setImage(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
        mImage.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return mView;
    }

    private void onButtonClick() {
        // The button has already toggled itself: a radio button only turns on, a check box flips.
        boolean checked = mButton.isChecked();
        // Check boxes leave their siblings alone. A row not yet added to a ViewGroup skips the
        // sweep. Siblings are cleared in both view and model, and their listeners are not called.
        if (!mMultipleChoice && mView.getParent() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) mView.getParent();
            for (int i = 0; i < group.getChildCount(); i++) {
                Object other = group.getChildAt(i).getTag();
                if (other instanceof MyRadioButton && other != this) {
                    ((MyRadioButton) other).setChecked(false);
                    ((MyRadioButton) other).setOptionChecked(false);
                }
            }
        }
        // The tag is updated after the siblings are cleared, so when the listener runs the other
        // options in this parent are already unchecked in view and model.
        setOptionChecked(checked);
        if (mListener != null) {
            mListener.onClick(mTag);
        }
    }

    /**
     * Tags of other types are left untouched.
     */
    private void setOptionChecked(boolean checked) {
        if (mTag instanceof EncuestaOpcion) {
            ((EncuestaOpcion) mTag).isChecked = checked;
        }
    }
}
