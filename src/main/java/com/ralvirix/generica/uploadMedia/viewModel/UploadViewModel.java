/*
 * Drives the screen that uploads one image or video with a text and the chosen tags. On
 * construction it joins the history socket through BaseViewModel, requests the atcode's
 * configuration to build the tag list, and loads the current user. The host then sets the history
 * type, the media path and the tag choices. The upload button sends the file through UploadHelper
 * and relays start, progress, completion and failure to UploadListener. DataListener receives each
 * tag, the cancel action, the expand or collapse of the tag list, and configuration errors.
 */
package com.ralvirix.generica.uploadMedia.viewModel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.R;
import com.ralvirix.generica.uploadMedia.Tag;
import com.ralvirix.upload_media.UploadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class UploadViewModel extends BaseViewModel {

    public ObservableField<String> itemTag;
    public ObservableField<String> title;
    String editTextUsernameValue;
    private DataListener dataListener;
    /**
     * Any value other than 1 or 3 leaves the title unchanged and makes onBtnUplopadClick do
     * nothing.
     */
    private int historyType;
    public ObservableField<Boolean> showButtonDesplegarTags;
    public ObservableField<Boolean> showButtonCollapseTags;
    public ObservableField<Boolean> showTags;
    /**
     * Upload clicks send the string mediaUrl2; this Uri is only stored by setMediaUrl.
     */
    private Uri mediaUrl;
    private String mediaUrl2;
    private Activity activity;
    private String selectedTag;
    /**
     * Created empty in loadTags; setSelectedTags appends without checking for duplicates, and a
     * video upload may replace the list with a one-item list.
     */
    private ArrayList<String> selectedTags;
    private UserData userData;
    private TransferUtility transferUtility;
    private float duration;

    private String bucketName;
    private String cdnName;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private UploadListener uploadListener;

    public interface DataListener {
        public void onLoadTags(Tag tag, boolean pos);

        public void onPostCancel();

        public void onShowAllTags(boolean expand);

        public void onPostError(String error);
    }

    /**
     * atcode, context and currentView are assigned before setupHistory, because connectToSocket
     * reads them. loadTags also creates the empty selectedTags list that setSelectedTags appends
     * to.
     */
    public UploadViewModel(Context context, DataListener dataListener, UploadListener uploadListener, String atcode) {
        this.atcode = atcode;
        this.context = context;
        this.dataListener = dataListener;
        this.uploadListener = uploadListener;
        itemTag = new ObservableField<String>("");
        bucketName = context.getString(R.string.bucket_name);
        currentView = "UploadTextActivity";
        title = new ObservableField<String>("");
        showButtonDesplegarTags = new ObservableField<Boolean>(false);
        showButtonCollapseTags = new ObservableField<Boolean>(false);
        showTags = new ObservableField<Boolean>(false);

        super.setupHistory();
        loadTags();
        userData = Iamat.getInstance(context).getUser(context);
    }

    // 1 = imagen, 3 = video
    public void setTitle(int historyType) {
        if (historyType == 1) {
            title.set(context.getString(R.string.title_bar_upload_image));
        }
        if (historyType == 3) {
            title.set(context.getString(R.string.title_bar_upload_video));
        }
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void onBtnUplopadClick(View view) {
        if (historyType == 1) {
            uploadFile(mediaUrl2 ,UploadHelper.UploadType.IMAGE);
        }
        if (historyType == 3) {
            uploadFile(mediaUrl2, UploadHelper.UploadType.VIDEO);
        }
    }

    public void onBtnCancelClick(View view) {
        if (dataListener != null) {
            dataListener.onPostCancel();
        }
    }

    //carga los tags desde la configuración del atcode; solo los primeros 3 quedan visibles
    private void loadTags() {
        selectedTags = new ArrayList<>();
        Iamat.getInstance(context).getAtcodeInfo(context, atcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnError(RetrofitError error) {
                Log.e("UploadViewModel", "Error loading atcode info", error);
                if (dataListener != null) {
                    dataListener.onPostError(error.toString());
                }
            }

            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                // A missing config or tags key returns early, which leaves showTags and the expand
                // button at the false values set in the constructor.
                if (atcode.config == null || !atcode.config.has("tags")) {
                    return;
                }

                JsonArray tagsJSON = atcode.config.get("tags").getAsJsonArray();
                ArrayList<Tag> lstTags = new Gson().fromJson(tagsJSON, new TypeToken<List<Tag>>() {
                }.getType());

                showTags.set(lstTags.size() > 0);

                int x = 0;
                for (Tag tag : lstTags) {

                    // Example: with five tags, x takes the values 0 to 4, so the first three
                    // arrive with true and the last two with false, and x ends at 5.
                    final boolean isVisible = x < 3;

                    x++;
                    if (dataListener != null) {
                        dataListener.onLoadTags(tag, isVisible);
                    }
                }

                // The expand button appears only when more than three tags were passed, so some
                // are hidden.
                showButtonDesplegarTags.set(x <= 3 ? false : true);
            }
        });
    }

    public void onClickShowAllTags(View view) {
        // Swaps the two buttons so that expand is hidden and collapse is shown; onClickHideAllTags
        // does the reverse.
        showButtonDesplegarTags.set(false);
        showButtonCollapseTags.set(true);

        if (dataListener != null) {
            dataListener.onShowAllTags(true);
        }
    }

    public void onClickHideAllTags(View view) {
        showButtonDesplegarTags.set(true);
        showButtonCollapseTags.set(false);

        if (dataListener != null) {
            dataListener.onShowAllTags(false);
        }

    }

    public TextWatcher getUsernameEditTextWatcher() {
        // Each call builds a new watcher, and every watcher writes the same field.
        TextWatcher inputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing to do really
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full current text on each change. This value is the text sent with the
                // upload, and it stays null if the user never types.
                editTextUsernameValue = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //nothing to do really
            }
        };

        return inputTextWatcher;
    }

    public ArrayList<String> getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(String tag) {
        // Appends to the list created in loadTags, so it relies on the constructor having run.
        this.selectedTags.add(tag);
    }

    public void setSelectedTag(String tag) {
        this.selectedTag = tag;
    }

    private void uploadFile(String mediaUrl2,final UploadHelper.UploadType uploadType) {
        if (uploadListener != null) {
            // Reports the start first, with id 0, a fixed name string and a type label chosen by
            // uploadType, so the host can show progress at once.
            uploadListener.onUploadInit(0, "Procesando", uploadType == UploadHelper.UploadType.IMAGE ? "Imagen" : "Video");
        }

        UploadHelper helper = UploadHelper.getInstance(context, atcode);

        // For videos, when the select_multiple_tags boolean resource is true, the accumulated list
        // is replaced by a one-item list that holds only selectedTag.
        if (uploadType == UploadHelper.UploadType.VIDEO && context.getResources().getBoolean(R.bool.select_multiple_tags) == true) {
            selectedTags = new ArrayList<String>(Arrays.asList(new String[]{selectedTag}));
        }

        helper.upload(mediaUrl2, editTextUsernameValue, selectedTags, uploadType);
        // Each callback reports id 0, matching the id given to onUploadInit.
        helper.setListener(new UploadHelper.UploadHelperListener() {
            @Override
            public void onUploadComplete(JsonObject object) {
                android.util.Log.d("UploadHelper", "Ok: " + object);

                if (uploadListener != null) {
                    uploadListener.onUploadFinish(0, "Archivo subido exitosamente");
                }
            }

            @Override
            public void onProgress(double progress) {
                android.util.Log.d("UploadHelper", "Progress: " + progress);
                if (uploadListener != null) {
                    // The cast truncates, so a progress of 42.9 is reported as 42.
                    uploadListener.onChangeProgress(0, (int) progress);
                }
            }

            @Override
            public void onError(Exception e) {
                android.util.Log.d("UploadHelper", "Error: " + e);
                if (uploadListener != null) {
                    // The exception is only logged; the listener gets a fixed message instead of
                    // the error text.
                    uploadListener.onUploadFailed("Hubo un error al subir el archivo");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setHistoryType(int historyType) {
        // Also updates the title, so one call sets both the bar text and the upload type used by
        // onBtnUplopadClick.
        this.historyType = historyType;
        setTitle(historyType);
    }

    public interface UploadListener {
        public void onUploadInit(long id, String name, String mimeType);

        public void onChangeProgress(long id, int percent);

        public void onUploadFinish(long id, String file);

        public void onUploadDuplicated(String name, String file, long id);

        public void onUploadFailed(String name);
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMediaUrl2(String mediaUrl) {
        this.mediaUrl2 = mediaUrl;
    }

}
