package app.handler;

/**
 * Marker interface shared by all handler types.
 */
public interface Handler {


}
