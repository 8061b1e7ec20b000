/*
 * Wraps one Target as a Handler, in a public field that stays reassignable after construction.
 */
package app.handler;

import app.core.model.Target;

public class LinkHandler implements Handler {
    public Target target;

    public LinkHandler(Target target) {
        this.target = target;
    }
}
