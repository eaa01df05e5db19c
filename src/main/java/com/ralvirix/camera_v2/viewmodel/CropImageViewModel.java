/*
 * Forwards the crop screen's rotate, retry and accept clicks to a DataListener. Each click is
 * ignored when no listener was given.
 */
package com.ralvirix.camera_v2.viewmodel;

import android.view.View;

public class CropImageViewModel {
    DataListener dataListener;

    public CropImageViewModel(DataListener dataListener){
        this.dataListener = dataListener;
    }

    public void onRotateClick(View v){
        if(dataListener != null) dataListener.onRotateImage();
    }

    public void onRetryPictureOnClick(View v){
        if(dataListener != null) dataListener.onRetryPicture();
    }

    public void onAcceptPictureOnClick(View v){
        if(dataListener != null) dataListener.onAcceptPicture();
    }


    public interface DataListener{

        void onRotateImage();
        void onRetryPicture();
        void onAcceptPicture();
    }
}
