/*
 * Dialog that lets the user edit a prefilled text before posting. The text, title and left icon
 * come from the constructor, and the optional data string is parsed as JSON for an "img_id". Send
 * passes the edited text and that id to the callback and then dismisses; Cancel dismisses without
 * calling it.
 */
package com.ralvirix.interactivo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDialog extends Dialog {

    private EditText mEditText;
    private ImageView mImage;
    private Button mSend;
    private Button mCancel;
    private String mText2Post;
    private String mTitle;
    private int mIcon;
    private String mData;
    private Context mContext;
    private PostDialogCallBack mPostDialogCallback;

    /**
     * imgID is null when data is null, is not valid JSON or lacks img_id.
     */
    public interface PostDialogCallBack {
        void onFinishEditDialog(String inputText, String imgID);
    }

    public PostDialog(Context context, String title, String text2post, String data, int icon, PostDialogCallBack pdc) {

        super(context);

        this.mText2Post = text2post;
        this.mTitle = title;
        this.mPostDialogCallback = pdc;
        this.mData = data;
        this.mIcon = icon;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise the
        // request throws.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.post_dialog);

        // Width fills the available space and height wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTitle(mTitle);

        this.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, mIcon);

        mEditText = (EditText) findViewById(R.id.post_edit_text);
        mSend = (Button) findViewById(R.id.send_post);
        mCancel = (Button) findViewById(R.id.cancel_post);
        mImage = (ImageView) findViewById(R.id.post_image);

        // The image view is hidden whenever no media id is found.
        String mediaID = null;
        if (mData != null) {
            Log.d("PostDialog", "Data " + mData);
            try {
                JSONObject dataj = new JSONObject(mData);
                if (dataj.has("img_id"))
                    mediaID = dataj.getString("img_id");
                else
                    mImage.setVisibility(View.GONE);
            } catch (JSONException e) {
                mImage.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            mImage.setVisibility(View.GONE);
        }

        // A final copy is needed for the click listener below to capture the id.
        final String mediaId = mediaID;

        mEditText.setText(mText2Post);

        mSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read at click time, so edits made in the dialog are what the
                // callback receives.
                mPostDialogCallback.onFinishEditDialog(mEditText.getText().toString(), mediaId);
                dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        super.onCreate(savedInstanceState);
    }


}
