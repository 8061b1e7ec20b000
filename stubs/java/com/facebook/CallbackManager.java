// Stand-in for the Facebook SDK com.facebook.CallbackManager (Facebook is unreachable here).
package com.facebook;

import android.content.Intent;

/** Routes activity results of Facebook dialogs; the stand-in dialogs start no activity, so none is ever handled. */
public interface CallbackManager {

    /** Returns true if the result belonged to a Facebook dialog. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false, unlike the SDK.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
