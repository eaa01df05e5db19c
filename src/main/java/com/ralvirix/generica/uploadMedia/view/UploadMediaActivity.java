/*
 * Hosts the media upload form. It reads the upload type, media URL and atcode from its intent,
 * hands them to an UploadViewModel, and renders the tag views that the view model supplies. The
 * view model reports back through two callback sets, one for tags and form results and one for
 * upload stages. When an upload starts, the activity finishes itself. The later progress, finish
 * and failure callbacks then update NotificationUploadHelper on the UI thread, so they depend on
 * onUploadInit having fetched that helper first. Lifecycle events are forwarded to the view model.
 */
package com.ralvirix.generica.uploadMedia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvirix.generica.R;
import com.ralvirix.generica.databinding.ActivityUploadMediaBinding;
import com.ralvirix.generica.uploadMedia.NotificationUploadHelper;
import com.ralvirix.generica.uploadMedia.Tag;
import com.ralvirix.generica.uploadMedia.viewModel.UploadViewModel;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UploadMediaActivity extends AppCompatActivity implements UploadViewModel.DataListener, UploadViewModel.UploadListener {

    ActivityUploadMediaBinding binding;
    UploadViewModel viewModel;
    private static final int CHANGE_VISIBILITY = 0x0;
    /**
     * Starts true and turns false permanently as soon as one hidden tag is loaded.
     */
    boolean mNoContainInvisibleTags = true;
    /**
     * Every tag text view created by onLoadTags, kept so that a selection can reset the colors of
     * all of them.
     */
    List<TextView> mTagTextView = new ArrayList<>();
    private Context context;
    NotificationUploadHelper mNotificationHelper;
    /**
     * Taken from the intentType extra; the value 3 enables the duration extra and the color reset
     * in the tag click handler.
     */
    int mHistoryType;

    /**
     * The three getCallingIntent overloads share the extra keys intentType, url and atcode that
     * onCreate reads. This overload turns a null Uri into a null url extra.
     */
    public static Intent getCallingIntent(Context context, int intentType, String atcode, Uri uri) {
        Intent intent = new Intent(context, UploadMediaActivity.class);
        intent.putExtra("intentType", intentType);
        intent.putExtra("url", uri == null ? null : uri.toString());
        intent.putExtra("atcode", atcode);
        return intent;
    }

    public static Intent getCallingIntent(Context context, int intentType, String atcode, String uri) {
        Intent intent = new Intent(context, UploadMediaActivity.class);
        intent.putExtra("intentType", intentType);
        intent.putExtra("url", uri);
        intent.putExtra("atcode", atcode);
        return intent;
    }

    /**
     * Only this overload adds duration, which onCreate reads solely when intentType is 3.
     */
    public static Intent getCallingIntent(Context context, int intentType, String atcode, String uri, float duration) {
        Intent intent = new Intent(context, UploadMediaActivity.class);
        intent.putExtra("intentType", intentType);
        intent.putExtra("url", uri);
        intent.putExtra("duration", duration);
        intent.putExtra("atcode", atcode);
        return intent;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_media);
        Bundle bundle = getIntent().getExtras();
        // A missing intentType extra reads as 0.
        mHistoryType = bundle.getInt("intentType");
        String url = bundle.getString("url");
        String atcode = bundle.getString("atcode");
        viewModel = new UploadViewModel(this, this, this, atcode);
        viewModel.setHistoryType(mHistoryType);
        viewModel.setMediaUrl2(url);
        binding.setViewModel(viewModel);
        setupToolbar();

        if(mHistoryType == 3){
            // getFloat yields 0 when the duration extra is absent, for example when another
            // overload built the intent.
            float dur =bundle.getFloat("duration");
            viewModel.setDuration(dur);
        }
    }

    protected void setupToolbar() {
        Toolbar toolbar = binding.toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar ab = getSupportActionBar();
        // Shows no up arrow and an empty title; the navigation click below still goes through
        // onBackPressed.
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setTitle("");
        final Activity activity = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();

            }
        });
    }

    @Override
    public void onLoadTags(Tag tag, boolean visible) {
        // Inflated without a parent, so the FlowLayout params are set by hand before the view is
        // added.
        RelativeLayout tag_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_tag_history, null);
        TextView tagText = (TextView) tag_layout.findViewById(R.id.tvTag);
        String textTag = tag.name;

        String tagId = tag.tag;
        tagText.setText(textTag);
        // The text view carries the Tag object, while its parent layout carries the initial
        // visibility flag that onShowAllTags reads.
        tagText.setTag(tag);
        mTagTextView.add(tagText);
        tag_layout.setTag(visible);
        tag_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Once false, the flag never turns back, which records that at least one tag started
        // hidden.
        if (mNoContainInvisibleTags) mNoContainInvisibleTags = !visible;
        tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean addItem = true;
                // A tag that is already selected is removed and shown unselected. The loop breaks
                // right after remove, so the list is not iterated again after it changes.
                for(String tagItem : viewModel.getSelectedTags()){
                    if(tagItem.equals(tagId)){
                        viewModel.getSelectedTags().remove(tagItem);
                        addItem=false;
                        break;
                    }
                }

                // For a new selection with history type 3 and the select_multiple_tags resource
                // true, every tag is first reset to the unselected color and then the clicked tag
                // is highlighted. Otherwise setSelectedTags is also called before highlighting.
                if(addItem){
                    viewModel.setSelectedTag(tagId);
                    if (mHistoryType== 3 && getResources().getBoolean(R.bool.select_multiple_tags)) {
                        for(TextView tagTextView:mTagTextView){
                           tagTextView.setTextColor( getResources().getColor(R.color.tag_upload_text_color_unselected));
                        }
                    }else{
                        viewModel.setSelectedTags(tagId);
                    }
                    tagText.setTextColor(getResources().getColor(R.color.tag_upload_text_color_selected));
                }else{
                    tagText.setTextColor(getResources().getColor(R.color.tag_upload_text_color_unselected));
                }

            }
        });
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        tag_layout.setLayoutParams(params);
        binding.tagContainer.addView(tag_layout);


    }

    @Override
    public void onShowAllTags(boolean show) {
        for (int i = 0; i < binding.tagContainer.getChildCount(); i++) {
            View tagView = binding.tagContainer.getChildAt(i);
            // Expects each child's tag to be the Boolean set in onLoadTags. Only tags that started
            // hidden are toggled, and tags that started visible stay shown.
            if (!(boolean) tagView.getTag()) {
                tagView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    public void onPostCancel() {
        finish();
    }

    @Override
    public void onPostError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onUploadFinish(long time, String message) {
        // Upload callbacks post their work through runOnUiThread, so notification and toast calls
        // happen on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.media_uploaded, Toast.LENGTH_LONG).show();
                // Uses the helper fetched in onUploadInit; the helper's static builder must
                // already exist from initUpload.
                mNotificationHelper.setUploadFinish(message, time);
            }
        });
    }

    @Override
    public void onChangeProgress(long time, int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the stored history type along with the progress value to the notification
                // listener.
                mNotificationHelper.setUploadProgress(progress, time, mHistoryType);
            }
        });
    }

    @Override
    public void onUploadInit(long time, String title, String description) {
        // The helper is fetched before finish; getInstance keeps only the application context,
        // which does not depend on this activity.
        mNotificationHelper = NotificationUploadHelper.getInstance(context);
        // The form closes as soon as the upload starts, and from then on the notification reports
        // its progress.
        finish();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNotificationHelper.initUpload(time, mHistoryType, title, description);
                Toast.makeText(context, R.string.uploading_media, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onUploadFailed(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the progress bar with the error text; no notification listener is told.
                mNotificationHelper.setUploadError(message);
                Toast.makeText(context, R.string.upload_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onUploadDuplicated(String userName, String photo_url, long time) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle override forwards its event to the view model after the framework call.
        viewModel.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        viewModel.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }
}
