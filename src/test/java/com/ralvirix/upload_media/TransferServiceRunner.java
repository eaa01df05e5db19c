/*
 * Drains the application's queue of started-service intents and hands each TransferService intent
 * to a single TransferService. The service is built and created on the first such intent. Only
 * intents queued so far are taken, so callers run it repeatedly while transfers go on.
 */
package com.ralvirix.upload_media;

import android.content.Intent;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the AWS TransferService that TransferUtility starts, as Android would: each start
 * request goes to one created service.
 */
public class TransferServiceRunner {

    private ServiceController<TransferService> mService;
    /**
     * Start ids grow 1, 2, 3 across calls, giving each start command a fresh id.
     */
    private int mStartId;

    public void runStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Intents for other services are taken off the queue and dropped, not put back.
            if (!TransferService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (mService == null) {
                mService = Robolectric.buildService(TransferService.class, intent).create();
            }
            mService.withIntent(intent).startCommand(0, ++mStartId);
        }
    }
}
