// Stand-in for the Facebook SDK com.facebook.share.Sharer (Facebook is unreachable here).
package com.facebook.share;

public interface Sharer {

    /** Outcome of a finished share. */
    final class Result {
    }
}
