package app.core.model;

/** The target a handler in app.handler points at; the handlers only hold it. */
public class Target {
}
