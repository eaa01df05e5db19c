/*
 * Wraps camera_v2's photo fragment for the legacy package, converting between the two
 * IOnAcceptPicture interfaces so legacy callers receive the picture path unchanged.
 */
package com.ralvirix.camera;

import android.os.Bundle;

import com.ralvirix.camera_v2.ShowCameraFragment2;

/**
 * The legacy camera's photo screen: camera_v2's photo fragment, reporting the taken picture's
 * path through IOnAcceptPicture.
 */
public class ShowCameraFragment extends ShowCameraFragment2 {

    public static ShowCameraFragment newInstance() {
        ShowCameraFragment fragment = new ShowCameraFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Replaces any listener set earlier on the parent. The wrapper forwards the path string as it
     * arrives.
     */
    public void setmOnAcceptPicture(final IOnAcceptPicture onAcceptPicture) {
        setOnAcceptPicture(new ShowCameraFragment2.IOnAcceptPicture() {
            @Override
            public void OnAcceptPicture(String url) {
                onAcceptPicture.OnAcceptPicture(url);
            }
        });
    }

    public interface IOnAcceptPicture {
        void OnAcceptPicture(String path);
    }
}
