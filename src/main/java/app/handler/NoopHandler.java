package app.handler;

/**
 * Implements Handler2 without holding a Target, unlike the other handler types.
 */
public class NoopHandler implements Handler2 {

}
