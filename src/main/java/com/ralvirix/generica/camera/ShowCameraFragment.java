package com.ralvirix.generica.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The avatar camera's photo screen. The taken picture's path is returned to the host activity
 * under the "url" key with RESULT_OK.
 */
public class ShowCameraFragment extends com.ralvirix.camera.ShowCameraFragment {

    public static <T> ShowCameraFragment newInstance(String atcode, T data) {
        final ShowCameraFragment fragment = new ShowCameraFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcode);
        fragment.setArguments(args);
        fragment.setmOnAcceptPicture(new IOnAcceptPicture() {
            @Override
            public void OnAcceptPicture(String path) {
                Activity activity = fragment.getActivity();
                if (activity == null) return;
                Intent intent = new Intent();
                intent.putExtra("url", path);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        return fragment;
    }
}
