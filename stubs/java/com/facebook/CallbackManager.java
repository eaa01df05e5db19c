// Stand-in for com.facebook.CallbackManager (Facebook Android SDK 4.x, stood in): takes the
// activity results meant for the SDK. The stand-in login answers without an activity of its own,
// so no result is ever meant for it and onActivityResult reports that it took none.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
