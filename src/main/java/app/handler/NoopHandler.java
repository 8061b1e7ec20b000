package app.handler;

/**
 * Implements Handler without holding a Target, unlike the other handler types.
 */
public class NoopHandler implements Handler {

}
