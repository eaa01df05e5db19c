/*
 * Adapts camera_v2's video recorder to the legacy package. newInstance stores the limit under the
 * same "timeRecord" key the parent reads in onCreateView. setOnRecordingOK narrows the parent's
 * two-event listener to one completion callback.
 */
package com.ralvirix.camera;

import android.os.Bundle;

import com.ralvirix.camera_v2.ShowVideoRecordFragment2;

/**
 * The legacy camera's video screen: camera_v2's recorder, reporting the finished file through
 * IOnRecordingOK.
 */
public class ShowCameraVideoFragment extends ShowVideoRecordFragment2 {

    /**
     * timeRecord is in seconds. The parent multiplies it by 1000 and sets no limit when it is zero
     * or less.
     */
    public static ShowCameraVideoFragment newInstance(int timeRecord) {
        ShowCameraVideoFragment fragment = new ShowCameraVideoFragment();
        Bundle args = new Bundle();
        args.putInt("timeRecord", timeRecord);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnRecordingOK(final IOnRecordingOK onRecordingOK) {
        setRecordingActionListener(new IRecorderActionListener() {
            @Override
            public void onRecordingComplet(String url) {
                onRecordingOK.onRecordingOK(url);
            }

            // Recording-started events are dropped, so only completion reaches the legacy
            // listener.
            @Override
            public void onRecording() {
            }
        });
    }

    public interface IOnRecordingOK {
        void onRecordingOK(String uriVideo);
    }
}
