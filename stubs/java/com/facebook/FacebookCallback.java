// Stand-in for the Facebook SDK com.facebook.FacebookCallback (Facebook is unreachable here).
package com.facebook;

/** How a Facebook dialog ended. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
