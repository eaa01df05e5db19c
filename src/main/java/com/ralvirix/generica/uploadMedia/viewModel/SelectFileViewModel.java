/*
 * Turns the image and video button clicks into one onSelected callback that carries the matching
 * upload type. Clicks are dropped while no listener is set.
 */
package com.ralvirix.generica.uploadMedia.viewModel;

import android.view.View;

import com.ralvirix.upload_media.UploadHelper;

public class SelectFileViewModel {

    DataListener listener;

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * The host implements this to learn which kind of file to pick.
     */
    public interface DataListener{
        public void onSelected(UploadHelper.UploadType type);
    }

    public void onClickBtnImage(View view) {

        if(listener!= null) listener.onSelected(UploadHelper.UploadType.IMAGE);
    }

    public void onClickBtnVideo(View view) {
        if(listener!= null) listener.onSelected(UploadHelper.UploadType.VIDEO);
    }


}
