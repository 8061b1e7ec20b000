// Stand-in for the Facebook SDK com.facebook.FacebookException (Facebook is unreachable here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
