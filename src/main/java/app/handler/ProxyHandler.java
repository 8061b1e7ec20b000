/*
 * Holds a Target as a Handler, storing the constructor argument as given, null included.
 */
package app.handler;

import app.core.model.Target;

public class ProxyHandler implements Handler {
    public Target target;

    public ProxyHandler(Target target) {
        this.target = target;
    }
}
