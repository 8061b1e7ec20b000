/*
 * Carries one Target under the Handler marker type through a public mutable field.
 */
package app.handler;

import app.core.model.Target;

public class RouteHandler implements Handler {
    public Target target;

    public RouteHandler(Target target) {
        this.target = target;
    }
}
