// Stand-in for the Facebook SDK com.facebook.share.widget.ShareDialog (Facebook is unreachable here).
package com.facebook.share.widget;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Share dialog for link content. Facebook cannot be reached here, so showing it reports an error
 * through the registered callback and opens nothing.
 */
public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    /** The dialog would be shown over this fragment. */
    public ShareDialog(Fragment fragment) {
    }

    /** Whether this dialog takes content of the given type: link content only. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    /**
     * The manager is ignored here, unlike the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook sharing is not available here: " + content.getContentUrl()));
        }
    }
}
